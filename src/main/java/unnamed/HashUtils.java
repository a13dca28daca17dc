package unnamed;

import android.text.TextUtils;

/**
 * Hashes an alternate password the same way a typed one is digested; empty input gives "".
 */
public class HashUtils {

    public static String hash(String text) {
        return TextUtils.isEmpty(text) ? "" : PassDigest.digest(text);
    }
}
