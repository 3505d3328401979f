package com.obririx.earfun.utils;

import android.content.Context;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The countries and regions of the world (ISO 3166), named in the loaded language and grouped by
 * the first letter of their English name for the picker's letter wheel. load must run before
 * getAll and getLetterList.
 */
public class Country {

    public enum Language {
        SIMPLIFIED_CHINESE(Locale.SIMPLIFIED_CHINESE),
        ENGLISH(Locale.ENGLISH);

        final Locale locale;

        Language(Locale locale) {
            this.locale = locale;
        }
    }

    private static final List<Country> countries = new ArrayList<>();

    /** Name in the loaded language. */
    public String name;
    /** ISO 3166 two-letter code, e.g. "US"; what registration sends as country_code. */
    public String locale;
    private final String letter;

    private Country(String name, String locale, String letter) {
        this.name = name;
        this.locale = locale;
        this.letter = letter;
    }

    public static void load(Context context, Language language) {
        List<Country> loaded = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Locale region = new Locale("", code);
            String english = region.getDisplayCountry(Locale.ENGLISH);
            String name = region.getDisplayCountry(language.locale);
            if (english.isEmpty() || english.equals(code)) {
                continue;
            }
            // Accents are dropped from the letter: Åland Islands is filed under A.
            String letter = Normalizer.normalize(english, Normalizer.Form.NFD).substring(0, 1).toUpperCase(Locale.ENGLISH);
            loaded.add(new Country(name, code, letter));
        }
        Collator collator = Collator.getInstance(language.locale);
        loaded.sort((a, b) -> a.letter.equals(b.letter) ? collator.compare(a.name, b.name) : a.letter.compareTo(b.letter));
        synchronized (countries) {
            countries.clear();
            countries.addAll(loaded);
        }
    }

    /** The countries filed under the letter, in name order. */
    public static List<Country> getAll(String letter) {
        List<Country> result = new ArrayList<>();
        synchronized (countries) {
            for (Country country : countries) {
                if (country.letter.equals(letter)) {
                    result.add(country);
                }
            }
        }
        return result;
    }

    /** The letters that have at least one country, A to Z. */
    public static List<String> getLetterList() {
        TreeSet<String> letters = new TreeSet<>();
        synchronized (countries) {
            for (Country country : countries) {
                letters.add(country.letter);
            }
        }
        return new ArrayList<>(letters);
    }

    /** The flag emoji: the two regional indicator symbols of the country code. */
    public String getFlagIcon() {
        int first = Character.codePointAt(locale, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(locale, 1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }
}
