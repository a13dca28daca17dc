/*
 * Robolectric tests of the lock rules beneath the screens: which PINs the pad accepts, including
 * one built from the current time when enabled, how pattern cells are written as text, and when
 * the foreground check starts the lock service. The unlocks helper opens a fresh PIN pad for each
 * try, types the digits and reports whether the pad finished, which these tests treat as
 * acceptance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView.Cell;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a new pad for each call and returns isFinishing after the last digit, which is true
     * when the PIN was accepted.
     */
    private boolean unlocks(String pin) {
        PatternActivity pad = Robolectric.buildActivity(PatternActivity.class, new Intent()
                .putExtra("extra_password", true).putExtra("extra_accept_back", true)).setup().get();
        for (char digit : pin.toCharArray()) {
            pad.findViewById(KEYS[digit - '0']).performClick();
        }
        return pad.isFinishing();
    }

    @Test
    public void pinUnlocksWithStoredDigestOrEnabledTimePin() throws Exception {
        SettingsStore.putString(app, "keyPassword", PassDigest.digest("2580"));
        // Forces 24-hour time so that the time PIN matches HOUR_OF_DAY digits.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        // Close to the end of a minute, sleeping 4 seconds moves into the next minute, so the time
        // computed below cannot roll over before the pad checks it.
        if (Calendar.getInstance().get(Calendar.SECOND) > 56) {
            Thread.sleep(4000);
        }
        Calendar now = Calendar.getInstance();
        // Hours and minutes as four digits, so 09:05 gives "0905".
        String time = String.format("%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertTrue(unlocks("2580"));
        assertFalse(unlocks("2581"));
        // The time PIN is refused until the timePin preference is on.
        assertFalse(unlocks(time));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("timePin", true).commit();
        assertTrue(unlocks(time));
        // With timePinType 2 the reversed digits are accepted, so "0905" becomes "5090".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("timePinType", 2).commit();
        assertTrue(unlocks(new StringBuilder(time).reverse().toString()));
    }

    @Test
    public void patternTextRoundTripsOnGridsUpTo5x5() {
        // Each cell is written as two digits in constructor order, so (4, 4) gives "44" and (2, 3)
        // gives "23". Decoding the text gives back an equal list, including the far corner of a
        // 5x5 grid.
        List<Cell> cells = Arrays.asList(new Cell(0, 0), new Cell(4, 4), new Cell(2, 3));
        assertEquals("004423", PatternCodec.encodeCells(cells));
        assertEquals(cells, PatternCodec.decodeCells("004423"));
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void lockCheckLocksOnlyALockedAppInFrontThatIsNotUnlocked() {
        // getNextStartedService consumes the start it returns, so a null after a check means that
        // check started nothing.
        AppLockPlusService.putPackages(app, "lockedApps", Collections.singleton("com.bank"));
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent("com.bank", System.currentTimeMillis() - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Without usage-stats access nothing starts, even with a locked app in front.
        usageAccess(AppOpsManager.MODE_IGNORED);
        AppLockPlusService.checkLock(app);
        assertNull(shadowOf(app).getNextStartedService());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        AppLockPlusService.checkLock(app);
        assertEquals("com.bank", shadowOf(app).getNextStartedService().getStringExtra("extra_package"));

        // A locked app that is also in unlockedApps is left alone.
        AppLockPlusService.putPackages(app, "unlockedApps", Collections.singleton("com.bank"));
        AppLockPlusService.checkLock(app);
        assertNull(shadowOf(app).getNextStartedService());

        AppLockPlusService.putPackages(app, "unlockedApps", Collections.<String>emptySet());
        // com.notes came to the front after com.bank, so the newest front app is not locked and
        // nothing starts.
        shadowOf(usage).addEvent("com.notes", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        AppLockPlusService.checkLock(app);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
