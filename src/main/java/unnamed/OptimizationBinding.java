/*
 * Binds the optimization screen's views into the activity: the toolbar, three issue-info
 * containers kept as plain views, a boot view, the issue list and the issue-count label. It also
 * adds a debounced click on reslove_btn that calls the activity's reslove method. The button is
 * held only by this binding, so unbind removes its listener before dropping the reference. Target
 * is nulled last, and a repeated unbind throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.OptimizationActivity;
import com.security.protection.antivirusfree.view.BootView;

/**
 * Binds OptimizationActivity's views plus the resolve click handler.
 */
public class OptimizationBinding<T extends OptimizationActivity> implements Unbinder {
  protected T target;

  private View viewResolve;

  public OptimizationBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // No cast is done for these three; findRequiredView only checks that each id exists in source.
    target.mLauyoutInfoIssues = finder.findRequiredView(source, R.id.info_issues, "field 'mLauyoutInfoIssues'");
    target.mLauyoutInfoIssuesHeader = finder.findRequiredView(source, R.id.info_issues_header, "field 'mLauyoutInfoIssuesHeader'");
    target.mLauyoutInfoIssuesTopHeader = finder.findRequiredView(source, R.id.topheader, "field 'mLauyoutInfoIssuesTopHeader'");
    target.mBootView = finder.findRequiredViewAsType(source, R.id.boot_view, "field 'mBootView'", BootView.class);
    target.mListViewIssues = finder.findRequiredViewAsType(source, R.id.issues, "field 'mListViewIssues'", ListView.class);
    target.mTextNumIssues = finder.findRequiredViewAsType(source, R.id.tv_num_of_issues, "field 'mTextNumIssues'", TextView.class);
    // The description names only the method, because no activity field receives this view. A
    // missing reslove_btn throws with that text.
    viewResolve = finder.findRequiredView(source, R.id.reslove_btn, "method 'reslove'");
    viewResolve.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Runs on the main thread with debouncing applied, so a double tap calls reslove only
        // once.
        target.reslove();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLauyoutInfoIssues = null;
    target.mLauyoutInfoIssuesHeader = null;
    target.mLauyoutInfoIssuesTopHeader = null;
    target.mBootView = null;
    target.mListViewIssues = null;
    target.mTextNumIssues = null;

    // Detaching first means the button no longer points at the listener that captures target.
    viewResolve.setOnClickListener(null);
    viewResolve = null;

    this.target = null;
  }
}
