/*
 * Called with the new selected total after each selection change in the image grid.
 */
package com.talnonex.ymyx.adapter;

public interface SelectCountCallback {

	void onSelectCountChanged(int count);
}
