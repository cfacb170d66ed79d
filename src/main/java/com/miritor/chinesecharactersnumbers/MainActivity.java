/*
 * Lists entries built from the names and descriptions string arrays, each paired with the matching
 * image from ImageResourceIds.defaultImageIds, and hands taps to MainItemClickListener. It opens
 * the same 12HourSharePref preferences file as WelcomeActivity and reads an optional
 * Key_Responce_Flag extra.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

public class MainActivity extends Activity {

	String[] names,descriptions;
	ArrayList items = new ArrayList();
	ItemListAdapter adapter;
	ListView listView;

	private boolean responseFlag = false;
	public static int mode = Activity.MODE_PRIVATE;

	private SharedPreferences.Editor editor;
	static SharedPreferences pref;

	/**
	 * Back always leads to WelcomeActivity, not to whatever screen is below on the stack, and it
	 * plays no transition animation.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Uses the same file name as WelcomeActivity, so both screens read and write the same
		// preference values.
		pref=getSharedPreferences("12HourSharePref", mode);
		editor = pref.edit();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setContentView(R.layout.activity_main);

		Log.d("MainActivity", "mResponce : " + responseFlag);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The flag stays false unless the starting intent carries this key.
			if (extras.containsKey("Key_Responce_Flag")) {
				responseFlag = extras
						.getBoolean("Key_Responce_Flag");
			}
		}

		Log.d("MainActivity", "mResponce : " + responseFlag);


		names = getResources().getStringArray(R.array.names);    
		descriptions = getResources().getStringArray(R.array.descriptions);   

		listView = (ListView) findViewById(R.id.listView_main);

		// The arrays are paired by index, so descriptions and defaultImageIds must each be at
		// least as long as names, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < (names.length); i++) {
			ListItem item = new ListItem(descriptions[i], names[i],ImageResourceIds.defaultImageIds[i]);
			items.add(item);
		}
		adapter = new ItemListAdapter(this, R.layout.list_item, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainItemClickListener(this));  
	}

	// Called when returning to the activity
	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
