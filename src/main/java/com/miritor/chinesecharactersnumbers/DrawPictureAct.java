/*
 * Runs a tracing screen where the user draws over a sequence of step images on a DrawPathZoom
 * canvas. imageKey picks one of twelve image sets in ImageResourceIds, currentPage indexes a step
 * in it, and updateStepCount sets maxStep, which refreshPage then reads. refreshPage shows the
 * step image (or a blank one) in imageView, then gives drawView either a screen-sized capture of
 * that view or the PNG last saved at FileConstants.basePath. The listener classes are built with
 * this activity and call back into its fields and methods. Saving and returning share state
 * through the static fields of FileConstants: the recorded paths and returnTarget.
 */
package com.miritor.chinesecharactersnumbers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;
import com.miritor.chinesecharactersnumbers.dialogs.OptionSelectListener;
import com.miritor.chinesecharactersnumbers.dialogs.PenChangeListener;
import com.miritor.chinesecharactersnumbers.dialogs.PenEditorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives option-menu choices through OptionSelectListener and tool changes through
 * PenChangeListener. Both callbacks change drawView and the toolbar for the current page.
 */
@SuppressLint({"SdCardPath", "CutPasteId"})
public class DrawPictureAct extends Activity implements OptionSelectListener,
        PenChangeListener {

    static int nextId = 1;

    // Brush width in pixels. showStrokeDialog maps it to seek-bar progress at twice its integer
    // part.
    protected float strokeWidth = 6.0f;
    public int defaultColor = Color.BLACK;
    // Copied from defaultColor once, at construction. Later changes to defaultColor don't reach
    // it. applyControlType pushes it to drawView on every tool change.
    protected int currentColor = defaultColor;
    // Half of the stroke seek bar's progress, set when the stroke dialog opens.
    protected int strokeIndex;
    // Index into the selected image set. Valid values run from 0 to maxStep, because
    // currentImageBitmap indexes the array with it directly.
    protected int currentPage;
    // Passed to ColorPickerDialog together with currentColor and colorIndex.
    protected boolean colorSelectorOption;
    // Starts at -1 and is handed to ColorPickerDialog unchanged by this class.
    protected int colorIndex = -1;

    private Display display;
    private int screenWidth;
    private int screenHeight;
    private AdView adView;
    private Button strokeButton;
    private Button undoButton;
    private Button colorButton;
    private Button nextButton;
    private Button controlButton;
    private Button previousButton;
    private Button settingsButton;
    TextView stepLabel;
    TextView infoText;
    public ImageView imageView;
    public ImageView guideImageView;
    DrawPathZoom drawView;
    Dialog strokeDialog;
    private LinearLayout gridLayout;
    LinearLayout nextImageLayout;
    LinearLayout previousImageLayout;
    private LinearLayout infoLayout;
    private LinearLayout soundLayout;
    private CheckBox eyeCheckBox;
    MediaPlayer mediaPlayer;
    Context context;
    // Expected to be one of "image_image00" to "image_image11". Every lookup below calls equals on
    // it, so it must not be null.
    String imageKey;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    // Last valid step index of the current set, that is, the array length minus one.
    int maxStep;
    Button gridButton;

    InterstitialAd interstitialAd;

    // Scales density-independent pixels by the display density and truncates. For example, 9.5 at
    // density 2.0 gives 19, and at density 1.5 gives 14.25, which becomes 14.
    private int dpToPx(float p) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (p * metrics.density);
    }

    // Replaces any existing file with a PNG of the bitmap. Any exception is printed and swallowed,
    // so callers can't tell whether the write succeeded.
    private void saveBitmapToFile(Bitmap bitmap, File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void releaseView(View v) {
        if (v.getBackground() != null) {
            // Clearing the callback stops the drawable from holding a reference back to the view.
            v.getBackground().setCallback(null);
        }
        BitmapDrawable d = (BitmapDrawable) v.getBackground();
        if (d != null) {
            // After recycle, that bitmap can't be drawn again, so the background is removed right
            // away.
            d.getBitmap().recycle();
            v.setBackgroundDrawable(null);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                releaseView(vg.getChildAt(i));
            vg.removeAllViews();
        }
        // Only asks the VM to collect garbage. It doesn't force a collection.
        System.gc();
    }

    // Switches drawView to the chosen tool, swaps the control button's icon to match, and
    // re-applies currentColor. FELTTIP_MARKER and FELTTIP_MARKER1 share one icon. A DrawTool value
    // with no case here leaves the view and the button unchanged.
    @SuppressWarnings("deprecation")
    private void applyControlType(DrawTool drawTool) {
        switch (drawTool) {
            case DRAW: {
                drawView.setControlType(DrawTool.DRAW);
                controlButton.setBackgroundResource(R.drawable.button_pencil);
                drawView.setColor(currentColor);
                break;
            }
            case ERASE: {
                drawView.setControlType(DrawTool.ERASE);
                controlButton.setBackgroundResource(R.drawable.button_eraser);
                drawView.setColor(currentColor);
                break;
            }
            case ZOOM1X: {
                drawView.setControlType(DrawTool.ZOOM1X);
                controlButton.setBackgroundResource(R.drawable.zoomselect);
                drawView.setColor(currentColor);
                break;
            }
            case DOTDRAW: {
                drawView.setControlType(DrawTool.DOTDRAW);
                controlButton.setBackgroundResource(R.drawable.dotbrush);
                drawView.setColor(currentColor);
                break;
            }
            case WHITEBOARD_MARKER: {
                drawView.setControlType(DrawTool.WHITEBOARD_MARKER);
                controlButton.setBackgroundResource(R.drawable.wm);
                drawView.setColor(currentColor);
                break;
            }
            case FELTTIP_MARKER: {
                drawView.setControlType(DrawTool.FELTTIP_MARKER);
                controlButton.setBackgroundResource(R.drawable.fm);
                drawView.setColor(currentColor);
                break;
            }
            case FELTTIP_MARKER1: {
                drawView.setControlType(DrawTool.FELTTIP_MARKER1);
                controlButton.setBackgroundResource(R.drawable.fm);
                drawView.setColor(currentColor);
                break;
            }
            case AIRBRUSH_MARKER: {
                drawView.setControlType(DrawTool.AIRBRUSH_MARKER);
                controlButton.setBackgroundResource(R.drawable.am);
                drawView.setColor(currentColor);
                break;
            }
            case FOUNTAINPEN_MARKER: {
                drawView.setControlType(DrawTool.FOUNTAINPEN_MARKER);
                controlButton.setBackgroundResource(R.drawable.pm);
                drawView.setColor(currentColor);
                break;
            }
            case AIRBRUSH_MARKER_2: {
                drawView.setControlType(DrawTool.AIRBRUSH_MARKER_2);
                controlButton.setBackgroundResource(R.drawable.am2);
                drawView.setColor(currentColor);
                break;
            }
            case FOUNTAINPEN_MARKER_2: {
                drawView.setControlType(DrawTool.FOUNTAINPEN_MARKER_2);
                controlButton.setBackgroundResource(R.drawable.pm2);
                drawView.setColor(currentColor);
                break;
            }
            case AIRBRUSH_MARKER_3: {
                drawView.setControlType(DrawTool.AIRBRUSH_MARKER_3);
                controlButton.setBackgroundResource(R.drawable.am3);
                drawView.setColor(currentColor);
                break;
            }
            case AIRBRUSH_MARKER_4: {
                drawView.setControlType(DrawTool.AIRBRUSH_MARKER_4);
                controlButton.setBackgroundResource(R.drawable.am4);
                drawView.setColor(currentColor);
                break;
            }
        }
    }

    // Must run after setContentView, because it looks up the banner view. It caches the display
    // size and loads the banner ad.
    private void initCore() {
        context = this;
        display = getWindowManager().getDefaultDisplay();
        // These sizes set the dimensions of the bitmaps made by captureDrawingBitmap and
        // captureGuideBitmap.
        screenWidth = display.getWidth();// getting width for current device
        screenHeight = display.getHeight();// getting height for current device

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Opens the preferences under the same name and mode as PenEditorDialog. onCreate can then
        // read the "ControlType" tool name from the same store.
        prefs = getSharedPreferences("PenEditorDialogSharePref",
                PenEditorDialog.prefsMode);
        prefsEditor = prefs.edit();
    }

    // Fills every view field. It must run before bindListeners, applyControlType and refreshPage,
    // which would all dereference null fields otherwise.
    private void bindViews() {
        colorButton = (Button) findViewById(R.id.act_dp_BtnColor);
        nextButton = (Button) findViewById(R.id.act_dp_BtnNext);
        controlButton = (Button) findViewById(R.id.act_dp_BtnPencil);
        previousButton = (Button) findViewById(R.id.act_dp_BtnPrevious);
        settingsButton = (Button) findViewById(R.id.act_dp_BtnSetting);
        strokeButton = (Button) findViewById(R.id.act_dp_BtnStroke);
        undoButton = (Button) findViewById(R.id.act_dp_BtnUndo);
        imageView = (ImageView) findViewById(R.id.img);
        drawView = (DrawPathZoom) findViewById(R.id.rell);
        stepLabel = (TextView) findViewById(R.id.textView_stepsize);
        eyeCheckBox = (CheckBox) findViewById(R.id.act_dp_ChkEye);
        nextImageLayout = (LinearLayout) findViewById(R.id.act_dp_BtnNextImage);
        previousImageLayout = (LinearLayout) findViewById(R.id.act_dp_BtnPreviousImge);
        infoLayout = (LinearLayout) findViewById(R.id.act_dp_info);
        gridLayout = (LinearLayout) findViewById(R.id.act_dp_show_backGrid);
        soundLayout = (LinearLayout) findViewById(R.id.act_dp_sound);
        infoText = (TextView) findViewById(R.id.act_dp_infoText);
        guideImageView = (ImageView) findViewById(R.id.guide_9box);

        gridButton = (Button) findViewById(R.id.btnGrid);
    }

    // Each listener gets this activity so its handler can reach the activity's fields and methods.
    // What each one does is defined in its own class.
    private void bindListeners() {
        eyeCheckBox.setOnClickListener(new ClearCanvasListener2(this));
        undoButton.setOnClickListener(new ToolResetListener(this));
        settingsButton.setOnClickListener(new OptionPickerOpenListener(this));
        colorButton.setOnClickListener(new ToolbarActionListener(this));
        strokeButton.setOnClickListener(new ActionClickListener2(this));
        controlButton.setOnClickListener(new PenSettingsListener(this));
        previousButton.setOnClickListener(new PreviousPageListener(this));
        nextButton.setOnClickListener(new NextPageListener(this));
        soundLayout.setOnClickListener(new SoundToggleListener(this));
        gridLayout.setOnClickListener(new GuideCycleListener(this));
        infoLayout.setOnClickListener(new PanelToggleListener(this));
        nextImageLayout.setOnClickListener(new ReloadClickListener(this));
        previousImageLayout.setOnClickListener(new NextImageClickListener(this) );
    }
    
    // Opens the picker seeded with the current color and selector state. ColorChangeListener
    // receives the user's choice.
    final void showColorPicker() {
        new ColorPickerDialog(this, currentColor, colorSelectorOption,
                colorIndex, new ColorChangeListener(this)).show();
    }
    
    // Sets maxStep from the length of the set chosen by imageKey. For example, a set of 8 ids
    // gives maxStep 7 and the label "0/7". An unknown key falls back to set 00. An empty set gives
    // maxStep -1.
    final void updateStepCount() {
        int stepCount;
        if (imageKey.equals("image_image00")) {
            stepCount = ImageResourceIds.imageSet00Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image01")) {
            stepCount = ImageResourceIds.imageSet01Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image02")) {
            stepCount = ImageResourceIds.imageSet02Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image03")) {
            stepCount = ImageResourceIds.imageSet03Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image04")) {
            stepCount = ImageResourceIds.imageSet04Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image05")) {
            stepCount = ImageResourceIds.imageSet05Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image06")) {
            stepCount = ImageResourceIds.imageSet06Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image07")) {
            stepCount = ImageResourceIds.imageSet07Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image08")) {
            stepCount = ImageResourceIds.imageSet08Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image09")) {
            stepCount = ImageResourceIds.imageSet09Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image10")) {
            stepCount = ImageResourceIds.imageSet10Ids.length;
            maxStep = stepCount - 1;
        } else if (imageKey.equals("image_image11")) {
            stepCount = ImageResourceIds.imageSet11Ids.length;
            maxStep = stepCount - 1;
        } else {
            stepCount = ImageResourceIds.imageSet00Ids.length;
            maxStep = stepCount - 1;
        }

        // The label always restarts at 0, whatever currentPage holds, so callers reset currentPage
        // to 0 alongside this call.
        stepLabel.setText(String.valueOf(0) + "/" + maxStep);
    }
    
    // Loads the step image at currentPage from the set that imageKey selects. It uses the same key
    // matching and fallback as updateStepCount, so the bounds that maxStep implies hold here too.
    // A page outside 0..maxStep throws ArrayIndexOutOfBoundsException.
    private Bitmap currentImageBitmap() {
        int page = currentPage;
        if (imageKey.equals("image_image00")) {
            return loadBitmap(ImageResourceIds.imageSet00Ids[page]);
        } else if (imageKey.equals("image_image01")) {
            return loadBitmap(ImageResourceIds.imageSet01Ids[page]);
        } else if (imageKey.equals("image_image02")) {
            return loadBitmap(ImageResourceIds.imageSet02Ids[page]);
        } else if (imageKey.equals("image_image03")) {
            return loadBitmap(ImageResourceIds.imageSet03Ids[page]);
        } else if (imageKey.equals("image_image04")) {
            return loadBitmap(ImageResourceIds.imageSet04Ids[page]);
        } else if (imageKey.equals("image_image05")) {
            return loadBitmap(ImageResourceIds.imageSet05Ids[page]);
        } else if (imageKey.equals("image_image06")) {
            return loadBitmap(ImageResourceIds.imageSet06Ids[page]);
        } else if (imageKey.equals("image_image07")) {
            return loadBitmap(ImageResourceIds.imageSet07Ids[page]);
        } else if (imageKey.equals("image_image08")) {
            return loadBitmap(ImageResourceIds.imageSet08Ids[page]);
        } else if (imageKey.equals("image_image09")) {
            return loadBitmap(ImageResourceIds.imageSet09Ids[page]);
        } else if (imageKey.equals("image_image10")) {
            return loadBitmap(ImageResourceIds.imageSet10Ids[page]);
        } else if (imageKey.equals("image_image11")) {
            return loadBitmap(ImageResourceIds.imageSet11Ids[page]);
        }
        return loadBitmap(ImageResourceIds.imageSet00Ids[page]);
    }
    
    // Writes the canvas's drawing cache as a timestamped PNG under the app's folder in external
    // storage, then offers it through an ACTION_SEND chooser with a subject, a text line and a
    // store link.
    @SuppressWarnings({ "resource", "deprecation" })
    private void shareDrawing() {
        drawView.setDrawingCacheEnabled(true);
        String extr = Environment.getExternalStorageDirectory().toString();
        File f = new File(
                extr
                        + "/"
                        + "Android/data/com.miritor.chinesecharactersnumbers"
                        + "/cache/" + "ART_" + System.currentTimeMillis()
                        + ".png");

        // Creates the cache directory chain first. A failure in createNewFile is ignored, because
        // the FileOutputStream below either creates the file or fails.
        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
        } catch (Exception e) {

        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);

        } catch (Exception e) {
            // If the stream can't be opened, the method returns without sharing and leaves the
            // drawing cache enabled.
            return;
        }
        // write the compressed bitmap at the destination specified by
        // filename.
        drawView.getDrawingCache();
        drawView
                .getDrawingCache()
                .compress(Bitmap.CompressFormat.PNG, 100, fos);

        try {
            fos.flush();
            fos.close();
            // The drawing cache is turned off only when flush and close both succeed.
            drawView.setDrawingCacheEnabled(false);
        } catch (IOException e) {

        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
                + f.getAbsolutePath()));
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, "See My Drawing!");
        share.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "Learn Chinese Writing: Numbers"
                        + "\n\n"
                        + "http://play.google.com/store/apps/details?id=com.miritor.chinesecharactersnumbers");
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    // Opens the store page for this app's own package name. If no activity handles the market:
    // scheme, ActivityNotFoundException triggers the web page for the same package instead.
    private void rateApp() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    // Requests a new interstitial, marked with a test device id. Any exception is only logged, so
    // a failed request never interrupts drawing. It is called from onCreate and from the fallback
    // branch of handleReturn.
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("JJDEVICE").build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            Log.d("ExceptionOnAdd", "" + e);
        }
    }
    
    // The resource must resolve to a BitmapDrawable. Any other drawable type makes the cast throw
    // ClassCastException. The returned bitmap is the drawable's own.
    public Bitmap loadBitmap(int resId) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
                .getDrawable(resId);
        return bitmapDrawable.getBitmap();
    }
    
    // Builds a title-less dialog whose seek bar holds twice the stroke width. For example, width
    // 6.0 gives progress 12, strokeIndex 6 and the label "6". The cast applies before the
    // multiplication, so 6.7 gives progress 12, while Math.round labels it "7".
    // BrushSizeSeekListener and BrushSizeConfirmListener handle changes and the button.
    public void showStrokeDialog() {
        strokeDialog = new Dialog(DrawPictureAct.this);
        strokeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.stroke_dialog,
                (ViewGroup) findViewById(R.id.dialog_root_element));

        final TextView strokeText = (TextView) v.findViewById(R.id.stroke_text);
        final SeekBar strokeBar = (SeekBar) v.findViewById(R.id.dialog_seekbar);
        // A 9.5 dp thumb offset, converted to pixels for this screen's density.
        strokeBar.setThumbOffset(dpToPx(9.5f));
        strokeBar.setProgress((int) strokeWidth * 2);
        strokeText.setText(String.valueOf(Math.round(strokeWidth)));
        strokeIndex = strokeBar.getProgress() / 2;
        strokeBar
                .setOnSeekBarChangeListener(new BrushSizeSeekListener(this, strokeText));

        Button resetButton = (Button) v.findViewById(R.id.dialog_button);
        resetButton.setOnClickListener(new BrushSizeConfirmListener(this));
        strokeDialog.setContentView(v);
        strokeDialog.show();
    }
    
    // Called when the pen editor reports a change. It forwards the tool to applyControlType, which
    // updates drawView and the control button.
    @Override
    public void onPenChanged(float penSize, DrawTool drawTool) {
        applyControlType(drawTool);
    }
    
    // Rebuilds the page for the current key and step. The sound control is shown only when a raw
    // resource named after imageKey exists, because getIdentifier returns 0 when there is none.
    // The image-switch controls are shown only on the first or last step.
    public void refreshPage(Boolean isUpdate) {
        if (getResources().getIdentifier(imageKey, "raw", getPackageName()) == 0) {
            soundLayout.setVisibility(View.GONE);
        } else {
            soundLayout.setVisibility(View.VISIBLE);
        }

        // For example, with maxStep 7, pages 0 and 7 show both controls and pages 1 to 6 hide
        // them. With maxStep 0, page 0 matches both tests.
        if (currentPage == maxStep || currentPage == 0) {
            nextImageLayout.setVisibility(View.VISIBLE);
            previousImageLayout.setVisibility(View.VISIBLE);
        } else {
            nextImageLayout.setVisibility(View.GONE);
            previousImageLayout.setVisibility(View.GONE);
        }

        updateInfoText();

        // With the eye box checked, the step image is shown. drawView then gets a capture of it,
        // unless a file is already saved and isUpdate is true, in which case the saved PNG is
        // loaded instead.
        if (eyeCheckBox.isChecked()) {
            releaseView(imageView);
            imageView.setImageBitmap(currentImageBitmap());
            if (FileConstants.basePath.isEmpty() || !isUpdate) {
                Bitmap bitmap = captureDrawingBitmap();
                drawView.setOverlay(bitmap);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 decodes the saved PNG with a full 8-bit alpha channel, the same format
                // the capture bitmaps use.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(
                        FileConstants.basePath, options);
                drawView.setBitmap(bitmap);
            }
        } else {
            releaseView(imageView);
            imageView.setImageBitmap(loadBitmap(R.drawable.blank));
            if (FileConstants.basePath.isEmpty()) {
                Bitmap bitmap = captureDrawingBitmap();
                drawView.setOverlay(bitmap);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(
                        FileConstants.basePath, options);
                drawView.setBitmap(bitmap);
            }
        }
    }
    
    // Each save records both paths in FileConstants. Later saves delete the files at the
    // recorded paths before writing. Names follow "ARTCOLORING" + millis + "_" + key + "_", so
    // millis 123 and image_image03 give ARTCOLORING123_image_image03_.png in both folders.
    public void saveArtwork(String from) {
        // Turned off again only after the main PNG stream closes without error.
        drawView.setDrawingCacheEnabled(true);
        // Both folders sit under external storage root. They are created when missing, before any
        // file is written.
        String extr = Environment.getExternalStorageDirectory()
                + File.separator + FileConstants.dataFolder
                + File.separator;
        String templateExtr = Environment.getExternalStorageDirectory()
                + File.separator + FileConstants.templateFolder
                + File.separator;
        if (new File(extr).exists() == false) {
            File drawFolder = new File(extr);
            drawFolder.mkdirs();
        }

        if (new File(templateExtr).exists() == false) {
            File templateFolder = new File(templateExtr);
            templateFolder.mkdirs();
        }

        Log.e("SavedImage", imageKey + "=vf");
        String filename = "ARTCOLORING" + System.currentTimeMillis() + "_"
                + imageKey + "_";
        String mainPath = extr + filename + ".png";
        String templateImagePath = templateExtr + filename + ".png";

        // Both branches end with the new paths recorded. Only the first deletes the files from the
        // previous save.
        if (!FileConstants.basePath.isEmpty()) {
            Log.e("CurrPath", "EmptyNot");
            File mainFile = new File(FileConstants.basePath);
            File backupFile = new File(FileConstants.backupPath);
            if (mainFile.exists()) {
                mainFile.delete();
            }
            if (backupFile.exists()) {
                backupFile.delete();
            }
            FileConstants.basePath = mainPath;
            FileConstants.backupPath = templateImagePath;
        } else {
            FileConstants.basePath = mainPath;
            FileConstants.backupPath = templateImagePath;
            Log.e("CurrPath", "Empty");
        }

        File f = new File(mainPath);
        try {
            f.createNewFile();
        } catch (Exception e) {
            Log.e("draw_save", e.toString());
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);

        } catch (Exception e) {
            Log.e("draw_save1", e.toString());
        }
        // write the compressed bitmap at the destination specified by
        // filename.
        saveBitmapToFile(drawView.getBitmap(), new File(templateImagePath));

        if (drawView.getDrawingCache() == null) {
            Log.e("lal", "tis null");
        }
        drawView.buildDrawingCache(true);
        drawView
                .getBitmap()
                .compress(Bitmap.CompressFormat.PNG, 100, fos);

        try {
            fos.flush();
            fos.close();
            // MediaScanner is created for the main file only after its stream flushes and closes
            // without error.
            new MediaScanner(this, context, f);
            drawView.setDrawingCacheEnabled(false);
        } catch (IOException e) {
            Log.e("draw_save1", e.toString());

        }
    }
    
    // Steps forward through the image keys, 00 to 01 through 10 to 11, and 11 back to 00. Any other
    // value maps to image_image01.
    String nextImageKey() {
        if (imageKey.equals("image_image00")) {
            return "image_image01";
        } else if (imageKey.equals("image_image01")) {
            return "image_image02";
        } else if (imageKey.equals("image_image02")) {
            return "image_image03";
        } else if (imageKey.equals("image_image03")) {
            return "image_image04";
        } else if (imageKey.equals("image_image04")) {
            return "image_image05";
        } else if (imageKey.equals("image_image05")) {
            return "image_image06";
        } else if (imageKey.equals("image_image06")) {
            return "image_image07";
        } else if (imageKey.equals("image_image07")) {
            return "image_image08";
        } else if (imageKey.equals("image_image08")) {
            return "image_image09";
        } else if (imageKey.equals("image_image09")) {
            return "image_image10";
        } else if (imageKey.equals("image_image10")) {
            return "image_image11";
        } else if (imageKey.equals("image_image11")) {
            return "image_image00";
        } else {
            return "image_image01";
        }
    }

    // Dispatches on exact, case-sensitive option text, except "Show Gallery", which ignores case.
    // Unmatched text does nothing. The option must not be null: the literal-first equals checks
    // pass null through, but the last branch calls a method on it.
    @Override
    public void onOptionSelected(String option) {
        if ("New Image".equals(option)) {
            // Opens MainActivity for a result under request code 101. onActivityResult reads the
            // new key from the "Image_Array" extra.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("Key_Responce_Flag", true);
           startActivityForResult(intent, 101);
        } else if ("Restart Current Image".equals(option)) {
            // Clearing both paths makes refreshPage(true) take the capture branch, so no earlier
            // saved file is reloaded. The canvas, page and label are also reset before the
            // interstitial is shown.
            FileConstants.basePath = "";
            FileConstants.backupPath = "";
            drawView.initBitmap();
            currentPage = 0;
            stepLabel.setText(String.valueOf(currentPage) + "/"
                    + maxStep);
            refreshPage(true);
            drawView.updateOverlay();
            interstitialAd.show();
        } else if ("Save".equals(option)) {
            // Saving runs through SaveImageTask, given this activity twice and the text "welcome",
            // which is one of the targets handleReturn recognises.
            new SaveImageTask(this,this,"welcome").execute();
            
        } else if ("Share".equals(option)) {
            shareDrawing();
        } else if ("Rate App".equals(option)) {
            rateApp();
        } else if ("About".equals(option)) {
            Intent about = new Intent(getApplicationContext(),
                    AboutActivity.class);
            startActivity(about);
        } 
        
       
        else if (option.equalsIgnoreCase("Show Gallery")) {
			// Asks whether to save first. GalleryOpenListener handles Yes and ExitToGridListener
			// handles No.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			        builder.setMessage("Do you want to save it?");
            builder.setPositiveButton("Yes",
					new GalleryOpenListener(this));
			        builder.setNegativeButton("No",
					new ExitToGridListener(this));
			        AlertDialog dialog = builder.create();
			        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			        dialog.show();
			    }
			
    }
 
    // The inverse of nextImageKey: each key steps back by one and 00 wraps to 11. Unknown values
    // map to image_image11, so an unknown key "x" goes to 01 going forward but to 11 going back.
    String previousImageKey() {
        if (imageKey.equals("image_image00")) {
            return "image_image11";
        } else if (imageKey.equals("image_image01")) {
            return "image_image00";
        } else if (imageKey.equals("image_image02")) {
            return "image_image01";
        } else if (imageKey.equals("image_image03")) {
            return "image_image02";
        } else if (imageKey.equals("image_image04")) {
            return "image_image03";
        } else if (imageKey.equals("image_image05")) {
            return "image_image04";
        } else if (imageKey.equals("image_image06")) {
            return "image_image05";
        } else if (imageKey.equals("image_image07")) {
            return "image_image06";
        } else if (imageKey.equals("image_image08")) {
            return "image_image07";
        } else if (imageKey.equals("image_image09")) {
            return "image_image08";
        } else if (imageKey.equals("image_image10")) {
            return "image_image09";
        } else if (imageKey.equals("image_image11")) {
            return "image_image10";
        } else {
            return "image_image11";
        }
    }

    // Shows the info string resource for the current key. Unknown keys get the text for
    // image_image00, the same fallback the image lookups use.
    public void updateInfoText() {
        String msg = "";
        if (imageKey.equals("image_image00")) {
            msg = getText(R.string.image_image00_info).toString();
        } else if (imageKey.equals("image_image01")) {
            msg = getText(R.string.image_image01_info).toString();
        } else if (imageKey.equals("image_image02")) {
            msg = getText(R.string.image_image02_info).toString();
        } else if (imageKey.equals("image_image03")) {
            msg = getText(R.string.image_image03_info).toString();
        } else if (imageKey.equals("image_image04")) {
            msg = getText(R.string.image_image04_info).toString();
        } else if (imageKey.equals("image_image05")) {
            msg = getText(R.string.image_image05_info).toString();
        } else if (imageKey.equals("image_image06")) {
            msg = getText(R.string.image_image06_info).toString();
        } else if (imageKey.equals("image_image07")) {
            msg = getText(R.string.image_image07_info).toString();
        } else if (imageKey.equals("image_image08")) {
            msg = getText(R.string.image_image08_info).toString();
        } else if (imageKey.equals("image_image09")) {
            msg = getText(R.string.image_image09_info).toString();
        } else if (imageKey.equals("image_image10")) {
            msg = getText(R.string.image_image10_info).toString();
        } else if (imageKey.equals("image_image11")) {
            msg = getText(R.string.image_image11_info).toString();
        } else {
            msg = getText(R.string.image_image00_info).toString();
        }

        infoText.setText(msg);
    }
    
    // Allocates a new screen-sized ARGB_8888 bitmap on every call, at 4 bytes per pixel. For
    // example, 1080 by 1920 gives 8,294,400 bytes. It draws imageView into it at the view's
    // current size, and areas the view doesn't cover stay transparent.
    Bitmap captureDrawingBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        return bitmap;
    }
    
    // Same capture as captureDrawingBitmap, but of the guide image view. onCreate uses it once for
    // drawView's back overlay.
    Bitmap captureGuideBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        guideImageView.draw(canvas);
        return bitmap;
    }
    
    // returnTarget is compared ignoring case and cleared before navigating, so the next return
    // doesn't repeat the same jump. Returning to the welcome screen also forgets the saved file
    // paths. Passing 0, 0 to overridePendingTransition right after finish suppresses the
    // transition animation.
    public void handleReturn() {
        if (FileConstants.returnTarget.equalsIgnoreCase("grid")) {
            // drawView is released before this activity starts its successor and finishes.
            drawView.release();
            FileConstants.returnTarget = "";
            startActivity(new Intent(this, GridActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else if (FileConstants.returnTarget
                .equalsIgnoreCase("welcome")) {
            drawView.release();
            FileConstants.returnTarget = "";
            FileConstants.basePath = "";
            FileConstants.backupPath = "";
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            overridePendingTransition(0, 0);
        } else {
         // Any other target, including an empty one, keeps this screen open and only requests a
         // fresh interstitial.
         loadInterstitialAd();
        }
    }
    
    // imageKey changes here, and the page and step count restart for it. The displayed image
    // keeps its previous value until the next refresh.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 // Only request 101 with an "Image_Array" extra changes state. A result without data, such
    	 // as a cancel, leaves the current image and page as they were.
    	 super.onActivityResult(requestCode, resultCode, data);
    	    if (requestCode == 101) {
    	        if(data != null){
    	            Bundle bundle = data.getExtras(); 
    	            if(bundle != null && bundle.containsKey("Image_Array")){
    	            	imageKey = bundle.getString("Image_Array");
    	            	currentPage = 0;
    	            	// Resets maxStep and the label for the new set. The canvas is left as it
    	            	// is.
    	            	updateStepCount();
    	            }
    	        }
    	    }
    }
    
    // super is never called, so Back only opens a confirmation. WelcomeExitListener handles OK and
    // CancelListener handles No.
    @Override
    public void onBackPressed() {
     AlertDialog.Builder builder = new AlertDialog.Builder(this);
     builder.setMessage("Quit lesson?");

     builder.setPositiveButton("OK", new WelcomeExitListener(this));
     builder.setNegativeButton("No", new CancelListener(this));
     builder.show();
     return;
        
    }

    // The steps must run in this order. The window features are set before setContentView, the
    // views exist before drawView, the listeners and the tool use them, and maxStep is set before
    // refreshPage compares currentPage with it.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("DrawPictureAct", "OnCreate() : ");
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.act_drawpicture);

        initCore();
        bindViews();
        // Gives drawView a reference back to this activity. This works only after bindViews has
        // assigned drawView.
        drawView.setImageZoomObj(this);
        bindListeners();
        // Starting checked makes the first refreshPage show the step image instead of the blank
        // one.
        eyeCheckBox.setChecked(true);

        // The interstitial is created, given its ad unit id and a DrawAdListener, then loaded once
        // here. Later loads come from handleReturn.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        
        interstitialAd.setAdListener(new DrawAdListener(this));
        loadInterstitialAd();
        
        Bundle extra = getIntent().getExtras();
        // The launching intent must carry extras with "Image_Array". Otherwise getString is called
        // on null, or a null key fails in updateStepCount.
        imageKey = extra.getString("Image_Array");
        
        DrawTool drawTool;
        // On first run, no tool name is stored, so DRAW is chosen and saved by its enum name.
        // Later runs restore it with valueOf, which throws IllegalArgumentException for a name
        // that isn't a DrawTool constant.
        if (TextUtils.isEmpty(prefs.getString("ControlType", ""))) {
            drawTool = DrawTool.DRAW;
            controlButton.setBackgroundResource(R.drawable.button_pencil);
            prefsEditor.putString("ControlType", drawTool.toString());
            prefsEditor.commit();
        } else {
            drawTool = DrawTool.valueOf(prefs.getString("ControlType", ""));
        }
        applyControlType(drawTool);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On API level 11 and above, the canvas is drawn in a software layer instead of
            // through hardware acceleration.
            drawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        updateStepCount();
        refreshPage(true);

        // The guide view is set to the blank image, then captured at screen size and handed to
        // drawView as its back layer.
        guideImageView.setImageBitmap(loadBitmap(R.drawable.blank));
        Bitmap bitmap = captureGuideBitmap();
        drawView.setOverlayBack(bitmap);
    }

    // After the framework teardown, it only asks the VM to run a garbage collection.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
