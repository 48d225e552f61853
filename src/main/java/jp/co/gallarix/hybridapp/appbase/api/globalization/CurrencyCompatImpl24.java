package jp.co.gallarix.hybridapp.appbase.api.globalization;

import android.icu.util.Currency;

import java.util.Locale;

/**
 * The locale's currency through android.icu.util.Currency (API level 24 and up). A locale without
 * a currency gives null from every getter.
 */
public final class CurrencyCompatImpl24 implements CurrencyCompat {
    public final Currency currency;

    public CurrencyCompatImpl24(final Locale locale) {
        this.currency = Currency.getInstance(locale);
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
