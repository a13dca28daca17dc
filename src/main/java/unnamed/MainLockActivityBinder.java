/*
 * Binds a MainLockActivity's toolbar and status-bar views into its fields and clears them again on
 * unbind; unbind may run only once.
 */
package unnamed;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.MainLockActivity;

public class MainLockActivityBinder<T extends MainLockActivity> implements Unbinder {
  protected T target;

  public MainLockActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: a missing id makes the bind fail rather than leaving the field null.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.statusbar = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.statusbar = null;

    this.target = null;
  }
}
