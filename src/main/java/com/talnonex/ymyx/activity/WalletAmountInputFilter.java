package com.talnonex.ymyx.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An empty source, such as a deletion, is always accepted, and null keeps the input unchanged.
 * When the insert lands after the dot and the second split part has n characters and n > 1, up to
 * n-1 characters are cut from the end of the insert. For n=3, two are cut.
 */
class WalletAmountInputFilter implements InputFilter {
	final ActMyWallet wallet;

	WalletAmountInputFilter(ActMyWallet act) {
		wallet = act;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (!"".equals(source.toString())) {
			String destString = dest.toString();
			String[] temp = destString.split("\\.");
			if (temp.length > 1 && dstart > destString.indexOf('.')) {
				int length = temp[1].length();
				if (length + 1 - 2 > 0) {
					return source.subSequence(start, Math.max(start, end - (length + 1 - 2)));
				}

			}
		}
		return null;

	}
}
