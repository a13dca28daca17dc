/*
 * Represents one of two risky device settings as a problem item, chosen by its key string. Every
 * per-problem method branches on whether the key equals the USB debugging constant, and any other
 * key falls into the unknown-sources case. Name, icons, texts, risk level and target settings
 * screen all follow from that one comparison. The static isOn reads the live setting for a key
 * without an instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.security.protection.antivirusfree.R;

/**
 * A risky system setting that is on: USB debugging or installs from unknown sources. The key is
 * what the ignore list stores.
 */
public class SystemProblem extends ProblemItem {

    /**
     * The ignore list stores these strings as they are, next to package names, so a changed value
     * would no longer match entries saved earlier.
     */
    public static final String USB_DEBUGGING = "system:usb_debugging";
    public static final String UNKNOWN_SOURCES = "system:unknown_sources";

    private final String key;

    public SystemProblem(String key) {
        this.key = key;
    }

    private boolean isUsbDebugging() {
        return USB_DEBUGGING.equals(key);
    }

    /**
     * Only USB_DEBUGGING reads ADB_ENABLED from the global table; every other key, unknown ones
     * included, reads the secure unknown-sources flag. Both default to 0, so a missing setting
     * counts as off.
     */
    @SuppressWarnings("deprecation")
    public static boolean isOn(Context context, String key) {
        if (USB_DEBUGGING.equals(key)) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    public String getKey() {
        return key;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.SystemProblem;
    }

    @Override
    public boolean isHighRisk() {
        // Unknown sources returns false here; only USB debugging is high risk.
        return isUsbDebugging();
    }

    public String getName(Context context) {
        return context.getString(isUsbDebugging() ? R.string.usb_debugging : R.string.unknown_sources);
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, isUsbDebugging() ? R.drawable.ic_usb_debugging : R.drawable.ic_unknown_sources);
    }

    public Drawable getWarningIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_warning);
    }

    public String getWarningTitle(Context context) {
        return context.getString(isUsbDebugging() ? R.string.usb_debugging_title : R.string.unknown_sources_title);
    }

    public String getWarningMessage(Context context) {
        return context.getString(isUsbDebugging() ? R.string.usb_debugging_message : R.string.unknown_sources_message);
    }

    /**
     * The settings screen where the user turns this setting off.
     */
    public Intent getSettingsIntent() {
        return new Intent(isUsbDebugging() ? Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS : Settings.ACTION_SECURITY_SETTINGS);
    }
}
