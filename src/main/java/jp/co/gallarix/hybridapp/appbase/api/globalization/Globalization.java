/*
 * Exposes locale information to the hybrid app. The constructor binds eight method names to
 * GlobalizationCall instances with operation codes 0 to 7. getLocaleInfo turns a Locale into a
 * string-keyed map of codes, display names, extensions and currency details, and putIfNotEmpty
 * keeps empty values out of it, so every key in that map is optional.
 */
package jp.co.gallarix.hybridapp.appbase.api.globalization;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

public final class Globalization extends ApiExecutor {

    /**
     * TextUtils.isEmpty is true for both null and "", so both are skipped rather than stored; a
     * non-empty value overwrites any earlier entry under the same key.
     */
    public static void putIfNotEmpty(final HashMap<String, Object> destination, final String key, final String value) {
        if (!android.text.TextUtils.isEmpty(value)) {
            destination.put(key, value);
        }
    }

    public static HashMap<String, Object> getLocaleInfo(final Locale sourceLocale) {
        final HashMap<String, Object> localeInfo = new HashMap<>();
        putIfNotEmpty(localeInfo, "languageCode", sourceLocale.getLanguage());
        // Each display name appears twice, once in the default locale's language and once in
        // English; for example, Locale.JAPAN gives language_en "Japanese".
        putIfNotEmpty(localeInfo, "language", sourceLocale.getDisplayLanguage());
        putIfNotEmpty(localeInfo, "language_en", sourceLocale.getDisplayLanguage(Locale.ENGLISH));
        putIfNotEmpty(localeInfo, "countryCode", sourceLocale.getCountry());
        putIfNotEmpty(localeInfo, "country", sourceLocale.getDisplayCountry());
        putIfNotEmpty(localeInfo, "country_en", sourceLocale.getDisplayCountry(Locale.ENGLISH));
        // Script fields are often absent; a locale such as en-US has no script, so scriptCode,
        // script and script_en are all omitted.
        putIfNotEmpty(localeInfo, "scriptCode", sourceLocale.getScript());
        putIfNotEmpty(localeInfo, "script", sourceLocale.getDisplayScript());
        putIfNotEmpty(localeInfo, "script_en", sourceLocale.getDisplayScript(Locale.ENGLISH));
        putIfNotEmpty(localeInfo, "valiantCode", sourceLocale.getVariant());
        putIfNotEmpty(localeInfo, "valiant", sourceLocale.getDisplayVariant());
        putIfNotEmpty(localeInfo, "valiant_en", sourceLocale.getDisplayVariant(Locale.ENGLISH));

        // Extension keys are single characters. For example, ja-JP-u-ca-japanese has key 'u' with
        // value "ca-japanese", and the nested map is added only when at least one key exists.
        final Set<Character> extensionKeys = sourceLocale.getExtensionKeys();
        if (!extensionKeys.isEmpty()) {
            final HashMap<String, Object> extensions = new HashMap<>();
            for (Character character : extensionKeys) {
                final String extension = sourceLocale.getExtension(character);
                extensions.put(character.toString(), extension);
            }
            localeInfo.put("extensions", extensions);
        }

        // API 24 and later use CurrencyCompatImpl24 and older releases use CurrencyCompatImpl;
        // both are read through the same CurrencyCompat methods below.
        final CurrencyCompat currencyCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new CurrencyCompatImpl24(sourceLocale) : new CurrencyCompatImpl(sourceLocale);

        putIfNotEmpty(localeInfo, "currencyCode", currencyCompat.getCurrencyCode());
        putIfNotEmpty(localeInfo, "currency", currencyCompat.getDisplayName());
        putIfNotEmpty(localeInfo, "currency_en", currencyCompat.getLocalizedDisplayName(Locale.ENGLISH));
        putIfNotEmpty(localeInfo, "currencySymbol", currencyCompat.getSymbol());
        return localeInfo;
    }

    public Globalization(final Context context) {
        super(context);
        // Each name is paired with its own operation code passed to GlobalizationCall, so
        // renumbering a code changes which call a name triggers.
        registerMethod("getPreferredLanguage", new GlobalizationCall(this, 0));
        registerMethod("getLocaleName", new GlobalizationCall(this, 1));
        registerMethod("getCountry", new GlobalizationCall(this, 2));
        registerMethod("getPreferredLanguages", new GlobalizationCall(this, 3));
        registerMethod("getAvailableLocales", new GlobalizationCall(this, 4));
        registerMethod("getISOCountryCodes", new GlobalizationCall(this, 5));
        registerMethod("getISOLanguageCodes", new GlobalizationCall(this, 6));
        registerMethod("getISOCurrencyCodes", new GlobalizationCall(this, 7));
    }
}
