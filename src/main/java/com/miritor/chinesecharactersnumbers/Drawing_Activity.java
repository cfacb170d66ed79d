/*
 * Runs a drawing screen where the user traces over a ViewPager of step images. A DrawingView is
 * laid over drawingArea, and separate listener objects take this activity and act on its fields,
 * such as drawingView, strokeWidth, pager and stepText. The "Image_Array" intent extra picks which
 * ImageResourceIds set supplies the steps and sets maxStep. Saving and sharing both render
 * drawingArea's drawing cache into a file on external storage.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Drawing_Activity extends Activity {

	 private com.google.android.gms.ads.AdView adView;
	 
	
	ViewPager pager;
	ImageView previewImage;

	Button prevButton;
	Button nextButton;

	/**
	 * Converts density-independent pixels with the display density and truncates. At density 1.5,
	 * 9.5dp gives 14.25, which becomes 14px.
	 */
	private int dpToPx(float dp)
	{
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    float px = dp * (displayMetrics.density);
	    return (int)px;
	}


	String imageArrayName;

	

	DrawingView drawingView;

	int pageIndex = 0;

	RelativeLayout drawingArea;

	ImageView colorButton;
	ImageView pencilButton;
	ImageView strokeButton;
	ImageView eraserButton;
	ImageView clearButton;
	ImageView saveButton;

	TextView stepText;


	
	
	

	
	
	
	/**
	 * Shared with the stroke dialog: the seek bar shows twice this value and the label shows it
	 * rounded.
	 */
	protected float strokeWidth = 6;


	


	int currentStep = 0;
	/**
	 * Static, so its value is shared by every instance and is overwritten by each onCreate.
	 */
	static int maxStep;

	protected Dialog strokeDialog;
	protected View strokeDialogView;
	protected int strokeIndex;




	

	

	final void showColorPicker() {
		new ColorPickerDialog(this, drawingView.strokePaint.getColor(), false, -1,
				new StrokeColorListener(this)).show();
	}

	public void showStrokeDialog(){
		strokeDialog = new Dialog(Drawing_Activity.this);
		strokeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog layout is inflated with the root element looked up in this activity's current
		// content.
		strokeDialogView = inflater.inflate(R.layout.stroke_dialog,(ViewGroup)findViewById(R.id.dialog_root_element));

		SeekBar strokeSlider = (SeekBar)strokeDialogView.findViewById(R.id.dialog_seekbar);

		
		strokeSlider.setThumbOffset(dpToPx(9.5f));
		// The cast applies before the multiplication, so a width of 6.7 becomes 6 and gives
		// progress 12, while the label below shows Math.round(6.7), which is 7.
		strokeSlider.setProgress((int)strokeWidth * 2);
		

		String progressValue = String.valueOf(Math.round(strokeWidth));
		
		setStrokeLabel(strokeDialogView, progressValue);

		strokeSlider.setOnSeekBarChangeListener(new StrokeWidthSeekListener(Drawing_Activity.this));        
		
		strokeDialog.setContentView(strokeDialogView);
		strokeDialog.show();


	}

	protected void setStrokeLabel(View view, String progressValueString){

		TextView strkTxt = (TextView)view.findViewById(R.id.stroke_text);
		
		strkTxt.setText(progressValueString);
		

	}

	/**
	 * Writes a PNG named ART_ plus the current milliseconds into a folder named after app_name on
	 * external storage. If the stream can't be opened it returns without any message.
	 */
	public void saveDrawing(){

		// The drawing cache has to be enabled before getDrawingCache can return the bitmap that is
		// compressed below.
		drawingArea.setDrawingCacheEnabled(true);
		
		
		String fileLoc = Environment
				.getExternalStorageDirectory().toString();
		File file = new File(fileLoc,getString(R.string.app_name) + "/" + "ART_"+ System.currentTimeMillis()+".png");
		// Creates the app_name folder if it is missing. A failure of createNewFile is ignored,
		// because the FileOutputStream below creates or opens the file anyway.
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (Exception e) {
		}
		OutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (Exception e) {
			return;
		}
		drawingArea.getDrawingCache();
	    // The quality value of 100 has no effect on PNG output, which is lossless.
	    drawingArea.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, fOut);
		
		try {
			fOut.flush();
			fOut.close();
			// The toast appears only when flush and close both succeed. An IOException there is
			// ignored silently.
			Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
		}
		

	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawing_activity);
		
		 adView = (com.google.android.gms.ads.AdView)this.findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         adView.loadAd(adRequest);

		prevButton = (Button) findViewById(R.id.button_prev);
		nextButton = (Button) findViewById(R.id.button_next);
		drawingArea = (RelativeLayout) findViewById(R.id.rell);
		pager = (ViewPager) findViewById(R.id.view_pagercake);
		stepText = (TextView) findViewById(R.id.textView_stepsize);


		// Throws NullPointerException if the activity is started without extras.
		imageArrayName = getIntent().getExtras().getString("Image_Array");

		

		

		colorButton = (ImageView) findViewById(R.id.imageView2_color);
		strokeButton = (ImageView) findViewById(R.id.imageView4_stroke);
		clearButton = (ImageView) findViewById(R.id.imageView5_clear);
		eraserButton = (ImageView) findViewById(R.id.imageView3_eraser); 
		pencilButton = (ImageView) findViewById(R.id.imageView1_pencil);
		saveButton = (ImageView) findViewById(R.id.imageView1_save);

		// The pencil starts highlighted, matching setBrushMode(true) on the new DrawingView.
		pencilButton.setImageResource(R.drawable.brush_active_btn);

		// brush drawing context
		drawingView = new DrawingView(this, this);
		drawingView.setBrushMode(true);

		// The DrawingView is added last, so it is drawn on top of the children already in
		// drawingArea.
		drawingArea.addView(drawingView);

		// click listeners
		colorButton.setOnClickListener(new ToolbarClickListener(this));

		strokeButton.setOnClickListener(new ActionClickListener(this));
		clearButton.setOnClickListener(new ClearCanvasListener(this));
		// Each toolbar button gets its own listener object that keeps a reference to this
		// activity.
		eraserButton.setOnClickListener(new BrushModeListener(this));
		pencilButton.setOnClickListener(new EraserModeListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));

		pager.setOnPageChangeListener(new PageIndicatorListener(this));

		// Declared final so it could be captured, but it is only used to set the adapter.
		final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
		pager.setAdapter(pagerAdapter);

		//set max Step

		if(imageArrayName.equals("image_image00")){

			maxStep = ImageResourceIds.imageSet00Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image01")){

			maxStep = ImageResourceIds.imageSet01Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image02")){

			maxStep = ImageResourceIds.imageSet02Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image03")){

			maxStep = ImageResourceIds.imageSet03Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image04")){

			maxStep = ImageResourceIds.imageSet04Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image05")){

			maxStep = ImageResourceIds.imageSet05Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image06")){

			maxStep = ImageResourceIds.imageSet06Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image07")){

			maxStep = ImageResourceIds.imageSet07Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image08")){

			maxStep = ImageResourceIds.imageSet08Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image09")){

			maxStep = ImageResourceIds.imageSet09Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image10")){

			maxStep = ImageResourceIds.imageSet10Ids.length - 1;
		}
		else if(imageArrayName.equals("image_image11")){

			maxStep = ImageResourceIds.imageSet11Ids.length - 1;
		}


		else{
			maxStep = ImageResourceIds.imageSet00Ids.length - 1;
		}


		// The counter starts at step 0, the first page, out of maxStep.
		stepText.setText(String.valueOf(0) +"/"+maxStep);


		prevButton.setOnClickListener(new PreviousPageListener2(this));
		nextButton.setOnClickListener(new NextPageListener2(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		
		case R.id.Share:
			// Share writes a JPEG at quality 85 to one fixed cache path, so each share overwrites
			// the previous image.
			drawingArea.setDrawingCacheEnabled(true);

			String fileLoc = Environment
			.getExternalStorageDirectory().toString();
			File file = new File(fileLoc,
					"Android/data/com.miritor.chinesecharactersnumbers/cache/share_cache.jpg");
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (Exception e) {
			}
			OutputStream fOut = null;
			try {
				fOut = new FileOutputStream(file);
			} catch (Exception e) {
				// Returning true marks the item as handled even though nothing is shared when the
				// file can't be opened.
				return true;
			}
			drawingArea.getDrawingCache();
			drawingArea.getDrawingCache().compress(Bitmap.CompressFormat.JPEG,
					85, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");

			Uri uri = Uri.parse("file://" + file.getAbsolutePath());

			share.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(share, "Share Image"));

			return true;

		case R.id.About:

			i = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(i);
			// Starts AboutActivity, then hands the item to the superclass and returns its result
			// instead of true.
			return super.onOptionsItemSelected(item);

		case R.id.RateApp:

			String appId = getPackageName()  ;
			// open the store app, fall back to the web page if it is missing
			try {
				// If no app can handle market: links, ActivityNotFoundException sends the user to
				// the Play Store web page for the same package name.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appId)));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appId)));
			}

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
