/*
 * Separates how a span's text paint is styled from what happens when the span is clicked.
 */
package com.talnonex.ymyx.adapter;

import android.text.TextPaint;

public interface SpanStyleCallback {
	public void applyTextPaint(TextPaint ds);
	public void onSpanClick();
}
