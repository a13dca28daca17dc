/*
 * Binds the virus removal screen, placing the toolbar, four labels, the remove button, two
 * containers and a boot view into activity fields. A debounced click on the remove button calls
 * removeVirus. The button is looked up once and serves both as the mRemoveVirus field and as the
 * listener's host. Unbind clears the fields, detaches that listener and finally drops target, so a
 * repeat call throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.RemoveVirus;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.BootView;

/**
 * Binds RemoveVirus's views and its remove button's click handler.
 */
public class RemoveVirusBinding<T extends RemoveVirus> implements Unbinder {
  protected T target;

  private View viewRemoveVirus;

  public RemoveVirusBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVirus = finder.findRequiredViewAsType(source, R.id.txt_storage_virus, "field 'mVirus'", AntivirusTextView.class);
    target.mCountFile = finder.findRequiredViewAsType(source, R.id.txt_count_app, "field 'mCountFile'", AntivirusTextView.class);
    target.mSubtitle = finder.findRequiredViewAsType(source, R.id.virus_subtitle, "field 'mSubtitle'", AntivirusTextView.class);
    target.mVirusTitle = finder.findRequiredViewAsType(source, R.id.txt_detected, "field 'mVirusTitle'", AntivirusTextView.class);
    // One lookup serves both the field and the method, which is why the description names both.
    // Its result feeds the cast on the next line.
    viewRemoveVirus = finder.findRequiredView(source, R.id.btn_remove_virus, "field 'mRemoveVirus' and method 'removeVirus'");
    // castView throws if btn_remove_virus is not a Button. In that case the listener below is
    // never attached.
    target.mRemoveVirus = finder.castView(viewRemoveVirus, R.id.btn_remove_virus, "field 'mRemoveVirus'", Button.class);
    viewRemoveVirus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removeVirus();
      }
    });
    // These three lookups run after the listener is set, so a missing remove_view throws with the
    // listener already on the button.
    target.mRemoveView = finder.findRequiredViewAsType(source, R.id.remove_view, "field 'mRemoveView'", RelativeLayout.class);
    target.mBootView = finder.findRequiredViewAsType(source, R.id.boot_view_remove, "field 'mBootView'", BootView.class);
    target.mViewThreat = finder.findRequiredViewAsType(source, R.id.view_threat, "field 'mViewThreat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mVirus = null;
    target.mCountFile = null;
    target.mSubtitle = null;
    target.mVirusTitle = null;
    target.mRemoveVirus = null;
    target.mRemoveView = null;
    target.mBootView = null;
    target.mViewThreat = null;

    // viewRemoveVirus is non-null here because construction either set it or threw before
    // finishing.
    viewRemoveVirus.setOnClickListener(null);
    viewRemoveVirus = null;

    this.target = null;
  }
}
