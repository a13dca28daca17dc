package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One warning row of a problem's detail screen.
 */
public class WarningItem {
    public Drawable icon;
    public String title;
    public String message;
}
