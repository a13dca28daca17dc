/*
 * Binds a ScanActivity's views to its fields by resource id through a Finder, then nulls them
 * again in unbind. No click listeners are attached, so it keeps no private view references, and
 * unbind does nothing but reset fields. Each lookup is required and cast to the field's type, so
 * the layout must contain every id with a compatible view class. unbind must follow the
 * constructor exactly once.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.activity.ScanActivity;
import com.security.protection.antivirusfree.view.AntivirusTextView;
import com.security.protection.antivirusfree.view.GradientView;

public class ScanActivityBinder<T extends ScanActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which marks the bindings as cleared.
     */
    protected T target;

    public ScanActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted description is used only in the error message raised when the id is missing
        // or its view is of the wrong class.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mScanningRotate = finder.findRequiredViewAsType(source, R.id.scanning_rotate_iv, "field 'mScanningRotate'", ImageView.class);
        target.mScanningRotate2 = finder.findRequiredViewAsType(source, R.id.scanning_rotate_iv2, "field 'mScanningRotate2'", ImageView.class);
        target.mScanningRotate3 = finder.findRequiredViewAsType(source, R.id.scanning_rotate_iv3, "field 'mScanningRotate3'", ImageView.class);
        // R.id.background must resolve to a GradientView or a subclass, or the cast check fails.
        target.mGradientView = finder.findRequiredViewAsType(source, R.id.background, "field 'mGradientView'", GradientView.class);
        target.bottomIssues = finder.findRequiredViewAsType(source, R.id.bottomIssues, "field 'bottomIssues'", AntivirusTextView.class);
        target.tvLoading = finder.findRequiredViewAsType(source, R.id.scan_button_loading_main_title, "field 'tvLoading'", AntivirusTextView.class);
        target.bottomIssues_privacy = finder.findRequiredViewAsType(source, R.id.bottomIssues_privacy, "field 'bottomIssues_privacy'", TextView.class);
        target.bottomIssues_booster = finder.findRequiredViewAsType(source, R.id.bottomIssues_booster, "field 'bottomIssues_booster'", TextView.class);
        target.tvBooster = finder.findRequiredViewAsType(source, R.id.tv_booster, "field 'tvBooster'", TextView.class);
        target.tvThreat = finder.findRequiredViewAsType(source, R.id.tv_threat, "field 'tvThreat'", TextView.class);
        target.tvPrivacy = finder.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
        target.tvStep = finder.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", AntivirusTextView.class);
        target.imgBosster = finder.findRequiredViewAsType(source, R.id.img_booster, "field 'imgBosster'", ImageView.class);
        target.imgPrivacy = finder.findRequiredViewAsType(source, R.id.img_privacy, "field 'imgPrivacy'", ImageView.class);
        target.imgThreat = finder.findRequiredViewAsType(source, R.id.img_threat, "field 'imgThreat'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Resetting each view field lets the views be collected even if the activity object lives
        // on.
        target.mToolbar = null;
        target.mScanningRotate = null;
        target.mScanningRotate2 = null;
        target.mScanningRotate3 = null;
        target.mGradientView = null;
        target.bottomIssues = null;
        target.tvLoading = null;
        target.bottomIssues_privacy = null;
        target.bottomIssues_booster = null;
        target.tvBooster = null;
        target.tvThreat = null;
        target.tvPrivacy = null;
        target.tvStep = null;
        target.imgBosster = null;
        target.imgPrivacy = null;
        target.imgThreat = null;

        // Done after the fields are cleared, so the guard above only trips once every field has
        // been reset.
        this.target = null;
    }
}
