/*
 * List adapter over seven named resources. For each name it looks up a drawable and a string in
 * the app package, falls back to a default for either one that is missing, and shows the pair as a
 * styled TextView row.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class ResourceAdapter extends BaseAdapter {

	MainActivity activity;

	// Store the individual list items.
	private final ArrayList items = new ArrayList();
	// Used to create instances of the view layout.
	private final LayoutInflater inflater;

	public ResourceAdapter(MainActivity activity, String[] res) {
		this.activity = activity;
		inflater = (LayoutInflater) this.activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// Only res[0] to res[6] are read, so a shorter array throws ArrayIndexOutOfBoundsException
		// and extra names are ignored.
		for (int i = 0; i < 7; i++) {
			// getIdentifier takes the full package:type/name form here, so type and package are
			// null; it returns 0 when no such resource exists.
			int img_res = this.activity.getResources()
					.getIdentifier("ru.ixnetia.cards_cs:drawable/" + res[i], null, null);
			if (img_res==0) {
				img_res = R.drawable.android;
			}
			int text_res = this.activity.getResources()
					.getIdentifier("ru.ixnetia.cards_cs:string/" + res[i], null, null);
			if (text_res==0) {
				text_res = R.string.full_app_name;
			}
			items.add(new ResourceItem(this, text_res, img_res, 0));
		}			
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceItem item = (ResourceItem) getItem(position);
		// Inflate your custom layout.
		TextView view;
		if (convertView == null) {
			view = (TextView) inflater.inflate(R.layout.add_list_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setTag(item);
		view.setText(item.label);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		// Below API 23 only the Context form of setTextAppearance exists; the lint suppression
		// covers the one-argument call used from 23 on.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			view.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
		} else {
			view.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
		}

		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
