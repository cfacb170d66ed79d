/*
 * Supplies the step pages of the drawing screen's ViewPager. The activity's imageArrayName picks
 * one of twelve id arrays in ImageResourceIds. getCount reports that array's length, and
 * instantiateItem shows the drawable at the requested position in a new ImageView. Every new page
 * view is also stored in activity.previewImage, so that field holds the page the pager built most
 * recently.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Every branch keys off activity.imageArrayName. Both getCount() and instantiateItem() must map each
 * name to the same array, or position runs past the array.
 */
class ImagePagerAdapter extends PagerAdapter
{
    /**
     * imageArrayName is read on every count and page request.
     */
    final Drawing_Activity activity;

    ImagePagerAdapter(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    // Number of pages for the selected image set
    @Override
    public int getCount()
    {
        // For example, "image_image03" selects imageSet03Ids, which has five entries, so the pager
        // shows pages 0 to 4. equals is case-sensitive, so any other spelling counts as the first
        // set. A null name throws NullPointerException.
        if (activity.imageArrayName.equals("image_image00"))
            return ImageResourceIds.imageSet00Ids.length;
        else if (activity.imageArrayName.equals("image_image01"))
            return ImageResourceIds.imageSet01Ids.length;
        else if (activity.imageArrayName.equals("image_image02"))
            return ImageResourceIds.imageSet02Ids.length;
        else if (activity.imageArrayName.equals("image_image03"))
            return ImageResourceIds.imageSet03Ids.length;
        else if (activity.imageArrayName.equals("image_image04"))
            return ImageResourceIds.imageSet04Ids.length;
        else if (activity.imageArrayName.equals("image_image05"))
            return ImageResourceIds.imageSet05Ids.length;
        else if (activity.imageArrayName.equals("image_image06"))
            return ImageResourceIds.imageSet06Ids.length;
        else if (activity.imageArrayName.equals("image_image07"))
            return ImageResourceIds.imageSet07Ids.length;
        else if (activity.imageArrayName.equals("image_image08"))
            return ImageResourceIds.imageSet08Ids.length;
        else if (activity.imageArrayName.equals("image_image09"))
            return ImageResourceIds.imageSet09Ids.length;
        else if (activity.imageArrayName.equals("image_image10"))
            return ImageResourceIds.imageSet10Ids.length;
        else if (activity.imageArrayName.equals("image_image11"))
            return ImageResourceIds.imageSet11Ids.length;
        else
            return ImageResourceIds.imageSet00Ids.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // True only when the view is the very ImageView returned by instantiateItem().
        return arg0 == (ImageView) arg1;
    }

    // Creates the page image and adds it to the pager
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Context context = activity;
        // Overwrites the shared field on every call. The pager also builds neighbouring pages
        // ahead of time, so this may not be the visible page.
        activity.previewImage = new ImageView(context);
        // FIT_XY stretches the drawable to the page size without keeping its aspect ratio.
        activity.previewImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // position must be below the length of the chosen array, which is the count getCount() reports.
        if (activity.imageArrayName.equals("image_image00"))
        {
            // For example, position 2 shows imageSet00Ids[2], the third id.
            activity.previewImage.setImageResource(ImageResourceIds.imageSet00Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image01"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet01Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image02"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet02Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image03"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet03Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image04"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet04Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image05"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet05Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image06"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet06Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image07"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet07Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image08"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet08Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image09"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet09Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image10"))
        {
            activity.previewImage.setImageResource(ImageResourceIds.imageSet10Ids[position]);
        }
        else if (activity.imageArrayName.equals("image_image11"))
        {
            // Sets 01 to 11 all end with the same id, so their last pages show the same drawable.
            activity.previewImage.setImageResource(ImageResourceIds.imageSet11Ids[position]);
        }
        else
        {
            // This fallback matches getCount's default, which keeps positions inside
            // imageSet00Ids.
            activity.previewImage.setImageResource(ImageResourceIds.imageSet00Ids[position]);
        }

        ((ViewPager) container).addView(activity.previewImage, 0);
        // The same object is later handed back to isViewFromObject() and destroyItem().
        return activity.previewImage;
    }

    // Removes the page image from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView((ImageView) object);
    }
}
