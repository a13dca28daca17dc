/*
 * Robolectric tests that the splash screen, the main entries and the drawer items each start the
 * expected activity. Each check idles the main looper first and then takes the next started intent
 * recorded by the shadow. Because of that, navigation that is posted rather than started at once
 * still counts. The lock test stores a digested password and the pattern lock type, which makes
 * the main screen ask for an unlock before it opens the app list.
 */
package com.security.protection.antivirusfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import com.security.protection.antivirusfree.activity.DeepScanVirusActicity;
import com.security.protection.antivirusfree.activity.LanguageActivity;
import com.security.protection.antivirusfree.activity.MainActivity;
import com.security.protection.antivirusfree.activity.PrivacyCensorScanActivity;
import com.security.protection.antivirusfree.activity.PrivacyPolicyActivity;
import com.security.protection.antivirusfree.activity.ScanActivity;
import com.security.protection.antivirusfree.activity.SettingActivity;
import com.security.protection.antivirusfree.activity.SplashActivity;
import com.security.protection.antivirusfree.activity.WifiScanActivity;
import com.security.protection.antivirusfree.applock.ApplockRecommend;
import com.security.protection.antivirusfree.applock.MainLockActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PassDigest;
import unnamed.PatternActivity;
import unnamed.PatternUnlockView;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void assertOpened(Activity from, Class<?> screen) {
        // Idling first runs any navigation the click posted. getNextStartedActivity also pops the
        // intent, so each call sees the next one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.mStart.performClick();
        assertOpened(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lockEntryAsksForTheLockThenOpensTheAppList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a password and the pattern type stored, the lock entry must go through
        // PatternActivity instead of opening the app list directly.
        SettingsStore.putString(main, "keyPassword", PassDigest.digest("1234"));
        SettingsStore.putString(main, "lockType", "pattern");
        main.onClickLock();
        Intent unlock = shadowOf(main).getNextStartedActivity();
        assertEquals(PatternActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(PatternUnlockView.ACTION_COMPARE_PATTERN, unlock.getAction());
        assertTrue(unlock.hasExtra("extra_accept_back"));

        // A cancelled unlock must start nothing; only RESULT_OK leads on to MainLockActivity.
        shadowOf(main).receiveResult(unlock, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(unlock, Activity.RESULT_OK, null);
        assertOpened(main, MainLockActivity.class);
    }

    @Test
    public void mainEntriesAndDrawerOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays: a click on entries[i] must start screens[i].
        int[] entries = {R.id.main_scan_btn, R.id.scan_wifi, R.id.layout_deepscan, R.id.layout_security, R.id.layout_lock};
        Class<?>[] screens = {ScanActivity.class, WifiScanActivity.class, DeepScanVirusActicity.class,
                PrivacyCensorScanActivity.class, ApplockRecommend.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertOpened(main, screens[i]);
        }

        main.mMenu.performClick();
        // No frames are drawn here, so the drawer's slide is stepped by hand.
        for (int frame = 0; frame < 60; frame++) {
            // Sixty steps of 16 ms give about 960 ms of simulated time, and the drawer's scroller
            // is advanced once per step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.mDrawerLayout.computeScroll();
        }
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.END));
        Class<?>[] menu = {SettingActivity.class, LanguageActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < menu.length; i++) {
            // Drawer positions 0, 1 and 2 are clicked, with the position passed as the id too, and
            // they must open settings, language and policy in that order.
            main.mNavigationView.performItemClick(null, i, i);
            assertOpened(main, menu[i]);
        }
    }
}
