/*
 * Drives the frame screen through the real flow: each test first launches the home screen, picks a
 * generated 32 by 24 orange PNG, and builds FrameActivity from the intent the home screen started.
 * Because the photo travels through the static sourceBitmap, this setup also exercises the
 * handoff. Background work is awaited by polling the main looper. Images are checked pixel by
 * pixel against expected colours or against the effect formulas.
 */
package com.tanishka.vijayadashami.photoframeshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Frame screen tests, each on a photo picked from the home screen: frames, effects, save, wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public FrameActivity frame;

    @Before
    public void pickPhoto() throws Exception {
        // Going through the home screen sets sourceBitmap the way the app does, instead of
        // assigning it here.
        MainActivity home = (MainActivity) StartAppTest.launch();
        File photo = MainActivityTest.png(folder.newFile("a.png"), 32, 24);
        Intent next = MainActivityTest.pick(home, photo);
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible, so mainFrame is laid
        // out before any capture.
        frame = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
    }

    @Test
    public void pickedPhotoShowsInFrameScreen() {
        assertEquals(32, FrameActivity.sourceBitmap.getWidth());
        assertEquals(24, FrameActivity.sourceBitmap.getHeight());
        // assertSame checks that the very bitmap object handed over is the one shown.
        assertSame(FrameActivity.sourceBitmap, ((BitmapDrawable) frame.imageView3.getDrawable()).getBitmap());
    }

    /** Runs what other threads post to the UI thread until done, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round waits 50 ms and then runs what has been posted to the main looper, and 200
        // rounds make ten seconds. On timeout the method returns quietly, so the next assertion
        // fails instead.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappedFrameShowsOverPhoto() {
        frame.findViewById(R.id.frames).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The frame dialog's content view is the grid itself, so the grid is the first child of
        // the content container.
        GridView grid = (GridView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertFalse(dialog.isShowing());
        Bitmap shown = frame.captureView(frame.mainFrame);
        // Position 2 picks frameIds[2]; the corner pixel must show the frame's colour while the
        // centre still shows the orange photo, so this frame leaves the middle clear.
        assertEquals(Color.rgb(123, 31, 162), shown.getPixel(1, 1));
        assertEquals(Color.rgb(220, 100, 10), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void tappedEffectShowsInPreview() throws Exception {
        frame.findViewById(R.id.effects).performClick();
        // Effects are prepared on a background thread, so the gallery appears only after that work
        // is posted back.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.effectsgallery) != null);
        Gallery gallery = (Gallery) ShadowDialog.getLatestDialog().findViewById(R.id.effectsgallery);
        // Four prepared effects are expected, and item 2 is the brightened one.
        assertEquals(4, gallery.getAdapter().getCount());
        gallery.performItemClick(null, 2, 0);
        idleUntil(() -> ((BitmapDrawable) frame.imageView3.getDrawable()).getBitmap() == frame.effectBitmaps[2]);
        assertSame(frame.effectBitmaps[2], ((BitmapDrawable) frame.imageView3.getDrawable()).getBitmap());
        Bitmap brightened = frame.effectBitmaps[2];
        for (int y = 0; y < brightened.getHeight(); y++) {
            for (int x = 0; x < brightened.getWidth(); x++) {
                int p = frame.frameBitmap.getPixel(x, y);
                // Each channel of the frame bitmap plus 60, capped at 255, with alpha kept; this
                // fixes what item 2 must contain.
                assertEquals(Color.argb(Color.alpha(p), Math.min(255, Color.red(p) + 60), Math.min(255, Color.green(p) + 60), Math.min(255, Color.blue(p) + 60)), brightened.getPixel(x, y));
            }
        }
    }

    @Test
    public void saveWritesFramePng() {
        File pictures = frame.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        frame.findViewById(R.id.save).performClick();
        File[] files = pictures.listFiles();
        // Exactly one file is expected, so the folder must be empty before the click; the saved
        // image must have mainFrame's size.
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(frame.mainFrame.getWidth(), saved.getWidth());
        assertEquals(frame.mainFrame.getHeight(), saved.getHeight());
    }

    @Test
    public void wallpaperYesSetsItAndNoDoesNot() {
        WallpaperManager manager = WallpaperManager.getInstance(frame);
        frame.findViewById(R.id.wallpaper).performClick();
        // The dialog is reached through the activity's alertDialog field, which each wallpaper
        // click replaces.
        frame.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(frame.alertDialog.isShowing());
        // No must leave the system wallpaper unset.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        frame.findViewById(R.id.wallpaper).performClick();
        frame.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper must be as wide as the screen, the width resizeForAspect produces.
        assertEquals(frame.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
    }

    @Test
    public void effectRules() {
        int[] pixels = {Color.rgb(200, 100, 50), Color.rgb(240, 240, 240), Color.rgb(100, 100, 100), Color.argb(128, 0, 0, 0)};
        Bitmap src = Bitmap.createBitmap(pixels, 4, 1, Bitmap.Config.ARGB_8888);
        Bitmap gray = frame.toGrayscale(src);
        // Only the three opaque pixels are checked for equal channels.
        for (int x = 0; x < 3; x++) {
            int p = gray.getPixel(x, 0);
            assertEquals(Color.red(p), Color.green(p));
            assertEquals(Color.red(p), Color.blue(p));
        }
        Bitmap tint = FrameActivity.applyColorTint(src, 10, 10, 10, 0);
        // With depth 10 and amounts (10, 10, 0), grey 124 gives (224, 224, 124), and for (240,
        // 240, 240) grey 240 gives 340 twice, clamped to 255, and 240.
        assertEquals(Color.rgb(224, 224, 124), tint.getPixel(0, 0));
        assertEquals(Color.rgb(255, 255, 240), tint.getPixel(1, 0));
        assertEquals(128, Color.alpha(tint.getPixel(3, 0)));
        Bitmap contrast = FrameActivity.adjustContrast(src, 100);
        // Contrast 100 gives factor 4: 200 clamps to 255, 100 gives 17, 50 drops below zero to 0,
        // and the grey 100 pixel gives (17, 17, 17).
        assertEquals(Color.rgb(255, 17, 0), contrast.getPixel(0, 0));
        assertEquals(Color.rgb(255, 255, 255), contrast.getPixel(1, 0));
        assertEquals(Color.rgb(17, 17, 17), contrast.getPixel(2, 0));
        // Both effects must keep the half transparent pixel's alpha of 128.
        assertEquals(128, Color.alpha(contrast.getPixel(3, 0)));
    }
}
