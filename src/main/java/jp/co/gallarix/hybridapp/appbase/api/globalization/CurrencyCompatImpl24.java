package jp.co.gallarix.hybridapp.appbase.api.globalization;

import java.util.Locale;

public final class CurrencyCompatImpl24 implements CurrencyCompat {
    public CurrencyCompatImpl24(final Locale locale) {
    }

    @Override
    public String getCurrencyCode() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getLocalizedDisplayName(final Locale locale) {
        return null;
    }

    @Override
    public String getSymbol() {
        return null;
    }
}
