package unnamed;

import android.content.Context;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * Turns a drawn pattern into the text kept for it; loaded only when "encoderClass" names one.
 */
public interface PatternEncoder {

    char[] encode(Context context, List<LockPatternView.Cell> pattern);
}
