/*
 * Chooses the app's display language and applies it to a Context. The language comes from a code
 * stored under the "language" preference, or from the system locale when no listed code is stored.
 * getSystemLocale maps the system language to one of the supported codes and writes that code back
 * to the preference. setLocal reads the code and turns it into a Locale. updateResources then
 * returns a new Context configured for that Locale. getAppDirectory returns a package-named folder
 * under the cache directory, creating it when it is missing.
 */
package com.obririx.earfun.utils;

import com.dalnebex.rximagepicker_extension.utils.SpUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

public class LocalManageUtil {

    /**
     * 获取系统的locale
     */
    public static Locale getSystemLocale(Context context) {
        // English is the fallback for any language not matched below.
        String locale = "en";
        Locale sysLocale = context.getResources().getConfiguration().locale;
        if (sysLocale != null) {
            String lang = sysLocale.getLanguage();
            // Each branch compares only the language part, so regional variants map to one code;
            // for example, fr_CA and fr_FR both give "fr".
            if (Locale.CHINA.getLanguage().equals(lang) || Locale.CHINESE.getLanguage().equals(lang)) {
                locale = "zh-CN";
            } else if (Locale.JAPAN.getLanguage().equals(lang) || Locale.JAPANESE.getLanguage().equals(lang)) {
                locale = "ja";
            } else if (Locale.GERMAN.getLanguage().equals(lang) || Locale.GERMANY.getLanguage().equals(lang)) {
                locale = "de";
            } else if (Locale.FRENCH.getLanguage().equals(lang) || Locale.FRANCE.getLanguage().equals(lang)) {
                locale = "fr";
            } else if (Locale.forLanguageTag("pl").getLanguage().equals(lang)) {
                locale = "pl";
            } else if (Locale.KOREA.getLanguage().equals(lang) || Locale.KOREAN.getLanguage().equals(lang)) {
                locale = "ko";
            } else if (Locale.forLanguageTag("es").getLanguage().equals(lang)) {
                locale = "es";
            } else if (Locale.forLanguageTag("ru").getLanguage().equals(lang)) {
                locale = "ru";
            } else if (Locale.forLanguageTag("in").getLanguage().equals(lang)
                    || Locale.forLanguageTag("id").getLanguage().equals(lang)) {
                // Both tags are checked because Locale can report Indonesian under the older code
                // "in" as well as "id".
                locale = "id";
            } else if (Locale.forLanguageTag("ar").getLanguage().equals(lang)) {
                locale = "ar";
            }
            // Runs after the language mapping, and for any language, so zh_TW first becomes
            // "zh-CN" and is then overridden to "zh-TW".
            if (Locale.TRADITIONAL_CHINESE.getCountry().equals(sysLocale.getCountry())) {
                locale = "zh-TW";
            }
        }
        // Saving the code means later setLocal calls find it and take a listed branch instead of
        // coming back here.
        SpUtil.putString("language", locale);
        // Returns the unmapped system locale, not the saved code; the code only affects later
        // calls.
        return sysLocale;
    }

    /**
     * 设置apk的语言
     */
    public static Context setLocal(Context context) {
        String lanaguge = SpUtil.getString("language");
        Locale locale;
        if ("zh-CN".equals(lanaguge)) {
            locale = Locale.CHINA;
        } else if ("zh-TW".equals(lanaguge)) {
            locale = Locale.TAIWAN;
        } else if ("en".equals(lanaguge)) {
            locale = Locale.ENGLISH;
        } else if ("ja".equals(lanaguge)) {
            locale = Locale.JAPAN;
        } else if ("de".equals(lanaguge)) {
            locale = Locale.GERMAN;
        } else if ("fr".equals(lanaguge)) {
            locale = Locale.FRENCH;
        } else if ("es".equals(lanaguge)) {
            locale = Locale.forLanguageTag("es");
        } else if ("ko".equals(lanaguge)) {
            locale = Locale.KOREAN;
        } else if ("pl".equals(lanaguge)) {
            locale = Locale.forLanguageTag("pl");
        } else if ("ru".equals(lanaguge)) {
            locale = Locale.forLanguageTag("ru");
        } else if ("id".equals(lanaguge)) {
            locale = Locale.forLanguageTag("id");
        } else if ("ar".equals(lanaguge)) {
            locale = Locale.forLanguageTag("ar");
        } else {
            // Any stored value not listed above falls back to the system locale; that call also
            // saves the mapped code.
            locale = getSystemLocale(context);
        }

        // The caller must use the returned Context, because only that one carries the new locale.
        return updateResources(context, locale);
    }

    /**
     * 设置apk的语言
     */
    public static Context updateResources(Context context, Locale locale) {
        Context mContext = context;
        // Also changes the process-wide default Locale, which affects locale-sensitive formatting
        // everywhere.
        Locale.setDefault(locale);
        Resources res = mContext.getResources();
        // Copies the configuration so the original Resources stay unchanged.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        return mContext.createConfigurationContext(config);
    }

    /**
     * 获取app文件根目录
     */
    public static String getAppDirectory(Context context) {
        // Placed under getCacheDir, so the system may delete its contents when storage runs low.
        String filePath = context.getCacheDir() + File.separator + context.getPackageName();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is returned whether or not mkdirs succeeded.
        return filePath;
    }
}
