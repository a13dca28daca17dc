package unnamed;

import android.content.Context;

/**
 * Keeps the pattern under "pattern", whether a created pattern is saved ("autoSavePattern"), and
 * the optional encoder class ("encoderClass").
 */
public class PatternStorage {

    public static void savePattern(Context context, char[] pattern) {
        SettingsStore.putString(context, "pattern", new String(pattern));
    }

    public static char[] getDefaultPattern(Context context) {
        return toChars(PatternSettings.getPatternString(context));
    }

    public static boolean isStorePatternEnabled(Context context) {
        return BooleanPrefs.getBoolean(context, "autoSavePattern", true);
    }

    public static char[] getEncoderClassName(Context context) {
        return toChars(SettingsStore.getString(context, "encoderClass", null));
    }

    private static char[] toChars(String text) {
        return text == null ? null : text.toCharArray();
    }
}
