/*
 * Moves the pager back by one page and wraps from 0 to maxStep. With maxStep 4, page 0 goes to 4
 * and page 3 goes to 2.
 */
package com.miritor.chinesecharactersnumbers;

import android.view.View;

class PreviousPageListener2 implements View.OnClickListener
{
    final Drawing_Activity activity;

    PreviousPageListener2(Drawing_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.pageIndex = activity.pager.getCurrentItem();
        int target = (activity.pageIndex - 1 < 0 ? activity.maxStep : activity.pageIndex - 1);
        activity.pager.setCurrentItem(target);
    }
}
