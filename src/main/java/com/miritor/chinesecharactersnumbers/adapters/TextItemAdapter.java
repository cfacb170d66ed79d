/*
 * Shows an array of strings as list rows built from the given layout, with a divider under every
 * row except the last. getView inflates a row only when no recycled view is offered, keeps the
 * row's label and divider in an ItemViewHolder tag, then fills in the text for the position.
 */
package com.miritor.chinesecharactersnumbers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miritor.chinesecharactersnumbers.R;

public class TextItemAdapter extends ArrayAdapter {
    private static final String TAG;

    static {
        TAG = TextItemAdapter.class.getSimpleName();
    }

    private Context context;
    private int layoutId;
    private String[] items;

    /**
     * The layout must contain adp_oml_tv_item and adp_oml_bar, since getView looks both up by
     * those ids.
     */
    public TextItemAdapter(Context context, int resourceId, String[] items) {
        super(context, resourceId, items);
        this.context = context;
        this.layoutId = resourceId;
        this.items = items;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        View listViewItem = v;
        if (listViewItem == null) {
            listViewItem = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.textView = (TextView) listViewItem.findViewById(R.id.adp_oml_tv_item);
            holder.divider = listViewItem.findViewById(R.id.adp_oml_bar);
            listViewItem.setTag(holder);
        }
        ItemViewHolder viewHolder = (ItemViewHolder) listViewItem.getTag();
        viewHolder.textView.setText(this.items[pos]);
        // The divider is hidden under the last row only
        if (this.items.length - 1 == pos) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else if (this.items.length - 1 != pos) {
            // A recycled view may once have been the last row, so its divider has to be made
            // visible again here.
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return listViewItem;
    }
}
