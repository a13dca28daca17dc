package com.security.protection.antivirusfree.applock.model;

/**
 * An app of the app lock lists: its package, label and whether it is locked.
 */
public class ModelApp {
    private final String packageName;
    private final String appName;
    private boolean locked;

    public ModelApp(String packageName, String appName, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
