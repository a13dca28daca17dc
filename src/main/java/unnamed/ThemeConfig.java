package unnamed;

/**
 * The current lock theme: always the built-in "1. Default" of this app's package, which has no
 * custom background, custom theme, icon theme or status-bar colour. Nothing in the app changes it.
 */
public class ThemeConfig {

    public static String getThemePackage() {
        return "com.security.protection.antivirusfree";
    }

    public static String getThemeName() {
        return "1. Default";
    }

    public static String getThemeSuffix() {
        return getThemeName();
    }

    public static boolean isBuiltInTheme() {
        return true;
    }

    public static boolean hasCustomBackground() {
        return false;
    }

    public static boolean isCustomThemeEnabled() {
        return false;
    }

    public static boolean isIconThemeEnabled() {
        return false;
    }

    public static boolean isStatusBarColorEnabled() {
        return false;
    }
}
