package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads int settings from the default SharedPreferences.
 */
public class IntPrefs {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
