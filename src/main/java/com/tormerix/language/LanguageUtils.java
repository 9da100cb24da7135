/*
 * Keeps one process-wide flag choosing Chinese or English messages. getInstanse sets it from the
 * default locale on first use, init can reset it from a context's configuration, and
 * getLanguageString returns one of its two arguments by that flag.
 */
package com.tormerix.language;

import android.content.Context;

import java.util.Locale;

/**
 * Picks the Chinese or the English text of a message by the device language.
 */
public class LanguageUtils {
    private static LanguageUtils instanse;
    private boolean chinese = true;

    public static synchronized LanguageUtils getInstanse() {
        if (instanse == null) {
            instanse = new LanguageUtils();
            instanse.chinese = isChinese(Locale.getDefault());
        }
        return instanse;
    }

    public void init(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = isChinese(locale == null ? Locale.getDefault() : locale);
    }

    public String getLanguageString(String chineseText, String englishText) {
        return chinese ? chineseText : englishText;
    }

    /**
     * Only the language code counts, so zh_CN and zh_TW both select Chinese.
     */
    private static boolean isChinese(Locale locale) {
        return "zh".equalsIgnoreCase(locale.getLanguage());
    }
}
