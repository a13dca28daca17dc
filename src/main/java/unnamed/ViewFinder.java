/*
 * Caches findViewById results per parent in a SparseArray stored as the parent's tag, so that tag
 * must not be used otherwise. Null lookups are retried on every call.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

    public static <T extends View> T findViewCached(View parent, int viewId) {
        SparseArray<View> viewHolder = ((SparseArray<View>) parent.getTag());
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parent.setTag(viewHolder);
        }

        View childView = viewHolder.get(viewId);
        if (childView == null) {
            childView = parent.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }

        return ((T) childView);
    }

}
