/*
 * Turns an array of asset file names into BackSoundItem rows, built once in the constructor, and
 * binds each one to an add_list_item TextView that shows its title, colour and thumbnail. The
 * items list is filled only in the constructor, so the count and the item at each position stay
 * the same for the adapter's whole life.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.applog.util.debug.log.Logger;

import java.util.ArrayList;

/**
 * Adapter showing the background sounds as text rows with an icon to the left of the text.
 */
public final class BackSoundAdapter extends BaseAdapter {

    /**
     * Raw list that only ever holds BackSoundItem objects; the cast in getView relies on that.
     */
    private final ArrayList items = new ArrayList();
    private final LayoutInflater inflater;
    /**
     * Активность
     */
    private MainActivity activity;

    public BackSoundAdapter(MainActivity activity, String[] items) {
        super();
        Logger.trace();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int length = items.length;
        for (int i = 0; i < length; i++) {

            // Each item opens and decodes its thumbnail from assets while it is built, so the
            // constructor reads one asset file per name on the calling thread.
            final BackSoundItem item = new BackSoundItem(this, activity, items[i], 0);

            this.items.add(item);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException, as
        // ArrayList.get does.
        return items.get(i);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        final BackSoundItem item = (BackSoundItem) getItem(position);

        // Rows are recycled, so every field is set again to clear anything left from an earlier
        // item.
        if (convertView == null) {
            view = inflater.inflate(R.layout.add_list_item, parent, false);
        } else {
            view = convertView;
        }

        // The root of add_list_item must be a TextView.
        TextView text = (TextView) view;
        // The row's item is kept as the view's tag.
        text.setTag(item);
        text.setText(item.title);
        text.setTextColor(item.color);

        // устанавливаем картинку левее надписи
        text.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);

        return view;
    }
}
