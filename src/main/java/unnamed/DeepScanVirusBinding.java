/*
 * Looks up nine views of the deep-scan activity in the given source and stores each one in the
 * matching field of that activity. Unbind sets all nine fields back to null. The constructor does
 * every lookup up front, so the fields are usable as soon as it returns. Unbind must come after
 * construction and only once, because a second call finds target already null and throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.DeepScanVirusActicity;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.BootView;
import com.security.protection.antivirusfree.view.GradientView;

/**
 * Typed on T rather than on the exact activity class, so subclasses of the activity reuse these
 * same lookups.
 */
public class DeepScanVirusBinding<T extends DeepScanVirusActicity> implements Unbinder {
  protected T target;

  public DeepScanVirusBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. The quoted string names the field in that error. Fields assigned before a failing
    // lookup stay set.
    target.mToobar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToobar'", Toolbar.class);
    target.mBootView = finder.findRequiredViewAsType(source, R.id.boot_view_deep, "field 'mBootView'", BootView.class);
    target.mGradientView = finder.findRequiredViewAsType(source, R.id.gradient_deep, "field 'mGradientView'", GradientView.class);
    target.mCoutFile = finder.findRequiredViewAsType(source, R.id.txt_count_file, "field 'mCoutFile'", AntivirusTextView.class);
    target.mPath = finder.findRequiredViewAsType(source, R.id.txt_name_path, "field 'mPath'", AntivirusTextView.class);
    target.mViewDeep = finder.findRequiredViewAsType(source, R.id.view_deep, "field 'mViewDeep'", RelativeLayout.class);
    target.mTextProcess = finder.findRequiredViewAsType(source, R.id.text_process, "field 'mTextProcess'", AntivirusTextView.class);
    target.txtFile = finder.findRequiredViewAsType(source, R.id.txt_file, "field 'txtFile'", AntivirusTextView.class);
    target.imgCircle = finder.findRequiredViewAsType(source, R.id.img_circle, "field 'imgCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local first so the null check and all the clearing below act on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mBootView = null;
    target.mGradientView = null;
    target.mCoutFile = null;
    target.mPath = null;
    target.mViewDeep = null;
    target.mTextProcess = null;
    target.txtFile = null;
    target.imgCircle = null;

    // Dropping target last marks this binding as spent, so a later unbind hits the check above.
    this.target = null;
  }
}
