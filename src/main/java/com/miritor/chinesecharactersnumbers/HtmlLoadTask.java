/*
 * Fetches ad text on a background thread through AdView.downloadText. Then, on the UI thread, it
 * either shows that text in the ad's WebView together with the close and later buttons, or hides
 * all three. The outcome is reported to adView.host through onSelectionChanged, which receives
 * true only when the content was shown.
 */
package com.miritor.chinesecharactersnumbers;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class HtmlLoadTask extends AsyncTask<String, Void, String>
{

    final AdView adView;

    HtmlLoadTask(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    protected String doInBackground(String... params)
    {
        return loadHtml(params);
    }

    @Override
    protected void onPostExecute(String data)
    {
        showHtml(data);
    }

    protected void showHtml(String data)
    {

        try
        {
            // Only text longer than 500 characters counts as content, and a shorter reply hides
            // the ad. A null result from a failed download throws here and takes the catch path,
            // which hides the ad in the same way.
            if (data.length() > 500)
            {
                adView.adWebView.setVisibility(View.VISIBLE);
                
                // The downloaded text is placed inside a script element of an otherwise empty
                // page, so it runs as JavaScript instead of being rendered as markup.
                String htmlContent = "<html><head><script language=\"javascript\">" + data
                        + "</script></head>"
                        + "<body></body></html>";
                
                adView.adWebView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
                adView.closeButton.setVisibility(View.VISIBLE);
                adView.laterButton.setVisibility(View.VISIBLE);
                adView.host.onSelectionChanged(true);
            }
            else
            {
                adView.closeButton.setVisibility(View.INVISIBLE);
                adView.laterButton.setVisibility(View.INVISIBLE);
                adView.adWebView.setVisibility(View.GONE);
                adView.host.onSelectionChanged(false);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            adView.closeButton.setVisibility(View.INVISIBLE);
            adView.laterButton.setVisibility(View.INVISIBLE);

            adView.adWebView.setVisibility(View.GONE);
            adView.host.onSelectionChanged(false);
        }
    }

    protected String loadHtml(String... params)
    {
        try
        {
            Log.d("Add URL", adView.adUrl);
            return adView.downloadText(adView.adUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Null signals a failed download to showHtml.
        return null;

    }
}
