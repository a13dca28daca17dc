package unnamed;

import android.content.Context;

/**
 * The pattern lock's settings: fewest dots, most tries, and the saved pattern.
 */
public class PatternSettings {

    public static int getMinDots(Context context) {
        return IntPrefs.getInt(context, "minDots", 4);
    }

    public static int getMaxRetries(Context context) {
        return IntPrefs.getInt(context, "maxRetries", 5);
    }

    /** The saved pattern as PatternCodec text, or null. */
    public static String getPatternString(Context context) {
        return SettingsStore.getString(context, "pattern", null);
    }
}
