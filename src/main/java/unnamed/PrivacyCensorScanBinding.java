/*
 * Binds four views of the privacy scan screen into activity fields: the toolbar, a scanning view
 * and two progress labels. It does no click handling. Unbind nulls all four and then target, and a
 * repeated unbind throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.PrivacyCensorScanActivity;
import com.security.protection.antivirusfree.view.DeepScanningView;

public class PrivacyCensorScanBinding<T extends PrivacyCensorScanActivity> implements Unbinder {
  protected T target;

  public PrivacyCensorScanBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // scanview must hold a DeepScanningView, or this lookup throws during construction.
    target.mDeepScanningView = finder.findRequiredViewAsType(source, R.id.scanview, "field 'mDeepScanningView'", DeepScanningView.class);
    target.mScanApp = finder.findRequiredViewAsType(source, R.id.permission_scan_app, "field 'mScanApp'", TextView.class);
    // Fields set before a failing lookup, such as the toolbar and mScanApp, remain assigned when
    // this one throws.
    target.mScanAppCount = finder.findRequiredViewAsType(source, R.id.permission_scan_counter, "field 'mScanAppCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mDeepScanningView = null;
    target.mScanApp = null;
    target.mScanAppCount = null;

    this.target = null;
  }
}
