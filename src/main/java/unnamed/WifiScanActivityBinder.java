/*
 * Binds seventeen views of a WifiScanActivity layout into its fields by id and clears each of them
 * on unbind. Every lookup is required, so the layout must contain every id listed here, and the
 * typed lookups also check each view's class. The constructor and unbind name the same fields in
 * the same order, which makes it easy to check that the two stay in step.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.WifiScanActivity;
import com.security.protection.antivirusfree.view.CompleteMarkView;
import com.security.protection.antivirusfree.view.GradientView;
import com.security.protection.antivirusfree.view.RippleBackground;

public class WifiScanActivityBinder<T extends WifiScanActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public WifiScanActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.background = finder.findRequiredViewAsType(source, R.id.background, "field 'background'", GradientView.class);
    // layoutMessage, layoutContentCheckConnection and mLayoutContentScan use the untyped lookup,
    // so no class check is made for them.
    target.layoutMessage = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.layoutContentCheckConnection = finder.findRequiredView(source, R.id.layout_content_check_connection, "field 'layoutContentCheckConnection'");
    // The image views come in progress and check pairs for each step: connection, portal,
    // internet, security and strength.
    target.mProgressCheckConnection = finder.findRequiredViewAsType(source, R.id.progress_check_connection, "field 'mProgressCheckConnection'", ImageView.class);
    target.imagePortalProgress = finder.findRequiredViewAsType(source, R.id.progress_scanning_portal, "field 'imagePortalProgress'", ImageView.class);
    target.mImageCheckConnection = finder.findRequiredViewAsType(source, R.id.check_connection, "field 'mImageCheckConnection'", ImageView.class);
    target.imageCheckPortal = finder.findRequiredViewAsType(source, R.id.check_portal, "field 'imageCheckPortal'", ImageView.class);
    target.progress_scanning_internet = finder.findRequiredViewAsType(source, R.id.progress_scanning_internet, "field 'progress_scanning_internet'", ImageView.class);
    target.check_internet = finder.findRequiredViewAsType(source, R.id.check_internet, "field 'check_internet'", ImageView.class);
    target.progress_scanning_security = finder.findRequiredViewAsType(source, R.id.progress_scanning_security, "field 'progress_scanning_security'", ImageView.class);
    target.check_security = finder.findRequiredViewAsType(source, R.id.check_security, "field 'check_security'", ImageView.class);
    target.progress_strength = finder.findRequiredViewAsType(source, R.id.progress_strength, "field 'progress_strength'", ImageView.class);
    target.check_strength = finder.findRequiredViewAsType(source, R.id.check_strength, "field 'check_strength'", ImageView.class);
    target.mLayoutContentScan = finder.findRequiredView(source, R.id.content_scan, "field 'mLayoutContentScan'");
    // The typed lookup fails if the view with this id is not a CompleteMarkView, and the same
    // holds for GradientView and RippleBackground.
    target.mCompleteMarkView = finder.findRequiredViewAsType(source, R.id.scan_progress_complete_mark, "field 'mCompleteMarkView'", CompleteMarkView.class);
    target.rippleBackground = finder.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is reset here, so a field added to one list must also be
    // added to the other.
    target.mToolbar = null;
    target.background = null;
    target.layoutMessage = null;
    target.layoutContentCheckConnection = null;
    target.mProgressCheckConnection = null;
    target.imagePortalProgress = null;
    target.mImageCheckConnection = null;
    target.imageCheckPortal = null;
    target.progress_scanning_internet = null;
    target.check_internet = null;
    target.progress_scanning_security = null;
    target.check_security = null;
    target.progress_strength = null;
    target.check_strength = null;
    target.mLayoutContentScan = null;
    target.mCompleteMarkView = null;
    target.rippleBackground = null;

    this.target = null;
  }
}
