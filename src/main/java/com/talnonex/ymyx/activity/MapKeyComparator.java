/*
 * Orders strings in reverse natural order, so "b" sorts before "a".
 */
package com.talnonex.ymyx.activity;

import java.util.Comparator;

class MapKeyComparator implements Comparator<String> {

	public int compare(String str1, String str2) {

		return str2.compareTo(str1);
	}
}
