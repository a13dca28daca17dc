/*
 * Provides a numeric PIN pad lock screen that either sets up a new PIN or checks an entered one
 * against stored values. onClick appends the digit shown on each key's label to enteredPass and
 * copies it into a disabled EditText. That field's TextWatcher callback, onTextChanged, acts once
 * the text reaches passLength digits. In setup mode the PIN must be typed twice, and its digest is
 * returned to the hosting activity and may be saved under keyPassword. Otherwise the digest is
 * compared with the saved one, an alternative password and an optional time-based PIN. setupViews
 * builds and themes the layout and must run before any input, and onConfigurationChanged runs it
 * again after clearing the entry.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.applock.model.ModelTheme;
import com.security.protection.antivirusfree.applock.service.LockServices;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Combines the lock view base with text watching and click handling, so the same instance receives
 * key presses and reacts to the text changes those presses cause.
 */
public class PasswordPadView extends BaseLockView implements
        TextWatcher, View.OnClickListener {

    /**
     * Display for the typed digits. setupViews disables it so only the pad buttons change its
     * text, and this view is its TextWatcher.
     */
    private EditText passField;
    /**
     * Number of digits in a complete PIN, derived from passLevel by passLengthFor. onTextChanged
     * acts when a change inserts exactly this many characters.
     */
    public int passLength;
    private View digitButton0, digitButton1, digitButton2, digitButton3,
            digitButton4, digitButton5, digitButton6, digitButton7,
            digitButton8, digitButton9;
    /**
     * Digit key views in order 0 to 9, used to give every key the same listener and theme
     * background.
     */
    private List<View> digitButtons = new ArrayList<View>();
    /**
     * True when the intent asked to create a password. It switches onTextChanged from checking to
     * the two-entry setup flow and makes the OK button just finish the activity.
     */
    private boolean setupMode = false;
    /**
     * Set after the first full entry in setup mode, so the next full entry is compared with
     * firstEntry. It stays true after a mismatch, so the user retypes against the same first
     * entry.
     */
    private boolean awaitingRetype = false;
    private TextView digitLabel0, digitLabel1, digitLabel2, digitLabel3,
            digitLabel4, digitLabel5, digitLabel6, digitLabel7,
            digitLabel8, digitLabel9;
    /**
     * Secondary text views on each key, coloured separately when the theme defines a character
     * colour.
     */
    private List<TextView> charLabels = new ArrayList<TextView>();
    /**
     * Labels whose text is what a key press appends, so changing their text in setupViews changes
     * the digit each button enters.
     */
    private List<TextView> digitLabels = new ArrayList<TextView>();
    private ImageView deleteButton;
    private TextView warningText;
    private String themeId;
    private View themeLayout = null;
    /**
     * Intent extra key. When the hosting activity's intent carries it, a confirmed setup PIN is
     * returned to the caller but not written to keyPassword.
     */
    public static String extraMultiPass = "extra_multi_pass";

    /**
     * Digits typed so far. It is mirrored into passField after each change and reset to empty when
     * an entry is accepted, rejected or the configuration changes.
     */
    private String enteredPass = "";
    /**
     * Holds the first setup entry until the retype is compared with it.
     */
    private String firstEntry = "";
    /**
     * Views are built during construction, so the intent and theme state must already be usable
     * here.
     */
    public PasswordPadView(Context context, Activity mainActivity, ModelTheme modelTheme, Intent intent, int lockViewType) {
        super(context, mainActivity, modelTheme, intent, lockViewType);
        setupViews();
    }

    /**
     * Maps the stored level to a digit count: 0 gives 4, 1 gives 5, and any other value, negatives
     * included, gives 6.
     */
    private int passLengthFor(int passLevel) {
        switch (passLevel) {
            case 0:
                return 4;
            case 1:
                return 5;
            default:
                return 6;
        }
    }

    // Time PIN: the current time as HHmm (type 1) or reversed (type 2)
    private boolean matchesTimePin(String enteredPass) {
        // The type defaults to 1 when unset. Any value other than 1 or 2 makes this return false
        // for every input.
        int timePinType = IntPrefs.getInt(getContext(), "timePinType", 1);
        return (timePinType == 1 && enteredPass.equals(getCurrentTimeNormal()))
                || (timePinType == 2 && enteredPass
                .equals(getCurrentTimeReverse()));
    }

    /**
     * Hashes the given stored value and compares it with the digest of the entered PIN. A null or
     * empty hash result counts as no match. The caller passes altPassword here.
     */
    private boolean matchesHash(String savedPass, String passDigest) {
        String alt = HashUtils.hash(savedPass);
        if (TextUtils.isEmpty(alt))
            return false;
        return alt.equals(passDigest);
    }

    /**
     * Builds the current time as four digits, hour then minute, each padded to two places. In
     * 12-hour mode 15:07 gives "0307", and in 24-hour mode it gives "1507". Hour 12 stays "12" and
     * hour 0 stays "00".
     */
    @SuppressLint("NewApi")
    private String getCurrentTimeNormal() {
        long current = System.currentTimeMillis();
        String hour = new Time(current).getHours() + "";
        String min = new Time(current).getMinutes() + "";
        // Only hours 13 to 23 are shifted. The padding inside this branch matches the general
        // padding below, which runs in either case.
        if (!DateFormat.is24HourFormat(getContext())
                && (Integer.parseInt(hour) > 12)) {
            hour = (Integer.parseInt(hour) - 12) + "";
            if ((hour.length() == 1)) {
                hour = "0" + hour;
            }
        }
        if ((hour.length() == 1)) {
            hour = "0" + hour;
        }
        if ((min.length() == 1)) {
            min = "0" + min;
        }
        // Hour and minute are joined in that order, so "09" and "05" give "0905".
        hour += min;
        return hour;
    }

    /**
     * Reverses the four-digit string, so 15:07 in 24-hour mode, "1507", becomes "7051".
     */
    private String getCurrentTimeReverse() {
        StringBuilder normalTimeBuilder = new StringBuilder(
                getCurrentTimeNormal());
        return normalTimeBuilder.reverse().toString();
    }

    /**
     * Loads drawables and colours by name from the theme package named by ThemeConfig and applies
     * them to keys, labels, delete button, background, warning text and status bar. getIdentifier
     * returns 0 for a missing name, and resolving id 0 throws, which skips the rest of the outer
     * block.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyThemeResources() {
        String packageName = ThemeConfig.getThemePackage();

        try {
            themeResources = getContext().getPackageManager()
                    .getResourcesForApplication(packageName);
            int identBgButton = themeResources.getIdentifier("bg_button",
                    "drawable", packageName);
            int identIcDelete = themeResources.getIdentifier("ic_backspace",
                    "drawable", packageName);
            int identBg = themeResources.getIdentifier("background", "drawable",
                    packageName);
            int identTextColorWarning = themeResources.getIdentifier(
                    "tv_warning_color", "color", packageName);
            int identButtonColor = themeResources.getIdentifier(
                    "tv_button_color", "color", packageName);
            themeResources.getIdentifier("divider_color",
                    "color", packageName);

            int identStatusBar = themeResources.getIdentifier("statusbar_color",
                    "color", packageName);

            // Each key gets its own drawable instance from the theme.
            for (int i = 0; i < digitButtons.size(); i++) {
                digitButtons.get(i).setBackground(
                        ResourcesCompat.getDrawable(themeResources, identBgButton, null));
            }
            for (int i = 0; i < digitLabels.size(); i++) {
                digitLabels
                        .get(i)
                        .setTextColor(
                                ResourcesCompat.getColor(themeResources, identButtonColor, null));
            }

            // These theme values are optional. Errors here are swallowed, so a theme without icon,
            // character or dot colours still gets the delete icon, background and warning colour
            // below.
            try {
                // iconColorId is a field from the base view. It is 0 when the theme has no
                // icon_color.
                iconColorId = themeResources.getIdentifier("icon_color",
                        "color", packageName);
                int identCharColor = themeResources.getIdentifier("tv_button_char_color",
                        "color", packageName);

                // Character labels keep their layout colour when the theme has no
                // tv_button_char_color.
                if (identCharColor != 0) {
                    for (int i = 0; i < charLabels.size(); i++) {
                        charLabels
                                .get(i)
                                .setTextColor(
                                        ResourcesCompat.getColor(themeResources, identCharColor, null));
                    }
                }
                int identDot = themeResources.getIdentifier("dot_color",
                        "color", packageName);

                passField.setTextColor(ResourcesCompat.getColor(themeResources, identDot, null));

            } catch (Exception e) {

            }
            // The drawables and colours are resolved in the theme package's resources. Any failure
            // here falls through to the outer catch, which records failure code 1.
            deleteButton
                    .setImageDrawable(ResourcesCompat.getDrawable(themeResources, identIcDelete, null));
            // setupViews runs this method before its own pre-Lollipop block, which then sets a
            // transparent colour on this same button.
            if (!AppUtils.isLollipop()) {
                deleteButton.setBackground(ResourcesCompat.getDrawable(themeResources, identBgButton, null));
            }
            findViewById(R.id.background)
                    .setBackground(ResourcesCompat.getDrawable(themeResources, identBg, null));
            warningText
                    .setTextColor(ResourcesCompat.getColor(themeResources, identTextColorWarning, null));

            // Setting the status bar colour needs an activity. Without one, the status bar is left
            // unchanged.
            if(activity!=null)
            {

                AppUtils.setStatusBarColorValue(activity, ResourcesCompat.getColor(themeResources, identStatusBar, null));
            }


        } catch (Exception e) {
            e.printStackTrace();
            FailureTracker.getInstance(getContext()).record(1);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Order matters here. inflateTheme must add the layout before any findViewById, and the key
     * and label lists must be filled before applyThemeResources colours them. The intent extras
     * are read last to pick the mode and prompt.
     */
    @SuppressLint("NewApi")
    @Override
    public void setupViews() {
        super.setupViews();

        // -1 means the base view set no level, so the stored level string is parsed. A non-numeric
        // value would throw NumberFormatException.
        if (passLevel == -1) {
            passLevel = Integer.parseInt(SettingsStore
                    .getString(getContext(), "passLevelClassic", "0"));
        }

        passLength = passLengthFor(passLevel);

        // Built-in themes are identified by package name plus theme name, the form inflateTheme
        // compares against. External themes use the name alone.
        if (ThemeConfig.isBuiltInTheme()) {
            themeId = ThemeConfig.getThemePackage() + ThemeConfig.getThemeName();
        } else {
            themeId = ThemeConfig.getThemeName();
        }
        inflateTheme();

        deleteButton = findViewById(R.id.ivDelete);
        deleteButton.setOnClickListener(this);

        passField = findViewById(R.id.etextPass);

        if (AppUtils.isLollipop()) {
            passField.setLetterSpacing(0.2f);
        }
        // A disabled field cannot be edited by the keyboard, so the only text changes come from
        // setText calls in onClick and onTextChanged.
        passField.setEnabled(false);
        // Every later setText, including clearing to "", calls onTextChanged.
        passField.addTextChangedListener(this);
        warningText = findViewById(R.id.textWarning);

        appIcon = findViewById(R.id.imageApp);

        digitButton0 = findViewById(R.id.button0);
        digitButton1 = findViewById(R.id.button1);
        digitButton2 = findViewById(R.id.button2);
        digitButton3 = findViewById(R.id.button3);
        digitButton4 = findViewById(R.id.button4);
        digitButton5 = findViewById(R.id.button5);
        digitButton6 = findViewById(R.id.button6);
        digitButton7 = findViewById(R.id.button7);
        digitButton8 = findViewById(R.id.button8);
        digitButton9 = findViewById(R.id.button9);

        digitLabel0 = findViewById(R.id.tv0);
        digitLabel1 = findViewById(R.id.tv1);
        digitLabel2 = findViewById(R.id.tv2);
        digitLabel3 = findViewById(R.id.tv3);
        digitLabel4 = findViewById(R.id.tv4);
        digitLabel5 = findViewById(R.id.tv5);
        digitLabel6 = findViewById(R.id.tv6);
        digitLabel7 = findViewById(R.id.tv7);
        digitLabel8 = findViewById(R.id.tv8);
        digitLabel9 = findViewById(R.id.tv9);

        // List order must follow digits 0 to 9, because theme and shuffle code address labels and
        // keys by position.
        digitButtons.add(digitButton0);
        digitButtons.add(digitButton1);
        digitButtons.add(digitButton2);
        digitButtons.add(digitButton3);
        digitButtons.add(digitButton4);
        digitButtons.add(digitButton5);
        digitButtons.add(digitButton6);
        digitButtons.add(digitButton7);
        digitButtons.add(digitButton8);
        digitButtons.add(digitButton9);

        digitLabels.add(digitLabel0);
        digitLabels.add(digitLabel1);
        digitLabels.add(digitLabel2);
        digitLabels.add(digitLabel3);
        digitLabels.add(digitLabel4);
        digitLabels.add(digitLabel5);
        digitLabels.add(digitLabel6);
        digitLabels.add(digitLabel7);
        digitLabels.add(digitLabel8);
        digitLabels.add(digitLabel9);

        charLabels.add(findViewById(R.id.tvChar0));
        charLabels.add(findViewById(R.id.tvChar1));
        charLabels.add(findViewById(R.id.tvChar2));
        charLabels.add(findViewById(R.id.tvChar3));
        charLabels.add(findViewById(R.id.tvChar4));
        charLabels.add(findViewById(R.id.tvChar5));
        charLabels.add(findViewById(R.id.tvChar6));
        charLabels.add(findViewById(R.id.tvChar7));
        charLabels.add(findViewById(R.id.tvChar8));
        charLabels.add(findViewById(R.id.tvChar9));

        // All keys share this listener, and onClick tells them apart by view id.
        for (int i = 0; i < digitButtons.size(); i++) {
            digitButtons.get(i).setOnClickListener(this);
        }

        // Built-in themes use this app's own layouts, so only an external theme package needs its
        // resources loaded.
        if (!ThemeConfig.isBuiltInTheme()) {
            applyThemeResources();
        }

        Intent intent = this.intent;
        // With no extras, neither setup mode nor the enter-password prompt is set, and the
        // layout's default warning text stays.
        if (intent.getExtras() != null) {
            // create_password takes priority over extra_password when both are present.
            if (intent.hasExtra("create_password")) {
                setupMode = true;

                warningText.setText(getContext().getString(
                        R.string.setup_password));
            } else if (intent.hasExtra("extra_password")) {
                warningText.setText(getContext().getString(
                        R.string.enter_password));
                // With randomKey on, label texts are replaced by the loop values in shuffled
                // order. onClick appends label text, so each button then enters what its label
                // shows, not the digit of its id.
                if (BooleanPrefs.getBoolean(getContext(), "randomKey", false)) {
                    List<Integer> integerList = new ArrayList<Integer>();
                    for (int i = 0; i < 9; i++) {
                        integerList.add(i);
                    }
                    Collections.shuffle(integerList);
                    for (int i = 0; i < integerList.size(); i++) {
                        digitLabels.get(i).setText(integerList.get(i).toString());
                    }
                }
            }

        }

        if (!AppUtils.isLollipop()) {
            deleteButton.setBackgroundColor(ContextCompat.getColor(getContext(),
                    android.R.color.transparent));
        }

        // Base setup and app icon binding run last, so they see the views found above.
        initBaseViews();
        bindAppInfo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Picks and adds the layout. The dark layout is used when there is no activity or themeId
     * names the dark theme. Otherwise the 2017 layout is used, with an optional custom background
     * and blur variants.
     */
    @SuppressLint({"ServiceCast", "InflateParams"})
    public void inflateTheme() {
        if (activity == null) {
            themeLayout = layoutInflater.inflate(
                    R.layout.activity_classic_default_dark, null);
            if (activity != null) {
                AppUtils.setStatusBarColor(activity,
                        R.color.al_primary_color);
            }
            addView(themeLayout);
        } else {
            // Theme ids are compared as the activity's package name plus a theme name, matching
            // how setupViews builds themeId for built-in themes.
            if (TextUtils.equals(
                    themeId,
                    activity.getPackageName()
                            + "3. Dark")) {
                themeLayout = layoutInflater.inflate(
                        R.layout.activity_classic_default_dark, null);
                if (activity != null) {
                    AppUtils.setStatusBarColor(activity,
                            R.color.al_primary_color);
                }
                addView(themeLayout);
            } else {
                themeLayout = layoutInflater
                        .inflate(R.layout.activity_classic_2017, null);
                addView(themeLayout);

                // A custom background makes the status bar transparent so the image shows behind
                // it.
                if (ThemeConfig.hasCustomBackground()) {
                    if (activity != null) {
                        AppUtils.setStatusBarColor(activity,
                                android.R.color.transparent);
                    }
                    applyCustomBackground();
                }

                // Blur variants need Jelly Bean or later. On older versions the plain layout is
                // kept.
                if (TextUtils.equals(themeId, activity.getPackageName()
                        + "2. Digital Blur")) {
                    // Blur
                    if (AppUtils.isJellyBeanOrLater()) {
                        applyBlur();
                    }
                } else if (TextUtils.equals(themeId, activity.getPackageName()
                        + "CLassic Blur Icon")) {
                    if (AppUtils.isJellyBeanOrLater()) {
                        AppUtils.setStatusBarColor(activity,
                                R.color.al_default_statusbar_color_theme_blur_icon);
                        applyBlurIcon();
                    }

                }
            }
        }
    }

    /**
     * Any digit or delete press updates passField, which triggers onTextChanged to judge the
     * entry.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // These flags make the feedback happen even when the system or view has haptics turned
        // off, so the vibrate setting alone decides.
        if (BooleanPrefs.getBoolean(getContext(), "vibrate", false)) {
            view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }

        switch (view.getId()) {
            // Each digit case appends the label's current text, not a fixed digit. Setting the
            // selection keeps the cursor after the last digit.
            case R.id.button0:
                enteredPass += digitLabel0.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button1:
                enteredPass += digitLabel1.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button2:
                enteredPass += digitLabel2.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button3:
                enteredPass += digitLabel3.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button4:
                enteredPass += digitLabel4.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button5:
                enteredPass += digitLabel5.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button6:
                enteredPass += digitLabel6.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button7:
                enteredPass += digitLabel7.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button8:
                enteredPass += digitLabel8.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            case R.id.button9:
                enteredPass += digitLabel9.getText().toString();
                passField.setText(enteredPass);
                passField.setSelection(enteredPass.length());
                break;
            // Delete on an empty entry does nothing. Otherwise the shortened text reaches
            // onTextChanged with a count below passLength, which takes no action there.
            case R.id.ivDelete:
                if (enteredPass.length() > 0) {
                    enteredPass = enteredPass.substring(0,
                            enteredPass.length() - 1);
                    passField.setText(enteredPass);
                    passField.setSelection(enteredPass.length());
                }
                break;
            // In setup mode OK just closes the activity without saving. In lock mode without
            // extra_accept_back, it sends the user to the home screen and dismisses the lock
            // service instead of returning to the locked app.
            case R.id.buttonOK:
                if (setupMode) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    if (!intent.hasExtra("extra_accept_back")) {
                        Intent homeIntent = new Intent();
                        homeIntent.setAction(Intent.ACTION_MAIN).addCategory(
                                Intent.CATEGORY_HOME);
                        // NEW_TASK lets getContext() start the home screen even when it is not an
                        // activity context.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        getContext().startActivity(homeIntent);
                        LockServices.dismissLock(getContext());
                    } else {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clears the shown and entered digits before the views are rebuilt for the new configuration.
        if (passField != null) {
            passField.setText("");
        }
        enteredPass = "";
        // This reruns the whole setupViews sequence, including the intent-based mode setup and any
        // label shuffle. setupMode, awaitingRetype and firstEntry are not reset, so a setup in
        // progress still expects the retype.
        setupViews();
    }

    /**
     * count is the number of characters the change inserted. onClick and this method replace the
     * whole text with setText, so count equals the new text length. For example, a fourth digit
     * with passLength 4 gives count 4. Clearing to "" gives count 0 and is ignored.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (setupMode) {
            if (count == passLength) {
                if (awaitingRetype) {
                    // This local shadows the field, which is why the field is cleared below as
                    // this.enteredPass.
                    String enteredPass = s.toString();
                    if (enteredPass.equals(firstEntry)) {
                        // Digests the field, which holds the same digits as the text just
                        // compared.
                        String passDigest = PassDigest.digest(this.enteredPass);
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            // keyPassword is written only when the activity's intent lacks
                            // extraMultiPass. Either way, the digest goes back to the caller as
                            // extra_password.
                            if (!intent.hasExtra(extraMultiPass)) {
                                SettingsStore
                                        .putString(getContext(), "keyPassword",
                                                passDigest);
                            }
                        }
                        Intent result = new Intent();
                        result.putExtra("extra_password", passDigest);

                        activity.setResult(Activity.RESULT_OK, result);
                        activity.finish();
                        awaitingRetype = false;
                        setupMode = false;
                    } else {
                        // A mismatched retype keeps firstEntry and awaitingRetype, so only the
                        // retype is cleared and repeated.
                        failCount++;
                        passField.setText("");
                        this.enteredPass = "";
                        warningText.setText(getContext().getString(
                                R.string.wrong_pass));
                        warningText.setAnimation(AnimationUtils.loadAnimation(
                                getContext(), R.anim.push_up_out));
                    }
                } else {
                    // With no local in this branch, enteredPass is the field. It is kept as the
                    // first entry and then cleared, and clearing passField re-enters this method
                    // with count 0, which does nothing.
                    firstEntry = enteredPass;
                    warningText.setText(getContext().getString(
                            R.string.re_type_password));
                    warningText.setAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.push_up_out));
                    enteredPass = "";
                    passField.setText("");
                    awaitingRetype = true;
                }
            } else if (count > passLength) {
                passField.setText("");
                this.enteredPass = "";
                warningText.setText(getContext().getString(R.string.wrong_pass));
                warningText.setAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.push_up_out));
            }
        } else {

            // For example, with passLength 4, the fourth digit digests the four-digit text. It
            // unlocks if the digest equals keyPassword, if the alternative password hashes to the
            // same digest, or if timePin is on and the digits equal the current time string.
            if (count == passLength) {
                // This is null when no password was saved. The equals test is then false, so only
                // the other two tests can unlock.
                String savedPass = SettingsStore.getString(getContext(),
                        "keyPassword", null);
                String enteredPass = s.toString();
                String passDigest = PassDigest.digest(enteredPass);
                // Rejects only when all three tests fail. The time PIN is checked only when the
                // timePin setting is true.
                if (!(passDigest.equals(savedPass) || matchesHash(altPassword,
                        passDigest))
                        && !(BooleanPrefs.getBoolean(getContext(), "timePin", false) && matchesTimePin(enteredPass))) {
                    // A wrong PIN shakes the icon and warning, increments failCount and clears the
                    // entry for a new try.
                    appIcon.startAnimation(AnimationUtils.loadAnimation(
                            getContext(), R.anim.shaking));
                    warningText
                            .setAnimation(AnimationUtils.loadAnimation(
                                    getContext(), R.anim.shaking));
                    failCount++;
                    passField.setText("");
                    this.enteredPass = "";
                    warningText.setText(getContext().getString(
                            R.string.wrong_pass));
                } else {
                    // With an activity, RESULT_OK goes back to its caller. Without one, the lock
                    // service is told to dismiss the lock.
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        LockServices.dismissLock(getContext());
                    }
                    // failCount is reset only after onUnlocked runs, so the count from this
                    // attempt is still set during that call.
                    onUnlocked();
                    failCount = 0;
                }
            } else if (count > passLength) {
                // Here an overlong entry counts as a failed attempt, unlike in setup mode.
                failCount++;
                passField.setText("");
                this.enteredPass = "";
                warningText.setText(getContext().getString(R.string.wrong_pass));
                warningText.setAnimation(AnimationUtils.loadAnimation(
                        getContext(), R.anim.push_up_out));
            }
        }
    }

}
