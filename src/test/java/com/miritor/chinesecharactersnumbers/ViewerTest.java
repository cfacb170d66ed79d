/*
 * Tests the page viewer Drawing_Activity, opened directly with an "Image_Array" key extra. tap
 * clicks and then drains the main looper so posted work is done before asserting, shown renders
 * the drawing area and reads one pixel, and swipe feeds the pager a synthetic drag. The tests
 * cover page navigation and its label, pencil and eraser, stroke width and colour dialogs, clear
 * and save, and the options menu. Strokes come from DrawingTest's helpers, which draw black by
 * default.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    /**
     * Colour of the empty drawing area; cleared and erased parts must show it.
     */
    private static final int PAPER = 0xFFFFF8E1;

    static Drawing_Activity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Drawing_Activity.class)
                .putExtra("Image_Array", key);
        return Robolectric.buildActivity(Drawing_Activity.class, intent).setup().get();
    }

    private static String label(Drawing_Activity viewer) {
        return viewer.stepText.getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Click handlers may post work, such as the page change and label update, to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the drawing area shows at a point. */
    private static int shown(Drawing_Activity viewer, int x, int y) {
        // The whole view is drawn, paper background included, so erased areas read as PAPER.
        Bitmap bitmap = Bitmap.createBitmap(viewer.drawingView.getWidth(), viewer.drawingView.getHeight(),
                Bitmap.Config.ARGB_8888);
        viewer.drawingView.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Down at from, five moves 10 ms apart, up at 60 ms; e.g. 250 to 50 moves through 210, 170,
     * 130, 90, 50, a quick leftward drag that turns one page.
     */
    private static void swipe(View pager, float from, float to) {
        long start = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, 50, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 5, 50, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 60, MotionEvent.ACTION_UP, to, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerShowsTheKeysPagesAndTheLabelFollows() {
        Drawing_Activity viewer = open("image_image02");
        // The label reads current/last page: image_image02 has pages 0 to 3, four in the adapter.
        assertEquals("0/3", label(viewer));
        assertEquals(4, viewer.pager.getAdapter().getCount());
        tap(viewer.nextButton);
        assertEquals("1/3", label(viewer));
        swipe(viewer.pager, 250, 50);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("2/3", label(viewer));
        tap(viewer.prevButton);
        assertEquals("1/3", label(viewer));
    }

    // The buttons wrap at both ends.
    @Test
    public void pageButtonsWrap() {
        // image_image03 has pages 0 to 4, so prev from 0 goes to 4 and next from 4 back to 0.
        Drawing_Activity viewer = open("image_image03");
        tap(viewer.prevButton);
        assertEquals("4/4", label(viewer));
        tap(viewer.nextButton);
        assertEquals("0/4", label(viewer));
    }

    @Test
    public void eraserErasesAndPencilDrawsAgain() {
        Drawing_Activity viewer = open("image_image02");
        View area = viewer.drawingView;
        assertEquals(PAPER, shown(viewer, 150, 60));
        DrawingTest.stroke(area, 50, 60, 250, 60);
        assertEquals(Color.BLACK, shown(viewer, 150, 60));

        tap(viewer.eraserButton);
        // The check at x 100 comes before ACTION_UP, so erasing must show while the finger is
        // still down, not only after the stroke ends.
        DrawingTest.touch(area, MotionEvent.ACTION_DOWN, 50, 60);
        DrawingTest.touch(area, MotionEvent.ACTION_MOVE, 250, 60);
        assertEquals(PAPER, shown(viewer, 100, 60));
        DrawingTest.touch(area, MotionEvent.ACTION_UP, 250, 60);
        assertEquals(PAPER, shown(viewer, 150, 60));
        assertEquals(R.drawable.erase_active_btn, shadowOf(viewer.eraserButton.getDrawable()).getCreatedFromResId());

        tap(viewer.pencilButton);
        DrawingTest.stroke(area, 50, 60, 250, 60);
        assertEquals(Color.BLACK, shown(viewer, 150, 60));
        assertEquals(R.drawable.brush_active_btn, shadowOf(viewer.pencilButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void strokeWidthIsSetOnConfirm() {
        Drawing_Activity viewer = open("image_image02");
        tap(viewer.strokeButton);
        Dialog dialog = AppRunner.dialog();
        // Moving the slider alone leaves the width at 3; the chosen value 25 takes effect only on
        // confirm, as width 12.
        DrawingTest.slide((SeekBar) dialog.findViewById(R.id.dialog_seekbar), 25);
        assertEquals(3f, viewer.drawingView.strokePaint.getStrokeWidth(), 0f);
        tap(dialog.findViewById(R.id.dialog_button));
        assertEquals(12f, viewer.drawingView.strokePaint.getStrokeWidth(), 0f);
        assertTrue(!dialog.isShowing());
        DrawingTest.stroke(viewer.drawingView, 50, 60, 250, 60);
        // y 65 is 5 px below the line, inside a 12 px stroke (half-width 6) but outside the
        // default one.
        assertEquals(Color.BLACK, shown(viewer, 150, 65));
    }

    @Test
    public void colourButtonSetsTheStrokeColour() {
        int[] presets = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colors);
        Drawing_Activity viewer = open("image_image02");
        tap(viewer.colorButton);
        Dialog dialog = AppRunner.dialog();
        // Grid item 5 should give the colour at index 5 of the preset array.
        shadowOf((GridView) dialog.findViewById(R.id.dlg_cp_GridColor)).performItemClick(5);
        tap(dialog.findViewById(R.id.dlg_cp_BtnOk));
        DrawingTest.stroke(viewer.drawingView, 50, 60, 250, 60);
        assertEquals(presets[5], shown(viewer, 150, 60));
    }

    @Test
    public void clearEmptiesTheAreaAndSaveWritesIt() throws Exception {
        Drawing_Activity viewer = open("image_image02");
        // A file where the folder belongs: nothing is written, and no "Saved" shows.
        File folder = new File(Environment.getExternalStorageDirectory(), "Chinese Characters Numbers");
        assertTrue(folder.createNewFile());
        tap(viewer.saveButton);
        // No toast at all has shown in this test yet, so null proves the failed save stayed
        // silent.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());
        DrawingTest.stroke(viewer.drawingView, 50, 60, 250, 60);
        tap(viewer.clearButton);
        assertEquals(PAPER, shown(viewer, 150, 60));
        DrawingTest.stroke(viewer.drawingView, 50, 90, 250, 90);
        tap(viewer.saveButton);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Chinese Characters Numbers").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("ART_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved PNG has the view's pixel coordinates: the second stroke at y 90, and paper
        // where the cleared stroke was.
        assertEquals(Color.BLACK, png.getPixel(150, 90));
        assertEquals(PAPER, png.getPixel(150, 60));
    }

    @Test
    public void menuSharesAboutAndRate() {
        Drawing_Activity viewer = open("image_image02");
        DrawingTest.stroke(viewer.drawingView, 50, 60, 250, 60);
        // The menu is created first so its items can be selected.
        viewer.onCreateOptionsMenu(new RoboMenu(viewer));
        // A folder where the share file belongs: nothing can be written, and nothing is offered.
        File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.miritor.chinesecharactersnumbers/cache/share_cache.jpg");
        assertTrue(cached.mkdirs());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.Share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(cached.delete());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.Share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The share file is a JPEG, whose compression shifts colours, so a low red channel stands
        // for the black stroke.
        assertTrue(Color.red(BitmapFactory.decodeFile(stream.getPath()).getPixel(150, 60)) < 60);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.About));
        AppRunner.started(AboutActivity.class);
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.RateApp));
        // Rating opens the store page of the app's own package.
        assertEquals("market://details?id=com.miritor.chinesecharactersnumbers",
                shadowOf(viewer).getNextStartedActivity().getDataString());
    }
}
