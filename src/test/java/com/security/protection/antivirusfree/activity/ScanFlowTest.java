package com.security.protection.antivirusfree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import unnamed.ProblemItem;
import unnamed.ProblemScanner;
import unnamed.ScanItemAdapter;
import unnamed.WarningAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    static final String RISKY = "com.example.risky";   // outside Google Play + READ_SMS: high risk
    static final String ADS = "com.example.ads";       // Google Play + ad SDK activity: medium risk
    static final String CLEAN = "com.example.clean";   // Google Play, nothing listed: no problem

    private Context context;

    /** Installs a user app; ad SDK activity when ads is set. */
    public static void install(String pkg, String installer, boolean ads, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.requestedPermissions = permissions;
        if (ads) {
            ActivityInfo activity = new ActivityInfo();
            activity.name = "com.facebook.ads.AudienceNetworkActivity";
            activity.packageName = pkg;
            info.activities = new ActivityInfo[]{activity};
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        context.getPackageManager().setInstallerPackageName(pkg, installer);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        install(RISKY, null, false, "android.permission.READ_SMS");
        install(ADS, "com.android.vending", true);
        install(CLEAN, "com.android.vending", false, "android.permission.INTERNET");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.runner";
        process.pkgList = new String[]{"com.example.runner"};
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of the problem list as "text|colour". */
    static ArrayList<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.scan_problem_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView detail = row.findViewById(R.id.tv_item_result_detail);
            rows.add(detail == null ? text(row, R.id.tv_header)
                    : text(row, R.id.tv_item_result_title) + "|" + detail.getText() + "|" + Integer.toHexString(detail.getCurrentTextColor()));
        }
        return rows;
    }

    @Test
    public void scanShowsSummaryThenResolveOpensProblemList() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Intent summary = next(scan);
        assertEquals("2 issues", scan.bottomIssues.getText().toString());
        assertEquals("1 issues", scan.bottomIssues_privacy.getText().toString());
        assertEquals("1 issues", scan.bottomIssues_booster.getText().toString());
        assertEquals("100%", scan.tvLoading.getText().toString());
        String history = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("scanHistory", "");
        assertTrue(history, history.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d  4 issues"));
        assertTrue(scan.isFinishing());

        assertEquals(OptimizationActivity.class.getName(), summary.getComponent().getClassName());
        OptimizationActivity optimization = Robolectric.buildActivity(OptimizationActivity.class, summary).setup().get();
        assertEquals("4", optimization.mTextNumIssues.getText().toString());
        ListView list = optimization.mListViewIssues;
        String[] expected = {"2 Threats", "1 Privacy", "1 Booster"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], text(row, R.id.tv_scan_title_count) + " " + text(row, R.id.tv_scan_title));
        }
        optimization.findViewById(R.id.reslove_btn).performClick();
        assertEquals("com.example.runner", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(AppManagerActivity.class.getName(), shadowOf(optimization).getNextStartedActivity().getComponent().getClassName());
    }
}
