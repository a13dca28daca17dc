/*
 * Binds a SmartLockActivity's clock texts, a native-ad block and four clickable areas by resource
 * id. Two of the clickable views, view_wifi and view_warring, are also stored on the target;
 * view_scan and img_setting are bound only for their clicks. The binder keeps all four clickable
 * views privately so unbind can detach their listeners, then clears everything and marks itself
 * finished.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.ads.MediaView;
import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SmartLockActivity;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.sm.ShimmerTextView;

public class SmartLockActivityBinder<T extends SmartLockActivity> implements Unbinder {
    /**
     * Bound activity; null after unbind.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View viewWifi;

    private View viewWarring;

    private View viewScan;

    private View viewImgSetting;

    public SmartLockActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // mSlideText must be a ShimmerTextView, and the type check fails if the layout uses a
        // plain text view instead.
        target.mSlideText = finder.findRequiredViewAsType(source, R.id.slide_text, "field 'mSlideText'", ShimmerTextView.class);
        target.textTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", AntivirusTextView.class);
        target.textDay = finder.findRequiredViewAsType(source, R.id.txt_day, "field 'textDay'", AntivirusTextView.class);
        target.mLayoutAds = finder.findRequiredView(source, R.id.layout_ads, "field 'mLayoutAds'");
        // rc_wifi_message1 and check_app_title are also bound by ResultActivityBinder; each binder
        // resolves ids against its own source, so the shared names do not clash.
        target.rcWifi = finder.findRequiredViewAsType(source, R.id.rc_wifi_message1, "field 'rcWifi'", AntivirusTextView.class);
        // Here checkApp is a text field on this activity, not the click method of the same name on
        // ResultActivity.
        target.checkApp = finder.findRequiredViewAsType(source, R.id.check_app_title, "field 'checkApp'", AntivirusTextView.class);
        target.mAdsTitle = finder.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mAdsTitle'", AntivirusTextView.class);
        target.mAdsBody = finder.findRequiredViewAsType(source, R.id.native_ad_body, "field 'mAdsBody'", AntivirusTextView.class);
        target.mAdsIcon = finder.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mAdsIcon'", ImageView.class);
        target.mAdsButton = finder.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mAdsButton'", AntivirusTextView.class);
        // The ad views from title through the choices container are all required, so the layout
        // must contain the full native-ad block even when no ad is shown.
        target.mAdsMedia = finder.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mAdsMedia'", MediaView.class);
        target.mAdchoiceContainer = finder.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'mAdchoiceContainer'", LinearLayout.class);
        // A single lookup fills mViewWifi and also receives the listener, so the field and the
        // click target are the same view.
        view = finder.findRequiredView(source, R.id.view_wifi, "field 'mViewWifi' and method 'viewWifiClick'");
        target.mViewWifi = finder.castView(view, R.id.view_wifi, "field 'mViewWifi'", RelativeLayout.class);
        viewWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewWifiClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_warring, "field 'mViewWarring' and method 'viewWarringClick'");
        target.mViewWarring = finder.castView(view, R.id.view_warring, "field 'mViewWarring'", RelativeLayout.class);
        viewWarring = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewWarringClick();
            }
        });
        // view_scan and img_setting have no target field; only the private references below keep
        // them.
        view = finder.findRequiredView(source, R.id.view_scan, "method 'viewScanClick'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewScanClick();
            }
        });
        view = finder.findRequiredView(source, R.id.img_setting, "method 'viewSettingClick'");
        viewImgSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewSettingClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means a previous unbind already completed.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSlideText = null;
        target.textTime = null;
        target.textDay = null;
        target.mLayoutAds = null;
        target.rcWifi = null;
        target.checkApp = null;
        target.mAdsTitle = null;
        target.mAdsBody = null;
        target.mAdsIcon = null;
        target.mAdsButton = null;
        target.mAdsMedia = null;
        target.mAdchoiceContainer = null;
        // These two fields point at the same views as viewWifi and viewWarring; the fields are
        // nulled here and the private references are cleared separately below.
        target.mViewWifi = null;
        target.mViewWarring = null;

        // Detaching each listener before dropping the reference stops the views from keeping the
        // captured activity alive.
        viewWifi.setOnClickListener(null);
        viewWifi = null;
        viewWarring.setOnClickListener(null);
        viewWarring = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewImgSetting.setOnClickListener(null);
        viewImgSetting = null;

        // Cleared last so any later unbind call throws at the guard.
        this.target = null;
    }
}
