/*
 * Runs the home screen: three main buttons sized from the screen dimensions, link and about
 * buttons, a blinking notification button and an ad view. On each resume it clears the shared
 * FileConstants paths and calls checkTimeLimit. That method uses flags and timestamps in the
 * 12HourSharePref preferences to decide whether to load an interstitial and mark the notification
 * as available. onSelectionChanged, called through SelectionListener, then shows the notification
 * button only when the ad has content and that mark is set. Back shows a rate prompt for the first
 * few presses and an exit prompt after that.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class WelcomeActivity extends Activity implements SelectionListener{

	int screenHeight;
	int screenWidth;
	private RelativeLayout rootLayout;
	private Button link1Button,link2Button,link3Button,aboutButton;
	private AdManager interstitialHelper;

	AdView adView;
	Button notificationButton;
	private boolean flag12Hour,flag30Min;

	private SharedPreferences.Editor editor;
	static SharedPreferences pref;
	public static int mode = Activity.MODE_PRIVATE;
	private boolean responseFlag = false;
	private boolean showNotification;
	/**
	 * Requests finalization and garbage collection, which the runtime may treat only as hints;
	 * GridActivity.onCreate calls this as well.
	 */
	public static void collectGarbage() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	} 

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; if no such app is installed,
	 * startActivity throws ActivityNotFoundException.
	 */
	void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	
	/**
	 * Stored timestamps are milliseconds from System.currentTimeMillis, turned into whole seconds
	 * by integer division, so 59,999 ms counts as 59. A set Flag30Min takes precedence and fires
	 * after 60 seconds; otherwise a set Flag12Hour fires after 120 seconds; with neither flag set
	 * it fires every time. A missing timestamp reads as 0, which makes the difference large enough
	 * to fire.
	 */
	private void checkTimeLimit(){
		flag12Hour= pref.getBoolean("Flag12Hour", false);
		long prefTime= pref.getLong("Date12Hour",0);
		long current= System.currentTimeMillis();
		long diff=(current-prefTime)/1000;

		flag30Min= pref.getBoolean("Flag30Min", false);
		long pref30MinTime= pref.getLong("Date30Min",0);
		long current_30min= System.currentTimeMillis();
		long diff_30min=(current_30min-pref30MinTime)/1000;

		Log.d("WelcomeActivity", "mFlag12Hour--"+flag12Hour);
		Log.d("WelcomeActivity", "time--"+prefTime);
		Log.d("WelcomeActivity", "diff_seconds--"+(diff));
		Log.d("WelcomeActivity", "checkLimit--"+(120));
		Log.d("WelcomeActivity", "---------------------------------------");

		Log.d("WelcomeActivity", "mFlag30Min--"+flag30Min);
		Log.d("WelcomeActivity", "time30Min--"+pref30MinTime);
		Log.d("WelcomeActivity", "diff_seconds_30Min--"+(diff_30min));
		Log.d("WelcomeActivity", "checkLimit_30Min--"+(60));

		if (flag30Min) {
			// Example: a Date30Min saved 45 seconds ago does nothing, while one saved 75 seconds
			// ago fires.
			if ((60) <= ((diff_30min))) {
	            // Firing loads an interstitial, shows adView and resets both flags and both
	            // timestamps. The next call therefore takes the no-flag branch and fires again,
	            // unless other code sets a flag first.
	            interstitialHelper = new AdManager(this);
	            interstitialHelper.loadAd();
				adView.setVisibility(View.VISIBLE);
				editor.putBoolean("Flag30Min",false);
				editor.putLong("Date30Min",0);
				editor.putBoolean("Flag12Hour",false);
				editor.putLong("Date12Hour",0);
				editor.commit();
				// This class never sets showNotification back to false, so once set it holds for
				// the life of this instance.
				showNotification = true;
			}
		}else{
			if(flag12Hour){
				if ((120) <= ((diff))) {							
		            interstitialHelper = new AdManager(this);
		            interstitialHelper.loadAd();
					adView.setVisibility(View.VISIBLE);
					editor.putBoolean("Flag30Min",false);
					editor.putLong("Date30Min",0);
					editor.putBoolean("Flag12Hour",false);
					editor.putLong("Date12Hour",0);
					editor.commit();
					showNotification = true;
				}
			}else{
	            interstitialHelper = new AdManager(this);
	            interstitialHelper.loadAd();
				adView.setVisibility(View.VISIBLE);
				editor.putBoolean("Flag30Min",false);
				editor.putLong("Date30Min",0);
				editor.putBoolean("Flag12Hour",false);
				editor.putLong("Date12Hour",0);
				editor.commit();
				showNotification = true;
			}
		}
	}

    @Override
    public void onSelectionChanged(boolean selected)
    {
    	// The button is shown only when the ad reports content and checkTimeLimit has set
    	// showNotification; every other combination hides it.
    	if(selected)
    	{
    		if(showNotification){
        		notificationButton.setVisibility(View.VISIBLE);
    		}else{
        		notificationButton.setVisibility(View.GONE);
    		}
    		
    	}else{
    		notificationButton.setVisibility(View.GONE);
    	}
    }

	@Override
	public void onBackPressed() {
		// While the stored count is below 3, each back press raises it by one and shows the rate
		// prompt; a stored 2, for example, becomes 3 and shows it one last time. From then on,
		// back shows the exit confirmation.
		int count = PreferenceHelper.readIntPreference(this, "count");
		if (count < 3) {
			count++;

			PreferenceHelper.writeIntPreference(this, "count", count);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Please Rate Us...").setIcon(R.drawable.icon);
			builder.setMessage("Please take a moment to rate our free app.");
			builder.setCancelable(false);
			builder.setPositiveButton("Rate Us",
					new RateAppListener(this)
					);
			builder.setNegativeButton("Later",
					new ExitDialogPositiveListener(this)
					);

			builder.create();
			builder.show();
		} else {

			// Passing null for NO just dismisses the dialog and keeps the activity running.
			new AlertDialog.Builder(
					this)
			.setIcon(
					R.drawable.icon)
					.setTitle(
							"Exiting Game")
							.setMessage(
									R.string.do_you_want_to_exit_)
									.setCancelable(
											false)
											.setPositiveButton(
													"YES",
													new ExitDialogNegativeListener(this))
													.setNegativeButton(
															"NO",
															null)
															.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_welcome);

		collectGarbage();

		// Same preferences file as MainActivity, and the source of the flags and timestamps that
		// checkTimeLimit reads.
		pref=getSharedPreferences("12HourSharePref", mode);
		editor = pref.edit(); 

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("Key_Responce_Flag")) {
				responseFlag = extras.getBoolean("Key_Responce_Flag");
			}
		}

		
		rootLayout = (RelativeLayout) findViewById(R.id.welcomeLayout);

		final ImageButton startButton = (ImageButton) this.findViewById(R.id.startBtn);
		final ImageButton browseButton = (ImageButton) this
				.findViewById(R.id.browseBtn);
		final ImageButton galleryButton = (ImageButton) this
				.findViewById(R.id.galleryBtn);
		
        notificationButton = (Button)findViewById(R.id.btn_notification); 
        // Alpha fades from 1 to 0 over one second and reverses forever, so the button blinks
        // whenever it is visible.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //1 second duration for each animation cycle
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        anim.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
        notificationButton.startAnimation(anim);
        
        adView = (AdView)findViewById(R.id.myAdView);
    	// Stays hidden until onSelectionChanged decides otherwise.
    	notificationButton.setVisibility(View.GONE);
    	
        notificationButton.setOnClickListener(new SkipGuideListener(this));

        
        link1Button = (Button)findViewById(R.id.act_main_BtnLink1);
        link2Button = (Button)findViewById(R.id.act_main_BtnLink2);
        link3Button = (Button)findViewById(R.id.act_main_BtnLink3);
        aboutButton = (Button)findViewById(R.id.act_main_BtnAbout);
        
        link1Button.setOnClickListener(new OpenStoreListener(this));
        link2Button.setOnClickListener(new PublisherStoreListener(this));
        link3Button.setOnClickListener(new WebsiteListener(this));
        aboutButton.setOnClickListener(new PublisherDialogListener(this));


			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			screenHeight = displaymetrics.heightPixels;
			screenWidth = displaymetrics.widthPixels;



			// Each main button is about two thirds of the screen width and an eighth of its
			// height. For example, 1080x1920 gives 720 by 240, with the start button 640 pixels
			// from the top.
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(screenWidth- (screenWidth / 3), screenHeight / 8);
			lp1.topMargin=screenHeight/3;
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			startButton.setLayoutParams(lp1);

			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(screenWidth- (screenWidth / 3), screenHeight / 8);
			// The browse and gallery buttons sit below the previous button with a gap of a third
			// of the button height, e.g. 80 pixels for 240. The BELOW rule relies on the previous
			// button's id from the layout.
			lp2.topMargin=lp1.height/3;
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp2.addRule(RelativeLayout.BELOW, startButton.getId());
			browseButton.setLayoutParams(lp2);

			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(screenWidth- (screenWidth / 3), screenHeight / 8);
			lp3.topMargin=lp1.height/3;
			lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp3.addRule(RelativeLayout.BELOW, browseButton.getId());
			galleryButton.setLayoutParams(lp3);


		startButton.setOnClickListener(new RandomPictureListener(this));

		galleryButton.setOnClickListener(new GridStartListener(this));

		browseButton.setOnClickListener(new MainStartListener(this));

	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	// Called when returning to the activity
	@Override
	protected void onResume() {
		// The shared paths are cleared before the check, so no earlier picture's paths stay set
		// while the home screen is shown.
		com.miritor.chinesecharactersnumbers.AppState.FileConstants.basePath = "";
		com.miritor.chinesecharactersnumbers.AppState.FileConstants.backupPath = "";
		super.onResume();
		checkTimeLimit();
    	// Runs after checkTimeLimit, so adView ends up hidden on every resume, whatever the check
    	// did.
    	adView.setVisibility(View.GONE);

	}
}
