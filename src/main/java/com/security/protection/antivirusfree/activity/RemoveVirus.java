/*
 * Takes the threat list that DeepScanVirusActicity passes as "problems" and shows how many threats
 * there are, with their app names one per line. removeVirus fires one uninstall request per threat
 * and goes straight on to ResultActivity, without waiting for any request to be answered.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.BootView;

import java.util.ArrayList;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.AppInfoHelper;
import unnamed.AppProblem;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemItem;
import unnamed.RemoveVirusBinding;

/**
 * The deep scan's threats, with one button that asks the system to uninstall each.
 */
public class RemoveVirus extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public AntivirusTextView mVirus;
    public AntivirusTextView mCountFile;
    public AntivirusTextView mSubtitle;
    public AntivirusTextView mVirusTitle;
    public Button mRemoveVirus;
    public RelativeLayout mRemoveView;
    public BootView mBootView;
    public LinearLayout mViewThreat;

    private Unbinder unbinder;
    private ArrayList<ProblemItem> threats;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_virus);
        unbinder = new RemoveVirusBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.scan_threats);

        // Every entry is cast to AppProblem, so the list must hold only app problems; the deep
        // scan only adds checkApp results, which it holds as AppProblem.
        threats = (ArrayList<ProblemItem>) getIntent().getSerializableExtra("problems");
        ArrayList<String> names = new ArrayList<>();
        for (ProblemItem threat : threats) {
            names.add(AppInfoHelper.getAppName(((AppProblem) threat).getPackageName()));
        }
        mCountFile.setText(String.valueOf(threats.size()));
        // TextUtils.join puts a newline only between names, so two threats give two lines with no
        // trailing newline.
        mVirus.setText(TextUtils.join("\n", names));
    }

    public void removeVirus() {
        for (ProblemItem threat : threats) {
            // Each ACTION_DELETE intent opens its own system uninstall prompt, which the user
            // answers one by one.
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + ((AppProblem) threat).getPackageName())));
        }
        // ResultActivity is started right after the requests, so it does not depend on whether any
        // app was actually removed.
        startActivity(new Intent(this, ResultActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
