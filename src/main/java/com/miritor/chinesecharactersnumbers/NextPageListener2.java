/*
 * Advances the pager by one page and wraps from maxStep back to 0. With maxStep 4, page 4 goes to
 * 0 and page 2 goes to 3.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class NextPageListener2 implements View.OnClickListener
{
    final Drawing_Activity activity;

    NextPageListener2(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.pageIndex = activity.pager.getCurrentItem();
        int target = (activity.pageIndex == activity.maxStep ? 0 : activity.pageIndex + 1);
        activity.pager.setCurrentItem(target);
    }
}
