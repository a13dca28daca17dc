/*
 * Robolectric end-to-end tests that drive the app-lock screens through real views. They cover
 * choosing apps and creating a PIN, unlocking by PIN, switching to a drawn pattern with a retry
 * limit, locking an app seen in front via an overlay with a timed relock, and the captcha screen.
 * Helpers at the top type digits on the keypad and drag across the 3x3 pattern grid by sending
 * touch events, and idle advances the paused main looper so delayed work runs. Each test seeds
 * stored settings first, then reads outcomes from shadows of activities, services, the window
 * manager and the alarm manager.
 */
package com.security.protection.antivirusfree.applock;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SettingActivity;
import com.security.protection.antivirusfree.applock.receiver.RelockReceiver;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;
import com.security.protection.antivirusfree.applock.service.LockServices;
import com.security.protection.antivirusfree.applock.service.NotificationService;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.PassDigest;
import unnamed.PatternActivity;
import unnamed.PatternCodec;
import unnamed.PatternUnlockView;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AppLockFlowTest {
    /**
     * Indexed by digit value, so KEYS[7] is the id of the key for 7.
     */
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume and makes the window visible, so views can be found
     * and clicked right away.
     */
    private static PatternActivity lockScreen(Intent intent) {
        return Robolectric.buildActivity(PatternActivity.class, intent).setup().get();
    }

    /**
     * Only '0' to '9' are valid, because any other character gives an index outside KEYS and
     * throws.
     */
    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags a finger over the 3x3 grid's dots, numbered 0 to 8 row by row. */
    private static void draw(View root, int... dots) {
        LockPatternView grid = root.findViewById(R.id.alp_view_lock_pattern);
        // One third of the width is used for both x and y, so rows are spaced as if the grid were
        // square, and the grid must already have a nonzero width.
        float cell = grid.getWidth() / 3f;
        // Runs dots.length + 1 times: DOWN on the first dot, MOVE on each later dot, then UP
        // repeated on the last dot. For example, draw(0, 1, 2) sends DOWN at 0, MOVE at 1, MOVE at
        // 2 and UP at 2, and an empty dots array throws.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Touches the centre of each cell: dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so x =
            // 2.5 * cell and y = 1.5 * cell.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (dot % 3 + .5f) * cell, (dot / 3 + .5f) * cell, 0));
        }
    }

    private static void idle(int seconds) {
        // Moves the looper clock forward, so anything posted with a delay of up to that long has
        // run before the next step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static ResolveInfo launcher(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // ResolveInfo.loadLabel returns nonLocalizedLabel when it is set, so the label needs no
        // string resource.
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void choosingAppsAndPinLocksThemAndStartsProtection() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Added in the order Zeta, Bank, Alpha, while the lock list later shows Bank, Alpha, Zeta
        // with only the app picked here checked.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("com.zeta", "Zeta"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("com.bank", "Bank"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("com.alpha", "Alpha"));
        ApplockRecommend recommend = Robolectric.buildActivity(ApplockRecommend.class).setup().get();
        // The row at index 1 turns out to be Bank, the one app the lock list shows as checked.
        recommend.mRecycler.getChildAt(1).performClick();
        assertEquals("1 app selected", recommend.countApp.getText().toString());
        recommend.findViewById(R.id.btn_proguard).performClick();

        Intent createPin = shadowOf(recommend).getNextStartedActivity();
        PatternActivity pad = lockScreen(createPin);
        // The first entry asks for a retype and a mismatching second entry shows the wrong-pass
        // warning. Typing 1234 again then completes creation, so the first PIN is kept across the
        // mismatch.
        type(pad, "1234");
        assertEquals(app.getString(R.string.re_type_password), text(pad.getWindow().getDecorView(), R.id.textWarning));
        type(pad, "1235");
        assertEquals(app.getString(R.string.wrong_pass), text(pad.getWindow().getDecorView(), R.id.textWarning));
        type(pad, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The saved value equals the digest of the PIN, not the PIN text.
        assertEquals(PassDigest.digest("1234"), SettingsStore.getString(app, "keyPassword", null));

        // Hands the pad's result back to the recommend screen, which then starts protection and
        // opens the lock list.
        shadowOf(recommend).receiveResult(createPin, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        shadowOf(getMainLooper()).idle();
        // getNextStartedService removes the intent it returns from the shadow's queue, so later
        // calls see only newer starts.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        MainLockActivity lockList = Robolectric.buildActivity(MainLockActivity.class,
                shadowOf(recommend).getNextStartedActivity()).setup().get();
        RecyclerView rows = lockList.findViewById(R.id.lock_list);
        String[] names = {"Bank", "Alpha", "Zeta"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(rows.getChildAt(i), R.id.lock_app_name));
            assertEquals(i == 0, ((CheckBox) rows.getChildAt(i).findViewById(R.id.lock_app_check)).isChecked());
        }
        // Finishing the flow leaves the real-time protection switch on.
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().mSWRealTime.isChecked());
    }

    @Test
    public void pinUnlocksAndMenuSwitchesToPatternWithRetryLimit() {
        // Seeds the digest of 1234, so typing 1234 once is accepted.
        SettingsStore.putString(app, "keyPassword", PassDigest.digest("1234"));
        PatternActivity pad = lockScreen(new Intent(app, PatternActivity.class)
                .putExtra("extra_password", true).putExtra("extra_accept_back", true));
        // A wrong PIN animates the app image, clears the entry field and keeps the screen open.
        type(pad, "9999");
        assertNotNull(pad.findViewById(R.id.imageApp).getAnimation());
        assertEquals("", text(pad.getWindow().getDecorView(), R.id.etextPass));
        assertFalse(pad.isFinishing());
        type(pad, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());

        MainLockActivity lockList = Robolectric.buildActivity(MainLockActivity.class).setup().get();
        // The pattern menu item starts the pattern-creation screen, whose result is fed back
        // through receiveResult below.
        lockList.mToolbar.getMenu().performIdentifierAction(R.id.lock_menu_pattern, 0);
        Intent create = shadowOf(lockList).getNextStartedActivity();
        PatternActivity drawing = lockScreen(create);
        View screen = drawing.getWindow().getDecorView();
        // Three dots are too few: the message asks for at least four.
        draw(screen, 0, 1, 2);
        assertEquals("Connect at least 4 dots", text(screen, R.id.alp_textview_info));
        // Lets delayed work from the rejected attempt finish before drawing again.
        idle(1);
        // The first valid drawing asks for a confirmation. The differing 0, 1, 2, 4 keeps the
        // screen open, and repeating 0, 1, 2, 5 confirms it.
        draw(screen, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.alp_msg_redraw_pattern_to_confirm), text(screen, R.id.alp_textview_info));
        draw(screen, 0, 1, 2, 4);
        assertFalse(drawing.isFinishing());
        idle(1);
        draw(screen, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        shadowOf(lockList).receiveResult(create, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        // The default "pin" makes the assertion fail if lockType was never written.
        assertEquals("pattern", SettingsStore.getString(app, "lockType", "pin"));

        PatternActivity compare = lockScreen(new Intent(app, PatternActivity.class)
                .setAction(PatternUnlockView.ACTION_COMPARE_PATTERN).putExtra("extra_accept_back", true));
        // Dots 0, 3, 6, 7 differ from the saved 0, 1, 2, 5. Four wrong drawings keep the screen
        // open, and the fifth finishes it with result code 2 and a retry count of 5.
        for (int i = 0; i < 4; i++) {
            draw(compare.getWindow().getDecorView(), 0, 3, 6, 7);
        }
        assertFalse(compare.isFinishing());
        draw(compare.getWindow().getDecorView(), 0, 3, 6, 7);
        assertTrue(compare.isFinishing());
        assertEquals(2, shadowOf(compare).getResultCode());
        assertEquals(5, shadowOf(compare).getResultIntent().getIntExtra(PatternUnlockView.EXTRA_RETRY_COUNT, 0));
    }

    @Test
    public void lockedAppInFrontIsLockedUntilUnlockedAndRelocked() throws Exception {
        // Only com.bank is locked.
        AppLockPlusService.putPackages(app, "lockedApps", Collections.singleton("com.bank"));
        SettingsStore.putString(app, "lockType", "pattern");
        // The text holds row-column digit pairs (0,0), (0,1), (0,2), (1,2), which are dots 0, 1,
        // 2, 5 on the grid.
        SettingsStore.putString(app, "pattern", "00010212");
        // Usage-stats access is granted so the foreground app can be read.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A foreground event one second ago puts com.bank in front.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent("com.bank",
                System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("realTimeProtect", true).apply();
        // Runs the application's onCreate again with realTimeProtect on, which starts
        // NotificationService.
        app.onCreate();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        shadowOf(app).clearStartedServices(); // the test's second onCreate registered a second schedule receiver
        // Creating the protection service from the intent it was started with makes it start
        // LockServices for com.bank.
        ServiceController<NotificationService> protection = Robolectric.buildService(NotificationService.class, started).create();
        shadowOf(getMainLooper()).idle();
        Intent lockIntent = shadowOf(app).getNextStartedService();
        assertEquals("com.bank", lockIntent.getStringExtra("extra_package"));

        // startCommand(0, 1) passes flags 0 and start id 1, and the lock service then adds its
        // pattern screen as a window, read back from the shadow window manager.
        ServiceController<LockServices> lock = Robolectric.buildService(LockServices.class, lockIntent).create().startCommand(0, 1);
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View overlay = windowManager.getViews().get(0);
        shadowOf(getMainLooper()).idle();
        // Drawing the saved pattern on the overlay leads to a stopService call for LockServices.
        draw(overlay, 0, 1, 2, 5);
        assertEquals(LockServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the lock service removes the overlay, records com.bank in unlockedApps and
        // sets a relock alarm.
        lock.destroy();
        assertTrue(windowManager.getViews().isEmpty());
        assertEquals(Collections.singleton("com.bank"), AppLockPlusService.getPackages(app, "unlockedApps"));
        ShadowAlarmManager.ScheduledAlarm relock = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The 1000 ms delta accepts a trigger time 29 to 31 seconds from now.
        assertEquals(30000, relock.triggerAtTime - System.currentTimeMillis(), 1000);
        idle(1);
        // No new lock starts while com.bank is in unlockedApps.
        assertNull(shadowOf(app).getNextStartedService());

        // Firing the alarm's PendingIntent by hand clears unlockedApps, and within a second
        // LockServices is started again.
        relock.operation.send(app, 0, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(AppLockPlusService.getPackages(app, "unlockedApps").isEmpty());
        idle(1);
        assertEquals(LockServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        protection.destroy();
        // Destroying the protection service clears its static isRunning flag.
        assertFalse(NotificationService.isRunning);
    }

    @Test
    public void captchaShowsSavedPatternAndAcceptsOnlyIt() {
        SettingsStore.putString(app, "pattern", "00010212");
        // In captcha mode with the pattern visible, the grid animates the decoded saved cells.
        PatternActivity captcha = lockScreen(new Intent(app, PatternActivity.class)
                .setAction(PatternUnlockView.ACTION_VERIFY_CAPTCHA).putExtra(PatternUnlockView.EXTRA_PATTERN_INVISIBLE, false));
        View screen = captcha.getWindow().getDecorView();
        LockPatternView grid = screen.findViewById(R.id.alp_view_lock_pattern);
        assertNull(grid.c); // the custom pattern theme is off
        assertEquals(PatternCodec.decodeCells("00010212"), grid.getPattern());
        assertEquals(LockPatternView.DisplayMode.Animate, grid.getDisplayMode());
        // A different pattern shows try again. After a second the grid animates the saved pattern
        // again, and only drawing dots 0, 1, 2, 5 gives RESULT_OK.
        draw(screen, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.alp_msg_try_again), text(screen, R.id.alp_textview_info));
        idle(1);
        assertEquals(LockPatternView.DisplayMode.Animate, grid.getDisplayMode());
        draw(screen, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
    }
}
