/*
 * Lists the warnings for one problem in a RecyclerView, each row showing a title and a message.
 * The constructor builds the whole list once. For an app problem it adds an ads entry, one entry
 * per permission and an entry for an install outside Google Play; for anything else it adds the
 * single warning the system problem supplies. Nothing changes the list afterwards, so the count
 * and the binding read a fixed snapshot. Permission rows take their text from two parallel lookups
 * that test the name against the same substrings in the same order.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

import java.util.ArrayList;

public class WarningAdapter extends RecyclerView.Adapter {

    private Context context = null;

    private ProblemItem problem = null;

    /**
     * Filled in the constructor and only read afterwards; its order is the display order.
     */
    private ArrayList<WarningItem> warnings = new ArrayList<>();

    public WarningAdapter(Context context, ProblemItem problem) {
        this.context = context;
        this.problem = problem;

        // Only AppProblem is tested, so every other type goes to the else branch and is cast to
        // SystemProblem, which throws ClassCastException if the problem is not one.
        if (problem.getType() == ProblemItem.ProblemType.AppProblem) {
            AppProblem appProblem = (AppProblem) problem;

            // Adds a single ads row however many ads there are; three ads still give one row.
            if (appProblem.getAds().size() > 0) {
                WarningItem ads = new WarningItem();
                ads.title = context.getResources().getString(R.string.title_ads);
                ads.message = context.getResources().getString(R.string.ads_message);
                warnings.add(ads);
            }

            // One row per permission even when the name matches none of the known ones, in which
            // case title and message are both empty. For example, two ads, permissions READ_SMS
            // and CAMERA, and an install outside Google Play give four rows: ads, SMS, camera,
            // install source.
            for (PermissionInfo pm : appProblem.getPermissions()) {
                WarningItem warn = new WarningItem();
                warn.title = getPermissionTitle(pm.getName());
                warn.message = getPermissionMessage(pm.getName());
                warnings.add(warn);
            }

            if (!appProblem.isInstalledFromGooglePlay()) {
                WarningItem notSafe = new WarningItem();
                notSafe.title = context.getResources().getString(R.string.title_installed_gplay);
                notSafe.message = context.getResources().getString(R.string.installed_gplay_message);
                warnings.add(notSafe);
            }
        }
        else {
            SystemProblem systemProblem = (SystemProblem) problem;
            WarningItem warn = new WarningItem();
            warn.icon = systemProblem.getWarningIcon(context);
            warn.title = systemProblem.getWarningTitle(context);
            warn.message = systemProblem.getWarningMessage(context);
            warnings.add(warn);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to the typed creator below.
        return createWarningViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createWarningViewHolder.
        bindWarningViewHolder((WarningViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }

    public WarningViewHolder createWarningViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row takes the RecyclerView's
        // layout params while the RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning, parent, false);
        return new WarningViewHolder(view);
    }

    public void bindWarningViewHolder(WarningViewHolder holder, final int position) {
        WarningItem item = warnings.get(position);
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.message);
    }

    /**
     * Maps a permission name to a display title by substring search; the first match in written
     * order wins. For example, "android.permission.SEND_SMS" matches nothing before SEND_SMS and
     * returns send_sms_title, while an unknown name returns an empty string. The branch order must
     * match getPermissionMessage so that a title and its message describe the same permission.
     */
    public String getPermissionTitle(String permission) {
        String result = "";

        Resources resources = context.getResources();
        if (permission.contains("READ_PHONE_STATE")) {
            result = resources.getString(R.string.phone_data_shared);
        }
        else if (permission.contains("ACCESS_FINE_LOCATION")) {
            result = resources.getString(R.string.location_shared);
        }
        else if (permission.contains("READ_SMS")) {
            result = resources.getString(R.string.read_your_sms);
        }
        else if (permission.contains("WRITE_SMS")) {
            result = resources.getString(R.string.write_sms_title);
        }
        else if (permission.contains("SEND_SMS")) {
            result = resources.getString(R.string.send_sms_title);
        }
        else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
            result = resources.getString(R.string.read_history_bookmark_title);
        }
        else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            result = resources.getString(R.string.write_history_bookmark_title);
        }
        else if (permission.contains("CALL_PHONE")) {
            result = resources.getString(R.string.can_make_call_title);
        }
        else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            result = resources.getString(R.string.outgoing_calls_title);
        }
        else if (permission.contains("RECORD_AUDIO")) {
            result = resources.getString(R.string.record_audio_title);
        }
        else if (permission.contains("CAMERA")) {
            result = resources.getString(R.string.access_camera_title);
        }

        return result;
    }

    /**
     * Runs the same substring checks in the same order as getPermissionTitle and returns the
     * matching explanation, or an empty string when nothing matches.
     */
    public String getPermissionMessage(String permission) {
        String result = "";

        Resources resources = context.getResources();
        if (permission.contains("READ_PHONE_STATE")) {
           result = resources.getString(R.string.read_phone_message);
        }
        else if (permission.contains("ACCESS_FINE_LOCATION")) {
            result = resources.getString(R.string.access_fine_message);
        }
        else if (permission.contains("READ_SMS")) {
            result = resources.getString(R.string.read_sms_message);
        }
        else if (permission.contains("WRITE_SMS")) {
            result = resources.getString(R.string.write_sms_message);
        }
        else if (permission.contains("SEND_SMS")) {
            result = resources.getString(R.string.send_sms_message);
        }
        else if (permission.contains("READ_HISTORY_BOOKMARKS")) {
             result = resources.getString(R.string.read_history_message);
        }
        else if (permission.contains("WRITE_HISTORY_BOOKMARKS")) {
            result = resources.getString(R.string.write_history_message);
        }
        else if (permission.contains("CALL_PHONE")) {
            result = resources.getString(R.string.call_phone_message);
        }
        else if (permission.contains("PROCESS_OUTGOING_CALLS")) {
            result = resources.getString(R.string.outgoing_phone_message);
        }
        else if (permission.contains("RECORD_AUDIO")) {
            result = resources.getString(R.string.record_audio_message);
        }
        else if (permission.contains("CAMERA")) {
            result = resources.getString(R.string.camera_message);
        }

        return result;
    }

    /**
     * Holds the title and detail text views of one warning row.
     */
    class WarningViewHolder extends RecyclerView.ViewHolder {

        AntivirusTextView titleView;
        AntivirusTextView detailView;

        WarningViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_warning_title);
            detailView = view.findViewById(R.id.tv_warning_detail);
        }


    }
}
