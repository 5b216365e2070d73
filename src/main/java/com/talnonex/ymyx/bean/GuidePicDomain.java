/*
 * Wraps a single public list of strings in a field named list.
 */
package com.talnonex.ymyx.bean;

import java.util.ArrayList;

public class GuidePicDomain {
	public ArrayList<String> list;
}
