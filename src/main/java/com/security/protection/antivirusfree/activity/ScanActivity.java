/*
 * Runs the quick scan. A background thread checks each installed app with ProblemScanner.checkApp
 * and posts each result to the UI thread, where the counts grow and the three counters and
 * rotating images update. After the apps, it fetches system problems and the running-package count
 * and posts them as the final step. That step appends a timestamped line to the saved scan history
 * and shows an interstitial ad whose callback opens OptimizationActivity with the list and counts.
 * problems, threats and booster are changed only on the UI thread.
 */
package com.security.protection.antivirusfree.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.GradientView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppInfoHelper;
import unnamed.InterstitialAdHelper;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemItem;
import unnamed.ProblemScanner;
import unnamed.ScanActivityBinder;
import unnamed.SettingsStore;

/**
 * Scans the apps off the main thread, shows the counts as they grow, then goes on to the summary.
 */
public class ScanActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public ImageView mScanningRotate;
    public ImageView mScanningRotate2;
    public ImageView mScanningRotate3;
    public GradientView mGradientView;
    public AntivirusTextView bottomIssues;
    public AntivirusTextView tvLoading;
    public TextView bottomIssues_privacy;
    public TextView bottomIssues_booster;
    public TextView tvBooster;
    public TextView tvThreat;
    public TextView tvPrivacy;
    public AntivirusTextView tvStep;
    public ImageView imgBosster;
    public ImageView imgPrivacy;
    public ImageView imgThreat;

    private Unbinder unbinder;
    /**
     * Every problem found, app and system; its size minus threats gives the privacy count.
     */
    private final ArrayList<ProblemItem> problems = new ArrayList<>();
    /**
     * Problems whose isHighRisk is true.
     */
    private int threats;
    /**
     * Running packages, counted only at the end, so this stays 0 while the apps are being checked.
     */
    private int booster;

    /**
     * Packages of the running app processes, this app's left out.
     */
    public static ArrayList<String> getRunningPackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses can return null, which gives an empty list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    // A process can list several packages and several processes can share one, so
                    // contains keeps each package once; for example, two processes that both list
                    // the same package give one entry.
                    if (!pkg.equals(context.getPackageName()) && !packages.contains(pkg)) {
                        packages.add(pkg);
                    }
                }
            }
        }
        return packages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        unbinder = new ScanActivityBinder<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.scan_title);
        // Fills the three counters with 0 before any result arrives.
        showCounts();
        new Thread(this::scan).start();
    }

    private void scan() {
        List<PackageInfo> apps = ProblemScanner.getInstalledApps(this);
        for (int i = 0; i < apps.size(); i++) {
            final String name = AppInfoHelper.getAppName(apps.get(i).packageName);
            // checkApp runs on this worker thread; only the posted lambdas touch views or
            // counters.
            final ProblemItem problem = ProblemScanner.checkApp(this, apps.get(i));
            // For example, 4 apps give 25, 50, 75 and 100.
            final int percent = (i + 1) * 100 / apps.size();
            runOnUiThread(() -> onAppScanned(problem, name, percent));
        }
        // System problems are fetched after the app loop and added in one step at the end.
        final List<ProblemItem> system = ProblemScanner.getSystemProblems(this);
        final int running = getRunningPackages(this).size();
        runOnUiThread(() -> onScanned(system, running));
    }

    private void onAppScanned(ProblemItem problem, String name, int percent) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (problem != null) {
            add(problem);
        }
        tvStep.setText(name);
        tvLoading.setText(getString(R.string.scan_percent, percent));
        // At 50 percent, the first image is at 180 degrees and the second at -180; the third turns
        // twice as fast and is at 360.
        mScanningRotate.setRotation(percent * 3.6f);
        mScanningRotate2.setRotation(-percent * 3.6f);
        mScanningRotate3.setRotation(percent * 7.2f);
        showCounts();
    }

    private void add(ProblemItem problem) {
        problems.add(problem);
        // Each problem counts either as a threat or as a privacy issue; the privacy count is
        // derived rather than stored.
        if (problem.isHighRisk()) {
            threats++;
        }
    }

    private void showCounts() {
        bottomIssues.setText(issues(threats));
        // For example, 5 problems of which 2 are high-risk show 2 threats and 3 privacy issues.
        bottomIssues_privacy.setText(issues(problems.size() - threats));
        bottomIssues_booster.setText(issues(booster));
    }

    private String issues(int count) {
        // count is passed twice: once to pick the plural form, and once as the format argument.
        return getResources().getQuantityString(R.plurals.scan_issues, count, count);
    }

    private void onScanned(List<ProblemItem> system, int running) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        for (ProblemItem problem : system) {
            add(problem);
        }
        booster = running;
        showCounts();
        // 100 is set directly because, with no installed apps, onAppScanned never ran.
        tvLoading.setText(getString(R.string.scan_percent, 100));
        tvStep.setText(R.string.scan_complete);

        // Locale.US keeps the date in Western digits whatever language is saved. The total adds
        // problems and running apps; for example, 5 problems and 3 running apps log 8 issues.
        String entry = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date())
                + "  " + issues(problems.size() + booster);
        String history = SettingsStore.getString(this, "scanHistory", "");
        // Entries are joined with newlines, and the first one is stored alone, so the history
        // never starts with a blank line.
        SettingsStore.putString(this, "scanHistory", history.isEmpty() ? entry : history + "\n" + entry);

        // Navigation waits for the ad helper's callback, so the summary opens only once the helper
        // calls back.
        new InterstitialAdHelper().showInterstitialAd(this, getString(R.string.scan_ad_unit_id), () -> {
            // OptimizationActivity reads these extras under the same keys; privacy is sent as the
            // derived difference.
            startActivity(new Intent(this, OptimizationActivity.class)
                    .putExtra("problems", problems)
                    .putExtra("threats", threats)
                    .putExtra("privacy", problems.size() - threats)
                    .putExtra("booster", booster));
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
