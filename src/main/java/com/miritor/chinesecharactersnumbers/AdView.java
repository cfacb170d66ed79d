/*
 * An interstitial panel that inflates interestitial_ad into itself and shows remote HTML in a
 * JavaScript-enabled WebView, with a close button and a later button. The two-argument
 * constructor, which layout inflation uses, casts the context to SelectionListener, installs an
 * AdWebViewClient, starts with both buttons invisible and starts an HtmlLoadTask. Each button
 * stores a timestamp under "12HourSharePref" and hides the panel. downloadText is a static HTTP
 * GET helper that returns the body of a 200 response.
 */
package com.miritor.chinesecharactersnumbers;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

@SuppressLint("SetJavaScriptEnabled")
public class AdView extends RelativeLayout implements View.OnClickListener {

	private LayoutInflater inflater;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;


	// host activity
	SelectionListener host;

	// interstititial ad layout
	RelativeLayout adLayout;

	// web view used to display ad html code
	WebView adWebView;
	
	Button closeButton;
	Button laterButton;

	

	

	///////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////
	// The system property adBaseUrl points the ad server elsewhere (see README).
	private String adBaseUrl = System.getProperty("adBaseUrl", "http://adserver.example/am");

	/**
	 * The defStyle argument is not passed to super, host is never set and the buttons stay
	 * visible; the WebView loads adUrl directly.
	 */
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because inflate is given this as the root, the returned view is this AdView, so adLayout
		// and the view are the same object.
		adLayout = (RelativeLayout) inflater.inflate(R.layout.interestitial_ad, this);
		adWebView = (WebView) adLayout.findViewById(R.id.adWebView);
		
		closeButton = (Button) adLayout.findViewById(R.id.baclose);
		closeButton.setOnClickListener(this);


		laterButton = (Button) adLayout.findViewById(R.id.button_later);
		laterButton.setOnClickListener(this);


		

		adWebView.getSettings().setLoadsImagesAutomatically(true);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.loadUrl(adUrl);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflating context must implement SelectionListener, or this cast throws
		// ClassCastException while the layout is being inflated.
		host = (SelectionListener) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adLayout = (RelativeLayout) inflater.inflate(R.layout.interestitial_ad, this);
		adWebView = (WebView) adLayout.findViewById(R.id.adWebView);
		

		
		closeButton = (Button) adLayout.findViewById(R.id.baclose);
		closeButton.setOnClickListener(this);
		// Both buttons start hidden here and this class never makes them visible again.
		closeButton.setVisibility(View.INVISIBLE);
		laterButton = (Button) adLayout.findViewById(R.id.button_later);
		laterButton.setOnClickListener(this);
		laterButton.setVisibility(View.INVISIBLE);

		adWebView.setWebViewClient(new AdWebViewClient(this));
		adWebView.setBackgroundColor(Color.TRANSPARENT);

		adWebView.getSettings().setLoadsImagesAutomatically(true);
		adWebView.getSettings().setJavaScriptEnabled(true);
	

		// Any exception thrown while creating or starting the task is printed and ignored, so
		// construction still finishes.
		try {
			new HtmlLoadTask(this).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	///////////////////////////////////////////////////////////////
	// client configuration
	///////////////////////////////////////////////////////////////
	String adUrl = adBaseUrl + "/www/delivery/al.php?zoneid=66&layerstyle=simple&align=center&valign=middle&padding=2&padding=2&shifth=0&shiftv=0&closebutton=f&nobg=t&noborder=t";
	
	


	



	public void setZoneId(int zoneId) {

	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		// Close records a 30-minute mark: Flag30Min is true with the current time and the 12-hour
		// pair is reset to false and 0, so only one of the two timers is active at a time.
		case R.id.baclose:
			prefs = getContext().getSharedPreferences("12HourSharePref", MainActivity.mode);
		    prefsEditor = prefs.edit();
		    prefsEditor.putBoolean("Flag30Min", true);
		    prefsEditor.putLong("Date30Min", System.currentTimeMillis());
		    prefsEditor.putBoolean("Flag12Hour", false);
		    prefsEditor.putLong("Date12Hour", 0);
		    // commit writes synchronously before the panel is hidden.
		    prefsEditor.commit();
		    adLayout.setVisibility(GONE);
			break;
		// Later does the reverse and starts the 12-hour mark, clearing the 30-minute pair.
		case R.id.button_later:
			prefs = getContext().getSharedPreferences("12HourSharePref", MainActivity.mode);
		    prefsEditor = prefs.edit();
		    prefsEditor.putBoolean("Flag30Min", false);
		    prefsEditor.putLong("Date30Min", 0);
		    prefsEditor.putBoolean("Flag12Hour", true);
		    prefsEditor.putLong("Date12Hour", System.currentTimeMillis());
		    prefsEditor.commit();
		    adLayout.setVisibility(GONE);
			break;
		}

	}

	/**
	 * Returns null for any status other than 200. Network and URI errors propagate to the caller
	 * as IOException or URISyntaxException.
	 */
	public static String downloadText(String urlString) throws IOException, URISyntaxException {


		BufferedReader reader = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet();
			request.setURI(new URI(urlString));
			HttpResponse response = client.execute(request);
			StatusLine status = response.getStatusLine();
			Log.d("tag", "status is" + status.toString());

			if (status.getStatusCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				StringBuffer sb = new StringBuffer("");
				String line = "";
				String NL = System.getProperty("line.separator");
				while ((line = reader.readLine()) != null) {
					// Every line, including the last, is followed by the system line separator, so
					// the result ends with one even if the body does not.
					sb.append(line + NL);

				}
				reader.close();
				String content = sb.toString();
				System.out.println(content);
				return content;
			}

		} finally {
			if (reader != null)
				try {
					reader.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;

	}

	


}
