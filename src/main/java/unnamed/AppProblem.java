package unnamed;

import java.util.ArrayList;

/**
 * An installed app that shows ads, requests listed permissions or comes from outside Google Play.
 */
public class AppProblem extends ProblemItem {

    /**
     * The permissions that WarningAdapter describes; a requested permission is listed when its
     * name contains one of these.
     */
    public static final String[] LISTED_PERMISSIONS = {"READ_PHONE_STATE", "ACCESS_FINE_LOCATION",
            "READ_SMS", "WRITE_SMS", "SEND_SMS", "READ_HISTORY_BOOKMARKS", "WRITE_HISTORY_BOOKMARKS",
            "CALL_PHONE", "PROCESS_OUTGOING_CALLS", "RECORD_AUDIO", "CAMERA"};

    public static final String GOOGLE_PLAY = "com.android.vending";

    private final String packageName;
    private final ArrayList<PermissionInfo> permissions;
    private final ArrayList<String> ads;
    private final boolean installedFromGooglePlay;

    public AppProblem(String packageName, ArrayList<PermissionInfo> permissions, ArrayList<String> ads,
                      boolean installedFromGooglePlay) {
        this.packageName = packageName;
        this.permissions = permissions;
        this.ads = ads;
        this.installedFromGooglePlay = installedFromGooglePlay;
    }

    public static boolean isListedPermission(String permission) {
        for (String listed : LISTED_PERMISSIONS) {
            if (permission.contains(listed)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ProblemType getType() {
        return ProblemType.AppProblem;
    }

    @Override
    public boolean isHighRisk() {
        return !installedFromGooglePlay && !permissions.isEmpty();
    }

    /**
     * True when WarningAdapter has at least one row for this app.
     */
    public boolean hasWarnings() {
        return !ads.isEmpty() || !permissions.isEmpty() || !installedFromGooglePlay;
    }

    public String getPackageName() {
        return packageName;
    }

    public ArrayList<PermissionInfo> getPermissions() {
        return permissions;
    }

    public ArrayList<String> getAds() {
        return ads;
    }

    public boolean isInstalledFromGooglePlay() {
        return installedFromGooglePlay;
    }
}
