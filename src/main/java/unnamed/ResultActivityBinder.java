/*
 * Wires a ResultActivity's layout to its fields and click handlers, in the pattern of ButterKnife
 * binders. The constructor looks up each view by resource id through the Finder and stores it on
 * the target. For each clickable view it also keeps the view in a private field so unbind can
 * later detach the listener. Several ids lead to the same action: btn_app_lock and
 * layout_rc_applock both call doLockApp, view_wifi_click and btn_scan_wifi both call doScanWifi,
 * and btn_check_app and view_check_app_click both call checkApp. unbind clears every binding once;
 * a second call throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.ResultActivity;
import com.security.protection.antivirusfree.view.AntivirusTextView;

public class ResultActivityBinder<T extends ResultActivity> implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, which is how unbind detects a repeated
     * call.
     */
    protected T target;

    /**
     * These private view references exist so unbind can remove the listeners attached below;
     * several clickable views, such as btn_scan_wifi, have no field on the target at all.
     */
    private View viewBtnAppLock;

    private View viewClickWifi;

    private View viewClickSdCard;

    private View viewBtnScanWifi;

    private View viewLayoutRcApplock;

    private View viewBtnCheckApp;

    private View viewCheckAppClick;

    private View viewBtnRateSure;

    private View viewBtnRateLater;

    /**
     * Every lookup is a required one, so a layout that lacks any of these ids, or holds a view of
     * an incompatible class, fails here with an exception whose message includes the quoted
     * description.
     */
    public ResultActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mItems = finder.findRequiredViewAsType(source, R.id.items, "field 'mItems'", LinearLayout.class);
        target.mArrow = finder.findRequiredView(source, R.id.slide_arrow, "field 'mArrow'");
        target.mResultHeaderTitle = finder.findRequiredViewAsType(source, R.id.result_header_title, "field 'mResultHeaderTitle'", AntivirusTextView.class);
        target.mResultHeaderSubTitle = finder.findRequiredViewAsType(source, R.id.result_header_subtitle, "field 'mResultHeaderSubTitle'", AntivirusTextView.class);
        target.mRecomendWifi = finder.findRequiredView(source, R.id.recommend_wifi, "field 'mRecomendWifi'");
        target.mRecommendAppLock = finder.findRequiredView(source, R.id.recomned_applock, "field 'mRecommendAppLock'");
        target.mRecommendSdcard = finder.findRequiredView(source, R.id.recommend_sdcard, "field 'mRecommendSdcard'");
        // One lookup serves both the mLockApp field and the click listener; the description names
        // both uses so a failure message points at each.
        view = finder.findRequiredView(source, R.id.btn_app_lock, "field 'mLockApp' and method 'doLockApp'");
        target.mLockApp = finder.castView(view, R.id.btn_app_lock, "field 'mLockApp'", AntivirusTextView.class);
        viewBtnAppLock = view;
        // DebouncingOnClickListener suppresses further clicks until the main thread has handled
        // the current one, so a fast double tap runs doLockApp only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doLockApp();
            }
        });
        target.mTxtTitleWifi = finder.findRequiredViewAsType(source, R.id.rc_wifi_message1, "field 'mTxtTitleWifi'", AntivirusTextView.class);
        target.mTxtTitleSdCard = finder.findRequiredViewAsType(source, R.id.rc_sdcard_message, "field 'mTxtTitleSdCard'", AntivirusTextView.class);
        target.mTxtCheckAppTitle = finder.findRequiredViewAsType(source, R.id.check_app_title, "field 'mTxtCheckAppTitle'", AntivirusTextView.class);
        target.mTxtAppLockSubtitle = finder.findRequiredViewAsType(source, R.id.rc_app_lock_message, "field 'mTxtAppLockSubtitle'", AntivirusTextView.class);
        // view_wifi_click is both a field and a click target; its clicks call the same doScanWifi
        // as btn_scan_wifi further down.
        view = finder.findRequiredView(source, R.id.view_wifi_click, "field 'mClickWifi' and method 'doScanWifi'");
        target.mClickWifi = finder.castView(view, R.id.view_wifi_click, "field 'mClickWifi'", LinearLayout.class);
        viewClickWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doScanWifi();
            }
        });
        view = finder.findRequiredView(source, R.id.view_sdcard_click, "field 'mClickSdCard' and method 'doScanSdCard'");
        target.mClickSdCard = finder.castView(view, R.id.view_sdcard_click, "field 'mClickSdCard'", LinearLayout.class);
        viewClickSdCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doScanSdCard();
            }
        });
        target.mLayoutCheckApp = finder.findRequiredView(source, R.id.check_app, "field 'mLayoutCheckApp'");
        // Bound only for its click, so the description names just the method and no target field
        // is set.
        view = finder.findRequiredView(source, R.id.btn_scan_wifi, "method 'doScanWifi'");
        viewBtnScanWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doScanWifi();
            }
        });
        // A second entry point to doLockApp alongside btn_app_lock above; the two views must be
        // unbound separately.
        view = finder.findRequiredView(source, R.id.layout_rc_applock, "method 'doLockApp'");
        viewLayoutRcApplock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doLockApp();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_check_app, "method 'checkApp'");
        viewBtnCheckApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkApp();
            }
        });
        // Together with btn_check_app, this is one of two views that call checkApp.
        view = finder.findRequiredView(source, R.id.view_check_app_click, "method 'checkApp'");
        viewCheckAppClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkApp();
            }
        });
        // The two rating buttons call different methods, rateApp and rateLater, and neither is
        // stored on the target.
        view = finder.findRequiredView(source, R.id.btn_rate_sure, "method 'rateApp'");
        viewBtnRateSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rateApp();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_rate_later, "method 'rateLater'");
        viewBtnRateLater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rateLater();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before the null check; a null here means unbind already
        // ran, because the last step of a successful unbind sets the field to null.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target's view fields drops the activity's hold on its views; any activity
        // code that reads them after unbind sees null.
        target.mToolbar = null;
        target.mItems = null;
        target.mArrow = null;
        target.mResultHeaderTitle = null;
        target.mResultHeaderSubTitle = null;
        target.mRecomendWifi = null;
        target.mRecommendAppLock = null;
        target.mRecommendSdcard = null;
        target.mLockApp = null;
        target.mTxtTitleWifi = null;
        target.mTxtTitleSdCard = null;
        target.mTxtCheckAppTitle = null;
        target.mTxtAppLockSubtitle = null;
        target.mClickWifi = null;
        target.mClickSdCard = null;
        target.mLayoutCheckApp = null;

        // Each listener is detached before its reference is dropped. The anonymous listeners
        // capture target, so if they stayed attached the views would keep the activity reachable.
        viewBtnAppLock.setOnClickListener(null);
        viewBtnAppLock = null;
        viewClickWifi.setOnClickListener(null);
        viewClickWifi = null;
        viewClickSdCard.setOnClickListener(null);
        viewClickSdCard = null;
        viewBtnScanWifi.setOnClickListener(null);
        viewBtnScanWifi = null;
        viewLayoutRcApplock.setOnClickListener(null);
        viewLayoutRcApplock = null;
        viewBtnCheckApp.setOnClickListener(null);
        viewBtnCheckApp = null;
        viewCheckAppClick.setOnClickListener(null);
        viewCheckAppClick = null;
        viewBtnRateSure.setOnClickListener(null);
        viewBtnRateSure = null;
        viewBtnRateLater.setOnClickListener(null);
        viewBtnRateLater = null;

        // Cleared last, so a later unbind call hits the guard above.
        this.target = null;
    }
}
