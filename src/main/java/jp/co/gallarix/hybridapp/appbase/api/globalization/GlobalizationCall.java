/*
 * Runs the Globalization method chosen by code, builds its result from the JVM's default locale
 * data and passes it with the callback id to Globalization.sendResult. List results are
 * ArrayLists, and the ISO country and language codes come back as String arrays.
 */
package jp.co.gallarix.hybridapp.appbase.api.globalization;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * Answers one Globalization method by sendResult. The code picks the operation: 0 the default
 * locale's info, 1 its language tag, 2 its country code, 3 the info of each default-list locale,
 * 4 the available language tags, 5 to 7 the ISO country, language and currency codes.
 */
public final class GlobalizationCall implements ApiExecutor.NoArgMethod {
    public final Globalization globalization;
    public final int code;

    public GlobalizationCall(final Globalization globalization, final int code) {
        this.globalization = globalization;
        this.code = code;
    }

    @Override
    public void invoke(final String callbackId) {
        final Object result;
        // Codes 7 and above, and any negative code, all fall to the default branch, so an unknown
        // code answers with the currency codes rather than an error.
        switch (code) {
            case 0:
                result = Globalization.getLocaleInfo(Locale.getDefault());
                break;
            case 1:
                result = Locale.getDefault().toLanguageTag();
                break;
            case 2:
                result = Locale.getDefault().getCountry();
                break;
            case 3: {
                // LocaleList.getDefault needs API level 24; its order is the user's preference
                // order, which the result keeps.
                final LocaleList localeList = LocaleList.getDefault();
                final ArrayList<Object> infos = new ArrayList<>();
                for (int i = 0; i < localeList.size(); i++) {
                    infos.add(Globalization.getLocaleInfo(localeList.get(i)));
                }
                result = infos;
                break;
            }
            case 4: {
                final ArrayList<String> tags = new ArrayList<>();
                // Each available locale becomes its BCP 47 tag; for example, Locale.JAPAN gives
                // "ja-JP".
                for (Locale locale : Locale.getAvailableLocales()) {
                    tags.add(locale.toLanguageTag());
                }
                result = tags;
                break;
            }
            case 5:
                result = Locale.getISOCountries();
                break;
            case 6:
                result = Locale.getISOLanguages();
                break;
            default: {
                final ArrayList<String> codes = new ArrayList<>();
                // getAvailableCurrencies returns a Set, so the order of the codes is not fixed.
                for (Currency currency : Currency.getAvailableCurrencies()) {
                    codes.add(currency.getCurrencyCode());
                }
                result = codes;
                break;
            }
        }
        // Each call sends exactly one result.
        globalization.sendResult(callbackId, result);
    }
}
