/*
 * Tests the gallery grid under Robolectric with native graphics, so real pixels can be read back.
 * saveDrawing writes one-colour PNGs into the template and data folders on emulated external
 * storage. openGrid reaches the grid through the welcome screen's gallery button and waits for the
 * grid to settle, and shownColor reads what an ImageView displays, so each drawing is told apart
 * by its colour. The tests then drive selection, preview, play, share, delete, ordering and back.
 * The last test sets the static FileConstants fields, which outlive the grid instance.
 */
package com.miritor.chinesecharactersnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.miritor.chinesecharactersnumbers.AppState.FileConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {

    /** A drawing saved where and as the drawing screen saves it: one colour, in both folders. */
    static File saveDrawing(long millis, String key, int color) throws Exception {
        // 40x40 pixels, so the play test's pixel (20, 20) sits in the middle of the drawing.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = null;
        // The same name goes into both folders; the returned file is the last one written, the
        // data-folder copy, which the share and delete tests compare against.
        for (String folder : new String[] { FileConstants.templateFolder, FileConstants.dataFolder }) {
            // The file name carries the time and the key, e.g. millis 2000 and key image_image05
            // give ARTCOLORING2000_image_image05_.png; the grid's ordering and the key handed to
            // the drawing screen both come from it.
            file = new File(Environment.getExternalStorageDirectory(), folder + "/ARTCOLORING" + millis + "_" + key + "_.png");
            // The folders may not exist yet on fresh test storage.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    /** The grid as the welcome screen's gallery button opens it, once its drawings are loaded. */
    static GridActivity openGrid() {
        // Going through the welcome screen lets its gallery button set up the grid (gridIntentType
        // among it) as in the app.
        Robolectric.buildActivity(WelcomeActivity.class).setup().get()
                .findViewById(R.id.galleryBtn).performClick();
        GridActivity grid = AppRunner.follow(GridActivity.class);
        // Finishing also ends the wait, because with no drawings the grid closes instead of adding
        // cells.
        AppRunner.waitFor(() -> grid.innerLayout.getChildCount() > 0 || grid.isFinishing());
        return grid;
    }

    /** The colour in the middle of what the view shows, once Glide has filled it. */
    static int shownColor(ImageView view) {
        // The image is loaded asynchronously, so it is absent right after the grid opens.
        AppRunner.waitFor(() -> view.getDrawable() != null);
        Drawable drawable = view.getDrawable();
        // Rendering the drawable into a bitmap works for whatever drawable type the loader set,
        // not only bitmap drawables.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // For a one-colour drawing any pixel would do; the centre avoids edges touched by scaling.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static ImageView thumbnail(GridActivity grid, int index) {
        return (ImageView) grid.innerLayout.getChildAt(index).findViewById(R.id.xml_view_full_image_view);
    }

    private static int frame(GridActivity grid, int index) {
        // The cell's background colour marks selection: blue for the selected cell, black for the
        // others.
        return ((ColorDrawable) grid.innerLayout.getChildAt(index).getBackground()).getColor();
    }

    @Test
    public void gridShowsTheSavedDrawingsAndPreviewsTheNewest() throws Exception {
        // Index 0 must be the newer blue drawing and index 1 the older red one.
        saveDrawing(1000, "image_image02", Color.RED);
        saveDrawing(2000, "image_image05", Color.BLUE);
        GridActivity grid = openGrid();
        assertEquals(2, grid.innerLayout.getChildCount());
        assertEquals(Color.BLUE, shownColor(grid.selectedImage));
        assertEquals(Color.BLUE, shownColor(thumbnail(grid, 0)));
        assertEquals(Color.RED, shownColor(thumbnail(grid, 1)));
    }

    @Test
    public void tappingAThumbnailSelectsAndPreviewsIt() throws Exception {
        saveDrawing(1000, "image_image02", Color.RED);
        saveDrawing(2000, "image_image05", Color.BLUE);
        GridActivity grid = openGrid();
        // Child 1 is the older, red drawing, image_image02.
        grid.innerLayout.getChildAt(1).performClick();
        assertEquals(1, grid.selectedIndex);
        assertEquals(Color.BLUE, frame(grid, 1));
        assertEquals(Color.BLACK, frame(grid, 0));
        assertEquals(Color.RED, shownColor(grid.selectedImage));
    }

    @Test
    public void playOpensTheSelectedDrawingWithItsStrokes() throws Exception {
        saveDrawing(1000, "image_image02", Color.RED);
        saveDrawing(2000, "image_image05", Color.BLUE);
        GridActivity grid = openGrid();
        grid.innerLayout.getChildAt(1).performClick();
        grid.playButton.performClick();
        DrawPictureAct drawing = AppRunner.follow(DrawPictureAct.class);
        assertEquals("image_image02", drawing.imageKey);
        // The drawing screen starts from the saved picture, so its centre is red, not blank.
        assertEquals(Color.RED, drawing.drawView.getBitmap().getPixel(20, 20));
    }

    @Test
    public void shareSendsTheSelectedDrawing() throws Exception {
        File drawing = saveDrawing(1000, "image_image02", Color.RED);
        saveDrawing(2000, "image_image05", Color.BLUE);
        GridActivity grid = openGrid();
        grid.innerLayout.getChildAt(1).performClick();
        grid.shareButton.performClick();
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("file://" + drawing.getAbsolutePath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteAsksThenRemovesTheDrawingAndItsTemplate() throws Exception {
        File kept = saveDrawing(1000, "image_image02", Color.RED);
        File deleted = saveDrawing(2000, "image_image05", Color.BLUE);
        // The template copy of the same drawing, found by swapping the folder part of its path.
        File template = new File(deleted.getPath().replace(FileConstants.dataFolder, FileConstants.templateFolder));
        GridActivity grid = openGrid();

        // With nothing tapped, the selection is the newest drawing, so delete targets the blue
        // one.
        grid.deleteButton.performClick();
        AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(deleted.exists() && template.exists());

        grid.deleteButton.performClick();
        AppRunner.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(deleted.exists() || template.exists());
        // The cells are rebuilt after the files go, so the count is waited for.
        AppRunner.waitFor(() -> grid.innerLayout.getChildCount() == 1);
        assertEquals(Arrays.asList(kept.getAbsolutePath()), grid.imagePaths);
    }

    @Test
    public void backReturnsToTheWelcomeScreen() throws Exception {
        saveDrawing(1000, "image_image02", Color.RED);
        openGrid().backButton.performClick();
        AppRunner.started(WelcomeActivity.class);
    }

    @Test
    public void drawingsAreListedNewestFirstAndOthersIgnored() throws Exception {
        File first = saveDrawing(1000, "image_image02", Color.RED);
        File third = saveDrawing(3000, "image_image11", Color.RED);
        // Saved out of time order: a listing by write order would put 2000 first, while the
        // expected order 3000, 2000, 1000 comes from the time in the name.
        File second = saveDrawing(2000, "image_image05", Color.RED);
        // A PNG in the data folder without the drawing name pattern must be left out.
        new File(first.getParentFile(), "notes.png").createNewFile();
        assertEquals(Arrays.asList(third.getAbsolutePath(), second.getAbsolutePath(), first.getAbsolutePath()),
                openGrid().imagePaths);
    }

    @Test
    public void noDrawingsSendsBackToTheWelcomeScreen() {
        // No drawings are saved, so openGrid returns once the grid is finishing.
        GridActivity grid = openGrid();
        assertEquals("No images saved", ShadowToast.getTextOfLatestToast());
        assertTrue(grid.isFinishing());
        AppRunner.started(WelcomeActivity.class);
    }

    // goBack after the drawing screen's Show Gallery: to the drawing screen when it saved a drawing.
    @Test
    public void backFromAGallerySaveReturnsToTheSelectedDrawingsKey() throws Exception {
        // Each case gives gridIntentType, basePath and the activity expected next; only both
        // "ColoringBookGallery" and a non-empty basePath lead back to the drawing screen.
        String[][] cases = { { "ColoringBookGallery", "saved", DrawPictureAct.class.getName() },
                { "ColoringBookGallery", "", WelcomeActivity.class.getName() },
                { "", "saved", WelcomeActivity.class.getName() } };
        saveDrawing(1000, "image_image02", Color.RED);
        saveDrawing(2000, "image_image05", Color.BLUE);
        for (String[] c : cases) {
            GridActivity grid = openGrid();
            grid.innerLayout.getChildAt(1).performClick();
            // Set after openGrid, because the gallery button overwrites gridIntentType (with
            // "Welcome").
            FileConstants.gridIntentType = c[0];
            FileConstants.basePath = c[1];
            grid.onBackPressed();
            Intent next = shadowOf(grid).getNextStartedActivity();
            assertEquals(c[2], next.getComponent().getClassName());
            if (c[2].equals(DrawPictureAct.class.getName())) {
                // The key is that of the tapped drawing at index 1, not the newest one.
                assertEquals("image_image02", next.getStringExtra("Image_Array"));
            }
            assertTrue(grid.isFinishing());
        }
    }
}
