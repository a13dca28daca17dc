/*
 * Shows the privacy policy page at the address held in the settings_policy_url string. If no
 * network is connected at startup, the web view and spinner are hidden and a message view is shown
 * instead. Otherwise the page loads, and the spinner is hidden once the WebView reports the page
 * finished.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import unnamed.MemoryTrimActivity;
import unnamed.PrivacyPolicyBinding;

public class PrivacyPolicyActivity extends MemoryTrimActivity {

    public Toolbar mToolbar;
    public WebView mWebView;
    public CircularProgressBar circularProgressBar;
    public AntivirusTextView textView;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        unbinder = new PrivacyPolicyBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_menu_policy);
        // getActiveNetworkInfo returns null when no network is active; both null and a network
        // that is not connected take the offline path.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mWebView.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Returning here leaves no WebViewClient set and no page loaded.
            return;
        }
        // The client reads this final local rather than the field, so it still reaches the spinner
        // after the binding is released.
        final View progress = circularProgressBar;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects; hiding an
                // already hidden view changes nothing.
                progress.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(getString(R.string.settings_policy_url));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
