/*
 * Lock-pattern screen with three modes, chosen by the intent action: creating a new pattern by
 * drawing it and redrawing to confirm, comparing a drawing with a stored pattern, and verifying an
 * animated captcha pattern. setUp inflates the layout, applies theming and wires patternListener,
 * which passes finished drawings to onPatternCreated or onPatternComplete. Those end through
 * finishWithResult or finishWithPattern. The outcome goes to the host activity result, an optional
 * ResultReceiver and an optional PendingIntent; without an activity LockServices dismisses the
 * lock. The intent also holds working state, such as the first drawn pattern and the captcha
 * cells.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelTheme;
import com.security.protection.antivirusfree.applock.service.LockServices;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternUnlockView extends BaseLockView implements View.OnClickListener {

    /**
     * Every action and extra key below uses the PatternActivity class name as its prefix; the
     * compare action, for example, is that name followed by ".compare_pattern".
     */
    private static final String EXTRA_PREFIX = PatternActivity.class.getName();

    public static final String ACTION_CREATE_PATTERN =
            EXTRA_PREFIX + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN =
            EXTRA_PREFIX + ".compare_pattern";
    public static final String ACTION_VERIFY_CAPTCHA =
            EXTRA_PREFIX + ".verify_captcha";

    public static final String EXTRA_PATTERN =
            EXTRA_PREFIX + ".pattern";

    public static final String EXTRA_PATTERN_INVISIBLE =
            EXTRA_PREFIX + ".pattern_invisible";

    public static final String EXTRA_RETRY_COUNT =
            EXTRA_PREFIX + ".retry_count";

    public static final String EXTRA_RESULT_RECEIVER =
            EXTRA_PREFIX + ".result_receiver";

    public static final String EXTRA_FORGOT_INTENT =
            EXTRA_PREFIX + ".intent_activity_forgot_pattern";

    public static final String EXTRA_PENDING_OK =
            EXTRA_PREFIX + ".pending_intent_ok";

    public static final String EXTRA_PENDING_CANCELLED =
            EXTRA_PREFIX + ".pending_intent_cancelled";

    /**
     * Progress of pattern creation: CONTINUE until the first valid drawing is recorded, DONE while
     * the confirming redraw is awaited.
     */
    enum PatternStage {
        CONTINUE, FORGOT_PATTERN, DONE
    }

    public LockPatternView patternView;
    private AntivirusTextView infoText;
    private View footerView;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Encoded form of the latest drawing in compare mode, set by onPatternComplete.
     */
    public char[] enteredPattern;

    /**
     * Failed attempts so far. onPatternComplete increments it and reports it as EXTRA_RETRY_COUNT;
     * once it reaches maxRetries the screen finishes.
     */
    public int retryCount = 0;
    public int maxRetries;

    /**
     * Attached only in create mode, where setUp hides this button.
     */
    private final OnClickListener cancelListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            finishWithResult(Activity.RESULT_CANCELED);
        }
    };
    /**
     * In create mode the button either moves from the first drawing to the confirming redraw, or,
     * in DONE, finishes with the pattern already recorded in the intent. In compare mode it acts
     * as the forgot-pattern button that setUp configures, and it launches EXTRA_FORGOT_INTENT only
     * when an activity hosts the view.
     */
    private final OnClickListener confirmListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
               if (stage == PatternStage.CONTINUE) {
                    stage = PatternStage.DONE;
                    patternView.clearPattern();
                    infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);
                    confirmButton.setText(R.string.alp_cmd_confirm);
                    confirmButton.setEnabled(false);
                } else {
                    // The encoded first drawing is kept in the intent under EXTRA_PATTERN, where
                    // onPatternCreated puts it.
                    char[] pattern = intent.getCharArrayExtra(EXTRA_PATTERN);
                    if (storePattern) {
                        PatternStorage.savePattern(getContext(), pattern);
                    }
                    finishWithPattern(pattern);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                if (activity != null) {
                    Intent forgotIntent = intent.getParcelableExtra(EXTRA_FORGOT_INTENT);
                    activity.startActivity(forgotIntent);
                    // forgot pattern
                    finishWithResult(3);
                }
            }
        }
    };

    /**
     * Optional custom encoder that setUp loads by class name; while it is null, encodePattern
     * falls back to PatternCodec.
     */
    public PatternEncoder patternEncoder;

    public PatternStage stage;

    /**
     * When true, a confirmed new pattern is also persisted through PatternStorage before
     * finishing.
     */
    public boolean storePattern;
    /**
     * Smallest number of cells a new pattern must connect, read from PatternSettings on each
     * setUp.
     */
    public int minDots;

    /**
     * Result data shared by both finish paths and by failed attempts; setUp replaces it with a
     * fresh Intent on every call.
     */
    public Intent resultIntent;

    /**
     * Whether the in-app pattern lock feature turned-on pattern stealth mode or
     * not.
     */
    private boolean stealthMode = false;

    /**
     * setUp runs as soon as the superclass constructor returns, and runs again on every
     * configuration change.
     */
    public PatternUnlockView(Context context, Activity activity, ModelTheme theme, Intent intent, int lockViewType) {
        super(context, activity, theme, intent, lockViewType);
        setUp();
    }

    /**
     * Applies the pattern style (and, for an activity, the status bar color) that
     * belongs to the given theme name.
     */
    public static void applyTheme(Activity activity, Service service, String themeName) {
        // Theme names carry the package name as a prefix; "com.security.protection.antivirusfree2.
        // Moon", for example, selects PatternStyleMoon. With an activity both the style and the
        // status bar color are set; with only a service, just the style.
        if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "1. Default")) {
            if (activity != null) {
                activity.setTheme(R.style.PatternStyle);
                AppUtils.setStatusBarColor(activity, R.color.color_pattern_default_background_moon);
            } else {
                service.setTheme(R.style.PatternStyle);
            }
        } else if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "3. Blur")) {
            if (activity != null) {
                activity.setTheme(R.style.PatternStyleLight);
                AppUtils.setStatusBarColor(activity, android.R.color.transparent);
            } else {
                service.setTheme(R.style.PatternStyleLight);
            }
        } else if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "2. Moon")) {
            if (activity != null) {
                activity.setTheme(R.style.PatternStyleMoon);
                AppUtils.setStatusBarColor(activity, R.color.al_primary_color);
            } else {
                service.setTheme(R.style.PatternStyleMoon);
            }
        } else if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "5. Transparent")
                || themeName.equals("com.security.protection.antivirusfree" + "Pattern Blur Icon")) {
            if (activity != null) {
                activity.setTheme(R.style.PatternStyleWinter);
                AppUtils.setStatusBarColor(activity, android.R.color.transparent);
            } else {
                service.setTheme(R.style.PatternStyleWinter);
            }
        } else if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "6. MIUI")) {
            if (activity != null) {
                activity.setTheme(R.style.PatternStyleMiui);
                AppUtils.setStatusBarColor(activity, R.color.statusbar_miui_theme);
            } else {
                service.setTheme(R.style.PatternStyleMiui);
            }
        } else if (TextUtils.equals(themeName, "com.security.protection.antivirusfree" + "4. HTC Sense 6")) {
            if (activity != null) {
                AppUtils.setStatusBarColor(activity, android.R.color.transparent);
                activity.setTheme(R.style.PatternStyleSense6);
            } else {
                service.setTheme(R.style.PatternStyleSense6);
            }
        } else if (activity != null) {
            activity.setTheme(R.style.PatternStyleMoon);
            AppUtils.setStatusBarColor(activity, R.color.color_pattern_default_background_moon);
        } else {
            service.setTheme(R.style.PatternStyleMoon);
        }
    }

    @SuppressLint({"NewApi", "ServiceCast"})
    @Override
    public void setUp() {
        super.setUp();
        // Settings are re-read on each call, so a configuration change also picks up changed
        // values.
        minDots = PatternSettings.getMinDots(getContext());
        maxRetries = PatternSettings.getMaxRetries(getContext());
        storePattern = PatternStorage.isStorePatternEnabled(getContext());

        // A stored encoder class is loaded reflectively without static initialization and built
        // with its no-arg constructor. Any failure is only printed, and patternEncoder keeps its
        // previous value (null on the first run).
        char[] encoderClassName = PatternStorage
                .getEncoderClassName(getContext());
        if (encoderClassName != null) {
            try {
                Class<?> encoderClass = Class.forName(new String(
                                encoderClassName), false,
                        getContext().getClassLoader());
                patternEncoder = (PatternEncoder) encoderClass.newInstance();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // The result defaults to RESULT_CANCELED, so an activity closed before either finish
        // method runs reports a cancel.
        resultIntent = new Intent();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        }
        // Keep the current state so it survives re-inflation
        CharSequence previousInfoText = infoText != null ? infoText.getText()
                : null;
        // A boxed Boolean, so that null can mean no earlier button existed.
        Boolean previousConfirmButtonState = confirmButton != null ? confirmButton
                .isEnabled() : null;
        LockPatternView.DisplayMode previousDisplayMode = patternView != null ? patternView.getDisplayMode()
                : null;
        List<LockPatternView.Cell> previousPattern = patternView != null ? patternView.getPattern() : null;

        // Widget references are looked up only after this layout is added, so setUp must keep this
        // order.
        addView(inflater.inflate(R.layout.alp_lock_pattern_activity, null));
        onViewInflated();

        infoText = findViewById(R.id.alp_textview_info);
        patternView = findViewById(R.id.alp_view_lock_pattern);
        // getMatrixWidth turns the level setting into a grid of 3, 4 or 5 cells per side.
        patternView.setMatrixWidth(getMatrixWidth());

        footerView = findViewById(R.id.alp_viewgroup_footer);
        cancelButton = findViewById(R.id.alp_button_cancel);

        confirmButton = findViewById(R.id.alp_button_confirm);

        if (ThemeConfig.isCustomThemeEnabled()) {
            applyCustomTheme();
        }
        // With icon themes, the theme package plus its suffix is compared with this app's package
        // plus "Pattern Blur Icon" to choose between the blur-icon look and the regular icon look.
        if (ThemeConfig.isIconThemeEnabled()) {
            String packageIconCurrent = ThemeConfig.getThemePackage() + ThemeConfig.getThemeSuffix();
            String packageIcon = getContext().getPackageName() + "Pattern Blur Icon";
            if (TextUtils.equals(packageIcon, packageIconCurrent))
                applyBlurIcon();
            else
                applyIconTheme();
        } else if (ThemeConfig.isStatusBarColorEnabled()) {
            applyStatusBarTheme();
        }
        appIconView = findViewById(R.id.imageApp);
        loadAppIcon();
        // On large screens the pattern view is forced to a fixed square size taken from resources.
        if (getResources().getBoolean(R.bool.alp_is_large_screen)) {
            final int size = getResources().getDimensionPixelSize(
                    R.dimen.alp_lockpatternview_size);

            ViewGroup.LayoutParams lp = patternView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            patternView.setLayoutParams(lp);
        }
        patternView.setTactileFeedbackEnabled(BooleanPrefs.getBoolean(
                getContext(), "vibrate", false));
        // Stealth mode comes from EXTRA_PATTERN_INVISIBLE and is false when that extra is absent;
        // the intent must carry a non-null extras bundle here.
        stealthMode = intent.getExtras().getBoolean(EXTRA_PATTERN_INVISIBLE);
        patternView.setInStealthMode(stealthMode);
        patternView.setOnPatternListener(patternListener);
        // After re-inflation the earlier drawing is restored, except in captcha mode, where the
        // animated cells are set further down instead.
        if (previousPattern != null && previousDisplayMode != null && !ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
            patternView.setPattern(previousDisplayMode, previousPattern);
        }

        if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
            cancelButton.setOnClickListener(cancelListener);
            confirmButton.setOnClickListener(confirmListener);

            cancelButton.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            if (previousInfoText != null) {
                infoText.setText(previousInfoText);
            } else {
                infoText.setText(R.string.alp_msg_draw_an_unlock_pattern);
            }
            // stage is null only on the first setUp; later calls keep the current stage so that
            // the button text matches it.
            if (stage == null) {
                stage = PatternStage.CONTINUE;
            }
            switch (stage) {
                case CONTINUE:
                    confirmButton.setText(R.string.alp_cmd_continue);
                    break;
                case DONE:
                    confirmButton.setText(R.string.alp_cmd_confirm);
                    break;
                default:
                    break;
            }
            // Restores whether confirm was enabled before re-inflation; on the first run the
            // button keeps its layout default.
            if (previousConfirmButtonState != null) {
                confirmButton.setEnabled(previousConfirmButtonState);
            }
        } else if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
            if (TextUtils.isEmpty(previousInfoText)) {
                infoText.setText(R.string.alp_msg_draw_pattern_to_unlock);
            } else {
                infoText.setText(previousInfoText);
            }
            // With a forgot intent present, the confirm button becomes an always-enabled
            // forgot-pattern button handled by confirmListener.
            if (intent.hasExtra(EXTRA_FORGOT_INTENT)) {
                confirmButton.setOnClickListener(confirmListener);
                confirmButton.setText(R.string.alp_cmd_forgot_pattern);
                confirmButton.setEnabled(true);
                footerView.setVisibility(View.GONE);
            }
        } else if (ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
            infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);

            ArrayList<LockPatternView.Cell> cells;
            // Captcha cells come from the intent, or are decoded from the stored pattern string
            // and written back into the intent. That way onPatternCleared and onPatternComplete
            // read the same list later.
            if (intent.hasExtra(EXTRA_PATTERN)) {
                cells = intent.getParcelableArrayListExtra(EXTRA_PATTERN);
            } else {
                cells = PatternCodec.decodeCells(PatternSettings.getPatternString(getContext()));

                intent.putParcelableArrayListExtra(
                        EXTRA_PATTERN, cells);
            }

            patternView.setPattern(LockPatternView.DisplayMode.Animate,
                    cells);
        }
        setUpViews();
        onSetUpFinished();
    }

    /**
     * Hook invoked right after the layout has been inflated.
     */
    private void onViewInflated() {
    }

    /**
     * Loads pattern bitmaps and colors from the theme package's resources by name:
     * ic_pattern_normal, ic_pattern_touch, ic_pattern_touch_wrong, and the line, wrong-line and
     * text colors. If status bar coloring is on, the status bar color is applied; otherwise the
     * theme's background drawable becomes this view's background. An exception at any step skips
     * the remaining steps and is only printed.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyCustomTheme() {
        String packageIcon = ThemeConfig.getThemePackage();
        try {
            iconResource = packageManager.getResourcesForApplication(packageIcon);
            int icon = iconResource.getIdentifier("ic_pattern_normal", "drawable", packageIcon);
            Drawable d = ResourcesCompat.getDrawable(iconResource, icon, null);
            // The same normal-state drawable is converted separately for each of these three
            // fields.
            patternView.e = AppUtils.drawableToBitmap(d);
            patternView.c = AppUtils.drawableToBitmap(d);
            patternView.d = AppUtils.drawableToBitmap(d);
            icon = iconResource.getIdentifier("ic_pattern_touch", "drawable", packageIcon);
            d = ResourcesCompat.getDrawable(iconResource, icon, null);
            patternView.f = AppUtils.drawableToBitmap(d);
            icon = iconResource.getIdentifier("ic_pattern_touch_wrong", "drawable", packageIcon);
            d = ResourcesCompat.getDrawable(iconResource, icon, null);
            patternView.g = AppUtils.drawableToBitmap(d);
            int colorID = iconResource.getIdentifier("color_pattern_line", "color", packageIcon);
            int colorRes = ResourcesCompat.getColor(iconResource, colorID, null);
            patternView.setColorPath(colorRes);
            colorID = iconResource.getIdentifier("color_pattern_line_wrong", "color", packageIcon);
            colorRes = ResourcesCompat.getColor(iconResource, colorID, null);
            patternView.setColorPathWrong(colorRes);
            colorID = iconResource.getIdentifier("color_pattern_text", "color", packageIcon);
            colorRes = ResourcesCompat.getColor(iconResource, colorID, null);
            infoText.setTextColor(colorRes);
            if (ThemeConfig.isStatusBarColorEnabled()) {
                colorID = iconResource.getIdentifier("statusbar_color", "color", packageIcon);
                iconColor = iconResource.getIdentifier("icon_color", "color", packageIcon);
                // This early return, taken when there is no activity or no statusbar_color
                // resource, also skips the FailureTracker reset at the end of the method.
                if (activity == null || colorID == 0) {
                    return;
                }
                colorRes = ResourcesCompat.getColor(iconResource, colorID, null);
                AppUtils.setStatusBarColorValue(activity, colorRes);
            } else {
                icon = iconResource.getIdentifier("background", "drawable", packageIcon);
                d = ResourcesCompat.getDrawable(iconResource, icon, null);
                setBackground(d);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached after the background branch, after a status bar color is applied, or after a
        // caught exception; it sets the tracker count back to zero.
        FailureTracker.getInstance(getContext()).setCount(0);
    }

    /**
     * Unlike the inline action checks elsewhere, this one tolerates a null intent.
     */
    private boolean isCreatePatternAction() {
        return intent != null && ACTION_CREATE_PATTERN.equals(intent.getAction());
    }

    /**
     * Reports a non-OK outcome in this order: the activity result (or dismissing the lock when
     * there is no activity), the ResultReceiver (with the retry count in compare mode), the
     * cancelled PendingIntent, and finally finishing the activity. Without an activity,
     * dismissLock is therefore reached twice.
     */
    public void finishWithResult(int resultCode) {
        if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
            resultIntent.putExtra(EXTRA_RETRY_COUNT, retryCount);
        }

        if (activity != null) {
            activity.setResult(resultCode, resultIntent);
        } else {
            LockServices.dismissLock(getContext());
        }

        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Bundle resultData = null;
            if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                resultData = new Bundle();
                resultData.putInt(EXTRA_RETRY_COUNT, retryCount);
            }

            resultReceiver.send(resultCode, resultData);
        }

        // Send failures are swallowed, so the screen still closes afterwards.
        PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_CANCELLED);
        if (pendingIntent != null) {
            try {
                pendingIntent.send(getContext(), resultCode, resultIntent);
            } catch (Throwable e) {
            }
        }

        if (activity != null) {
            activity.finish();
        } else {
            LockServices.dismissLock(getContext());
        }
    }

    /**
     * Success path that mirrors finishWithResult. Create mode returns the pattern under
     * EXTRA_PATTERN; the other modes return retryCount plus one, so after two failures a
     * successful draw reports 3. Only EXTRA_PENDING_OK is sent, always with RESULT_OK.
     */
    public void finishWithPattern(char[] pattern) {
        if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
            resultIntent.putExtra(EXTRA_PATTERN, pattern);
        } else {
            resultIntent.putExtra(EXTRA_RETRY_COUNT, retryCount + 1);
        }

        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, resultIntent);
        }

        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Bundle resultData = new Bundle();
            if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
                resultData.putCharArray(EXTRA_PATTERN, pattern);
            } else {
                resultData.putInt(EXTRA_RETRY_COUNT, retryCount + 1);
            }
            resultReceiver.send(Activity.RESULT_OK, resultData);
        }

        PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_OK);
        if (pendingIntent != null) {
            try {
                pendingIntent.send(getContext(), Activity.RESULT_OK, resultIntent);
            } catch (Throwable e) {
            }
        }

        if (activity != null) {
            activity.finish();
        } else {
            LockServices.dismissLock(getContext());
        }
    }

    /**
     * Both creating and comparing go through this method, so stored and drawn patterns match only
     * when they are encoded the same way.
     */
    public char[] encodePattern(List<LockPatternView.Cell> pattern) {
        return patternEncoder != null ? patternEncoder.encode(getContext(),
                pattern) : PatternCodec.encodeCells(pattern).toCharArray();
    }

    /**
     * Posted with a 1000 ms delay after a wrong or too-short drawing. After clearing, it also runs
     * the cleared handler so the texts reset for the current mode.
     */
    public final Runnable clearPatternRunnable = new Runnable() {

        @Override
        public void run() {
            patternView.clearPattern();
            patternListener.onPatternCleared();
        }
    };

    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any pending delayed clear, so the pattern being drawn is not wiped
            // mid-gesture.
            patternView.removeCallbacks(clearPatternRunnable);
            patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
                infoText.setText(R.string.alp_msg_release_finger_when_done);
                confirmButton.setEnabled(false);

                // During the first drawing, any earlier recorded pattern is dropped so that
                // onPatternCreated treats this drawing as a new first one.
                if (stage == PatternStage.CONTINUE) {
                    intent.removeExtra(EXTRA_PATTERN);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                infoText.setText(R.string.alp_msg_draw_pattern_to_unlock);
            } else if (ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
                infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);
            }
        }

        @Override
        public void onPatternCleared() {
            patternView.removeCallbacks(clearPatternRunnable);
            if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                confirmButton.setEnabled(false);

                if (stage == PatternStage.CONTINUE) {
                    intent.removeExtra(EXTRA_PATTERN);

                    infoText.setText(R.string.alp_msg_draw_an_unlock_pattern);
                } else {
                    infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);
                }
            } else if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                infoText.setText(R.string.alp_msg_draw_pattern_to_unlock);
            } else if (ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
                infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);

                // Clearing in captcha mode replays the expected cells instead of leaving the grid
                // empty.
                ArrayList<LockPatternView.Cell> cells = intent
                        .getParcelableArrayListExtra(EXTRA_PATTERN);

                patternView.setPattern(LockPatternView.DisplayMode.Animate,
                        cells);
            }
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (ACTION_CREATE_PATTERN.equals(intent.getAction())) {
                onPatternCreated(pattern);
            } else if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                onPatternComplete(pattern);
            } else if (ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
                // Drawings are ignored while the captcha animation is still in Animate mode.
                if (!LockPatternView.DisplayMode.Animate.equals(patternView
                        .getDisplayMode())) {
                    onPatternComplete(pattern);
                }
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }
    };

    /**
     * A drawing shorter than minDots (for example 3 cells when minDots is 4) is marked wrong, the
     * minimum-dots message is shown, and the grid is cleared after one second. Otherwise the first
     * valid drawing is stored in the intent; a later drawing made while a pattern is stored counts
     * as the confirmation, which either finishes or is marked wrong.
     */
    private void onPatternCreated(List<LockPatternView.Cell> pattern) {
        if (pattern.size() < minDots) {
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            infoText.setText(getResources().getQuantityString(
                    R.plurals.alp_pmsg_connect_x_dots, minDots, minDots));
            patternView.postDelayed(clearPatternRunnable, 1000);
        } else {
            if (!intent.hasExtra(EXTRA_PATTERN)) {
                intent.putExtra(EXTRA_PATTERN, encodePattern(pattern));
                infoText.setText(R.string.alp_msg_pattern_recorded);
                confirmButton.setEnabled(true);

                // In CONTINUE the grid is cleared at once for the confirming redraw, which
                // replaces the "recorded" message and disables confirm again until a matching
                // redraw arrives.
                if (stage == PatternStage.CONTINUE) {
                    stage = PatternStage.DONE;
                    patternView.clearPattern();
                    infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);
                    confirmButton.setText(R.string.alp_cmd_confirm);
                    confirmButton.setEnabled(false);
                }
            } else {
                // The encoded forms are compared element by element, so a custom encoder must give
                // identical output for identical cells.
                if (Arrays.equals(intent.getCharArrayExtra(EXTRA_PATTERN),
                        encodePattern(pattern))) {
                    confirmButton.setEnabled(true);

                    char[] finalPattern = intent.getCharArrayExtra(EXTRA_PATTERN);
                    if (storePattern) {
                        PatternStorage.savePattern(getContext(), finalPattern);
                    }
                    finishWithPattern(finalPattern);
                } else {
                    infoText.setText(R.string.alp_msg_redraw_pattern_to_confirm);
                    confirmButton.setEnabled(false);

                    patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    patternView.postDelayed(clearPatternRunnable, 1000);
                }
            }
        }
    }

    /**
     * In compare mode the drawing is encoded and checked against EXTRA_PATTERN, or against the
     * default stored pattern when that extra is missing. In captcha mode the cells are compared in
     * order. Success finishes with a null pattern and calls completeUnlock. Failure increments
     * retryCount; when it reaches maxRetries (for example the third failure with maxRetries of 3)
     * the screen finishes with result 2, otherwise a try-again state is shown.
     */
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
            boolean hashMatched = false;
            if (ACTION_COMPARE_PATTERN.equals(intent.getAction())) {
                char[] internalPattern = intent.getCharArrayExtra(EXTRA_PATTERN);
                if (internalPattern == null) {
                    internalPattern = PatternStorage.getDefaultPattern(getContext());
                }

                enteredPattern = encodePattern(pattern);
                // Check if the two patterns match
                isUnlocked = Arrays.equals(enteredPattern,
                        internalPattern);
            } else if (ACTION_VERIFY_CAPTCHA.equals(intent.getAction())) {
                boolean compareSuccess = true;

                ArrayList<LockPatternView.Cell> cells = intent
                        .getParcelableArrayListExtra(EXTRA_PATTERN);
                // A captcha match needs the same length and the same cell at every position, so
                // the same cells in a different order fail.
                compareSuccess = cells.size() == pattern.size();
                if (compareSuccess) {
                    for (int i = 0; i < cells.size(); i++) {
                        LockPatternView.Cell expected = cells.get(i);
                        LockPatternView.Cell actual = pattern.get(i);

                        if (!expected.equals(actual)) {
                            compareSuccess = false;
                            break;
                        }
                    }
                }
                isUnlocked = compareSuccess;
            }

            // The hash check runs in every mode, even when isUnlocked is already true, and on its
            // own is enough to unlock.
            hashMatched = matchesStoredPattern(pattern, storedHash);
            if (isUnlocked || hashMatched) {
                finishWithPattern(null);
                // When only the hash matched, isUnlocked is set to true before completeUnlock
                // runs.
                if (!isUnlocked && hashMatched)
                    isUnlocked = hashMatched;
                completeUnlock();
            } else {
                retryCount++;
                // Also stored in resultIntent, so the count is already present when a later finish
                // call reports a result.
                resultIntent.putExtra(EXTRA_RETRY_COUNT, retryCount);
                if (retryCount >= maxRetries) {
                    // too many failed attempts
                    finishWithResult(2);
                } else {
                    patternView
                            .setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    infoText.setText(R.string.alp_msg_try_again);
                    patternView.postDelayed(clearPatternRunnable, 1000);
                }
                // shaking effect
                appIconView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shaking));
            }
        }
    }

    /**
     * The level comes from "extra_level" only in create mode, and from the "passLevelPattern"
     * setting (default "0") otherwise. Levels 0, 1 and 2 map to widths 3, 4 and 5, and anything
     * else to 3; a setting of "2", for example, gives a 5x5 grid.
     */
    public int getMatrixWidth() {
        int matrixWidth;
        if (isCreatePatternAction() && intent.hasExtra("extra_level"))
            matrixWidth = intent.getExtras().getInt("extra_level");
        else
            matrixWidth = -1;
        if (matrixWidth == -1)
            matrixWidth = Integer.parseInt(SettingsStore.getString(getContext(), "passLevelPattern", "0"));
        if (matrixWidth == 0) {
            matrixWidth = 3;
        } else if (matrixWidth == 1) {
            matrixWidth = 4;
        } else if (matrixWidth == 2) {
            matrixWidth = 5;
        } else {
            matrixWidth = 3;
        }
        return matrixWidth;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setUp rebuilds the layout for the new configuration, first saving the info text, the
        // confirm state and the drawn pattern so they carry over.
        setUp();
    }

    /**
     * Hashes the same encoding that the direct comparison uses. An empty hash never matches;
     * otherwise the result is plain string equality with expectedHash, which is false when
     * expectedHash is null.
     */
    private boolean matchesStoredPattern(List<LockPatternView.Cell> pattern, String expectedHash) {
        String hashPattern = HashUtils.hash(new String(encodePattern(pattern)));
        if (TextUtils.isEmpty(hashPattern))
            return false;
        return hashPattern.equals(expectedHash);
    }

}
