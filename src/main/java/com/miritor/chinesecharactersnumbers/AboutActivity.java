/*
 * Shows a screen without a title bar that loads the bundled asset index.html into a full-screen
 * WebView. If the asset can't be read, the stack trace is printed and the WebView stays empty.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class AboutActivity extends Activity {
	
	
	 String html = "";
	 
	 
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			// Window features must be requested before any content is set, so this call comes
			// before both setContentView calls.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.about_activity);
			
			WebView wv = new WebView(this);
			// Replacing the content view drops the inflated about_activity layout, so only the
			// WebView is shown.
			setContentView(wv);
			 try {
		            InputStream is = getAssets().open("index.html");
		            int size = is.available();
		            byte[] buffer = new byte[size];
		            is.read(buffer);
		            is.close();

		            // The bytes are decoded with the platform default charset, while loadData is
		            // told the text is UTF-8.
		            String str = new String(buffer);

		            wv.loadData(str, "text/html", "UTF-8");

		        } catch (IOException ioException) {
		            ioException.printStackTrace();
		        }
		}
	        

}
