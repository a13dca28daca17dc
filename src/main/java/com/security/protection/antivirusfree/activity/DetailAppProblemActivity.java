/*
 * Reads the ProblemItem passed as the "problem" extra, lists its warnings through WarningAdapter
 * and then fills one of two panels by the item's type. An app problem shows icon, name and APK
 * size with trust and uninstall buttons. Any other type is cast to SystemProblem and gets ignore
 * and open-settings buttons. Trust, uninstall and ignore all end through done; opening settings
 * leaves this screen open and sets no result.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;

import java.io.File;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppInfoHelper;
import unnamed.AppProblem;
import unnamed.DetailAppProblemBinding;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemItem;
import unnamed.ProblemScanner;
import unnamed.SystemProblem;
import unnamed.WarningAdapter;

/**
 * One problem's warnings and what the user can do about it. Trust, ignore and uninstall return
 * RESULT_OK, so the list drops the problem.
 */
public class DetailAppProblemActivity extends MemoryTrimActivity {

    public RecyclerView mRecyclerView;
    public LinearLayout ll_layout_for_app;
    public LinearLayout ll_layout_for_system;
    public TextView bt_ignore_setting;
    public TextView bt_open_setting;
    public TextView bt_trust_app;
    public TextView bt_uninstall_app;
    public ImageView iv_icon_app;
    public TextView tv_app_name;
    public TextView mAppSize;
    public Toolbar mToolbar;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_app_problem);
        unbinder = new DetailAppProblemBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.scan_detail_title);

        // The caller must pass this extra; without it problem is null and getType below throws.
        ProblemItem problem = (ProblemItem) getIntent().getSerializableExtra("problem");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new WarningAdapter(this, problem));
        // Every type other than AppProblem goes down the SystemProblem branch and its cast.
        if (problem.getType() == ProblemItem.ProblemType.AppProblem) {
            showApp(((AppProblem) problem).getPackageName());
        } else {
            showSystem((SystemProblem) problem);
        }
    }

    private void showApp(final String pkg) {
        ll_layout_for_system.setVisibility(View.GONE);
        iv_icon_app.setImageDrawable(AppInfoHelper.getAppIcon(pkg));
        tv_app_name.setText(AppInfoHelper.getAppName(pkg));
        try {
            // The size is the APK file's length in bytes, turned into readable units by Formatter.
            long size = new File(getPackageManager().getApplicationInfo(pkg, 0).sourceDir).length();
            mAppSize.setText(Formatter.formatFileSize(this, size));
        } catch (PackageManager.NameNotFoundException e) {
            mAppSize.setVisibility(View.GONE);
        }
        bt_trust_app.setOnClickListener(v -> {
            // Records the package name as ignored in ProblemScanner before reporting RESULT_OK.
            ProblemScanner.setIgnored(this, pkg, true);
            done();
        });
        bt_uninstall_app.setOnClickListener(v -> {
            // ACTION_DELETE only opens the system uninstall prompt, and done runs at once, so
            // RESULT_OK is returned whether or not the user confirms.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
            done();
        });
    }

    private void showSystem(final SystemProblem problem) {
        ll_layout_for_app.setVisibility(View.GONE);
        mAppSize.setVisibility(View.GONE);
        iv_icon_app.setImageDrawable(problem.getIcon(this));
        tv_app_name.setText(problem.getName(this));
        bt_ignore_setting.setOnClickListener(v -> {
            // System problems are recorded as ignored under problem.getKey(), through the same
            // call used for package names.
            ProblemScanner.setIgnored(this, problem.getKey(), true);
            done();
        });
        // This button does not call done, so coming back from settings leaves this screen and the
        // problem in place.
        bt_open_setting.setOnClickListener(v -> startActivity(problem.getSettingsIntent()));
    }

    private void done() {
        // RESULT_OK is what AppManagerActivity checks before dropping the problem from its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
