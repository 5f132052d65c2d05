/*
 * List adapter that turns each asset file name in a folder into a FolderItem and shows it as a
 * TextView row with the icon at its left.
 */
package ru.ixnetia.cards_cs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

import java.util.ArrayList;

public final class FolderAdapter extends BaseAdapter {

	private MainActivity activity;

	// Store the individual list items.
	private final ArrayList items = new ArrayList();
	// Used to create instances of the view layout.
	private final LayoutInflater inflater;

	public FolderAdapter(MainActivity activity, String[] items, String folder) {
		Logger.debug("folder():" + folder);
		this.activity = activity;
		inflater = (LayoutInflater)
				this.activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < items.length; i++) {
			// Every item is built up front, so each icon is read and scaled here rather than when
			// its row scrolls into view.
			this.items.add(new FolderItem(this, this.activity, folder, items[i], 0));
		}			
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderItem item = (FolderItem) getItem(position);
		// Inflate your custom layout.
		TextView view;
		// A recycled row is reused as it is, which holds only while every row is a TextView from
		// add_list_item; the tag carries the FolderItem.
		if (convertView == null) {
			view = (TextView) inflater.inflate(R.layout.add_list_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		view.setTag(item);
		view.setText(item.label);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		return view;
	}

}
