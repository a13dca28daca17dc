/*
 * Holds the state and helpers that the PIN pad and pattern lock views share: the launching intent,
 * inflaters, package manager, theme fields and failure count. The locked package comes from the
 * intent and drives both the icon shown and the unlock record. A successful unlock goes through
 * completeUnlock to onUnlocked, which adds the package to the stored "unlockedApps" set and
 * schedules the relock alarm. The setup and theme methods are hooks with small default bodies.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelTheme;
import com.security.protection.antivirusfree.applock.service.AppLockPlusService;

import java.util.Set;

/**
 * Base of the PIN pad and pattern lock screens: the state they share, the locked app's icon, the
 * unlock bookkeeping and the theme hooks. Shown in PatternActivity, or with a null activity over
 * another app by LockServices.
 */
public abstract class BaseLockView extends FrameLayout implements View.OnClickListener {

    /**
     * Null when LockServices shows the view over another app, so code using it must check for null
     * first.
     */
    protected final Activity activity;
    protected final Intent intent;
    /**
     * Both names refer to the same LayoutInflater instance.
     */
    protected final LayoutInflater layoutInflater, inflater;
    protected final PackageManager packageManager;
    protected Resources themeResources, iconResource;
    protected int iconColorId, iconColor;
    /** From the intent's "extra_level", else -1. */
    protected int passLevel;
    protected int failCount;
    protected String altPassword, storedHash;
    protected boolean isUnlocked;
    protected ImageView appIcon, appIconView;
    protected View buttonOK;

    /**
     * The theme and lockViewType arguments are not stored by this constructor.
     */
    public BaseLockView(Context context, Activity activity, ModelTheme theme, Intent intent, int lockViewType) {
        super(context);
        this.activity = activity;
        this.intent = intent;
        layoutInflater = inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        passLevel = intent.getIntExtra("extra_level", -1);
    }

    /**
     * Both setup entry points only clear the child views here.
     */
    public void setupViews() {
        removeAllViews();
    }

    public void setUp() {
        removeAllViews();
    }

    protected void setUpViews() {
    }

    protected void onSetUpFinished() {
    }

    protected void initBaseViews() {
        // Call this only after a layout containing R.id.buttonOK has been added to this view;
        // otherwise findViewById returns null and setting the listener throws.
        buttonOK = findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    /** The locked app: the intent's "extra_package", else this app. */
    protected String getLockedPackage() {
        String packageName = intent.getStringExtra("extra_package");
        // Without a package the icon and unlock record use this app's own package.
        return packageName != null ? packageName : getContext().getPackageName();
    }

    protected void bindAppInfo() {
        // appIcon must be assigned before this runs; appIconView must be assigned before
        // loadAppIcon runs.
        appIcon.setImageDrawable(AppInfoHelper.getAppIcon(getLockedPackage()));
    }

    protected void loadAppIcon() {
        appIconView.setImageDrawable(AppInfoHelper.getAppIcon(getLockedPackage()));
    }

    /** Marks the locked app unlocked until the relock alarm ("relockTimeout") goes off. */
    protected void onUnlocked() {
        // If the package is already in the set, the stored set is unchanged, but the relock alarm
        // is still scheduled again.
        Set<String> unlocked = AppLockPlusService.getPackages(getContext(), "unlockedApps");
        unlocked.add(getLockedPackage());
        AppLockPlusService.putPackages(getContext(), "unlockedApps", unlocked);
        // The timeout is stored as text with a default of "3" and is turned into milliseconds by
        // AppUtils.toTimeoutMillis.
        AppUtils.scheduleRelock(getContext(), AppUtils.toTimeoutMillis(
                SettingsStore.getString(getContext(), "relockTimeout", "3")));
    }

    protected void completeUnlock() {
        onUnlocked();
    }

    protected void applyCustomBackground() {
        setBackground(WallpaperManager.getInstance(getContext()).getDrawable());
    }

    protected void applyBlur() {
        applyCustomBackground();
    }

    protected void applyBlurIcon() {
        // The locked app's icon is stretched over the whole view as its background.
        setBackground(AppInfoHelper.getAppIcon(getLockedPackage()));
    }

    protected void applyIconTheme() {
        applyStatusBarTheme();
    }

    protected void applyStatusBarTheme() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.al_primary_color));
    }
}
