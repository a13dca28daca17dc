/*
 * Binds a SplashActivity's icon, title texts, policy label and start button, and routes debounced
 * taps on the start button to doMainActivity. The button is stored both on the target and
 * privately, and unbind uses the private copy to remove the listener. A second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SplashActivity;
import com.security.protection.antivirusfree.view.AntivirusTextView;

public class SplashActivityBinder<T extends SplashActivity> implements Unbinder {
    /**
     * Bound activity; unbind sets it to null.
     */
    protected T target;

    /**
     * The only clickable view here, kept so unbind can detach its listener.
     */
    private View viewBtnStart;

    public SplashActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.appIcon = finder.findRequiredViewAsType(source, R.id.img_top_flash, "field 'appIcon'", ImageView.class);
        target.appTitleContainer = finder.findRequiredViewAsType(source, R.id.lbl_security, "field 'appTitleContainer'", AntivirusTextView.class);
        target.appSubtitle = finder.findRequiredViewAsType(source, R.id.lbl_scurity_content, "field 'appSubtitle'", AntivirusTextView.class);
        // One required lookup feeds both the mStart field and the listener; the description names
        // both uses for the error message.
        View view = finder.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'doMainActivity'");
        target.mStart = finder.castView(view, R.id.btn_start, "field 'mStart'", RelativeLayout.class);
        viewBtnStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doMainActivity();
            }
        });
        // mPolicy is bound after the start button, which makes no difference because each lookup
        // is independent of the others.
        target.mPolicy = finder.findRequiredViewAsType(source, R.id.lbl_rules, "field 'mPolicy'", AntivirusTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.appIcon = null;
        target.appTitleContainer = null;
        target.appSubtitle = null;
        target.mStart = null;
        target.mPolicy = null;

        // Removing the listener releases the captured activity before the reference is dropped.
        viewBtnStart.setOnClickListener(null);
        viewBtnStart = null;

        this.target = null;
    }
}
