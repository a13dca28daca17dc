/*
 * Wires the main screen by putting the gradient image, two header texts, two light views, the
 * drawer and its list into activity fields. It also attaches debounced click listeners to six
 * views, which call scan, doShowMenu, onClickWifi, onClickLock, doScanDeep and doSecurity on the
 * activity. Each clickable view is kept in its own field so unbind can detach its listener. Of
 * those six, only the scan and menu views are also exposed as activity fields. Unbind clears the
 * activity fields first, then the listeners, then target.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.MainActivity;

public class MainBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * These six view fields pair one-to-one with the six listeners set in the constructor. Each is
   * non-null from construction until unbind.
   */
  private View viewScan;

  private View viewMenu;

  private View viewWifi;

  private View viewLock;

  private View viewDeepScan;

  private View viewSecurity;

  public MainBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mGradientView = finder.findRequiredViewAsType(source, R.id.gradient_view, "field 'mGradientView'", ImageView.class);
    target.textMessageTitle = finder.findRequiredViewAsType(source, R.id.message_title, "field 'textMessageTitle'", TextView.class);
    target.textMessageSubTitle = finder.findRequiredViewAsType(source, R.id.message_subtitle, "field 'textMessageSubTitle'", TextView.class);
    // Found once as a plain View, then cast to ImageView for the field, so one view carries both
    // the field and the listener. castView throws if main_scan_btn is not an ImageView.
    viewScan = finder.findRequiredView(source, R.id.main_scan_btn, "field 'mButtonScan' and method 'scan'");
    target.mButtonScan = finder.castView(viewScan, R.id.main_scan_btn, "field 'mButtonScan'", ImageView.class);
    viewScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scan();
      }
    });
    viewMenu = finder.findRequiredView(source, R.id.btn_menu, "field 'mMenu' and method 'doShowMenu'");
    // mMenu is typed as View, so this assignment needs no cast.
    target.mMenu = viewMenu;
    viewMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doShowMenu();
      }
    });
    // The two light views are stored as plain Views with no type check; only their presence in
    // source is required.
    target.light1 = finder.findRequiredView(source, R.id.view_light1, "field 'light1'");
    target.light2 = finder.findRequiredView(source, R.id.view_light2, "field 'light2'");
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // The right drawer is an ordinary ListView, bound under the name mNavigationView.
    target.mNavigationView = finder.findRequiredViewAsType(source, R.id.right_drawer, "field 'mNavigationView'", ListView.class);
    // This view and the next three get listeners but no activity field. Their description strings
    // name only the method, and that text appears in the error if the id is absent.
    viewWifi = finder.findRequiredView(source, R.id.scan_wifi, "method 'onClickWifi'");
    viewWifi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickWifi();
      }
    });
    viewLock = finder.findRequiredView(source, R.id.layout_lock, "method 'onClickLock'");
    viewLock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLock();
      }
    });
    viewDeepScan = finder.findRequiredView(source, R.id.layout_deepscan, "method 'doScanDeep'");
    viewDeepScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doScanDeep();
      }
    });
    viewSecurity = finder.findRequiredView(source, R.id.layout_security, "method 'doSecurity'");
    viewSecurity.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doSecurity();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGradientView = null;
    target.textMessageTitle = null;
    target.textMessageSubTitle = null;
    target.mButtonScan = null;
    target.mMenu = null;
    target.light1 = null;
    target.light2 = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;

    // Each listener is removed before its field is cleared; swapping those two steps would
    // dereference null.
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewDeepScan.setOnClickListener(null);
    viewDeepScan = null;
    viewSecurity.setOnClickListener(null);
    viewSecurity = null;

    this.target = null;
  }
}
