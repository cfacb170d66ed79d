/*
 * Robolectric tests of the drawing screen DrawPictureAct, run with native graphics so bitmap
 * pixels can be read back. Each test opens the screen with an image key and feeds synthetic
 * touches to the draw view, the colour picker or a seek bar. It then checks pixels of the stroke
 * bitmap, labels, visibilities, saved files and started intents. The helpers open, touch, stroke,
 * pointer, option and slide build those inputs, and AppRunner idles the main looper so dialogs and
 * background results show up. Statics the app keeps are reset before each test.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.File;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    @Before
    public void newProcess() {
        // The app keeps these in statics; a test starts as a fresh process would.
        FileConstants.basePath = "";
        FileConstants.backupPath = "";
        FileConstants.returnTarget = "";
        FileConstants.gridIntentType = "";
        // nextId is reset with the paths, so a value left by an earlier test cannot change what
        // this one sees.
        DrawPictureAct.nextId = 1;
    }

    static DrawPictureAct open(String key) {
        // The lesson key travels in the Image_Array extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPictureAct.class)
                .putExtra("Image_Array", key);
        // setup takes the activity through create, start and resume and makes it visible before
        // any touch is sent.
        return Robolectric.buildActivity(DrawPictureAct.class, intent).setup().get();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now; the last argument is the meta state.
        // Dispatching, rather than calling onTouchEvent, lets the view's listeners see the event
        // as they would on a device.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger stroke from one point to another, in the view's coordinates. */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // Ten equal steps: from (50,100) to (250,100) the moves land at x 70, 90 and so on up to
        // 250, and the fifth lands on x 150, the point most checks read.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    static int pixel(DrawPictureAct drawing, int x, int y) {
        // This reads the draw view's own bitmap; the reference and guide overlays are read through
        // captureDrawingBitmap and captureGuideBitmap instead.
        return drawing.drawView.getBitmap().getPixel(x, y);
    }

    static String label(DrawPictureAct drawing) {
        // The label has the form page/last page, for example 0/3 right after image_image02 opens.
        return drawing.stepLabel.getText().toString();
    }

    /** Picks an entry of the options list (settings button). */
    static void option(DrawPictureAct drawing, String label) {
        // This opens the options dialog, then matches the exact label text.
        drawing.findViewById(R.id.act_dp_BtnSetting).performClick();
        ListView list = (ListView) AppRunner.dialog().findViewById(R.id.dlg_op_List);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // A missing label fails the test instead of tapping a wrong row, so renaming an entry in
        // OptionPickerDialog breaks the tests that use the old text.
        throw new AssertionError("no option " + label);
    }

    @Test
    public void opensOnTheFirstPageOfItsKey() {
        DrawPictureAct drawing = open("image_image02");
        // Opening starts on page 0; image_image02 runs to page 3.
        assertEquals("0/3", label(drawing));
        assertEquals("Lesson 02", ((TextView) drawing.findViewById(R.id.act_dp_infoText)).getText().toString());
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.act_dp_sound).getVisibility());
        assertEquals(View.VISIBLE, drawing.nextImageLayout.getVisibility());
    }

    @Test
    public void aStrokeIsDrawnIntoTheStrokeBitmap() {
        DrawPictureAct drawing = open("image_image02");
        // Before any stroke the bitmap reads transparent, not white.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 100));
        stroke(drawing.drawView, 50, 100, 250, 100);
        assertEquals(Color.BLACK, pixel(drawing, 150, 100));
        // A point 30 px below the line stays clear, so the default pen is thinner than that.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 130));
    }

    @Test
    public void undoTakesTheLastStrokeOnly() {
        DrawPictureAct drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        stroke(drawing.drawView, 50, 200, 250, 200);
        drawing.findViewById(R.id.act_dp_BtnUndo).performClick();
        assertEquals(Color.BLACK, pixel(drawing, 150, 100));
        // The undone stroke reads white, not the transparent of an untouched canvas, while the
        // earlier stroke survives the undo.
        assertEquals(Color.WHITE, pixel(drawing, 150, 200));
    }

    private static int backgroundResource(View view) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so
        // icons are compared by resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void penEditorStoresAndAppliesTheTool() {
        DrawPictureAct drawing = open("image_image02");
        drawing.findViewById(R.id.act_dp_BtnPencil).performClick();
        Dialog editor = AppRunner.dialog();
        editor.findViewById(R.id.pe_IvAm).performClick();
        editor.findViewById(R.id.pe_btn_cancel).performClick();
        // Cancel throws away the icon tap, and the tool stays DRAW.
        assertEquals(DrawTool.DRAW, drawing.drawView.getControlType());

        drawing.findViewById(R.id.act_dp_BtnPencil).performClick();
        editor = AppRunner.dialog();
        editor.findViewById(R.id.pe_IvAm).performClick();
        editor.findViewById(R.id.pe_btn_ok).performClick();
        assertEquals(DrawTool.AIRBRUSH_MARKER, drawing.drawView.getControlType());
        assertEquals(R.drawable.am, backgroundResource(drawing.findViewById(R.id.act_dp_BtnPencil)));
        stroke(drawing.drawView, 50, 100, 250, 100);
        // The airbrush draws with some alpha, not necessarily opaque black, so only a non-zero
        // alpha is checked.
        assertTrue(Color.alpha(pixel(drawing, 150, 100)) > 0);

        DrawPictureAct next = open("image_image05");
        // A second screen opened afterwards starts with the airbrush and its icon, so the chosen
        // tool outlives the activity that chose it.
        assertEquals(DrawTool.AIRBRUSH_MARKER, next.drawView.getControlType());
        assertEquals(R.drawable.am, backgroundResource(next.findViewById(R.id.act_dp_BtnPencil)));

        // Back to the pencil after an undone airbrush stroke: the pen stroke brings back no dot.
        drawing.findViewById(R.id.act_dp_BtnUndo).performClick();
        drawing.findViewById(R.id.act_dp_BtnPencil).performClick();
        editor = AppRunner.dialog();
        editor.findViewById(R.id.pe_IvPencil).performClick();
        editor.findViewById(R.id.pe_btn_ok).performClick();
        stroke(drawing.drawView, 50, 200, 250, 200);
        // (50,100) is where the undone airbrush stroke began; it must still read white after the
        // pencil stroke is drawn.
        assertEquals(Color.WHITE, pixel(drawing, 50, 100));
    }

    private static ColorPicker colorDialog(DrawPictureAct drawing) {
        drawing.findViewById(R.id.act_dp_BtnColor).performClick();
        return (ColorPicker) AppRunner.dialog().findViewById(R.id.dlg_cp_ColorPicker);
    }

    private static void colorDialogButton(int id) {
        AppRunner.dialog().findViewById(id).performClick();
    }

    private static void pickPreset(int index) {
        shadowOf((GridView) AppRunner.dialog().findViewById(R.id.dlg_cp_GridColor)).performItemClick(index);
    }

    @Test
    public void colourDialogAppliesThePresetOrThePickedColour() {
        // Preset values come from the colors array resource, so the expectations follow whatever
        // that resource holds.
        int[] presets = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colors);
        DrawPictureAct drawing = open("image_image02");
        colorDialog(drawing);
        pickPreset(2);
        colorDialogButton(R.id.dlg_cp_BtnCancel);
        // Cancel keeps the starting colour, which is black.
        assertEquals(Color.BLACK, drawing.currentColor);

        colorDialog(drawing);
        pickPreset(2);
        colorDialogButton(R.id.dlg_cp_BtnOk);
        assertEquals(presets[2], drawing.currentColor);
        stroke(drawing.drawView, 50, 100, 250, 100);
        // The second stroke shows that the colour holds past the first stroke and is not applied
        // once only.
        stroke(drawing.drawView, 50, 150, 250, 150);
        assertEquals(presets[2], pixel(drawing, 150, 100));
        assertEquals(presets[2], pixel(drawing, 150, 150));

        ColorPicker picker = colorDialog(drawing);
        // Two thirds of the width and a quarter of the height give hue 2/3 × 360 = 240 and value 1
        // − 0.25 = 0.75.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 2 / 3f, picker.getHeight() / 4f);
        colorDialogButton(R.id.dlg_cp_BtnOk);
        assertEquals(Color.HSVToColor(new float[] { 240, 1, 0.75f }), picker.getColor());
        assertEquals(picker.getColor(), drawing.currentColor);
        // -1 marks a colour taken from the picker rather than from a preset.
        assertEquals(-1, drawing.colorIndex);
        stroke(drawing.drawView, 50, 200, 250, 200);
        stroke(drawing.drawView, 50, 250, 250, 250);
        assertEquals(picker.getColor(), pixel(drawing, 150, 200));
        assertEquals(picker.getColor(), pixel(drawing, 150, 250));
    }

    // The picker's touch wins over an earlier preset tap, and a later preset tap over the touch.
    @Test
    public void colourDialogReportsTheLastChoice() {
        int[] presets = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colors);
        DrawPictureAct drawing = open("image_image02");
        ColorPicker picker = colorDialog(drawing);
        pickPreset(3);
        // The top-left corner gives hue 0 and value 1, which is pure red, and the touch clears the
        // selector option that the earlier preset tap had set.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 0);
        colorDialogButton(R.id.dlg_cp_BtnOk);
        assertEquals(Color.RED, drawing.currentColor);

        picker = colorDialog(drawing);
        // The bottom edge gives value 1 − h/h = 0, which is black; the preset tapped afterwards
        // still wins.
        touch(picker, MotionEvent.ACTION_DOWN, 0, picker.getHeight());
        pickPreset(4);
        colorDialogButton(R.id.dlg_cp_BtnOk);
        assertEquals(presets[4], drawing.currentColor);
        // colorIndex records the grid position of the preset.
        assertEquals(4, drawing.colorIndex);
    }

    /**
     * This opens the stroke dialog, drags its seek bar to the progress and confirms with the
     * dialog's button.
     */
    private static void strokeSize(DrawPictureAct drawing, int progress) {
        drawing.findViewById(R.id.act_dp_BtnStroke).performClick();
        Dialog dialog = AppRunner.dialog();
        slide((SeekBar) dialog.findViewById(R.id.dialog_seekbar), progress);
        dialog.findViewById(R.id.dialog_button).performClick();
    }

    /** A finger drags along the slider's track, from its start to the point of the given progress. */
    static void slide(SeekBar bar, int progress) {
        // The usable track excludes the padding on both sides.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // For example, with max 100 and a 200 px track, progress 20 lands 40 px past the left
        // padding.
        float x = bar.getPaddingLeft() + track * progress / (float) bar.getMax();
        // The drag starts at the left end of the track, which is progress 0, so the move decides
        // the value.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    @Test
    public void strokeSizeBecomesThePenSize() {
        DrawPictureAct drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        // The default pen does not reach 8 px below the line.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 108));
        strokeSize(drawing, 20);
        // Progress 20 gives a width of 10 because the bar's value is halved.
        assertEquals(10f, drawing.strokeWidth, 0f);
        stroke(drawing.drawView, 50, 200, 250, 200);
        assertEquals(Color.BLACK, pixel(drawing, 150, 208));
        // At width 10 the stroke reaches 8 px below the centre but not 12.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 150, 212));
    }

    // The seek bar's value is halved, rounding down; the dialog opens on the size in use.
    @Test
    public void strokeSizeRoundsDown() {
        DrawPictureAct drawing = open("image_image02");
        strokeSize(drawing, 17);
        assertEquals(8f, drawing.strokeWidth, 0f);
        drawing.findViewById(R.id.act_dp_BtnStroke).performClick();
        Dialog dialog = AppRunner.dialog();
        // The reopened bar shows 16, which is twice the width in use, not the 17 that was dragged;
        // the text shows the width.
        assertEquals(16, ((SeekBar) dialog.findViewById(R.id.dialog_seekbar)).getProgress());
        assertEquals("8", ((TextView) dialog.findViewById(R.id.stroke_text)).getText().toString());
    }

    /**
     * This builds one event with pointer ids 0 to n-1, all on the same y and at full pressure; for
     * POINTER_DOWN and POINTER_UP the caller encodes the pointer index in the action.
     */
    private static void pointer(View view, int action, float[] xs, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
        }
        // After the coordinates come meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsCanvasAndOverlaysAndStrokesLandUnderTheFinger() {
        DrawPictureAct drawing = open("image_image02");
        View view = drawing.drawView;
        // These actions target the second pointer, index 1, through the action's pointer-index
        // bits.
        int up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pointer(view, MotionEvent.ACTION_DOWN, new float[] { 120 }, 150);
        // The fingers start at 120 and 180, a 60 px gap.
        pointer(view, down, new float[] { 120, 180 }, 150);
        // The moves spread the fingers evenly around x 150, from 80 to 180 px apart; an end gap of
        // 180 over the starting 60 gives the scale of 3 checked below.
        for (int gap = 80; gap <= 180; gap += 20) {
            pointer(view, MotionEvent.ACTION_MOVE, new float[] { 150 - gap / 2f, 150 + gap / 2f }, 150);
        }
        pointer(view, up, new float[] { 60, 240 }, 150);
        pointer(view, MotionEvent.ACTION_UP, new float[] { 60 }, 150);

        ZoomViewport zoom = drawing.drawView.zoomState;
        assertEquals(3.0, zoom.getScale(), 0.01);
        // The pinch itself draws nothing where the first finger rested.
        assertEquals(Color.TRANSPARENT, pixel(drawing, 120, 150));
        Bitmap overlay = ((BitmapDrawable) drawing.imageView.getDrawable()).getBitmap();
        // Both overlays are cut to the zoomed rect, which at scale 3 is less than half the view's
        // width.
        assertEquals(zoom.getRect().width(), overlay.getWidth());
        assertEquals(zoom.getRect().width(), ((BitmapDrawable) drawing.guideImageView.getDrawable()).getBitmap().getWidth());
        assertTrue(overlay.getWidth() < view.getWidth() / 2);

        stroke(view, 30, 60, 270, 60);
        // Screen to bitmap: bitmap x = screen x / scale + left, so the stroke's middle at screen
        // 150 lands at 50 + left.
        int x = (int) (150 / zoom.getScale() + zoom.getLeft());
        int y = (int) (60 / zoom.getScale() + zoom.getTop());
        int end = (int) (270 / zoom.getScale() + zoom.getLeft());
        assertEquals(Color.BLACK, pixel(drawing, x, y));
        // 20 px past where the stroke's end maps stays clear, so the stroke was not drawn at
        // screen size.
        assertEquals(Color.TRANSPARENT, pixel(drawing, end + 20, y));
        // Bitmap row 60 is where the stroke would land without the zoom mapping, and it stays
        // clear.
        assertEquals(Color.TRANSPARENT, pixel(drawing, x, 60));
    }

    @Test
    public void pagesStepAndWrap() {
        DrawPictureAct drawing = open("image_image02");
        View next = drawing.findViewById(R.id.act_dp_BtnNext);
        View previous = drawing.findViewById(R.id.act_dp_BtnPrevious);
        next.performClick();
        assertEquals("1/3", label(drawing));
        // The lesson-switch layouts show only at the end pages; on a middle page the next-lesson
        // one is gone.
        assertEquals(View.GONE, drawing.nextImageLayout.getVisibility());
        next.performClick();
        next.performClick();
        assertEquals("3/3", label(drawing));
        assertEquals(View.VISIBLE, drawing.nextImageLayout.getVisibility());
        assertEquals(View.VISIBLE, drawing.previousImageLayout.getVisibility());
        next.performClick();
        // Next from the last page wraps to page 0, and previous from page 0 wraps to the last
        // page.
        assertEquals("0/3", label(drawing));
        previous.performClick();
        assertEquals("3/3", label(drawing));
        previous.performClick();
        assertEquals("2/3", label(drawing));
        // On page 2 the previous-lesson layout is gone; it shows on page 3.
        assertEquals(View.GONE, drawing.previousImageLayout.getVisibility());
    }

    @Test
    public void nextAndPreviousCharacterStartBlank() {
        DrawPictureAct drawing = open("image_image02");
        drawing.findViewById(R.id.act_dp_BtnNext).performClick();
        stroke(drawing.drawView, 50, 100, 250, 100);
        drawing.findViewById(R.id.act_dp_BtnNextImage).performClick();
        assertEquals("image_image03", drawing.imageKey);
        assertEquals("0/4", label(drawing));
        // The next lesson opens blank, with white where the stroke of the old lesson was.
        assertEquals(Color.WHITE, pixel(drawing, 150, 100));
        drawing.findViewById(R.id.act_dp_BtnPreviousImge).performClick();
        drawing.findViewById(R.id.act_dp_BtnPreviousImge).performClick();
        assertEquals("image_image01", drawing.imageKey);
        // Two taps back from 03 reach 01, which runs to page 15.
        assertEquals("0/15", label(drawing));
    }

    // The character keys run 00 to 11 and wrap at both ends.
    @Test
    public void characterKeysWrap() {
        DrawPictureAct drawing = open("image_image11");
        drawing.findViewById(R.id.act_dp_BtnNextImage).performClick();
        assertEquals("image_image00", drawing.imageKey);
        // image_image00 runs to page 5 and image_image11 to page 4.
        assertEquals("0/5", label(drawing));
        drawing.findViewById(R.id.act_dp_BtnPreviousImge).performClick();
        assertEquals("image_image11", drawing.imageKey);
        assertEquals("0/4", label(drawing));
    }

    // The pen editor's icons, the tools they stand for and the pencil button's icon for each.
    @Test
    public void eachPenEditorIconGivesItsTool() {
        // Each row holds the icon in the pen editor, the row layout that gets the selected
        // background, the expected tool and the pencil button's drawable; both felt-tip tools
        // share the fm drawable.
        Object[][] tools = { { R.id.pe_IvPencil, R.id.pe_LlPencil, DrawTool.DRAW, R.drawable.button_pencil },
                { R.id.pe_IvEraser, R.id.pe_LlEraser, DrawTool.ERASE, R.drawable.button_eraser },
                { R.id.pe_IvDotBrush, R.id.pe_LlDotBrush, DrawTool.DOTDRAW, R.drawable.dotbrush },
                { R.id.pe_IvWm, R.id.pe_LlWm, DrawTool.WHITEBOARD_MARKER, R.drawable.wm },
                { R.id.pe_IvFm, R.id.pe_LlFm, DrawTool.FELTTIP_MARKER, R.drawable.fm },
                { R.id.pe_IvFm1, R.id.pe_LlFm1, DrawTool.FELTTIP_MARKER1, R.drawable.fm },
                { R.id.pe_IvAm, R.id.pe_LlAm, DrawTool.AIRBRUSH_MARKER, R.drawable.am },
                { R.id.pe_IvAm2, R.id.pe_LlAm2, DrawTool.AIRBRUSH_MARKER_2, R.drawable.am2 },
                { R.id.pe_IvAm3, R.id.pe_LlAm3, DrawTool.AIRBRUSH_MARKER_3, R.drawable.am3 },
                { R.id.pe_IvAm4, R.id.pe_LlAm4, DrawTool.AIRBRUSH_MARKER_4, R.drawable.am4 },
                { R.id.pe_IvPm, R.id.pe_LlPm, DrawTool.FOUNTAINPEN_MARKER, R.drawable.pm },
                { R.id.pe_IvPm2, R.id.pe_LlPm2, DrawTool.FOUNTAINPEN_MARKER_2, R.drawable.pm2 } };
        DrawPictureAct drawing = open("image_image02");
        View pencil = drawing.findViewById(R.id.act_dp_BtnPencil);
        for (Object[] tool : tools) {
            pencil.performClick();
            Dialog editor = AppRunner.dialog();
            editor.findViewById((Integer) tool[0]).performClick();
            editor.findViewById(R.id.pe_btn_ok).performClick();
            assertEquals(tool[2], drawing.drawView.getControlType());
            assertEquals(tool[3], backgroundResource(pencil));

            pencil.performClick();
            editor = AppRunner.dialog();
            // On reopening, the chosen tool's row carries the selected background; cancel then
            // leaves the tool as it was for the next row.
            assertEquals(R.drawable.selected, backgroundResource(editor.findViewById((Integer) tool[1])));
            editor.findViewById(R.id.pe_btn_cancel).performClick();
        }
    }

    private static int referenceAlpha(DrawPictureAct drawing) {
        Bitmap shown = drawing.captureDrawingBitmap();
        // This samples a point at one eighth of the width and half the height, where
        // image_image02's reference shows some ink.
        return Color.alpha(shown.getPixel(drawing.imageView.getWidth() / 8, drawing.imageView.getHeight() / 2));
    }

    @Test
    public void eyeHidesAndShowsTheReferenceAndClearsTheCanvas() {
        DrawPictureAct drawing = open("image_image02");
        assertTrue(referenceAlpha(drawing) > 0);
        stroke(drawing.drawView, 50, 100, 250, 100);
        drawing.findViewById(R.id.act_dp_ChkEye).performClick();
        assertEquals(0, referenceAlpha(drawing));
        // Hiding the reference also clears the strokes, so the stroke pixel reads white.
        assertEquals(Color.WHITE, pixel(drawing, 150, 100));
        drawing.findViewById(R.id.act_dp_ChkEye).performClick();
        assertTrue(referenceAlpha(drawing) > 0);
    }

    @Test
    public void guideButtonCyclesTheGuides() {
        DrawPictureAct drawing = open("image_image02");
        View guide = drawing.findViewById(R.id.act_dp_show_backGrid);
        // The four guide states form a loop; the repeated last entry checks the wrap back to no
        // guide.
        int[] backgrounds = { R.drawable.bg_top_gridno, R.drawable.bg_top_gridbox, R.drawable.bg_top_grid9box,
                R.drawable.bg_top_gridxstyle, R.drawable.bg_top_gridno };
        for (int background : backgrounds) {
            guide.performClick();
            assertEquals(background, backgroundResource(drawing.gridButton));
            boolean none = background == R.drawable.bg_top_gridno;
            assertEquals(none ? View.GONE : View.VISIBLE, drawing.guideImageView.getVisibility());
            if (!none) {
                Bitmap shown = drawing.captureGuideBitmap();
                int centre = Color.alpha(shown.getPixel(drawing.guideImageView.getWidth() / 2, drawing.guideImageView.getHeight() / 2));
                // Only the X-style guide has ink at the centre, while every guide shown has ink at
                // x 1 on the middle row.
                assertEquals(background == R.drawable.bg_top_gridxstyle, centre > 0);
                assertTrue(Color.alpha(shown.getPixel(1, drawing.guideImageView.getHeight() / 2)) > 0);
            }
        }
    }

    @Test
    public void infoButtonShowsAndHidesTheInfoText() {
        DrawPictureAct drawing = open("image_image04");
        drawing.findViewById(R.id.act_dp_info).performClick();
        assertEquals(View.VISIBLE, drawing.infoText.getVisibility());
        assertEquals("Lesson 04", drawing.infoText.getText().toString());
        // The text takes room from the canvas, which still takes strokes.
        int height = drawing.drawView.getHeight();
        // The layout pass that shrinks the canvas runs on the looper, so the height is read before
        // idling and compared after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawing.drawView.getHeight() < height);
        stroke(drawing.drawView, 50, 100, 250, 100);
        assertEquals(Color.BLACK, pixel(drawing, 150, 100));
        drawing.findViewById(R.id.act_dp_info).performClick();
        assertEquals(View.GONE, drawing.infoText.getVisibility());
    }

    @Test
    public void soundButtonPlaysAndStopsTheKeysSound() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int sound = RuntimeEnvironment.getApplication().getResources().getIdentifier("image_image02", "raw", pkg);
        // This registers the raw resource's URI with the shadow player as 400 ms long with no
        // preparation delay, so playback can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + sound),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        DrawPictureAct drawing = open("image_image02");
        drawing.findViewById(R.id.act_dp_sound).performClick();
        assertTrue(drawing.mediaPlayer.isPlaying());
        assertEquals(sound, shadowOf(drawing.mediaPlayer).getSourceResId());
        drawing.findViewById(R.id.act_dp_sound).performClick();
        // A second tap stops the sound rather than restarting it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(drawing.mediaPlayer).getState());
    }

    @Test
    public void newImageOpensTheListAndThePickedKey() {
        option(open("image_image02"), "New Image");
        MainActivity list = AppRunner.follow(MainActivity.class);
        // Row 5 opens image_image05, so list rows map to keys by position.
        shadowOf((ListView) list.findViewById(R.id.listView_main)).performItemClick(5);
        assertEquals("image_image05", AppRunner.follow(DrawPictureAct.class).imageKey);
    }

    @Test
    public void restartBlanksTheCanvasOnTheFirstPage() {
        DrawPictureAct drawing = open("image_image02");
        drawing.findViewById(R.id.act_dp_BtnNext).performClick();
        stroke(drawing.drawView, 50, 100, 250, 100);
        option(drawing, "Restart Current Image");
        assertEquals("0/3", label(drawing));
        // Restart returns to page 0 and blanks the canvas, even though the stroke was drawn on
        // page 1.
        assertEquals(Color.WHITE, pixel(drawing, 150, 100));
    }

    static File[] saved(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles returns null for a missing folder, and an empty array keeps the count checks
        // simple.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesBothFilesAndOpensTheWelcomeScreen() {
        DrawPictureAct drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        option(drawing, "Save");
        // The save finishes the activity from work off the main thread, so the looper is idled
        // until that happens.
        AppRunner.waitFor(drawing::isFinishing);
        AppRunner.started(WelcomeActivity.class);
        File[] files = saved(FileConstants.dataFolder);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("ARTCOLORING\\d+_image_image02_\\.png"));
        // A file with the same name sits in the template folder, so each save writes a pair.
        assertTrue(new File(saved(FileConstants.templateFolder)[0].getParent(), files[0].getName()).exists());
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(files[0].getPath()).getPixel(150, 100));

        // Reopening from the grid and saving again replaces the pair: there is still one file in
        // each folder, under a new name, and it holds both strokes.
        GridActivity grid = GridTest.openGrid();
        grid.playButton.performClick();
        DrawPictureAct reopened = AppRunner.follow(DrawPictureAct.class);
        stroke(reopened.drawView, 50, 200, 250, 200);
        option(reopened, "Save");
        AppRunner.waitFor(reopened::isFinishing);
        File[] again = saved(FileConstants.dataFolder);
        assertEquals(1, again.length);
        assertEquals(1, saved(FileConstants.templateFolder).length);
        assertTrue(!again[0].getName().equals(files[0].getName()));
        Bitmap both = BitmapFactory.decodeFile(again[0].getPath());
        assertEquals(Color.BLACK, both.getPixel(150, 100));
        assertEquals(Color.BLACK, both.getPixel(150, 200));
    }

    @Test
    public void shareWritesTheCanvasAndOffersIt() throws Exception {
        DrawPictureAct drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        // A file where the share folder belongs: nothing can be written, and nothing is offered.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.miritor.chinesecharactersnumbers/cache");
        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        option(drawing, "Share");
        // With the folder blocked by a file the write fails, and no activity is started.
        assertNull(shadowOf(drawing).getNextStartedActivity());
        assertTrue(cache.delete());
        option(drawing, "Share");
        Intent chooser = shadowOf(drawing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Once the blocker is gone, the chooser's inner intent streams the written PNG, which
        // holds the stroke.
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(file.getPath()).getPixel(150, 100));
    }

    @Test
    public void rateAppOpensTheStorePage() {
        DrawPictureAct drawing = open("image_image02");
        option(drawing, "Rate App");
        // By default the store intent uses the market scheme for the app's package.
        assertEquals("market://details?id=com.miritor.chinesecharactersnumbers",
                shadowOf(drawing).getNextStartedActivity().getDataString());
    }

    // Where no app handles market: links, the store's web page opens instead.
    @Test
    public void rateAppFallsBackToTheWebPage() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, web);
        // With activity checks on, startActivity fails for any intent no activity handles, so the
        // market intent is rejected and the web fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DrawPictureAct drawing = open("image_image02");
        option(drawing, "Rate App");
        assertEquals("http://play.google.com/store/apps/details?id=com.miritor.chinesecharactersnumbers",
                shadowOf(drawing).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheAboutPage() {
        option(open("image_image02"), "About");
        AboutActivity about = AppRunner.follow(AboutActivity.class);
        // The about page is a WebView placed directly as the content root.
        WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h2>Chinese Characters Numbers</h2>"));
    }

    @Test
    public void showGalleryOffersToSaveFirst() {
        DrawPictureAct drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        option(drawing, "Show Gallery");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to save it?", shadowOf(dialog).getMessage().toString());
        AppRunner.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        AppRunner.started(GridActivity.class);
        // Negative skips saving: the grid opens and nothing is written.
        assertEquals(0, saved(FileConstants.dataFolder).length);

        drawing = open("image_image02");
        stroke(drawing.drawView, 50, 100, 250, 100);
        option(drawing, "Show Gallery");
        AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        AppRunner.waitFor(drawing::isFinishing);
        AppRunner.started(GridActivity.class);
        assertEquals(1, saved(FileConstants.dataFolder).length);
        // Positive saves in the background first, then opens the grid with the gallery intent type
        // set.
        assertEquals("ColoringBookGallery", FileConstants.gridIntentType);
    }

    @Test
    public void backAsksBeforeQuittingTheLesson() {
        DrawPictureAct drawing = open("image_image02");
        drawing.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Quit lesson?", shadowOf(dialog).getMessage().toString());
        AppRunner.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Negative keeps the lesson open.
        assertTrue(!drawing.isFinishing());
        drawing.onBackPressed();
        AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(drawing.isFinishing());
        // Positive finishes the lesson and opens the welcome screen.
        AppRunner.started(WelcomeActivity.class);
    }
}
