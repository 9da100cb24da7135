/*
 * Appends one more InputFilter after those the parent already installs, removing characters from
 * the CJK ideograph, CJK symbol and full-width form blocks, and the general-punctuation range
 * 0x2018 to 0x201F, from typed or pasted text. The filter reads supportChinese at each edit, so
 * changing the flag affects only later input; text already in the field stays.
 */
package com.calrovel.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An emoji-free EditText that also refuses Chinese characters unless isSupportChinese(true) was
 * called (user names, passwords and addresses take ASCII; remarks take Chinese too).
 */
public class FilterEditText extends ContainsEmojiEditText {
    private boolean supportChinese;

    public FilterEditText(Context context) {
        this(context, null);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The existing filters are copied into the new array rather than replaced, so the parent's
        // filtering still runs first.
        InputFilter[] old = getFilters();
        InputFilter[] all = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, all, 0, old.length);
        all[old.length] = new ChineseFilter();
        setFilters(all);
    }

    /** Lets Chinese characters in (or, with false, keeps them out again). */
    public void isSupportChinese(boolean support) {
        supportChinese = support;
    }

    static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION && c >= 0x2018 && c <= 0x201F;
    }

    class ChineseFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null tells the framework to accept the source text unchanged.
            if (supportChinese) return null;
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isChinese(c)) {
                    // The builder is created only at the first rejected character, seeded with the
                    // accepted prefix, and later accepted characters are appended; if nothing is
                    // rejected it stays null and the input passes as is. For example, "a中b"
                    // becomes "ab".
                    if (kept == null) kept = new StringBuilder(source.subSequence(start, i));
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        }
    }
}
