package jp.co.gallarix.hybridapp.appbase.api.globalization;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

public final class Globalization extends ApiExecutor {

    /**
     * TextUtils.isEmpty treats null as empty, so null and "" values leave the key absent rather
     * than mapped to an empty string.
     */
    public static void putIfNotEmpty(final HashMap<String, Object> destination, final String key, final String value) {
        if (!android.text.TextUtils.isEmpty(value)) {
            destination.put(key, value);
        }
    }

    /**
     * Builds a flat map of the locale's fields. Plain keys hold names in the default locale and
     * "_en" keys hold English names.
     */
    public static HashMap<String, Object> getLocaleInfo(final Locale sourceLocale) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        putIfNotEmpty(hashMap, "languageCode", sourceLocale.getLanguage());
        putIfNotEmpty(hashMap, "language", sourceLocale.getDisplayLanguage());
        putIfNotEmpty(hashMap, "language_en", sourceLocale.getDisplayLanguage(Locale.ENGLISH));
        putIfNotEmpty(hashMap, "countryCode", sourceLocale.getCountry());
        putIfNotEmpty(hashMap, "country", sourceLocale.getDisplayCountry());
        putIfNotEmpty(hashMap, "country_en", sourceLocale.getDisplayCountry(Locale.ENGLISH));
        putIfNotEmpty(hashMap, "scriptCode", sourceLocale.getScript());
        putIfNotEmpty(hashMap, "script", sourceLocale.getDisplayScript());
        putIfNotEmpty(hashMap, "script_en", sourceLocale.getDisplayScript(Locale.ENGLISH));
        putIfNotEmpty(hashMap, "valiantCode", sourceLocale.getVariant());
        putIfNotEmpty(hashMap, "valiant", sourceLocale.getDisplayVariant());
        putIfNotEmpty(hashMap, "valiant_en", sourceLocale.getDisplayVariant(Locale.ENGLISH));

        final Set<Character> extensionKeys = sourceLocale.getExtensionKeys();
        // "extensions" is added only when the locale has at least one, as a nested map keyed by
        // the single-character extension key.
        if (!extensionKeys.isEmpty()) {
            final HashMap<String, Object> hashMap2 = new HashMap<>();
            for (Character character : extensionKeys) {
                final String extension = sourceLocale.getExtension(character);
                hashMap2.put(character.toString(), extension);
            }
            hashMap.put("extensions", hashMap2);
        }

        // The currency helper is chosen by API level 24 (N), and its fields are filtered the same
        // way.
        final CurrencyCompat currencyCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new CurrencyCompatImpl24(sourceLocale) : new CurrencyCompatImpl(sourceLocale);

        putIfNotEmpty(hashMap, "currencyCode", currencyCompat.getCurrencyCode());
        putIfNotEmpty(hashMap, "currency", currencyCompat.getDisplayName());
        putIfNotEmpty(hashMap, "currency_en", currencyCompat.getLocalizedDisplayName(Locale.ENGLISH));
        putIfNotEmpty(hashMap, "currencySymbol", currencyCompat.getSymbol());
        return hashMap;
    }

    /**
     * Each method name is bound to a fixed GlobalizationCall code from 0 to 7. Changing a number
     * changes which operation that name runs.
     */
    public Globalization(final Context context) {
        super(context);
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
