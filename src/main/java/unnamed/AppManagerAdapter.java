/*
 * Shows a two-section grouped list of problem items, with section 0 holding app entries and
 * section 1 system entries, both taken from the one list passed to the constructor. The
 * constructor fills the two lists once. getChildCount, both bind methods and removeProblem then
 * index those lists with the same 0/1 section mapping, so a change to that mapping has to be made
 * in every switch. Each row shows a name, an icon and either a red high-risk label or an orange
 * medium-risk label, and a tap hands the row's problem to the registered OnAppClickListener.
 * removeProblem drops an item from its section and tells the grouped adapter which child position
 * went.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import java.util.ArrayList;

public class AppManagerAdapter extends GroupedAdapter {

    /**
     * Null until setOnAppClickListener is called; taps before then do nothing.
     */
    private OnAppClickListener listener = null;

    /**
     * Used for header strings, risk colours and system problem names and icons, and is handed on
     * to the click listener.
     */
    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * Rows of section 0, in the order the splitter added them; removeProblem edits this list for
     * app problems.
     */
    private ArrayList<ProblemItem> appItems = null;
    /**
     * Rows of section 1; removeProblem edits this list for system problems.
     */
    private ArrayList<ProblemItem> systemItems = null;

    public AppManagerAdapter(Context context, ArrayList<ProblemItem> problemList) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        appItems = new ArrayList<>();
        systemItems = new ArrayList<>();

        // Both lists start empty and are filled only by these two calls; the adapter keeps no
        // reference to problemList itself.
        ProblemListSplitter.collectAppProblems(problemList,appItems);
        ProblemListSplitter.collectSystemProblems(problemList,systemItems);
    }

    @Override
    public boolean isSectionHeaderVisible(int section) {
        // Both headers are shown even when their section has no rows.
        return true;
    }

    @Override
    public int getGroupCount() {
        // Fixed at two groups: 0 for apps, 1 for system.
        return 2;
    }

    @Override
    public int getChildCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0:
                count = appItems.size();
                break;
            case 1:
                count = systemItems.size();
                break;
            // Any other group index has zero rows.
            default:
                break;
        }
        return count;
    }

    @Override
    public GroupHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app_manager_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public ChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app_manager, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindHeaderViewHolder(GroupHolder holder, int groupPosition, int viewType) {
        // The cast holds because onCreateHeaderViewHolder only ever creates HeaderViewHolder.
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        switch (groupPosition) {
            case 0:
                headerViewHolder.title.setText(context.getString(R.string.application));
                break;
            case 1:
                headerViewHolder.title.setText(context.getString(R.string.system));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindItemViewHolder(ChildHolder holder, int groupPosition, final int childPosition, int viewType) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        switch (groupPosition) {
            case 0:
                // ProblemHolder throws ClassCastException unless the item is an AppProblem, so
                // appItems must hold only AppProblem instances; name and icon are looked up from
                // the package name on every bind.
                final AppProblem appProblem = (new ProblemHolder(appItems.get(childPosition))).getAppProblem();
                itemViewHolder.title.setText(AppInfoHelper.getAppName(appProblem.getPackageName()));
                itemViewHolder.icon.setImageDrawable(AppInfoHelper.getAppIcon(appProblem.getPackageName()));
                // Only two levels are shown: high risk in red, and anything else labelled medium
                // risk in orange.
                if (appProblem.isHighRisk()) {
                    itemViewHolder.detail.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    itemViewHolder.detail.setText(R.string.high_risk);
                }
                else {
                    itemViewHolder.detail.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    itemViewHolder.detail.setText(R.string.medium_risk);
                }

                // A new click listener is set on every bind because a recycled container may last
                // have shown another row; the listener field is read at tap time, so a later
                // setOnAppClickListener still takes effect.
                itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAppClick(appProblem, itemViewHolder.icon, context);
                        }
                    }
                });
                break;
            case 1:
                // Same pattern as the app case, but the item must be a SystemProblem and its name
                // and icon come from the problem itself.
                final SystemProblem systemProblem = (new ProblemHolder(systemItems.get(childPosition))).getSystemProblem();
                itemViewHolder.title.setText(systemProblem.getName(context));
                itemViewHolder.icon.setImageDrawable(systemProblem.getIcon(context));
                if (systemProblem.isHighRisk()) {
                    itemViewHolder.detail.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    itemViewHolder.detail.setText(R.string.high_risk);
                }
                else {
                    itemViewHolder.detail.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    itemViewHolder.detail.setText(R.string.medium_risk);
                }
                itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // System rows use the same onAppClick callback as app rows, so the
                            // receiver has to tell the two kinds apart.
                            listener.onAppClick(systemProblem, itemViewHolder.icon, context);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Removes one problem from the section its type selects and reports the child's former
     * position, e.g. removing the third app item calls notifyChildRemoved(0, 2).
     */
    public void removeProblem(ProblemItem problem) {
        if (problem.getType() == ProblemItem.ProblemType.AppProblem) {
            // The index is read before removal, since afterwards the item has no position; indexOf
            // and remove both match by equals on the first occurrence.
            int index = appItems.indexOf(problem);
            appItems.remove(problem);
            this.notifyChildRemoved(0,index);
        }
        // A problem of any other type leaves both lists unchanged.
        if (problem.getType() == ProblemItem.ProblemType.SystemProblem) {
            int index = systemItems.indexOf(problem);
            systemItems.remove(problem);
            this.notifyChildRemoved(1,index);
        }
    }

    class HeaderViewHolder extends GroupHolder {

        AntivirusTextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Row views for both sections; container is the view that receives the tap.
     */
    class ItemViewHolder extends ChildHolder {

        AntivirusTextView title;
        AntivirusTextView detail;
        ImageView icon;
        LinearLayout container;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_icon_app);
            title = itemView.findViewById(R.id.tv_item_result_title);
            detail = itemView.findViewById(R.id.tv_item_result_detail);
            container = itemView.findViewById(R.id.rl_item_view);
        }
    }

    /**
     * Gets the tapped problem, which may be app or system, along with the row's icon view and the
     * adapter's context.
     */
    public interface OnAppClickListener {
        void onAppClick(ProblemItem app, ImageView icon, Context context);
    }


}
