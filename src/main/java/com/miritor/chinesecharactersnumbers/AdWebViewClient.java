/*
 * Intercepts link loads inside the ad's web view. Instead of navigating in place, it hides the ad
 * layout and passes the URL to whichever activity handles a VIEW intent.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient
{
    final AdView adView;

    AdWebViewClient(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        adView.adLayout.setVisibility(View.GONE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        view.getContext().startActivity(intent);
        // Returning true tells the WebView that the load was handled, so the page itself does not
        // navigate.
        return true;
    }
}
