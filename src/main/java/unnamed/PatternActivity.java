package unnamed;

import android.os.Bundle;

import java.util.Arrays;

/**
 * The lock screen activity: a PatternUnlockView for one of its ACTION_* actions, else a
 * PasswordPadView. The views set this activity's result and finish it.
 */
public class PatternActivity extends MemoryTrimActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean pattern = Arrays.asList(PatternUnlockView.ACTION_CREATE_PATTERN, PatternUnlockView.ACTION_COMPARE_PATTERN,
                PatternUnlockView.ACTION_VERIFY_CAPTCHA).contains(getIntent().getAction());
        if (pattern) {
            PatternUnlockView.applyTheme(this, null, getPackageName() + ThemeConfig.getThemeName());
        }
        super.onCreate(savedInstanceState);
        setContentView(pattern ? new PatternUnlockView(this, this, null, getIntent(), 0)
                : new PasswordPadView(this, this, null, getIntent(), 0));
    }
}
