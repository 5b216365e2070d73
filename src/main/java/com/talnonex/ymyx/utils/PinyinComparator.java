/*
 * Orders users by sortLetters, placing "#" after every other value.
 */
package com.talnonex.ymyx.utils;

import com.talnonex.ymyx.bean.FocusUserInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序, "#" 排在最后
 */
public class PinyinComparator implements Comparator<FocusUserInfo> {

	@Override
	public int compare(FocusUserInfo o1, FocusUserInfo o2) {
		boolean other1 = "#".equals(o1.sortLetters);
		boolean other2 = "#".equals(o2.sortLetters);
		if (other1 != other2) {
			// Exactly one side is "#", and that side sorts last.
			return other1 ? 1 : -1;
		}
		return o1.sortLetters.compareTo(o2.sortLetters);
	}
}
