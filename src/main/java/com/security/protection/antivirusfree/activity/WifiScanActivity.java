/*
 * Runs five Wi-Fi checks as a chain of handler callbacks, one every STEP_DELAY ms, with the field
 * step as the shared cursor. nextStep tests check(step) and swaps that row's progress image for
 * its check mark. It then schedules itself for the next row. After the fifth row passes, the
 * complete mark is shown. A failure at step 0 replaces the check layout with the message, while a
 * failure at any later step opens DisConnectWifiActivity and finishes. onDestroy drops pending
 * callbacks so the chain stops with the activity.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.CompleteMarkView;
import com.security.protection.antivirusfree.view.GradientView;
import com.security.protection.antivirusfree.view.RippleBackground;

import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MemoryTrimActivity;
import unnamed.WifiScanActivityBinder;

/**
 * Checks the current Wi-Fi row by row: connection, captive portal, internet, security, strength.
 * Off Wi-Fi it says so and stops; a failed check leads to the disconnect advice.
 */
public class WifiScanActivity extends MemoryTrimActivity {

    /**
     * Milliseconds before each step; a full passing run takes five delays, 2500 ms.
     */
    private static final long STEP_DELAY = 500;

    public Toolbar mToolbar;
    public GradientView background;
    public View layoutMessage;
    public View layoutContentCheckConnection;
    public ImageView mProgressCheckConnection;
    public ImageView imagePortalProgress;
    public ImageView mImageCheckConnection;
    public ImageView imageCheckPortal;
    public ImageView progress_scanning_internet;
    public ImageView check_internet;
    public ImageView progress_scanning_security;
    public ImageView check_security;
    public ImageView progress_strength;
    public ImageView check_strength;
    public View mLayoutContentScan;
    public CompleteMarkView mCompleteMarkView;
    public RippleBackground rippleBackground;
    private Unbinder unbinder;
    private final Handler handler = new Handler();
    /**
     * Index of the next check, 0 to 4. Only nextStep advances it, and it never goes back.
     */
    private int step;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scan);
        unbinder = new WifiScanActivityBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_wifi);
        // The first step runs after one delay; each passing step schedules the next.
        handler.postDelayed(this::nextStep, STEP_DELAY);
    }

    private void nextStep() {
        // Both arrays list rows in the order of check's cases, so step picks a matching progress
        // image, check image and test.
        ImageView[] progress = {mProgressCheckConnection, imagePortalProgress, progress_scanning_internet, progress_scanning_security, progress_strength};
        ImageView[] checks = {mImageCheckConnection, imageCheckPortal, check_internet, check_security, check_strength};
        // On failure nothing is rescheduled, so the chain ends here.
        if (!check(step)) {
            if (step == 0) {
                layoutContentCheckConnection.setVisibility(View.GONE);
                layoutMessage.setVisibility(View.VISIBLE);
            } else {
                startActivity(new Intent(this, DisConnectWifiActivity.class));
                finish();
            }
            return;
        }
        progress[step].setVisibility(View.GONE);
        checks[step].setVisibility(View.VISIBLE);
        // Pre-increment: after row 4 passes, step becomes 5, which equals the length, so no
        // callback is posted and the complete mark shows.
        if (++step < checks.length) {
            handler.postDelayed(this::nextStep, STEP_DELAY);
        } else {
            mCompleteMarkView.setVisibility(View.VISIBLE);
        }
    }

    private boolean check(int step) {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The capabilities are read only on API 23 and up; below that caps is null and cases 1 and
        // 2 pass.
        NetworkCapabilities caps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
        WifiInfo info = wifi.getConnectionInfo();
        switch (step) {
            case 0:
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                // Step 0 passes only for a connected active network of Wi-Fi type.
                return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
            case 1:
                // Fails only when the network reports a captive portal.
                return caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
            case 2:
                // Passes when the system has validated internet access on the network, or when no
                // capabilities are available.
                return caps == null || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            case 3:
                // The connected SSID is looked up in the latest scan results.
                return isSecured(info.getSSID(), wifi.getScanResults());
            default:
                // Case 4, the last row, is handled as the default.
                return isGoodSignal(info.getRssi());
        }
    }

    /** False when a scan result of the SSID (given quoted or bare) lists no WPA, WEP, SAE or EAP: an open network. */
    public static boolean isSecured(String ssid, List<ScanResult> results) {
        // An empty result list, or one with no entry for this SSID, counts as secured.
        for (ScanResult result : results) {
            // For example, "\"Cafe\"" becomes Cafe. A result with capabilities "[ESS]" contains
            // none of the four names and makes the network open. "[WPA2-PSK-CCMP][ESS]" matches
            // WPA and passes.
            if (ssid.replace("\"", "").equals(result.SSID) && !result.capabilities.matches(".*(WPA|WEP|SAE|EAP).*")) {
                return false;
            }
        }
        return true;
    }

    /** Good from level 2 of 0-4. */
    public static boolean isGoodSignal(int rssi) {
        // The rssi is mapped onto five levels, 0 to 4, and levels 2 to 4 count as good; an rssi of
        // -100 dBm gives level 0 and fails.
        return WifiManager.calculateSignalLevel(rssi, 5) >= 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending nextStep so it cannot run against unbound views after destruction.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
