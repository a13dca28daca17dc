/*
 * Binds a SettingActivity's toolbar and five switches as plain fields and turns seven rows into
 * click targets, each calling a different activity method. The clickable rows are never stored on
 * the target; the binder keeps them privately so unbind can detach their listeners. unbind first
 * clears the fields, then the listeners, and finally the target reference, so a repeated call
 * throws.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.SettingActivity;

public class SettingActivityBinder<T extends SettingActivity> implements Unbinder {
    /**
     * The bound activity; null once unbind has run.
     */
    protected T target;

    /**
     * References to the clickable rows, held only for unbind; the target has no fields for these
     * views.
     */
    private View viewAdvanceProtect;

    private View viewHistory;

    private View viewAbout;

    private View viewPolicy;

    private View viewUpdate;

    private View viewLanguage;

    private View viewIgnoreList;

    public SettingActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Switches are bound as fields only, and no listener is attached to them here.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSWRealTime = finder.findRequiredViewAsType(source, R.id.sw_reatime_protect, "field 'mSWRealTime'", Switch.class);
        target.swAdvanceProtect = finder.findRequiredViewAsType(source, R.id.sw_advance_protect, "field 'swAdvanceProtect'", Switch.class);
        target.swClipBoard = finder.findRequiredViewAsType(source, R.id.sw_clip_board, "field 'swClipBoard'", Switch.class);
        target.sw_strage_wifi = finder.findRequiredViewAsType(source, R.id.sw_strage_wifi, "field 'sw_strage_wifi'", Switch.class);
        target.sw_risky_wifi = finder.findRequiredViewAsType(source, R.id.sw_risky_wifi, "field 'sw_risky_wifi'", Switch.class);
        View view;
        // Every row lookup is required, so a layout without any of these seven ids fails while
        // binding rather than later on a click.
        view = finder.findRequiredView(source, R.id.advance_protect, "method 'advanceProtect'");
        viewAdvanceProtect = view;
        // The listener is debounced, so a quick second tap before the main thread has handled the
        // first does not call advanceProtect again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.advanceProtect();
            }
        });
        view = finder.findRequiredView(source, R.id.view_history, "method 'historyClick'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.historyClick();
            }
        });
        // Each remaining row follows the same pattern: one required lookup, one stored reference,
        // one debounced listener calling a single no-argument method on the target.
        view = finder.findRequiredView(source, R.id.about, "method 'about'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.about();
            }
        });
        view = finder.findRequiredView(source, R.id.policy, "method 'policy'");
        viewPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.policy();
            }
        });
        view = finder.findRequiredView(source, R.id.update, "method 'update'");
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.update();
            }
        });
        view = finder.findRequiredView(source, R.id.language, "method 'language'");
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.language();
            }
        });
        view = finder.findRequiredView(source, R.id.ignore_list, "method 'ignoreList'");
        viewIgnoreList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ignoreList();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // references below.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Only the fields are reset for the switches; because this binder attached no listener to
        // them, it has none to remove.
        target.mToolbar = null;
        target.mSWRealTime = null;
        target.swAdvanceProtect = null;
        target.swClipBoard = null;
        target.sw_strage_wifi = null;
        target.sw_risky_wifi = null;

        // Removing each listener releases the anonymous class that captured target, so the rows no
        // longer keep the activity reachable.
        viewAdvanceProtect.setOnClickListener(null);
        viewAdvanceProtect = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewPolicy.setOnClickListener(null);
        viewPolicy = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewIgnoreList.setOnClickListener(null);
        viewIgnoreList = null;

        // Set last so the guard treats any later call as already cleared.
        this.target = null;
    }
}
