/*
 * Robolectric tests of small helpers: Wi-Fi verdicts from scan results and signal level, color
 * darkening applied to the status and navigation bars, and round trips of auto-rotation and
 * screen-timeout system settings.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.preference.PreferenceManager;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SettingActivity;
import com.security.protection.antivirusfree.activity.WifiScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ScanResult result(String ssid, String capabilities) {
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, -50, 2412);
    }

    @Test
    public void wifiVerdicts() {
        // The SSID may come with or without quotes and is matched to scan results by name. Open
        // capabilities such as [ESS] or [WPS][ESS] are not secured.
        assertFalse(WifiScanActivity.isSecured("\"Cafe\"", Collections.singletonList(result("Cafe", "[ESS]"))));
        assertFalse(WifiScanActivity.isSecured("Cafe", Arrays.asList(result("Home", "[ESS]"), result("Cafe", "[WPS][ESS]"))));
        // WPA2-PSK, WEP, SAE and EAP capability strings all count as secured.
        for (String secured : new String[]{"[WPA2-PSK-CCMP][ESS]", "[WEP][ESS]", "[RSN-SAE-CCMP][ESS]", "[WPA2-EAP-CCMP][ESS]"}) {
            assertTrue(WifiScanActivity.isSecured("\"Cafe\"", Collections.singletonList(result("Cafe", secured))));
        }
        // When no scan result matches the network, the verdict is secured.
        assertTrue(WifiScanActivity.isSecured("\"Cafe\"", Collections.singletonList(result("Other", "[ESS]"))));
        // Robolectric's calculateSignalLevel answers from a set percentage, not from the RSSI.
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        // At a quarter level the signal is not good, and at half it is.
        assertFalse(WifiScanActivity.isGoodSignal(-90));
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        assertTrue(WifiScanActivity.isGoodSignal(-70));
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    @Test
    public void darkenColorAndStatusBar() {
        // Each channel drops from 0xFF to 0xB3, that is 255 to 179 or about 70 percent, and alpha
        // comes back as 0xFF even though the input's alpha is 0x80.
        assertEquals(0xFFB3B3B3, AppUtils.darkenColor(0x80FFFFFF));
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppUtils.setStatusBarColor(activity, R.color.al_primary_color);
        // setStatusBarColor takes a color resource id and puts the darkened color on the status
        // bar.
        assertEquals(AppUtils.darkenColor(activity.getResources().getColor(R.color.al_primary_color)), activity.getWindow().getStatusBarColor());
        AppUtils.setStatusBarColorValue(activity, 0xFF00FF00);
        // setStatusBarColorValue takes a color value and also darkens it onto the navigation bar,
        // turning green 0xFF into 0xB3.
        assertEquals(0xFF00B300, activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void systemSettingsRoundTrips() {
        AppUtils.enableAutoRotation(context);
        assertTrue(AppUtils.isAutoRotationEnabled(context));
        AppUtils.disableAutoRotation(context);
        assertFalse(AppUtils.isAutoRotationEnabled(context));

        AppUtils.setScreenTimeoutMax(context);
        // 43200000 ms is 12 hours.
        assertEquals(43200000, AppUtils.getScreenTimeout(context));
        AppUtils.setScreenTimeoutFromPrefs(context);
        // With no saved old timeout the restore falls back to 30000 ms. Once
        // key_pref_screen_time_old holds 60000, that value is restored.
        assertEquals(30000, AppUtils.getScreenTimeout(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_pref_screen_time_old", 60000).commit();
        AppUtils.setScreenTimeoutFromPrefs(context);
        assertEquals(60000, AppUtils.getScreenTimeout(context));
    }
}
