/*
 * Builds the scan result in two parts. Third-party apps are read from the package manager, and
 * each becomes an AppProblem when it has ad SDK components, listed permissions or an installer
 * other than Google Play. Then system settings are checked by key. Both parts skip anything in the
 * ignore list, one stored set that holds package names and system problem keys under "ignoreList".
 * scan returns app problems first, then system problems.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.security.protection.antivirusfree.applock.service.AppLockPlusService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Finds the problems every scan screen reports: risky installed apps and risky system settings,
 * leaving out what the user put on the ignore list.
 */
public class ProblemScanner {

    public static final String KEY_IGNORE_LIST = "ignoreList";

    /**
     * Matched as prefixes of component class names; the trailing dot keeps "com.applovin." from
     * matching "com.applovinx.Foo".
     */
    public static final String[] AD_SDK_PACKAGES = {"com.google.android.gms.ads.", "com.facebook.ads.",
            "com.unity3d.ads.", "com.applovin."};

    public static Set<String> getIgnoreList(Context context) {
        return AppLockPlusService.getPackages(context, KEY_IGNORE_LIST);
    }

    /**
     * Adds or removes a package name or system problem key.
     */
    public static void setIgnored(Context context, String key, boolean ignored) {
        // Adding a key already present or removing one that is absent still writes the set back.
        Set<String> ignoreList = getIgnoreList(context);
        if (ignored) {
            ignoreList.add(key);
        } else {
            ignoreList.remove(key);
        }
        AppLockPlusService.putPackages(context, KEY_IGNORE_LIST, ignoreList);
    }

    /**
     * Installed apps that are not system apps, not this app and not ignored, with their
     * activities, services and requested permissions.
     */
    public static List<PackageInfo> getInstalledApps(Context context) {
        Set<String> ignoreList = getIgnoreList(context);
        List<PackageInfo> apps = new ArrayList<>();
        // These flags fill activities, services and requestedPermissions; without them those
        // arrays stay null.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS)) {
            // A package with no applicationInfo counts as non-system; updated system apps still
            // carry FLAG_SYSTEM and are left out.
            boolean system = info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!system && !info.packageName.equals(context.getPackageName()) && !ignoreList.contains(info.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * The app's problem, or null when WarningAdapter would show no row for it.
     */
    public static AppProblem checkApp(Context context, PackageInfo info) {
        ArrayList<PermissionInfo> permissions = new ArrayList<>();
        // Null when the app requests no permissions.
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                // Substring match, so "android.permission.READ_SMS" matches "READ_SMS".
                if (AppProblem.isListedPermission(permission)) {
                    permissions.add(new PermissionInfo(permission));
                }
            }
        }
        ArrayList<String> ads = new ArrayList<>();
        // Activities and services feed the same list, so an SDK seen in both appears once.
        collectAds(info.activities, ads);
        collectAds(info.services, ads);
        String installer = null;
        try {
            // A null installer, as for an app installed outside a store, counts as not from Google
            // Play.
            installer = context.getPackageManager().getInstallerPackageName(info.packageName);
        } catch (IllegalArgumentException e) {
            // not installed any more
        }
        // Example: a Google Play app with no listed permissions and no ad components has no
        // warnings, so null is returned.
        AppProblem problem = new AppProblem(info.packageName, permissions, ads, AppProblem.GOOGLE_PLAY.equals(installer));
        return problem.hasWarnings() ? problem : null;
    }

    private static void collectAds(ComponentInfo[] components, List<String> ads) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            for (String sdk : AD_SDK_PACKAGES) {
                // The contains check keeps each SDK prefix once however many components match it.
                if (component.name != null && component.name.startsWith(sdk) && !ads.contains(sdk)) {
                    ads.add(sdk);
                }
            }
        }
    }

    /**
     * The system settings that are on and not ignored.
     */
    public static List<ProblemItem> getSystemProblems(Context context) {
        Set<String> ignoreList = getIgnoreList(context);
        List<ProblemItem> problems = new ArrayList<>();
        for (String key : new String[]{SystemProblem.USB_DEBUGGING, SystemProblem.UNKNOWN_SOURCES}) {
            // The ignore check comes first, so isOn is never called for an ignored key.
            if (!ignoreList.contains(key) && SystemProblem.isOn(context, key)) {
                problems.add(new SystemProblem(key));
            }
        }
        return problems;
    }

    public static ArrayList<ProblemItem> scan(Context context) {
        ArrayList<ProblemItem> problems = new ArrayList<>();
        for (PackageInfo info : getInstalledApps(context)) {
            AppProblem problem = checkApp(context, info);
            if (problem != null) {
                problems.add(problem);
            }
        }
        // System problems follow all app problems in the result.
        problems.addAll(getSystemProblems(context));
        return problems;
    }
}
