package com.security.protection.antivirusfree.applock.model;

/**
 * A lock screen theme: the package that holds its resources and its name.
 */
public class ModelTheme {
    private final String packageName;
    private final String name;

    public ModelTheme(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
