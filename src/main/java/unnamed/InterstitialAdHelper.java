/*
 * Shows a Google Mobile Ads interstitial on demand, then returns control through AdCallback.
 * showInterstitialAd first drops calls that come too quickly after the last one. With no active
 * network it goes straight to the callback. Otherwise it shows a blocking progress dialog, loads a
 * fresh ad and shows it as soon as it loads, logging analytics events for load, error, click and
 * close.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.security.protection.antivirusfree.R;

public class InterstitialAdHelper {
    /**
     * Uptime of the previous showInterstitialAd call on this instance, read and overwritten by
     * isRapidClick.
     */
    private long lastClickTime;

    private boolean isNetworkAvailable(Context context) {
        return ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Records the current time on every call, even a rejected one. For calls at 0, 500 and 1200
     * ms, only the first is accepted, because each gap from the previous call is 800 ms or less.
     */
    private boolean isRapidClick() {
        long timeInMilliseconds = SystemClock.uptimeMillis();
        long timeDiff = timeInMilliseconds - lastClickTime;
        lastClickTime = timeInMilliseconds;
        return timeDiff <= 800L;
    }

    public void showInterstitialAd(@NonNull final Context context, @NonNull String id,
                                   @NonNull final AdCallback callback) {
        // A repeated call within 800 ms is ignored entirely
        if (!isRapidClick()) {
            // Checks only that some active network exists, not that it reaches the internet.
            if (!isNetworkAvailable(context)) {
                callback.onComplete();
            } else {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                // The user cannot dismiss the dialog; only a load success or failure closes it.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(context.getString(R.string.com_facebook_loading));
                progressDialog.show();

                final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(id);
                AdListener listener = new AdListener() {
                    @Override
                    public void onAdClosed() {
                        analytics.logEvent("USER_CLOSE_INTER_AM", null);
                        // After an ad is shown, the callback runs only once the user closes it.
                        callback.onComplete();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        progressDialog.dismiss();
                        analytics.logEvent("AM_INTER_ERROR", null);
                        callback.onComplete();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        analytics.logEvent("USER_CLICK_INTER_AM", null);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.i("Admnager", "Ad loaded");
                        progressDialog.dismiss();
                        interstitialAd.show();
                        analytics.logEvent("AM_INTER_LOADED", null);

                    }

                    @Override
                    public void onAdOpened() {
                        Log.i("Admnager", "Ad opened ");
                    }
                };
                interstitialAd.setAdListener(listener);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public interface AdCallback {
        void onComplete();
    }

}
