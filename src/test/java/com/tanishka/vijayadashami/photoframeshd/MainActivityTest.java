/*
 * Tests the home screen from a launcher start, using Robolectric shadows to play the picker's
 * reply, catch started intents, toasts and dialogs, and control which apps can open a link. The
 * static helpers png, pick, back and opensStorePage are shared with FrameActivityTest. Each store
 * link check clicks twice: once while every intent starts, and once while only a registered
 * browser can open links.
 */
package com.tanishka.vijayadashami.photoframeshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Home screen tests, each from the launcher: a photo that does not open, my creations, exit, rate,
 * more apps.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An orange PNG of the given size. */
    public static File png(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One flat colour, so a test can recognise the photo from any pixel left uncovered.
        bitmap.eraseColor(Color.rgb(220, 100, 10));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Home: Start, then the picker answers with the file; gives what the home screen starts next. */
    public static Intent pick(MainActivity home, File file) {
        home.findViewById(R.id.start).performClick();
        ShadowActivity shadow = shadowOf(home);
        // getNextStartedActivity removes the intent it returns, so a later call sees only what
        // starts afterwards.
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // receiveResult calls the home screen's onActivityResult with the picker intent's request
        // code.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // null when the home screen started nothing, as happens for a file that does not decode.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void unreadablePhotoStaysHome() throws Exception {
        File text = folder.newFile("a.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // A text file decodes to no bitmap, so no frame screen starts and a toast explains why.
        assertNull(pick((MainActivity) StartAppTest.launch(), text));
        assertEquals("Unable to open this photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsShowsSavedPngs() throws Exception {
        MainActivity home = (MainActivity) StartAppTest.launch();
        File pictures = home.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        png(new File(pictures, "frame1.png"), 24, 12);
        // A non-PNG file in the same folder must be left out of the grid.
        new File(pictures, "notes.txt").createNewFile();
        home.findViewById(R.id.mycreations).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        // A bitmap width of 24 shows that the cell was loaded from the saved file.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(24, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
    }

    /** Back on the home screen: the exit dialog. */
    public static Dialog back(MainActivity home) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogExitsOrStays() throws Exception {
        MainActivity home = (MainActivity) StartAppTest.launch();
        Dialog dialog = back(home);
        dialog.findViewById(R.id.no).performClick();
        // No closes the dialog and keeps the home screen; yes, below, closes it and finishes the
        // activity.
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog = back(home);
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    /** The click opens the store page of the id; with no store app, its web page. */
    public static void opensStorePage(MainActivity home, Runnable click, String id) {
        click.run();
        // While activity checks are off, any intent starts, so the first click's market link is
        // recorded.
        assertEquals("market://details?id=" + id, shadowOf(home).getNextStartedActivity().getDataString());
        String webPage = "https://play.google.com/store/apps/details?id=" + id;
        Application app = RuntimeEnvironment.getApplication();
        // From here startActivity fails for an intent nothing can handle, so the market link has
        // no taker and the web page is expected instead, which the browser registered below can
        // open.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        click.run();
        assertEquals(webPage, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensOwnStorePage() throws Exception {
        MainActivity home = (MainActivity) StartAppTest.launch();
        Dialog dialog = back(home);
        opensStorePage(home, () -> dialog.findViewById(R.id.rate).performClick(), home.getPackageName());
        // Rate must also close the exit dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsOpensTappedApp() throws Exception {
        MainActivity home = (MainActivity) StartAppTest.launch();
        GridView grid = (GridView) back(home).findViewById(R.id.moreapps);
        // The tapped position must select the package id at the same index of appPackageNames.
        opensStorePage(home, () -> grid.performItemClick(grid.getChildAt(1), 1, 0), home.appPackageNames[1]);
        // Passes the view made for position 0 as convertView for position 1, so a reused cell must
        // show the new label.
        TextView recycled = (TextView) grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid).findViewById(R.id.grid_text);
        assertEquals(home.appLabels[1], recycled.getText().toString());
    }
}
