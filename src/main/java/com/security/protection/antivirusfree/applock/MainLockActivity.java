/*
 * Shows all launchable apps sorted by name and then by lock state, and saves the full locked set
 * to "lockedApps" after every toggle. The toolbar menu starts PatternActivity to create either a
 * pattern or a PIN. The chosen type waits in newLockType and is written to "lockType" only when
 * that activity returns RESULT_OK.
 */
package com.security.protection.antivirusfree.applock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelApp;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;

import java.util.ArrayList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppUtils;
import unnamed.MainLockActivityBinder;
import unnamed.MemoryTrimActivity;
import unnamed.PatternActivity;
import unnamed.PatternUnlockView;
import unnamed.SettingsStore;

/**
 * The app lock's list: locked apps first, a toggle each; the menu replaces the lock by a new PIN
 * or pattern.
 */
public class MainLockActivity extends MemoryTrimActivity {
    private static final int REQUEST_CREATE_LOCK = 1;

    public Toolbar mToolbar;
    public View statusbar;

    private Unbinder unbinder;
    private ArrayList<ModelApp> apps;
    private String newLockType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_main);
        unbinder = new MainLockActivityBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_app_lock);
        mToolbar.inflateMenu(R.menu.lock_menu);
        mToolbar.setOnMenuItemClickListener(item -> {
            // Any menu item other than the pattern item asks for a PIN.
            createLock(item.getItemId() == R.id.lock_menu_pattern ? "pattern" : "pin");
            return true;
        });
        apps = AppListAdapter.loadApps(this);
        // The name sort runs first, so the lock-state sort acts on a list already ordered by name.
        AppUtils.sortAppsByName(apps);
        AppUtils.sortAppsByLockState(apps);
        RecyclerView list = findViewById(R.id.lock_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppListAdapter(apps, this::saveLockedApps));
    }

    private void saveLockedApps() {
        // The whole set is written each time, so unchecking an app removes it from storage.
        AppLockPlusService.putPackages(this, "lockedApps", AppListAdapter.getLockedPackages(apps));
    }

    private void createLock(String lockType) {
        // onActivityResult takes the type from this field, not from the returned intent. A second
        // menu choice before the result arrives overwrites it.
        newLockType = lockType;
        Intent intent = new Intent(this, PatternActivity.class);
        if ("pattern".equals(lockType)) {
            // A pattern is requested through the action with EXTRA_PATTERN_INVISIBLE false; a PIN
            // is requested through the create_password extra, as in ApplockRecommend.
            intent.setAction(PatternUnlockView.ACTION_CREATE_PATTERN)
                    .putExtra(PatternUnlockView.EXTRA_PATTERN_INVISIBLE, false);
        } else {
            intent.putExtra("create_password", true);
        }
        startActivityForResult(intent, REQUEST_CREATE_LOCK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel the stored lock type stays as it was.
        if (requestCode == REQUEST_CREATE_LOCK && resultCode == RESULT_OK) {
            SettingsStore.putString(this, "lockType", newLockType);
        }
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
