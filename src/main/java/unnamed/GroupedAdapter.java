/*
 * Maps groups onto RecyclerView's flat positions. Subclasses report the group count, child counts
 * and header visibility, and the adapter derives item count, view types and binding from them.
 * Each lookup walks the groups from the start, so its cost grows with the group count and nothing
 * is cached. Headers bind as GroupHolder and children as ChildHolder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over groups laid out flat: each group's header (when visible), then its
 * children.
 */
public abstract class GroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract boolean isSectionHeaderVisible(int section);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract GroupHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract ChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(GroupHolder holder, int groupPosition, int viewType);

    public abstract void onBindItemViewHolder(ChildHolder holder, int groupPosition, int childPosition, int viewType);

    /**
     * One row for a visible header, none for a hidden one.
     */
    private int getHeaderCount(int group) {
        return isSectionHeaderVisible(group) ? 1 : 0;
    }

    /**
     * The flat position of a group's first row.
     */
    private int getGroupStart(int group) {
        // Example: with visible headers and child counts 2 and 3, group 1 starts at 1+2 = 3 and
        // group 2 at 3+1+3 = 7.
        int position = 0;
        for (int g = 0; g < group; g++) {
            position += getHeaderCount(g) + getChildCount(g);
        }
        return position;
    }

    /**
     * The flat position of a child; child -1 stands for the group's header.
     */
    public int getFlatPosition(int group, int child) {
        // With a visible header, child -1 gives the group's start row.
        return getGroupStart(group) + getHeaderCount(group) + child;
    }

    /**
     * {group, child} of a flat position; child is -1 on a header.
     */
    private int[] locate(int position) {
        // Example with the same groups: position 4 passes group 0 (size 3) and is left as 1; group
        // 1 has a header, so the result is {1, 0}.
        for (int g = 0; g < getGroupCount(); g++) {
            int header = getHeaderCount(g);
            int size = header + getChildCount(g);
            if (position < size) {
                return new int[]{g, position - header};
            }
            position -= size;
        }
        // Reached for any position at or past getItemCount; the message shows what is left of the
        // position after subtracting the groups, not the value passed in.
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public int getItemCount() {
        // The start of a group one past the last equals the total row count.
        return getGroupStart(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows get a GroupHolder and all other rows a ChildHolder, which keeps the casts in
        // onBindViewHolder valid.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder((GroupHolder) holder, at[0], TYPE_HEADER);
        } else {
            onBindItemViewHolder((ChildHolder) holder, at[0], at[1], TYPE_ITEM);
        }
    }

    public void notifyChildRemoved(int group, int child) {
        // A group's start depends only on earlier groups, so this gives the same index before or
        // after the child leaves the data, unless the removal changes that group's header
        // visibility.
        notifyItemRemoved(getFlatPosition(group, child));
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public GroupHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChildHolder extends RecyclerView.ViewHolder {
        public ChildHolder(View itemView) {
            super(itemView);
        }
    }
}
