package unnamed;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.security.protection.antivirusfree.AntiVirusApplication;

/**
 * Label and icon of an installed package, read through the application context.
 */
public class AppInfoHelper {

    private static PackageManager packageManager() {
        return AntiVirusApplication.getContext().getPackageManager();
    }

    /**
     * The package name itself when the package is not installed.
     */
    public static String getAppName(String packageName) {
        try {
            return packageManager().getApplicationLabel(packageManager().getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The default app icon when the package is not installed.
     */
    public static Drawable getAppIcon(String packageName) {
        try {
            return packageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager().getDefaultActivityIcon();
        }
    }
}
