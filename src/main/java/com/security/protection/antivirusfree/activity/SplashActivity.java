/*
 * Splash screen that only inflates its layout and binds its views; doMainActivity starts
 * MainActivity and closes the splash.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.MemoryTrimActivity;
import unnamed.SplashActivityBinder;

public class SplashActivity extends MemoryTrimActivity {

    public ImageView appIcon;
    public AntivirusTextView appTitleContainer;
    public AntivirusTextView appSubtitle;
    public RelativeLayout mStart;
    public AntivirusTextView mPolicy;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = new SplashActivityBinder<>(this, Finder.ACTIVITY, this);
    }

    public void doMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the bound views before super.onDestroy runs.
        unbinder.unbind();
        super.onDestroy();
    }
}
