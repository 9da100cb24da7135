package com.calrovel.LanguageUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.calrovel.share.Share;

import java.util.Locale;

/**
 * The app's display language. The code is saved in Share ("zh_cn", "zh_hk", "zh_tw" or "en")
 * and applied to the application's resources; screens opened afterwards use it.
 */
public class LanguageUtil {
    private static LanguageUtil instance;
    private final Context context;

    private LanguageUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Called once at start: applies the saved language. */
    public static void init(Context context) {
        instance = new LanguageUtil(context);
        instance.apply(Share.get().getLanguage());
    }

    public static LanguageUtil getInstance() {
        if (instance == null) throw new IllegalStateException("LanguageUtil.init not called");
        return instance;
    }

    /** Saves the language and applies it. */
    public void updateLanguage(String language) {
        Share.get().saveLanguage(language);
        apply(language);
    }

    /** The Locale for a saved code; an unknown code gives simplified Chinese. */
    public static Locale toLocale(String language) {
        if ("en".equals(language)) return Locale.ENGLISH;
        if ("zh_hk".equals(language)) return new Locale("zh", "HK");
        if ("zh_tw".equals(language)) return Locale.TRADITIONAL_CHINESE;
        return Locale.SIMPLIFIED_CHINESE;
    }

    @SuppressWarnings("deprecation")
    private void apply(String language) {
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
