/*
 * Shows the selected page as "index/maxStep" in the step text. The index is zero-based, so with
 * maxStep 4 the first page reads 0/4.
 */
package com.miritor.chinesecharactersnumbers;

import android.support.v4.view.ViewPager;

class PageIndicatorListener implements ViewPager.OnPageChangeListener
{
    final Drawing_Activity activity;

    PageIndicatorListener(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    // Updates the step counter text
    @Override
    public void onPageSelected(int arg0)
    {
        activity.stepText.setText(String.valueOf(arg0) + "/" + activity.maxStep);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }
}
