/*
 * Robolectric tests of the security scan: which installed apps and system settings count as
 * problems and how risky they are, how the adapter groups problems under headers and reports
 * removals, and which warning rows a problem shows. Apps are installed through
 * ScanFlowTest.install, which takes a package, an installer package or null, a flag and
 * permissions.
 */
package unnamed;

import static com.security.protection.antivirusfree.activity.ScanFlowTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void problemsAndTheirRisk() throws Exception {
        // p.high has no installer and holds CAMERA, and it is the only app here expected to be
        // high risk.
        install("p.high", null, false, "android.permission.CAMERA", "android.permission.INTERNET");
        install("p.store.perm", "com.android.vending", false, "android.permission.RECORD_AUDIO");
        install("p.sideloaded", "com.other.store", false);
        install("p.store.ads", "com.android.vending", true);
        install("p.clean", "com.android.vending", false, "android.permission.INTERNET");
        install("p.ignored", null, false, "android.permission.READ_SMS");
        ProblemScanner.setIgnored(context, "p.ignored", true);

        HashMap<String, AppProblem> problems = new HashMap<>();
        // A null from checkApp still adds a key, so the size counts packages with and without
        // problems.
        for (PackageInfo info : ProblemScanner.getInstalledApps(context)) {
            problems.put(info.packageName, ProblemScanner.checkApp(context, info));
        }
        assertEquals(5, problems.size());
        assertTrue(problems.get("p.high").isHighRisk());
        // Only one of its two permissions is kept, and INTERNET alone gives p.clean a null result.
        assertEquals(1, problems.get("p.high").getPermissions().size());
        assertFalse(problems.get("p.store.perm").isHighRisk());
        assertFalse(problems.get("p.sideloaded").isHighRisk());
        // The flag passed as true for p.store.ads shows up as the com.facebook.ads. prefix.
        assertEquals(Arrays.asList("com.facebook.ads."), problems.get("p.store.ads").getAds());
        assertFalse(problems.get("p.store.ads").isHighRisk());
        assertNull(problems.get("p.clean"));

        assertTrue(ProblemScanner.getSystemProblems(context).isEmpty());
        // Turning on ADB and unknown sources yields two system problems, the first high risk and
        // the second not.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        List<ProblemItem> system = ProblemScanner.getSystemProblems(context);
        assertEquals(2, system.size());
        assertTrue(system.get(0).isHighRisk());
        assertFalse(system.get(1).isHighRisk());
        // With unknown sources ignored, the full scan is expected to return five items.
        ProblemScanner.setIgnored(context, SystemProblem.UNKNOWN_SOURCES, true);
        assertEquals(5, ProblemScanner.scan(context).size());
    }

    @Test
    public void groupsFlattenWithHeadersAndRemovalsNotifyTheRowPosition() {
        AppProblem app1 = new AppProblem("a1", new ArrayList<PermissionInfo>(), new ArrayList<String>(), false);
        AppProblem app2 = new AppProblem("a2", new ArrayList<PermissionInfo>(), new ArrayList<String>(), false);
        SystemProblem usb = new SystemProblem(SystemProblem.USB_DEBUGGING);
        // The input mixes app and system problems, but the rows come out as a header, the two app
        // rows, a header and then the usb row.
        AppManagerAdapter adapter = new AppManagerAdapter(context, new ArrayList<ProblemItem>(Arrays.asList(app1, usb, app2)));
        final ArrayList<Integer> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });

        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i) == GroupedAdapter.TYPE_HEADER ? 'H' : 'c');
        }
        assertEquals("HccHc", types.toString());
        // Each removal notifies one row: app2 at 2, then usb at 3 in the shortened H, a1, H, usb,
        // then a1 at 1. Both headers stay, leaving two rows.
        adapter.removeProblem(app2);
        adapter.removeProblem(usb);
        adapter.removeProblem(app1);
        assertEquals(Arrays.asList(2, 3, 1), removed);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void warningRowsFollowTheProblem() {
        ArrayList<PermissionInfo> permissions = new ArrayList<>(Arrays.asList(new PermissionInfo("android.permission.READ_SMS"),
                new PermissionInfo("android.permission.CAMERA"), new PermissionInfo("android.permission.INTERNET")));
        AppProblem app = new AppProblem("a", permissions, new ArrayList<>(Arrays.asList("com.unity3d.ads.")), false);
        // Rows are ordered with ads first, then one row per permission in order, where INTERNET's
        // title is empty, then the install-source row when the last argument is false. With true
        // and no ads, only the permission row remains.
        assertEquals(Arrays.asList("Shows ads", "Reads your SMS", "Uses the camera", "", "Not installed from Google Play"), titles(app));
        assertEquals(Arrays.asList("Reads your SMS"), titles(new AppProblem("b",
                new ArrayList<>(permissions.subList(0, 1)), new ArrayList<String>(), true)));
        assertEquals(Arrays.asList("Installs from unknown sources are allowed"), titles(new SystemProblem(SystemProblem.UNKNOWN_SOURCES)));
    }

    private List<String> titles(ProblemItem problem) {
        WarningAdapter adapter = new WarningAdapter(context, problem);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates a fresh holder for each position with a FrameLayout parent and view type 0,
            // then binds that position.
            WarningAdapter.WarningViewHolder holder = adapter.createWarningViewHolder(new FrameLayout(context), 0);
            adapter.bindWarningViewHolder(holder, i);
            titles.add(holder.titleView.getText().toString());
        }
        return titles;
    }
}
