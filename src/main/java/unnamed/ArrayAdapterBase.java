package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter that keeps its context and row layout for subclasses that inflate rows
 * themselves.
 */
public class ArrayAdapterBase<T> extends ArrayAdapter<T> {

    private final Context context;
    private final int layoutResource;

    public ArrayAdapterBase(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        this.layoutResource = layoutResource;
    }

    public Context getAdapterContext() {
        return context;
    }

    public int getLayoutResource() {
        return layoutResource;
    }
}
