/*
 * Gets the installed apps from ProblemScanner on a background thread and checks each one with
 * ProblemScanner.checkApp. As it goes, it posts the APK path, the running count and the percentage
 * to the UI. Only problems that report high risk are kept. When the walk ends, it opens
 * RemoveVirus with the kept problems, or ResultActivity when there are none, and finishes. The
 * view fields are filled by DeepScanVirusBinding in onCreate and released through the Unbinder in
 * onDestroy.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.BootView;
import com.security.protection.antivirusfree.view.GradientView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppProblem;
import unnamed.DeepScanVirusBinding;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemItem;
import unnamed.ProblemScanner;

/**
 * Walks the installed apps' APK files; the high-risk apps are the threats.
 */
public class DeepScanVirusActicity extends MemoryTrimActivity {

    public Toolbar mToobar;
    public BootView mBootView;
    public GradientView mGradientView;
    public AntivirusTextView mCoutFile;
    public AntivirusTextView mPath;
    public RelativeLayout mViewDeep;
    public AntivirusTextView mTextProcess;
    public AntivirusTextView txtFile;
    public ImageView imgCircle;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_scan_virus);
        unbinder = new DeepScanVirusBinding<>(this, Finder.ACTIVITY, this);
        mToobar.setTitle(R.string.main_deep_scan);
        // onCreate returns at once; the scan thread reports back only through runOnUiThread.
        new Thread(this::scan).start();
    }

    private void scan() {
        List<PackageInfo> apps = ProblemScanner.getInstalledApps(this);
        final ArrayList<ProblemItem> threats = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            final String path = apps.get(i).applicationInfo.sourceDir;
            final int count = i + 1;
            // Integer division rounds down, so with 3 apps the steps show 33, 66 and 100. With no
            // apps the loop body never runs, so the division is never reached.
            final int percent = count * 100 / apps.size();
            // Progress is posted before the app is checked, so the screen names the APK being
            // examined.
            runOnUiThread(() -> showProgress(path, count, percent));
            AppProblem problem = ProblemScanner.checkApp(this, apps.get(i));
            // checkApp can return null; the null test comes first, so isHighRisk is only called on
            // a real problem.
            if (problem != null && problem.isHighRisk()) {
                threats.add(problem);
            }
        }
        runOnUiThread(() -> {
            // The scan thread is not stopped when the activity goes away, so this check keeps a
            // closed screen from starting the next one.
            if (isFinishingOrDestroyed()) {
                return;
            }
            if (threats.isEmpty()) {
                startActivity(new Intent(this, ResultActivity.class));
            } else {
                // The list travels as a Serializable extra, and RemoveVirus casts each entry to
                // AppProblem.
                startActivity(new Intent(this, RemoveVirus.class).putExtra("problems", threats));
            }
            finish();
        });
    }

    private void showProgress(String path, int count, int percent) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        mPath.setText(path);
        mCoutFile.setText(String.valueOf(count));
        mTextProcess.setText(getString(R.string.scan_percent, percent));
        // At 3.6 degrees per percent, the circle turns once over the whole scan; for example, 50
        // percent gives 180 degrees.
        imgCircle.setRotation(percent * 3.6f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
