/*
 * Checks the globalization API by calling its executor's executeMethod directly and parsing the
 * JSON argument out of the onResult script. Tests change the process-wide Locale and LocaleList,
 * so the defaults are captured at construction and restored after each test. Covered: the info map
 * for one locale, lists that follow LocaleList order, and locales with no country and therefore no
 * currency.
 */
package jp.co.gallarix.hybridapp.appbase.api.globalization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.LocaleList;

import java.util.Locale;

import jp.co.gallarix.hybridapp.appbase.JSONUtilities;
import jp.co.gallarix.hybridapp.appbase.TestBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalizationTest {
    private final LocaleList locales = LocaleList.getDefault();
    private final Locale locale = Locale.getDefault();
    /**
     * Field initializers run per test instance, so each test gets a newly registered bridge.
     */
    private final ApiBridge bridge = TestBridge.open();

    @After
    public void restore() {
        LocaleList.setDefault(locales);
        Locale.setDefault(locale);
    }

    private Object call(String name) {
        ApiManager.getInstance().getOrCreateExecutor(bridge.webView.getContext(), bridge, bridge.currentBridgeName, "globalization", "0").executeMethod(name, "c", null);
        String s = TestBridge.lastScript(bridge);
        // Cuts from just after "'c', " (5 characters) to before the closing ");" (2 characters);
        // "...'c', \"JP\");" yields "\"JP\"", which parses to JP.
        return JSONUtilities.parse(s.substring(s.indexOf("'c', ") + 5, s.length() - 2));
    }

    @Test
    public void infoMap() {
        // The unicode extension ca-japanese appears under key "u"; the language name is shown in
        // its own language and the country and currency names in English.
        Locale.setDefault(Locale.forLanguageTag("ja-JP-u-ca-japanese"));
        JSONObject info = (JSONObject) call("getPreferredLanguage");
        assertEquals("日本語", info.optString("language"));
        assertEquals("Japan", info.optString("country_en"));
        assertEquals("ca-japanese", info.optJSONObject("extensions").optString("u"));
        assertEquals("JPY", info.optString("currencyCode"));
        assertEquals("Japanese Yen", info.optString("currency_en"));
        assertEquals("ja-JP-u-ca-japanese", call("getLocaleName"));
        assertEquals("JP", call("getCountry"));
    }

    @Test
    public void lists() {
        // getPreferredLanguages follows this order, so index 0 is en-US and index 1 is ja-JP.
        LocaleList.setDefault(LocaleList.forLanguageTags("en-US,ja-JP"));
        JSONArray infos = (JSONArray) call("getPreferredLanguages");
        assertEquals(2, infos.length());
        assertEquals("USD", infos.optJSONObject(0).optString("currencyCode"));
        assertEquals("JPY", infos.optJSONObject(1).optString("currencyCode"));
        assertTrue(call("getAvailableLocales").toString().contains("\"ja-JP\""));
        assertTrue(call("getISOCountryCodes").toString().contains("\"JP\""));
        assertTrue(call("getISOLanguageCodes").toString().contains("\"ja\""));
        assertTrue(call("getISOCurrencyCodes").toString().contains("\"JPY\""));
    }

    @Test
    public void localeWithoutCurrency() {
        // A language-only locale has no country, so the info map carries no currencyCode key. Both
        // currency implementations must agree for it and for Locale.JAPAN.
        Locale.setDefault(Locale.JAPANESE);
        JSONObject info = (JSONObject) call("getPreferredLanguage");
        assertEquals("ja", info.optString("languageCode"));
        assertFalse(info.has("currencyCode"));
        for (Locale l : new Locale[] {Locale.JAPANESE, Locale.JAPAN}) {
            CurrencyCompat a = new CurrencyCompatImpl(l), b = new CurrencyCompatImpl24(l);
            assertEquals(b.getCurrencyCode(), a.getCurrencyCode());
            assertEquals(b.getDisplayName(), a.getDisplayName());
            assertEquals(b.getLocalizedDisplayName(Locale.ENGLISH), a.getLocalizedDisplayName(Locale.ENGLISH));
            assertEquals(b.getSymbol(), a.getSymbol());
        }
    }
}
