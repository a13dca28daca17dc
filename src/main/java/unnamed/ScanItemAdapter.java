/*
 * Array adapter in which each row shows one ScanItem: an icon resource plus a title and a
 * subtitle, each paired with a count text. getView reuses a recycled row when given one and
 * otherwise inflates the adapter's layout. It then finds the five views through ViewFinder and
 * overwrites all of them from the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.security.protection.antivirusfree.R;
import com.security.protection.antivirusfree.view.AntivirusTextView;

public class ScanItemAdapter extends ArrayAdapterBase<ScanItemAdapter.ScanItem> {
	/**
	 * Plain data row whose public fields are written straight into views, so iconRes has to be a
	 * valid drawable resource id.
	 */
	static public class ScanItem {
		public int iconRes;
		public String titleCount;
		public String title;
		public String subTitleCount;
		public String subTitle;
	}

	public ScanItemAdapter(Context context) {
		super(context, R.layout.scan_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(getAdapterContext());
			// Inflated with no parent, so the root layout params from the XML are not applied.
			v = inflater.inflate(getLayoutResource(), null, false);
		}

		ImageView imgIcon = ViewFinder.findViewCached(v, R.id.icon_scan);
		AntivirusTextView tvTitleCount = ViewFinder.findViewCached(v, R.id.tv_scan_title_count);
		AntivirusTextView tvTitle = ViewFinder.findViewCached(v, R.id.tv_scan_title);
		AntivirusTextView tvSubTitleCount = ViewFinder.findViewCached(v, R.id.tv_scan_sub_title_count);
		AntivirusTextView tvSubTitle = ViewFinder.findViewCached(v, R.id.tv_scan_sub_title);

		ScanItem item = getItem(position);
		imgIcon.setImageResource(item.iconRes);
		tvTitleCount.setText(item.titleCount);
		tvTitle.setText(item.title);
		tvSubTitleCount.setText(item.subTitleCount);
		tvSubTitle.setText(item.subTitle);
		// A TextView with marquee ellipsizing scrolls only while selected; the flag is set on
		// every bind because rows are recycled.
		tvSubTitle.setSelected(true);
		return v;
	}
}
