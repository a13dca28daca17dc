/*
 * Resolves eleven views of the app-problem detail screen into fields of the activity: a list, two
 * layouts, four text buttons, an icon, two labels and the toolbar. Unbind nulls those same fields.
 * This binding attaches no click listeners and only supplies the views. The null check in unbind
 * makes a second call fail instead of passing silently.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.DetailAppProblemActivity;

/**
 * Generic over T so any subclass of the detail activity can be bound with the same lookups.
 */
public class DetailAppProblemBinding<T extends DetailAppProblemActivity> implements Unbinder {
  protected T target;

  public DetailAppProblemBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in the order written. The first missing or mistyped view throws, and every field
    // after it stays unset. R.id.items must be a RecyclerView in this layout.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.items, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_layout_for_app = finder.findRequiredViewAsType(source, R.id.ll_layout_for_app, "field 'll_layout_for_app'", LinearLayout.class);
    target.ll_layout_for_system = finder.findRequiredViewAsType(source, R.id.ll_layout_for_system, "field 'll_layout_for_system'", LinearLayout.class);
    target.bt_ignore_setting = finder.findRequiredViewAsType(source, R.id.bt_ignore_setting, "field 'bt_ignore_setting'", TextView.class);
    target.bt_open_setting = finder.findRequiredViewAsType(source, R.id.bt_open_setting, "field 'bt_open_setting'", TextView.class);
    target.bt_trust_app = finder.findRequiredViewAsType(source, R.id.bt_trust_app, "field 'bt_trust_app'", TextView.class);
    target.bt_uninstall_app = finder.findRequiredViewAsType(source, R.id.bt_uninstall_app, "field 'bt_uninstall_app'", TextView.class);
    target.iv_icon_app = finder.findRequiredViewAsType(source, R.id.iv_icon_app, "field 'iv_icon_app'", ImageView.class);
    target.tv_app_name = finder.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.mAppSize = finder.findRequiredViewAsType(source, R.id.app_size, "field 'mAppSize'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.ll_layout_for_app = null;
    target.ll_layout_for_system = null;
    target.bt_ignore_setting = null;
    target.bt_open_setting = null;
    target.bt_trust_app = null;
    target.bt_uninstall_app = null;
    target.iv_icon_app = null;
    target.tv_app_name = null;
    target.mAppSize = null;
    target.mToolbar = null;

    // Clearing target releases this binding's reference to the activity. It also turns any later
    // unbind into the exception above.
    this.target = null;
  }
}
