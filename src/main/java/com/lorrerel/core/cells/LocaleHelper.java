/*
 * Switches the app's locale and derives locale tags from the stored localization code.
 * applyLanguage and applySavedLocale both go through applyLocale. It sets the JVM default locale,
 * updates the resource configuration of the context and of the application context, stores the
 * code and locale in AppSettings, and resets number formatting. The tag getters read the stored
 * code back from AppSettings, and the separator getters read DecimalFormatSymbols for the current
 * default locale, so both follow the last locale applied. All members live on the single companion
 * held in the static instance field.
 */
package com.lorrerel.core.cells;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.utils.NumberFormatter;

import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public final class LocaleHelper {
    /**
     * The single shared companion; every method is reached through it.
     */
    public static final LocaleHelperCompanion instance = new LocaleHelperCompanion((DefaultConstructorMarker) null);

    public static final class LocaleHelperCompanion {
        private LocaleHelperCompanion() {
        }

        private final void applyLocale(Context context, String code) {
            Locale locale;
            // An empty code makes the whole method a no-op, so nothing is written to AppSettings
            // either.
            if (!StringsKt.equals(code, "", true)) {
                // The underscore-separated pieces become language, country and variant. For
                // example, "pt" gives Locale("pt") and "pt_BR" gives Locale("pt", "BR"). A code
                // with four or more pieces falls back to using the whole string as the language.
                List<String> parts = StringsKt.split((CharSequence) code, new String[]{"_"}, false, 0);
                if (parts.size() == 1) {
                    locale = new Locale(code);
                } else if (parts.size() == 2) {
                    locale = new Locale(parts.get(0), parts.get(1));
                } else {
                    locale = parts.size() == 3 ? new Locale(parts.get(0), parts.get(1), parts.get(2)) : new Locale(code);
                }
                // The default must be set before the NumberFormatter steps below, because
                // DecimalFormatSymbols.getInstance() reads the default locale to pick the
                // separator.
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                configuration.fontScale = 1.0f;
                configuration.setLayoutDirection(Locale.ENGLISH);
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                // Both the given context and the application context are updated, so resources
                // fetched through either one use the new locale.
                context.getApplicationContext().getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                AppSettings.INSTANCE.setLocalizationCode(code);
                AppSettings.INSTANCE.setCurrentLocale(locale);
                // NumberFormatter is reset and then given the separator of the locale just made
                // default, so it matches the applied locale.
                NumberFormatter.reset();
                NumberFormatter.setDecimalSeparator(DecimalFormatSymbols.getInstance().getDecimalSeparator());
            }
        }

        /** The decimal separator as text, to split a formatted number at. */
        public final String getSeparator() {
            return String.valueOf(getDecimalSeparator());
        }

        /**
         * Reads the current default locale on each call with no caching, so the value changes as
         * soon as applyLocale runs.
         */
        public final char getDecimalSeparator() {
            return DecimalFormatSymbols.getInstance().getDecimalSeparator();
        }

        public final String getFullLocaleTag() {
            // The code is matched by its string hash and then confirmed with equals, so a hash
            // clash cannot select the wrong tag. For example, "ru" gives "ru_RU" and "fr" gives
            // "fr_LU". Any unlisted code, such as "zh_sm", gives "en_GB".
            String localizationCode = AppSettings.INSTANCE.getLocalizationCode();
            int hashCode = localizationCode.hashCode();
            return hashCode != 3121 ? hashCode != 3201 ? hashCode != 3241 ? hashCode != 3246 ? hashCode != 3276 ? hashCode != 3383 ? hashCode != 3580 ? hashCode != 3588 ? hashCode != 3651 ? hashCode != 3710 ? "en_GB" : !localizationCode.equals("tr") ? "en_GB" : "tr_TR" : !localizationCode.equals("ru") ? "en_GB" : "ru_RU" : !localizationCode.equals("pt") ? "en_GB" : "pt_PT" : !localizationCode.equals("pl") ? "en_GB" : "pl_PL" : !localizationCode.equals("ja") ? "en_GB" : "ja_JP" : !localizationCode.equals("fr") ? "en_GB" : "fr_LU" : !localizationCode.equals("es") ? "en_GB" : "es_ES" : !localizationCode.equals("en") ? "en_GB" : "en_GB" : !localizationCode.equals("de") ? "en_GB" : "de_DE" : !localizationCode.equals("ar") ? "en_GB" : "ar_AE";
        }

        /** The locale name pages are asked for (language_COUNTRY). */
        public final String getLocaleName() {
            return getFullLocaleTag();
        }

        /** The language tag pages are asked for (language-COUNTRY). */
        public final String getLanguage() {
            return getGbLocaleTag();
        }

        /** The app's language code. */
        public final String getLanguageCode() {
            return AppSettings.INSTANCE.getLocalizationCode();
        }

        public final String getGbLocaleTag() {
            // Only "fr" and "es" get their own hyphenated tags, "fr-FR" and "es-ES". Every other
            // code, such as "de", yields "en-GB", whereas getFullLocaleTag maps "de" to "de_DE".
            String localizationCode = AppSettings.INSTANCE.getLocalizationCode();
            int hashCode = localizationCode.hashCode();
            return hashCode != 3241 ? hashCode != 3246 ? hashCode != 3276 ? "en-GB" : !localizationCode.equals("fr") ? "en-GB" : "fr-FR" : !localizationCode.equals("es") ? "en-GB" : "es-ES" : !localizationCode.equals("en") ? "en-GB" : "en-GB";
        }

        public final String getUsLocaleTag() {
            // Only the stored code "es" gives "es-ES"; "en" and every other code give "en-US".
            String localizationCode = AppSettings.INSTANCE.getLocalizationCode();
            return (!Intrinsics.areEqual((Object) localizationCode, (Object) "en") && Intrinsics.areEqual((Object) localizationCode, (Object) "es")) ? "es-ES" : "en-US";
        }

        /**
         * Takes a code in the underscore form that applyLocale parses and applies it at once; an
         * empty string is ignored.
         */
        public final void applyLanguage(Context context, String localeCode) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(localeCode, "lang");
            applyLocale(context, localeCode);
        }

        public final void applySavedLocale(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Applies whatever code AppSettings.resolveDefaultLocalization() returns, through the
            // same path as applyLanguage.
            applyLocale(context, AppSettings.INSTANCE.resolveDefaultLocalization());
        }

        public final String toSupportedLanguage(String langCountry) {
            Intrinsics.checkNotNullParameter(langCountry, "localizationKey");
            // Matching is exact. "de" maps to "de", "ko_KR" maps to "ja" and "zh_CN" maps to
            // "zh_sm", but "de_DE" is not listed and falls through to the default.
            switch (langCountry) {
                case "de":
                    return "de";
                case "en":
                    return "en";
                case "es":
                    return "es";
                case "fr":
                    return "fr";
                case "ja":
                    return "ja";
                case "pl":
                    return "pl";
                case "pt":
                    return "pt";
                case "ru":
                    return "ru";
                case "tr":
                    return "tr";
                case "ar_MA":
                    return "ar";
                case "ko_KR":
                    return "ja";
                case "zh_CN":
                    return "zh_sm";
                case "zh_TW":
                    return "zh_tr";
                default:
                    break;
            }
            // Unlisted keys, such as "it" or "en_US", all become "en".
            return "en";
        }

        /**
         * The marker is ignored; this constructor only lets the outer class's static initialiser
         * reach the private constructor.
         */
        public LocaleHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
