/*
 * ButterKnife binder for ApplockRecommend: the constructor finds four views by id, stores them in
 * the target's fields, and wires the proguard button to call target.startProguard(). unbind then
 * clears those fields and detaches the click listener. Each binder instance serves one bind and
 * one unbind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.ApplockRecommend;
import com.security.protection.antivirusfree.view.AntivirusTextView;

public class ApplockRecommendBinder<T extends ApplockRecommend> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View proguardButton;

  public ApplockRecommendBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is absent from source, so the layout must
    // contain every id used here.
    target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler_applock_recommend, "field 'mRecycler'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.statusbar = finder.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.countApp = finder.findRequiredViewAsType(source, R.id.count_app_check, "field 'countApp'", AntivirusTextView.class);
    proguardButton = finder.findRequiredView(source, R.id.btn_proguard, "method 'startProguard'");
    // DebouncingOnClickListener drops rapid repeat taps, so startProguard does not run twice for
    // one double tap.
    proguardButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startProguard();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mToolbar = null;
    target.statusbar = null;
    target.countApp = null;

    proguardButton.setOnClickListener(null);
    proguardButton = null;

    this.target = null;
  }
}
