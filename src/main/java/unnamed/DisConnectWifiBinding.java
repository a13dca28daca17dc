/*
 * Binds the wifi screen's toolbar and routes clicks on the choose-wifi button to the activity's
 * doChoseWifi. The button is kept in viewChoseWifi so unbind can detach that listener.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.DisConnectWifiActivity;

public class DisConnectWifiBinding<T extends DisConnectWifiActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the activity gets no field for this button.
   */
  private View viewChoseWifi;

  public DisConnectWifiBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    viewChoseWifi = finder.findRequiredView(source, R.id.btn_chose_wifi, "method 'doChoseWifi'");
    // The debouncing listener drops rapid repeat taps, so doChoseWifi runs once per burst.
    viewChoseWifi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doChoseWifi();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    // Removing the listener stops the button from holding the anonymous listener, which captures
    // target.
    viewChoseWifi.setOnClickListener(null);
    viewChoseWifi = null;

    this.target = null;
  }
}
