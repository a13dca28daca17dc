/*
 * Binds the language screen's list and toolbar into the activity's fields and clears both on
 * unbind. A second unbind throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.LanguageActivity;

public class LanguageBinding<T extends LanguageActivity> implements Unbinder {
  protected T target;

  public LanguageBinding(T target, Finder finder, Object source) {
    this.target = target;

    // R.id.items must be a ListView in this layout. The app-problem binding casts the same id to
    // RecyclerView, so each layout chooses its own widget for it.
    target.mListView = finder.findRequiredViewAsType(source, R.id.items, "field 'mListView'", ListView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
