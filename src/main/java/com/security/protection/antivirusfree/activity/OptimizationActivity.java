/*
 * Receives the problem list and three counts from ScanActivity as intent extras. It shows the
 * counts as three rows in a ScanItemAdapter, with their sum as the issue total. reslove asks the
 * system to kill the background processes of the packages running at that moment. It then moves on
 * to AppManagerActivity when the problem list is not empty, or to ResultActivity when it is.
 */
package com.security.protection.antivirusfree.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.BootView;

import java.util.ArrayList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MemoryTrimActivity;
import unnamed.OptimizationBinding;
import unnamed.ProblemItem;
import unnamed.ScanItemAdapter;

/**
 * The scan's summary: threats, privacy issues and running apps, with their total.
 */
public class OptimizationActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public View mLauyoutInfoIssues;
    public View mLauyoutInfoIssuesHeader;
    public View mLauyoutInfoIssuesTopHeader;
    public BootView mBootView;
    public ListView mListViewIssues;
    public TextView mTextNumIssues;

    private Unbinder unbinder;
    /**
     * Used only for the empty check in reslove; it holds the list ScanActivity collected.
     */
    private ArrayList<ProblemItem> problems;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimization);
        unbinder = new OptimizationBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.scan_summary_title);

        Intent intent = getIntent();
        problems = (ArrayList<ProblemItem>) intent.getSerializableExtra("problems");
        // Missing counts default to 0. The total is their plain sum; for example, 2 threats, 3
        // privacy issues and 5 running apps show 10.
        int threats = intent.getIntExtra("threats", 0);
        int privacy = intent.getIntExtra("privacy", 0);
        int booster = intent.getIntExtra("booster", 0);
        ScanItemAdapter adapter = new ScanItemAdapter(this);
        // Each row gets an icon, count, title, risk tag and detail line; the order of these calls
        // is the on-screen order.
        adapter.add(item(R.drawable.scan_ic_threat, threats, R.string.scan_threats, R.string.high_risk, R.string.scan_threats_detail));
        adapter.add(item(R.drawable.scan_ic_privacy, privacy, R.string.scan_privacy, R.string.medium_risk, R.string.scan_privacy_detail));
        adapter.add(item(R.drawable.scan_ic_booster, booster, R.string.scan_booster, R.string.scan_running, R.string.scan_booster_detail));
        mListViewIssues.setAdapter(adapter);
        mTextNumIssues.setText(String.valueOf(threats + privacy + booster));
    }

    /**
     * Turns resource ids into a ScanItem; only the count arrives as a number, and it is shown as
     * text.
     */
    private ScanItemAdapter.ScanItem item(int icon, int count, int title, int tag, int detail) {
        ScanItemAdapter.ScanItem item = new ScanItemAdapter.ScanItem();
        item.iconRes = icon;
        item.titleCount = String.valueOf(count);
        item.title = getString(title);
        item.subTitleCount = getString(tag);
        item.subTitle = getString(detail);
        return item;
    }

    /**
     * Frees the running apps, then lists the problems left, if any.
     */
    public void reslove() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The running packages are read again here instead of being taken from the scan, so this
        // list can differ from the booster count shown.
        for (String pkg : ScanActivity.getRunningPackages(this)) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only
            // affects processes the system treats as background.
            activityManager.killBackgroundProcesses(pkg);
        }
        // Running apps play no part in this choice: with no problems but 5 running apps, the user
        // still goes to ResultActivity.
        startActivity(new Intent(this, problems.isEmpty() ? ResultActivity.class : AppManagerActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
