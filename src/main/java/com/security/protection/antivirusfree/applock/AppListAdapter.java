/*
 * RecyclerView adapter over a ModelApp list that the caller owns. Each row shows an icon and a
 * name, and its check box writes straight into that ModelApp's locked flag, then runs
 * onLockChanged. A tap anywhere on a row toggles the box. loadApps builds the list from launcher
 * activities and the stored "lockedApps" set. getLockedPackages turns the flags back into a
 * package set for saving.
 */
package com.security.protection.antivirusfree.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelApp;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppInfoHelper;

/**
 * The app rows of ApplockRecommend and MainLockActivity: icon, name and a check box for "locked".
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    private final List<ModelApp> apps;
    private final Runnable onLockChanged;

    public AppListAdapter(List<ModelApp> apps, Runnable onLockChanged) {
        // The list is kept by reference, so toggles change the caller's ModelApp objects, and
        // callers read them back through getLockedPackages.
        this.apps = apps;
        this.onLockChanged = onLockChanged;
    }

    /** The launchable apps but this one, each locked when it is in "lockedApps". */
    public static ArrayList<ModelApp> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // Read once: an app shows as locked when its package was in the stored set at load time.
        Set<String> locked = AppLockPlusService.getPackages(context, "lockedApps");
        ArrayList<ModelApp> apps = new ArrayList<>();
        // An app with several launcher activities appears once, because seen.add returns false for
        // a repeated package.
        Set<String> seen = new HashSet<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // This app's own package is skipped, so it cannot be locked from the list.
            if (!packageName.equals(context.getPackageName()) && seen.add(packageName)) {
                apps.add(new ModelApp(packageName, info.loadLabel(pm).toString(), locked.contains(packageName)));
            }
        }
        return apps;
    }

    /** The packages of the apps marked locked. */
    public static Set<String> getLockedPackages(List<ModelApp> apps) {
        // An empty list gives an empty set. Both activities store the returned set whole,
        // replacing the previous one.
        Set<String> locked = new HashSet<>();
        for (ModelApp app : apps) {
            if (app.isLocked()) {
                locked.add(app.getPackageName());
            }
        }
        return locked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lock_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ModelApp app = apps.get(position);
        holder.icon.setImageDrawable(AppInfoHelper.getAppIcon(app.getPackageName()));
        holder.name.setText(app.getAppName());
        // A recycled holder still carries the previous row's listener. Clearing it before
        // setChecked stops binding from changing the old app's flag and firing onLockChanged.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.isLocked());
        // The new listener captures this row's ModelApp, so a toggle changes only that app before
        // running the callback.
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            app.setLocked(checked);
            onLockChanged.run();
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.lock_app_icon);
            name = view.findViewById(R.id.lock_app_name);
            check = view.findViewById(R.id.lock_app_check);
            // A tap on the row toggles the box, which fires the bound listener just like a direct
            // tap on it.
            view.setOnClickListener(v -> check.toggle());
        }
    }
}
