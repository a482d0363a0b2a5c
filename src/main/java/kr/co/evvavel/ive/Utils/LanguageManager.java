package kr.co.evvavel.ive.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies an app language code (a value of R.array.languages, e.g. "en" or "zh_hant") to a
 * context's configuration. "" means the device language.
 */
public class LanguageManager {

    public static void setLanguage(String code, Context context) {
        Locale locale = code.isEmpty()
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(code.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
