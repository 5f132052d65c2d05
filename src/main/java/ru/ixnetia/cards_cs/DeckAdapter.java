/*
 * Wraps each given string in a DeckItem once, in the constructor, and binds the items to
 * add_list_item TextViews with their label, colour and left icon. The list never changes after
 * construction, so positions, ids and items stay tied together.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that shows one DeckItem per string, drawing its label, colour and left icon.
 */
public final class DeckAdapter extends BaseAdapter {
	/**
	 * Raw list that only holds DeckItem objects, which the cast in getView depends on.
	 */
	private final ArrayList items;
    private final LayoutInflater inflater;
	private MainActivity activity;
    String title;

    /**
     * Each string becomes a DeckItem with 0 as the last argument. The title is only stored.
     */
    public DeckAdapter(MainActivity activity_, String[] items_,String t_) {
        items = new ArrayList();
		activity=activity_;
		title=t_;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
       
        // A null array throws NullPointerException here; an empty one gives an adapter with no
        // rows.
        for (String item : items_) {
			 items.add(new DeckItem(this,activity,item,0));
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        DeckItem item = (DeckItem)getItem(i);
        // Recycled rows are reused. The layout root must be a TextView for the cast below.
        if (view == null) {
            view = inflater.inflate(R.layout.add_list_item, viewGroup, false);
        }
        TextView tv = (TextView)view;
        // The tag holds the DeckItem, so handlers can reach it from the view.
        tv.setTag(item);
        // Text, colour and icon are all set on every bind, so a recycled row keeps nothing from
        // its previous item.
        tv.setText(item.label);
        tv.setTextColor(item.color);
        tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        return view;
    }
}
