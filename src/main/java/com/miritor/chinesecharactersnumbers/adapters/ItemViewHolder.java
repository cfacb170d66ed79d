/*
 * Caches a text row's label and divider views between getView calls.
 */
package com.miritor.chinesecharactersnumbers.adapters;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {
    View divider;
    TextView textView;

    ItemViewHolder() {
    }
}
