/*
 * Robolectric tests that walk the scan screens end to end against a faked device. setUp installs
 * three user apps, turns USB debugging on and fakes one running process: one app is sideloaded
 * with an SMS permission, one comes from the Play installer with an ad activity, and one is clean.
 * Scans finish off the main thread, so waitFor polls by sleeping and idling the main looper, and
 * next waits for a started activity. Detail screens are built from the intent the list started.
 * Their result is fed back by hand, so openDetail must run before closeDetail.
 */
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
import com.security.protection.antivirusfree.applock.ApplockRecommend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import unnamed.ProblemItem;
import unnamed.ProblemScanner;
import unnamed.WarningAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    /**
     * Only RISKY and ADS are expected among the flagged apps; the clean app's INTERNET permission
     * alone does not make it a problem.
     */
    static final String RISKY = "com.example.risky";   // outside Google Play + READ_SMS: high risk
    static final String ADS = "com.example.ads";       // Google Play + ad SDK activity: medium risk

    private Context context;

    /** Installs a user app with a 3000-byte APK; ad SDK activity when ads is set. */
    public static void install(String pkg, String installer, boolean ads, String... permissions) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // sourceDir points at a real temporary file of 3000 zero bytes, so size readers see 3.00
        // kB and path-based scans find an .apk.
        info.applicationInfo.sourceDir = Files.write(Files.createTempFile(pkg, ".apk"), new byte[3000]).toString();
        // A call with no permissions passes an empty array rather than null.
        info.requestedPermissions = permissions;
        if (ads) {
            ActivityInfo activity = new ActivityInfo();
            // Only the declared activity name is set, and the tests expect this entry alone to
            // give the app its "Shows ads" warning.
            activity.name = "com.facebook.ads.AudienceNetworkActivity";
            activity.packageName = pkg;
            info.activities = new ActivityInfo[]{activity};
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        // A null installer, as for RISKY, is what the tests expect to produce the "Not installed
        // from Google Play" warning.
        context.getPackageManager().setInstallerPackageName(pkg, installer);
    }

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        install(RISKY, null, false, "android.permission.READ_SMS");
        install(ADS, "com.android.vending", true);
        install("com.example.clean", "com.android.vending", false, "android.permission.INTERNET");
        // With USB debugging on, every scan in this class finds a system problem unless a test
        // turns it off.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.runner";
        process.pkgList = new String[]{"com.example.runner"};
        // The resolve button of the summary is expected to kill this process in the background.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The condition is checked before each wait, so it returns at once when already true.
     * Otherwise it polls up to 400 times, 5 ms apart, giving background work about two seconds
     * before failing with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent next(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it popped, because
        // getNextStartedActivity removes it and a second call would return another intent or null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks, then lets ButterKnife's debouncer enable clicks again. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and throws a NullPointerException when nothing was started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static RecyclerView layout(RecyclerView list) {
        // RecyclerView creates its child rows only after measure and layout; without this,
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of the problem list as "text|colour". */
    static ArrayList<String> rows(Activity activity) {
        RecyclerView list = layout(activity.findViewById(R.id.scan_problem_list));
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView detail = row.findViewById(R.id.tv_item_result_detail);
            // Header rows have no detail view and are recorded by their header text alone. Other
            // rows become title|detail|colour, with the colour as ARGB hex such as ffe53935.
            rows.add(detail == null ? text(row, R.id.tv_header)
                    : text(row, R.id.tv_item_result_title) + "|" + detail.getText() + "|" + Integer.toHexString(detail.getCurrentTextColor()));
        }
        return rows;
    }

    @Test
    public void scanShowsSummaryThenResolveOpensProblemList() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the ad helper ignores calls in the first 800 ms of uptime
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // next waits until the scan finishes and starts its summary, and only then are the
        // counters it left on screen read.
        Intent summary = next(scan);
        assertEquals("2 issues", scan.bottomIssues.getText().toString());
        assertEquals("1 issue", scan.bottomIssues_privacy.getText().toString());
        assertEquals("1 issue", scan.bottomIssues_booster.getText().toString());
        assertEquals("100%", scan.tvLoading.getText().toString());
        String history = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("scanHistory", "");
        // A history entry is "yyyy-MM-dd HH:mm", two spaces, then the total, here 2 + 1 + 1 = 4
        // issues.
        assertTrue(history, history.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d  4 issues"));
        assertTrue(scan.isFinishing());

        assertEquals(OptimizationActivity.class.getName(), summary.getComponent().getClassName());
        // The summary is built from the intent the scan started, so its counts come through that
        // intent's extras.
        OptimizationActivity optimization = Robolectric.buildActivity(OptimizationActivity.class, summary).setup().get();
        assertEquals("4", optimization.mTextNumIssues.getText().toString());
        ListView list = optimization.mListViewIssues;
        String[] expected = {"2 Threats", "1 Privacy", "1 Booster"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], text(row, R.id.tv_scan_title_count) + " " + text(row, R.id.tv_scan_title));
        }
        click(optimization.findViewById(R.id.reslove_btn));
        // Resolving must kill the faked background process before moving on to the problem list.
        assertEquals("com.example.runner", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(AppManagerActivity.class.getName(), started(optimization));
    }

    @Test
    public void problemListOpensDetailsWhoseActionsRemoveRowsUntilResult() throws Exception {
        AppManagerActivity list = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.scan_problem_list);
        // Rows exist only once the adapter is attached, which happens asynchronously, hence the
        // wait.
        waitFor(() -> recycler.getAdapter() != null);
        // Without an item animator, removed rows leave at once, so rows() sees the new count right
        // after each result.
        recycler.setItemAnimator(null);
        // The two headers sit at indices 0 and 3; RISKY is row 1, ADS row 2 and USB debugging row
        // 4.
        assertEquals(Arrays.asList("Application", RISKY + "|High risk|ffe53935", ADS + "|Medium risk|fffb8c00",
                "System", "USB debugging|High risk|ffe53935"), rows(list));

        // RISKY's detail has two warnings and hides the system-only buttons.
        DetailAppProblemActivity detail = openDetail(list, 1);
        assertEquals(Arrays.asList("Reads your SMS", "Not installed from Google Play"), warnings(detail));
        assertEquals(View.GONE, detail.ll_layout_for_system.getVisibility());
        assertEquals(RISKY + " 3.00 kB", detail.tv_app_name.getText() + " " + detail.mAppSize.getText());
        detail.bt_uninstall_app.performClick();
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + RISKY, uninstall.getDataString());
        // Uninstall only starts the system delete intent; the row goes once the detail's result
        // arrives, leaving header, ADS, header and USB debugging.
        closeDetail(list, detail);
        assertEquals(4, rows(list).size());

        // With RISKY's row gone, ADS has moved up to row 1.
        detail = openDetail(list, 1);
        assertEquals(Collections.singletonList("Shows ads"), warnings(detail));
        detail.bt_trust_app.performClick();
        closeDetail(list, detail);
        assertEquals(Arrays.asList("Application", "System", "USB debugging|High risk|ffe53935"), rows(list));
        assertTrue(ProblemScanner.getIgnoreList(context).contains(ADS));
        // Trusting ADS leaves the Application header even with no app rows under it. A fresh scan
        // still finds RISKY, whose uninstall was only requested, plus USB debugging.
        assertEquals(2, ProblemScanner.scan(context).size());

        // Row 2 is now USB debugging, whose detail hides the app buttons.
        detail = openDetail(list, 2);
        assertEquals(Collections.singletonList("USB debugging is on"), warnings(detail));
        assertEquals(View.GONE, detail.ll_layout_for_app.getVisibility());
        detail.bt_open_setting.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        // Opening the settings screen leaves the detail open; only ignoring closes it.
        assertFalse(detail.isFinishing());
        detail.bt_ignore_setting.performClick();
        closeDetail(list, detail);
        // Ignoring the last problem empties the list, which then opens ResultActivity and
        // finishes.
        assertEquals(ResultActivity.class.getName(), started(list));
        assertTrue(list.isFinishing());
    }

    /**
     * Keeps the intent from the last openDetail so that closeDetail can pass it back as the
     * request.
     */
    private Intent detailIntent;

    private DetailAppProblemActivity openDetail(AppManagerActivity list, int row) {
        ((RecyclerView) list.findViewById(R.id.scan_problem_list)).getChildAt(row).performClick();
        detailIntent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailAppProblemActivity.class, detailIntent).setup().get();
    }

    private void closeDetail(AppManagerActivity list, DetailAppProblemActivity detail) {
        assertTrue(detail.isFinishing());
        // Delivers the detail's own result code to the list as if the detail had returned
        // normally.
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
    }

    /**
     * Lays out the detail's warning list and returns each row's title in display order.
     */
    private static ArrayList<String> warnings(DetailAppProblemActivity detail) {
        RecyclerView list = layout(detail.mRecyclerView);
        assertTrue(list.getAdapter() instanceof WarningAdapter);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.tv_warning_title));
        }
        return titles;
    }

    @Test
    public void turnedScreensFinishTheirScanAndTheListTakesTheDetailsResult() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Class<?>[] scans = {ScanActivity.class, DeepScanVirusActicity.class, PrivacyCensorScanActivity.class};
        Class<?>[] nexts = {OptimizationActivity.class, RemoveVirus.class, AppManagerActivity.class};
        int[] counts = {R.id.bottomIssues, R.id.txt_count_file, R.id.permission_scan_counter};
        // The expected counters follow the order of scans and counts: 2 issues, 3 files, and 3 of
        // 3 apps checked.
        String[] expected = {"2 issues", "3", "3 / 3"};
        for (int i = 0; i < 3; i++) {
            // create() alone starts the scan without resuming. The loop then waits until the scan
            // posts work to the main looper, so recreate() happens mid-scan.
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) scans[i]).create();
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1); // until the scan has posted progress to the screen that is about to turn
            }
            // recreate() rebuilds the activity as on a rotation. The new instance must still
            // finish the scan, show the final count and open the right next screen.
            Activity turned = controller.recreate().get();
            assertEquals(nexts[i].getName(), next(turned).getComponent().getClassName());
            assertEquals(expected[i], text(turned.getWindow().getDecorView(), counts[i]));
        }
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        waitFor(() -> rows(controller.get()).size() == 5);
        // While all five rows are shown, row 2 is ADS; trusting it finishes the detail.
        openDetail(controller.get(), 2).bt_trust_app.performClick();
        AppManagerActivity turned = controller.recreate().get();
        // The result reaches only the recreated list, which must still drop the trusted app and
        // end with four rows.
        shadowOf(turned).receiveResult(detailIntent, Activity.RESULT_OK, null);
        waitFor(() -> rows(turned).size() == 4);
        assertFalse(rows(turned).toString().contains(ADS));
    }

    @Test
    public void resultActionsOpenTheirScreens() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // ids and screens are parallel arrays, and a button and its surrounding click area lead to
        // the same screen.
        int[] ids = {R.id.btn_scan_wifi, R.id.view_wifi_click, R.id.view_sdcard_click, R.id.btn_check_app, R.id.view_check_app_click,
                R.id.btn_app_lock, R.id.layout_rc_applock};
        Class<?>[] screens = {WifiScanActivity.class, WifiScanActivity.class, DeepScanVirusActicity.class, AppManagerActivity.class,
                AppManagerActivity.class, ApplockRecommend.class, ApplockRecommend.class};
        for (int i = 0; i < ids.length; i++) {
            click(result.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(result));
        }
        // In the rate prompt, yes opens the store page for this package and later hides the whole
        // block.
        click(result.findViewById(R.id.btn_rate_sure));
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(result).getNextStartedActivity().getDataString());
        click(result.findViewById(R.id.btn_rate_later));
        assertEquals(View.GONE, result.findViewById(R.id.scan_rate_block).getVisibility());
    }

    @Test
    public void deepScanLeadsToRemovalWhichAsksToUninstallEachThreat() throws Exception {
        DeepScanVirusActicity deep = Robolectric.buildActivity(DeepScanVirusActicity.class).setup().get();
        Intent removal = next(deep);
        assertEquals("3", deep.mCoutFile.getText().toString());
        assertTrue(deep.mPath.getText().toString().endsWith(".apk"));
        assertEquals("100%", deep.mTextProcess.getText().toString());
        assertEquals(RemoveVirus.class.getName(), removal.getComponent().getClassName());

        RemoveVirus remove = Robolectric.buildActivity(RemoveVirus.class, removal).setup().get();
        // Only RISKY is listed for removal, so ADS and the clean app do not count as threats here.
        assertEquals("1", remove.mCountFile.getText().toString());
        assertEquals(RISKY, remove.mVirus.getText().toString());
        click(remove.mRemoveVirus);
        assertEquals(ResultActivity.class.getName(), started(remove));
        // Removal opens ResultActivity first and then a delete intent for the threat, here the
        // single one for RISKY.
        Intent uninstall = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + RISKY, uninstall.getDataString());
    }

    @Test
    public void privacyScanLeadsToProblemList() throws Exception {
        PrivacyCensorScanActivity privacy = Robolectric.buildActivity(PrivacyCensorScanActivity.class).setup().get();
        assertEquals(AppManagerActivity.class.getName(), next(privacy).getComponent().getClassName());
        assertEquals("3 / 3", privacy.mScanAppCount.getText().toString());
    }

    @Test
    public void withoutProblemsEveryScanEndsOnResult() throws Exception {
        // With USB debugging off and ADS ignored, RISKY is the only problem left until it too is
        // ignored below.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        ProblemScanner.setIgnored(context, ADS, true);
        // An empty problems extra makes the resolve button go straight to ResultActivity.
        Intent summary = new Intent(context, OptimizationActivity.class).putExtra("problems", new ArrayList<ProblemItem>());
        OptimizationActivity optimization = Robolectric.buildActivity(OptimizationActivity.class, summary).setup().get();
        click(optimization.findViewById(R.id.reslove_btn));
        assertEquals(ResultActivity.class.getName(), started(optimization));
        // Once RISKY is ignored as well nothing is left to find, so each remaining scan must end
        // on ResultActivity.
        ProblemScanner.setIgnored(context, RISKY, true);
        for (Class<?> scan : new Class<?>[]{DeepScanVirusActicity.class, PrivacyCensorScanActivity.class, AppManagerActivity.class}) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) scan).setup().get();
            assertEquals(ResultActivity.class.getName(), next(activity).getComponent().getClassName());
        }
    }
}
