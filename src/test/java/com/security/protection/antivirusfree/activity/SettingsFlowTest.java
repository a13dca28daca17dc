/*
 * Robolectric tests for the settings screen and the screens reached around it. They cover switch
 * persistence and the protection service, the rows and ignore list, language switching, the policy
 * page, the Wi-Fi check, the screen-on lock screen and the crash handler. State passes between
 * steps through the default preferences and Robolectric's shadows of system services, which each
 * test sets before building the activity that reads them. The click helper idles the main looper
 * so posted work and dialogs exist before assertions.
 */
package com.security.protection.antivirusfree.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.security.protection.antivirusfree.AntiVirusApplication;
import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import unnamed.CrashHandler;
import unnamed.ProblemScanner;
import unnamed.SettingsStore;
import unnamed.SystemProblem;

@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {

    /**
     * The application Robolectric creates for each test; the ignore-list test declares a local
     * named app that hides it, hence this.app there.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void switchesPersistAndRealTimeDrivesProtectionService() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        click(settings.mSWRealTime);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(settings.findViewById(R.id.advance_protect));
        click(settings.sw_risky_wifi);
        // A fresh activity shows the switch states come from storage rather than the old views:
        // three are on, while clipboard and strange Wi-Fi stay off.
        controller.pause().stop().destroy();

        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.mSWRealTime.isChecked() && settings.swAdvanceProtect.isChecked() && settings.sw_risky_wifi.isChecked());
        assertFalse(settings.swClipBoard.isChecked() || settings.sw_strage_wifi.isChecked());
        // Turning protection off must stop the same service that turning it on started.
        click(settings.mSWRealTime);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void rowsOpenHistoryAboutPolicyStoreLanguageAndIgnoreList() {
        // The history dialog must show this stored text unchanged.
        SettingsStore.putString(app, "scanHistory", "2026-12-16 22:40  3 issues\n2026-12-17 08:00  0 issues");
        ProblemScanner.setIgnored(app, "com.example.trusted", true);
        // Package names and system keys share one ignore list, and the dialog shows the system key
        // by its readable name.
        ProblemScanner.setIgnored(app, SystemProblem.USB_DEBUGGING, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.view_history));
        assertEquals("2026-12-16 22:40  3 issues\n2026-12-17 08:00  0 issues", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(settings.findViewById(R.id.about));
        assertEquals("Version 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(settings.findViewById(R.id.policy));
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.update));
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.security.protection.antivirusfree", store.getDataString());
        click(settings.findViewById(R.id.language));
        assertEquals(LanguageActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings.findViewById(R.id.ignore_list));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // Clicking the trusted app's entry removes it, leaving only the USB debugging key.
        int app = Arrays.asList(items).indexOf("com.example.trusted");
        assertTrue(Arrays.asList(items).contains("USB debugging"));
        shadowOf(dialog).clickOnItem(app);
        assertEquals(Collections.singleton(SystemProblem.USB_DEBUGGING), ProblemScanner.getIgnoreList(this.app));
    }

    @Test
    public void spanishShowsMainStrings() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Position 1 is Spanish here. Picking it restarts MainActivity with CLEAR_TOP and finishes
        // the picker.
        shadowOf(language.mListView).performItemClick(1);
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(language.isFinishing());
        // A new MainActivity and a new SettingActivity must both resolve Spanish strings, so the
        // choice applies app-wide.
        assertEquals("Analizar", Robolectric.buildActivity(MainActivity.class, main).setup().get().getString(R.string.main_scan));
        assertEquals("Protección en tiempo real", Robolectric.buildActivity(SettingActivity.class).setup().get().mSWRealTime.getText());
    }

    @Test
    public void spanishSurvivesAppRestart() {
        assertEquals("Scan", Robolectric.buildActivity(MainActivity.class).setup().get().getString(R.string.main_scan));
        // Running the application's onCreate again with "es" stored must switch activities built
        // afterwards to Spanish.
        SettingsStore.putString(app, "language", "es");
        ((AntiVirusApplication) app).onCreate();
        assertEquals("Analizar", Robolectric.buildActivity(MainActivity.class).setup().get().getString(R.string.main_scan));
    }

    @Test
    public void policyLoadsOnlineAndSaysOffline() {
        // Only create() runs here, so the load can be checked before onPageFinished, called by
        // hand, hides the progress bar.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).create().get();
        WebView web = policy.mWebView;
        assertEquals("https://example.com/privacy-policy", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, policy.circularProgressBar.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, policy.circularProgressBar.getVisibility());

        // With no active network, the policy screen shows its offline text and hides the web view.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(View.VISIBLE, policy.textView.getVisibility());
        assertEquals(View.GONE, policy.mWebView.getVisibility());
    }

    /**
     * Fakes the Wi-Fi state for one check. With onWifi set, it adds an active Wi-Fi network
     * carrying only the given capability. It always fakes a connection to "Home" at -50 dBm and
     * one scan result with the given security flags, then runs WifiScanActivity for five simulated
     * seconds.
     */
    private WifiScanActivity wifiScan(boolean onWifi, String security, int capability) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (onWifi) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(capability);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs in quotes as the platform does, and the lock screen later shows
        // this one as plain Home.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setNetworkId(1);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
        // The security flag string is what differs between checks; [ESS] alone marks an open
        // network.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", security, -50, 2412)));
        WifiScanActivity scan = Robolectric.buildActivity(WifiScanActivity.class).setup().get();
        // Five seconds of looper time let all of the check's delayed steps run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        return scan;
    }

    @Test
    public void wifiCheckVerdicts() {
        // When not on Wi-Fi, a message replaces the completion mark and no advice screen opens.
        WifiScanActivity scan = wifiScan(false, "[WPA2-PSK-CCMP][ESS]", NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        assertEquals(View.VISIBLE, scan.layoutMessage.getVisibility());
        assertEquals(View.GONE, scan.mCompleteMarkView.getVisibility());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // A validated WPA2 network passes every check.
        scan = wifiScan(true, "[WPA2-PSK-CCMP][ESS]", NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (View check : new View[]{scan.mImageCheckConnection, scan.imageCheckPortal, scan.check_internet, scan.check_security, scan.check_strength, scan.mCompleteMarkView}) {
            assertEquals(View.VISIBLE, check.getVisibility());
        }
        assertEquals(View.GONE, scan.progress_strength.getVisibility());

        // Internet without validation fails the internet check and opens the disconnect advice.
        scan = wifiScan(true, "[WPA2-PSK-CCMP][ESS]", NetworkCapabilities.NET_CAPABILITY_INTERNET);
        assertEquals(View.GONE, scan.check_internet.getVisibility());
        assertEquals(DisConnectWifiActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // An open network fails the security check and also opens the advice screen, whose button
        // opens the system Wi-Fi settings.
        scan = wifiScan(true, "[ESS]", NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Intent advice = shadowOf(scan).getNextStartedActivity();
        assertEquals(DisConnectWifiActivity.class.getName(), advice.getComponent().getClassName());
        assertEquals(View.GONE, scan.mCompleteMarkView.getVisibility());
        DisConnectWifiActivity disconnect = Robolectric.buildActivity(DisConnectWifiActivity.class, advice).setup().get();
        click(disconnect.findViewById(R.id.btn_chose_wifi));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(disconnect).getNextStartedActivity().getAction());
    }

    @Test
    public void smartLockShowsStateAndOpensEntries() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        wifiScan(true, "[WPA2-PSK-CCMP][ESS]", NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The service is created only so that its screen-on handling runs for the broadcast below,
        // and it is destroyed afterwards.
        ServiceController<NotificationService> protection = Robolectric.buildService(NotificationService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(getMainLooper()).idle();
        protection.destroy();
        Intent screenOn = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartLockActivity.class.getName(), screenOn.getComponent().getClassName());
        SmartLockActivity lock = Robolectric.buildActivity(SmartLockActivity.class, screenOn).setup().get();
        assertEquals("Wi-Fi: Home", lock.rcWifi.getText().toString());
        // The USB debugging flag set above is the one problem expected here.
        assertEquals("Problems found: 1", lock.checkApp.getText().toString());
        assertFalse(lock.textTime.getText().toString().isEmpty());
        // The date line uses the default locale's full weekday, day and full month name.
        assertEquals(new java.text.SimpleDateFormat("EEEE, d MMMM").format(new java.util.Date()), lock.textDay.getText().toString());
        assertEquals(View.GONE, lock.mLayoutAds.getVisibility());
        // Each area of the lock screen must open its screen, and sliding the text then dismisses
        // the lock.
        int[] ids = {R.id.view_wifi, R.id.view_warring, R.id.view_scan, R.id.img_setting};
        Class<?>[] screens = {WifiScanActivity.class, AppManagerActivity.class, ScanActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(lock.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        }
        click(lock.mSlideText);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void workerThreadCrashRestartsProtectionOnlyWhenItIsOn() throws InterruptedException {
        // Application startup must have installed CrashHandler as the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        for (boolean on : new boolean[]{false, true}) {
            // Each round sets the real-time flag and then crashes a plain worker thread. The
            // handler runs on that thread before it ends, so join() means it has already run.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("realTimeProtect", on).apply();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            });
            worker.start();
            worker.join();
            Intent started = shadowOf(app).getNextStartedService();
            // Only with protection on does the handler restart NotificationService; with it off,
            // nothing is started.
            if (on) {
                assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
            }
        }
    }
}
