/*
 * Currency code, names and symbol of one locale, read through java.util or android.icu Currency.
 */
package jp.co.gallarix.hybridapp.appbase.api.globalization;

import java.util.Locale;

public interface CurrencyCompat {
    String getCurrencyCode();

    String getDisplayName();

    String getLocalizedDisplayName(Locale locale);

    String getSymbol();
}
