/*
 * Input filter for the name dialog that rebuilds each inserted run of text from the allowed
 * characters only.
 */
package com.lorlezo.oldmaid;

import android.text.InputFilter;
import android.text.Spanned;

class PlayerNameFilter implements InputFilter {
	final OldMaidActivity activity;
	
	PlayerNameFilter(OldMaidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public CharSequence filter(CharSequence source,
			int start,
			int end,
			Spanned dest,
			int dstart,
			int dend) {
		char c;
		
		final StringBuilder sb = new StringBuilder();
		
		for (int i = start; i < end; i++) {
			c = source.charAt(i);
			
			// A character is kept if it is a space, or a letter or digit with code 33 to 255. For
			// example, "é" stays, while "_" and halves of an emoji, whose codes are above 255, are
			// dropped.
			if ((c > ' ' && c <= 255 && Character.isLetterOrDigit(c)) || c == ' ') {
				sb.append(c);
			}
		}
		
		// A builder is always returned, never null, so the filtered text always replaces the
		// input, even when nothing was removed.
		return sb;
	}
}
