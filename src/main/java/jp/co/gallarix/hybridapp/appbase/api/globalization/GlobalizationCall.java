package jp.co.gallarix.hybridapp.appbase.api.globalization;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

public final class GlobalizationCall implements ApiExecutor.NoArgMethod {
    public final Globalization globalization;
    public final int code;

    public GlobalizationCall(final Globalization globalization, final int code) {
        this.globalization = globalization;
        this.code = code;
    }

    @Override
    public void invoke(final String callbackId) {
    }
}
