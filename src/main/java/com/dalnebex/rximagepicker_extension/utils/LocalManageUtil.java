/*
 * Picks the locale the app's resources should use and applies it to a Context. setLocal reads the
 * "language" value that SpUtil keeps in the "user" preferences file and maps it through a fixed
 * chain of tags to a Locale. When the value is empty or matches no tag, it falls back to the
 * locale of the current resource configuration. updateResources then makes that locale the JVM
 * default and returns a new Context carrying it. getAppDirectory separately makes sure a
 * per-package folder exists under the cache directory.
 */
package com.dalnebex.rximagepicker_extension.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

public class LocalManageUtil {
    /**
     * Tags compared exactly against the stored preference, so "zh-CN" matches but "zh" or "zh_CN"
     * falls through to the system locale.
     */
    static String LANGUAGE_ZH = "zh-CN";
    static String LANGUAGE_TW = "zh-TW";
    static String LANGUAGE_EN = "en";
    static String LANGUAGE_JA = "ja";
    static String LANGUAGE_KO = "ko";
    static String LANGUAGE_DE = "de";
    static String LANGUAGE_FR = "fr";
    static String LANGUAGE_ES = "es";
    static String LANGUAGE_RU = "ru";
    static String LANGUAGE_IN = "id";
    static String LANGUAGE_AR = "ar";
    static String LANGUAGE_PL = "pl";

    public LocalManageUtil() {
    }


    /**
     * Returns the locale of the context's current resource configuration as it is; setLocal uses
     * it as its fallback.
     */
    public static Locale getSystemLocale(Context context) {
        Locale curLocale = context.getResources().getConfiguration().locale;

        // The language checks below have no effect; the system locale is returned unchanged.
        if(curLocale != null) {
            String language = curLocale.getLanguage();
            if (!Locale.CHINA.getLanguage().equals(language)
                    && !Locale.CHINESE.getLanguage().equals(language)
                    && !Locale.JAPAN.getLanguage().equals(language)
                    && !Locale.JAPANESE.getLanguage().equals(language)
                    && !Locale.GERMAN.getLanguage().equals(language)
                    && !Locale.GERMANY.getLanguage().equals(language)
                    && !Locale.FRENCH.getLanguage().equals(language)
                    && !Locale.FRANCE.getLanguage().equals(language)
                    && !Locale.forLanguageTag("pl").getLanguage().equals(language)
                    && !Locale.KOREA.getLanguage().equals(language)
                    && !Locale.KOREAN.getLanguage().equals(language)
                    && !Locale.forLanguageTag("es").getLanguage().equals(language)
                    && !Locale.forLanguageTag("ru").getLanguage().equals(language)
                    && !Locale.forLanguageTag("in").getLanguage().equals(language)
                    && !Locale.forLanguageTag("id").getLanguage().equals(language)) {
                Locale.forLanguageTag("ar").getLanguage().equals(language);
            }
            Locale.TRADITIONAL_CHINESE.getCountry().equals(curLocale.getCountry());
        }
        return curLocale;
    }

    /**
     * function：设置语言
     */
    public static Context setLocal(Context context) {
        // init binds SpUtil to the "user" file and reloads its cached token, language and email,
        // so later SpUtil calls read that file.
        SpUtil.init(context, "user");
        // An unsaved language comes back as "", which matches no tag, so the chain ends at
        // getSystemLocale.
        String language = SpUtil.getString("language");

        // The first matching tag wins; for example "zh-TW" gives Locale.TAIWAN, and "ja" gives
        // Locale.JAPAN with country JP, while "ko" gives Locale.KOREAN with no country.
        return updateResources(context,
                LANGUAGE_ZH.equals(language) ? Locale.CHINA :
                LANGUAGE_TW.equals(language) ? Locale.TAIWAN :
                LANGUAGE_EN.equals(language) ? Locale.ENGLISH :
                LANGUAGE_JA.equals(language) ? Locale.JAPAN :
                LANGUAGE_DE.equals(language) ? Locale.GERMAN :
                LANGUAGE_FR.equals(language) ? Locale.FRENCH :
                LANGUAGE_ES.equals(language) ? Locale.forLanguageTag("es") :
                LANGUAGE_KO.equals(language) ? Locale.KOREAN :
                LANGUAGE_PL.equals(language) ? Locale.forLanguageTag("pl") :
                LANGUAGE_RU.equals(language) ? Locale.forLanguageTag("ru") :
                LANGUAGE_IN.equals(language) ? Locale.forLanguageTag("id") :
                LANGUAGE_AR.equals(language) ? Locale.forLanguageTag("ar") : getSystemLocale(context)
        );
    }

    /**
     * Callers must use the returned Context, because the passed one keeps its old configuration;
     * Locale.setDefault also changes formatting for the whole process.
     */
    public static Context updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copying the configuration keeps its other fields and leaves the shared Resources
        // configuration unmodified.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        context = context.createConfigurationContext(config);
        return context;
    }
    
    public static String getAppDirectory(Context context) {
        
        // For example, a cache dir C and package p give the path "C/p"; mkdirs also creates any
        // missing parent folders.
        String directory = context.getCacheDir() + File.separator + context.getPackageName();
        File file = new File(directory);
        if(!file.exists()) 
            file.mkdirs();
        return directory;
    }
    



}
