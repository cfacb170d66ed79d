/*
 * Holds a context, and each call to loadAd constructs a new AdView from that context with a null
 * second argument.
 */
package com.miritor.chinesecharactersnumbers;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("SetJavaScriptEnabled")
public class AdManager
{
	public AdManager(Context context)
	{
		this.context = context;
		this.mode = 1;
	}
	
	public void loadAd()
	{
		new AdView(context, null);
    }

    private Context context;
	private int mode;
}
