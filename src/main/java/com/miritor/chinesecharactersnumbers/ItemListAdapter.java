/*
 * Binds ListItem objects to list rows. Each new row is inflated from the given layout, and its
 * three child views are cached in an ItemViewHolder stored as the row's tag. Recycled rows reuse
 * that holder, so findViewById runs only for new rows. The title, description and image come from
 * the item at the row's position.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListAdapter extends ArrayAdapter<ListItem>
{
    int layoutResId;
    Context context;
    ArrayList<ListItem> items = new ArrayList<ListItem>();

    public ItemListAdapter(Context context, int layoutResourceId, ArrayList<ListItem> items)
    {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ItemViewHolder holder = null;

        if (row == null)
        {
            // Casts the context to Activity to get its inflater, so the adapter must be built with
            // an Activity context or this throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing parent with attach set to false applies the parent's layout params without
            // adding the row, because the list adds it itself.
            row = inflater.inflate(layoutResId, parent, false);
            holder = new ItemViewHolder();
            holder.titleView = (TextView) row.findViewById(R.id.item_title);
            holder.descriptionView = (TextView) row.findViewById(R.id.item_description);
            holder.imageView = (ImageView) row.findViewById(R.id.item_image);
            row.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) row.getTag();
        }

        ListItem current = items.get(position);

        holder.titleView.setText(current.getTitle());
        holder.descriptionView.setText(current.getDescription());
        holder.imageView.setImageResource(current.getImageResource());

        return row;
    }
}
