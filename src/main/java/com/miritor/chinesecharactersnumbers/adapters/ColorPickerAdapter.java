/*
 * Feeds a list of colour swatches to an adapter view. Each item is a PracticeState whose getCount
 * value is used as the ARGB colour and whose isEnabled flag shows or hides the selection mark.
 * getView reuses row views through a ColorViewHolder kept in the view tag, and it draws a new
 * round swatch bitmap with createColorSwatch on every call.
 */
package com.miritor.chinesecharactersnumbers.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miritor.chinesecharactersnumbers.R;
import com.miritor.chinesecharactersnumbers.model.PracticeState;

import java.util.ArrayList;

public class ColorPickerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list in which every element must be a PracticeState, or the casts in getItemId and
     * getView throw ClassCastException.
     */
    private ArrayList colors;
    private LayoutInflater inflater;

    public ColorPickerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.colors = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Builds a 50 by 50 pixel bitmap holding a filled shape in the given colour on a transparent
     * background; the corner radius of 100 is more than half the side, so the corners meet and the
     * shape is a circle.
     */
    public static Bitmap createColorSwatch(int color) {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, 50, 50);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, 100.0f, 100.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return bitmap;
    }

    @Override
    public int getCount() {
        return this.colors.size();
    }

    @Override
    public Object getItem(int position) {
        return this.colors.get(position);
    }

    /**
     * Uses the item's colour value as its id, so two entries of the same colour share an id.
     */
    @Override
    public long getItemId(int position) {
        return ((PracticeState) this.colors.get(position)).getCount();
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        Log.d("ColorPickerAdp", "getView() : ");
        if (v == null) {
            v = this.inflater.inflate(R.layout.adp_color_picker, null);
            ColorViewHolder tempViewHolder = new ColorViewHolder(this);
            tempViewHolder.colorView = (ImageView) v.findViewById(R.id.adp_cp_IvColor);
            tempViewHolder.selectorView = (ImageView) v.findViewById(R.id.adp_cp_IvColorSelector);
            v.setTag(tempViewHolder);
        }
        ColorViewHolder cv = (ColorViewHolder) v.getTag();
        PracticeState colorItem = (PracticeState) this.colors.get(pos);
        cv.colorView.setImageBitmap(createColorSwatch(colorItem.getCount()));
        if (colorItem.isEnabled()) {
            cv.selectorView.setVisibility(View.VISIBLE);
        } else {
            cv.selectorView.setVisibility(View.GONE);
        }
        return v;
    }
}
