package jp.co.gallarix.hybridapp.appbase.api.globalization;

import java.util.Currency;
import java.util.Locale;

/**
 * The locale's currency through java.util.Currency, for API levels below 24. A locale without a
 * currency gives null from every getter.
 */
public final class CurrencyCompatImpl implements CurrencyCompat {
    public final Currency currency;

    public CurrencyCompatImpl(final Locale locale) {
        Currency c;
        try {
            c = Currency.getInstance(locale);
        } catch (IllegalArgumentException e) {
            // no country, or a country the JDK does not know
            c = null;
        }
        this.currency = c;
    }

    @Override
    public String getCurrencyCode() {
        return currency != null ? currency.getCurrencyCode() : null;
    }

    @Override
    public String getDisplayName() {
        return currency != null ? currency.getDisplayName() : null;
    }

    @Override
    public String getLocalizedDisplayName(final Locale locale) {
        return currency != null ? currency.getDisplayName(locale) : null;
    }

    @Override
    public String getSymbol() {
        return currency != null ? currency.getSymbol() : null;
    }
}
