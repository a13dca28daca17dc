/*
 * A process-wide counter reached through a lazily created singleton; record adds one per call and
 * setCount overwrites the total.
 */
package unnamed;

import android.content.Context;

/**
 * Counts failures of the lock screens' theme steps.
 */
public class FailureTracker {

    private static FailureTracker instance;
    private int count;

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized FailureTracker getInstance(Context context) {
        if (instance == null) {
            instance = new FailureTracker();
        }
        return instance;
    }

    public void record(int code) {
        count++;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
