/*
 * Binds the privacy policy screen's views into activity fields: the toolbar, a web view, a loading
 * spinner from the circular progress bar library and a label for having no internet. Unbind clears
 * them and then target, and throws if called again.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.PrivacyPolicyActivity;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class PrivacyPolicyBinding<T extends PrivacyPolicyActivity> implements Unbinder {
  protected T target;

  public PrivacyPolicyBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // progres_loading must hold the library's CircularProgressBar; any other view type there makes
    // this lookup throw.
    target.circularProgressBar = finder.findRequiredViewAsType(source, R.id.progres_loading, "field 'circularProgressBar'", CircularProgressBar.class);
    // The txt_no_internet label goes into the field named textView, typed as AntivirusTextView.
    target.textView = finder.findRequiredViewAsType(source, R.id.txt_no_internet, "field 'textView'", AntivirusTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWebView = null;
    target.circularProgressBar = null;
    target.textView = null;

    this.target = null;
  }
}
