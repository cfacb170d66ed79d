/*
 * Shows saved coloring pictures as a scrollable strip of thumbnails with one large preview, and
 * decides where the back action leads. onCreate binds the views and button listeners, then starts
 * LoadDrawingsTask. showImages fills innerLayout from a list of paths and previews the first
 * entry, and findColoringFiles builds such a list from the external data folder. State is shared
 * through the imagePaths and selectedIndex fields and through the static paths and grid intent
 * type on FileConstants, which goBack reads to choose between the welcome screen and the drawing
 * screen.
 */
package com.miritor.chinesecharactersnumbers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GridActivity extends Activity {

	ImageView selectedImage;
	ImageButton deleteButton, shareButton, backButton;
	Button playButton;
	LinearLayout innerLayout;
	/**
	 * Index into imagePaths of the picture in the large preview; showImages resets it to 0 and
	 * goBack reads it to pick which file to reopen.
	 */
	int selectedIndex = 0;
	ArrayList<String> imagePaths;
	View currentView;
	String currentPath = "";

	/**
	 * Rebuilds the thumbnail strip from scratch for the given paths. The list must hold at least
	 * one entry, because the preview loads index 0 before the loop; an empty list makes get(0)
	 * throw.
	 */
	final void showImages(ArrayList imagePaths)
	{
		final LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Old thumbnails are removed first, so calling this again doesn't append a second copy of
		// the strip.
		innerLayout.removeAllViews();
		System.gc();

		selectedImage.setImageBitmap(null);
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The Glide load bypasses both the disk cache and the memory cache, so a file rewritten
		// under the same path is read fresh instead of being served from cache.
		Glide.with(this).load((String) imagePaths.get(0)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(selectedImage);
		selectedIndex = 0;
		for (int i = 0; i < imagePaths.size(); i++) {
			this.currentView = layoutInflater.inflate(R.layout.my_inflater_layout, null,false);
			ImageView iv_view = (ImageView) this.currentView.findViewById(R.id.xml_view_full_image_view);
			iv_view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 10, 20);
			lp.gravity = Gravity.CENTER;
			this.currentView.setLayoutParams(lp);
			iv_view.setScaleType(ImageView.ScaleType.FIT_XY);
			// The blue background marks the item in the preview, matching selectedIndex = 0 above;
			// every other thumbnail starts black.
			if (i == 0) {
				this.currentView.setBackgroundColor(Color.BLUE);
			} else {
				this.currentView.setBackgroundColor(Color.BLACK);
			}
			Glide.with(this).load((String) imagePaths.get(i)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_view);

			innerLayout.addView(this.currentView);
			// Each thumbnail's view id is its position in imagePaths, so a click listener can get
			// that position back from the tapped view.
			this.currentView.setId(i);
			this.currentView.setOnClickListener(new GridItemClickListener(this, imagePaths));
		}
		System.gc();
	}

	/**
	 * Returns the absolute paths of regular files in the external data folder whose names contain
	 * ARTCOLORING, in the reverse of CaseInsensitiveComparator's order. If the folder is missing,
	 * listFiles returns null and the loop throws; the catch then yields an empty list, as it does
	 * for any other failure.
	 */
	public ArrayList findColoringFiles()
	{
		ArrayList foundFiles = new ArrayList();
		ArrayList filesList = new ArrayList();
		try
		{
			File[] filesListObj = new File(Environment.getExternalStorageDirectory() + File.separator + FileConstants.dataFolder).listFiles();
			for (File f1 : filesListObj) {
				if ((f1.isFile()) && (f1.getName().contains("ARTCOLORING"))) {
					filesList.add(f1.getAbsolutePath());
				}
			}
			Collections.sort(filesList, new CaseInsensitiveComparator(this));
			// Copying from the last index down reverses the sorted order, e.g. a sorted [a, b, c]
			// comes back as [c, b, a].
			for (int i = filesList.size() - 1; i >= 0; i--) {
				foundFiles.add((String)filesList.get(i));
			}
		}
		catch (Exception ignored){}
		return foundFiles;
	}

	/**
	 * Leaves the grid according to FileConstants.gridIntentType, compared ignoring case.
	 * ColoringBookGallery with a non-empty basePath reopens the selected picture in
	 * DrawPictureAct, and every other case goes to WelcomeActivity. Each branch clears imagePaths
	 * and the shared paths, then finishes this activity.
	 */
	public void goBack()
	{
		Log.e("Constants.GridIntentType", FileConstants.gridIntentType);
		if (FileConstants.gridIntentType.equalsIgnoreCase("Welcome")) {
			FileConstants.basePath = "";
			FileConstants.backupPath = "";
			imagePaths.clear();
			startActivity(new Intent(GridActivity.this, WelcomeActivity.class));
			finish();
		}else if (FileConstants.gridIntentType.equalsIgnoreCase("ColoringBookGallery")) {
			if (FileConstants.basePath.isEmpty()) {
				FileConstants.basePath = "";
				FileConstants.backupPath = "";
				imagePaths.clear();
				startActivity(new Intent(GridActivity.this, WelcomeActivity.class));
				finish();
			} else {
				FileConstants.basePath = imagePaths.get(selectedIndex);
				FileConstants.backupPath = imagePaths.get(selectedIndex).replace(FileConstants.dataFolder,FileConstants.templateFolder);
				// The file name is split on underscores and parts 1 and 2 are rejoined, e.g.
				// X_a_b_c.png gives a_b; a name with fewer than two underscores throws
				// ArrayIndexOutOfBoundsException here.
				String[] reference = new File(FileConstants.basePath).getName().split("_");
				String imageArray = reference[1] + "_" + reference[2];
				Intent i = new Intent(GridActivity.this,DrawPictureAct.class);
				i.putExtra("Image_Array", imageArray);
				imagePaths.clear();
				// The paths set above are cleared before the new activity starts, so only the
				// Image_Array extra carries the selection forward.
				FileConstants.basePath = "";
				FileConstants.backupPath = "";
				startActivity(i);
				finish();
			}
		} else {
			FileConstants.basePath = "";
			FileConstants.backupPath = "";
			imagePaths.clear();
			startActivity(new Intent(GridActivity.this, WelcomeActivity.class));  
			finish();
		}
		// Zero animation resources turn off the transition animation for whichever screen was just
		// started.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_grid);
		
		WelcomeActivity.collectGarbage();
		innerLayout = ((LinearLayout)findViewById(R.id.inner_main_linear));
		selectedImage = ((ImageView)findViewById(R.id.selected_image));
		playButton = ((Button)findViewById(R.id.play_button));
		shareButton = ((ImageButton)findViewById(R.id.share_button));
		deleteButton = ((ImageButton)findViewById(R.id.delete_button));
		backButton = ((ImageButton)findViewById(R.id.back_button));

		playButton.setOnClickListener(new OpenPictureListener(this));
		backButton.setOnClickListener(new RefreshGridListener(this));

		deleteButton.setOnClickListener(new DeleteClickListener(this));
		
		shareButton.setOnClickListener(new ShareClickListener(this));

		// Starts the asynchronous load of the drawings once all views and listeners above are in
		// place.
		new LoadDrawingsTask(this,this).execute();

	}
}
