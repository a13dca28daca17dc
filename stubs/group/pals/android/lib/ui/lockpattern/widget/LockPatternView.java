// Stand-in for the lock-pattern library's view, which can't be had here; written from its callers
// (PatternUnlockView): a square grid of dots that builds a pattern from touch and reports it.
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A stroke builds a list of distinct cells on a matrixWidth-square grid spanning the view. A down
 * press clears the list, and each touch point within a third of a cell's size of a dot's centre
 * adds that dot once. The first added cell fires onPatternStart, and every added cell fires
 * onPatternCellAdded with a copy of the list. Lifting the finger after at least one cell fires
 * onPatternDetected, and a cancel clears the list through clearPattern. onDraw joins the cells in
 * order with lines coloured by the display mode, and stealth mode hides both the lines and the lit
 * dots.
 */
public class LockPatternView extends View {

    public enum DisplayMode {Correct, Animate, Wrong}

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public static class Cell implements Parcelable {
        public final int row, column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 31 + column;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(row);
            dest.writeInt(column);
        }

        public static final Creator<Cell> CREATOR = new Creator<Cell>() {
            public Cell createFromParcel(Parcel in) {
                return new Cell(in.readInt(), in.readInt());
            }

            public Cell[] newArray(int size) {
                return new Cell[size];
            }
        };
    }

    /** Dot images: c (d and e are set alike) idle, f touched, g wrong; plain circles when null. */
    public Bitmap c, d, e, f, g;

    private final ArrayList<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int matrixWidth = 3;
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private boolean inProgress, stealthMode, tactileFeedback;
    private int colorPath = Color.WHITE, colorPathWrong = Color.RED;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMatrixWidth(int width) {
        matrixWidth = width;
        pattern.clear();
        invalidate();
    }

    public void setColorPath(int color) {
        colorPath = color;
    }

    public void setColorPathWrong(int color) {
        colorPathWrong = color;
    }

    public void setInStealthMode(boolean stealthMode) {
        this.stealthMode = stealthMode;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public List<Cell> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void setPattern(DisplayMode mode, List<Cell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        setDisplayMode(mode);
    }

    public void clearPattern() {
        pattern.clear();
        setDisplayMode(DisplayMode.Correct);
        if (listener != null) listener.onPatternCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                inProgress = false;
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    listener.onPatternDetected(getPattern());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    /** A touch within a third of a cell's size from a dot's centre adds that dot once. */
    private void addCellAt(float x, float y) {
        float w = getWidth() / (float) matrixWidth, h = getHeight() / (float) matrixWidth;
        int column = (int) (x / w), row = (int) (y / h);
        Cell cell = new Cell(row, column);
        if (row < 0 || column < 0 || row >= matrixWidth || column >= matrixWidth || pattern.contains(cell)
                || Math.hypot(x - (column + 0.5f) * w, y - (row + 0.5f) * h) > Math.min(w, h) / 3) {
            return;
        }
        if (!inProgress) {
            inProgress = true;
            listener.onPatternStart();
        }
        pattern.add(cell);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        listener.onPatternCellAdded(getPattern());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) matrixWidth, h = getHeight() / (float) matrixWidth;
        float r = Math.min(w, h) / 4;
        boolean wrong = displayMode == DisplayMode.Wrong;
        paint.setColor(wrong ? colorPathWrong : colorPath);
        paint.setStrokeWidth(r / 3);
        for (int i = 1; i < pattern.size() && !stealthMode; i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
        }
        for (int row = 0; row < matrixWidth; row++) {
            for (int column = 0; column < matrixWidth; column++) {
                boolean on = !stealthMode && pattern.contains(new Cell(row, column));
                float cx = (column + 0.5f) * w, cy = (row + 0.5f) * h;
                Bitmap bitmap = !on ? c : wrong ? g : f;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new RectF(cx - r, cy - r, cx + r, cy + r), null);
                } else {
                    paint.setColor(!on ? Color.LTGRAY : wrong ? colorPathWrong : colorPath);
                    canvas.drawCircle(cx, cy, r / 2, paint);
                }
            }
        }
    }
}
