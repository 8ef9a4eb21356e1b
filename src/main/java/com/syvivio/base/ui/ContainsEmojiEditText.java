package com.syvivio.base.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that drops emoji from whatever is typed or pasted; the filters set in the layout (such
 * as maxLength) stay in place.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        // Added after the layout's filters, so those (maxLength among them) see the text before
        // emoji are dropped.
        filters[old.length] = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            // Steps by code point, so a surrogate pair is tested and kept or dropped as one
            // character.
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int n = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // The builder starts at the first emoji with the text before it. With no
                        // emoji it stays null.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += n;
            }
            // null keeps the input as it is
            return kept;
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        // Also drops the zero-width joiner, the keycap mark and the variation selector, so joined
        // sequences leave no stray marks; the base digit of a keycap stays.
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x200D || cp == 0x20E3 || cp == 0xFE0F;
    }
}
