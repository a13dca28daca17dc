package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads boolean settings from the default SharedPreferences.
 */
public class BooleanPrefs {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
