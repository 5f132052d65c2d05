/*
 * Supplies list rows for a set of station strings. The constructor wraps each string, in order, in
 * a ListItem whose last argument is 0. getView then shows the item at a position as one blue
 * TextView, with the item's thumbnail drawn to the left of its title.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

import java.util.ArrayList;

public final class RadioAdapter extends BaseAdapter
{
    private final ArrayList items = new ArrayList();
    private final LayoutInflater inflater;
	private MainActivity activity;

    public RadioAdapter(MainActivity ctx,String[] stations)
    {
		Logger.trace();
		activity=ctx;
        // Cache the LayoutInflate to avoid asking for a new one each time.
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		 // There is one ListItem per array entry, so getCount equals stations.length and a
		 // position is the array index; an empty array gives an empty list.
		 for (int i = 0, j = stations.length; i < j; i++) {
            items.add(new ListItem(this,activity, stations[i], 0));
        }
		
    }

    @Override public final int getCount() {
        return items.size();
    }

    @Override public final Object getItem(int i) {
        return items.get(i);
    }

    @Override public final long getItemId(int i) {
        return i;
    }
    

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = (ListItem)getItem(position);
		TextView holder;
		View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.add_list_item, parent, false);
        }
		// The root of add_list_item must itself be a TextView, or this cast throws; the tag lets
		// code that holds only the row get its ListItem back.
		holder = (TextView)view;
		holder.setTag(item);

       holder.setText(item.title);
	   holder.setTextColor(Color.BLUE);
	   holder.setCompoundDrawablesWithIntrinsicBounds(item.thumbnail, null, null, null);

        return view;
    }
    
}
