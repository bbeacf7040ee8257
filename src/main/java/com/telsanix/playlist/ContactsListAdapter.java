/*
 * Binds three parallel lists to list rows: titles and texts fill two text fields and images fill
 * an image view, all read at the same index. The row count comes from the image list alone, so the
 * title and text lists must be at least as long, or getView throws IndexOutOfBoundsException. A
 * holder tagged on each newly inflated row caches its three child views, so recycled rows skip the
 * lookups by id.
 */
package com.telsanix.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanix.musiclot.R;

import java.util.ArrayList;

public class ContactsListAdapter extends BaseAdapter {
    private ArrayList images;
    private ArrayList texts;
    private Context context;
    private ArrayList titles;

    /**
     * Leaves all three lists null, so the adapter must not be bound to a list before they are
     * supplied.
     */
    public ContactsListAdapter() {}

    public ContactsListAdapter(ArrayList titles, ArrayList texts, ArrayList images,
            Context context) {
        this.context = context;
        this.titles = titles;
        this.images = images;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // Works out to the image list's size; an empty image list gives zero rows.
        return this.images.size() > 0 ? this.images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bitmap entry, not the title or text at that index.
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder colorHolder;
        
        if (convertView == null) {
            colorHolder = new ImageViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contacts_listview, null);
            colorHolder.image = ((ImageView) convertView.findViewById(R.id.color_image));
            colorHolder.titleText = ((TextView) convertView.findViewById(R.id.color_title));
            colorHolder.timeText = ((TextView) convertView.findViewById(R.id.color_text));
            // The tag is what lets the else branch recover the holder from a recycled view.
            convertView.setTag(colorHolder);
        } else {
            colorHolder = (ImageViewHolder) convertView.getTag();
        }

        // Entries are cast, so titles and texts must hold CharSequence values and images must hold
        // Bitmap values, or a ClassCastException is thrown.
        colorHolder.titleText.setText((CharSequence) this.titles.get(position));
        colorHolder.timeText.setText((CharSequence) this.texts.get(position));
        colorHolder.image.setImageBitmap((Bitmap) this.images.get(position));
        
        return convertView;
    }
}
