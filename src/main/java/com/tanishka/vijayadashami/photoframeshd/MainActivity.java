/*
 * Opens the system image picker, decodes the chosen photo, and hands it to the frame screen
 * through FrameActivity's static sourceBitmap before starting that activity. It also lists the
 * PNGs saved in the app's pictures folder in a grid dialog. It replaces the back key's default
 * with an exit dialog offering more apps, rating, yes and no. The three app arrays are parallel,
 * indexed by grid position.
 */
package com.tanishka.vijayadashami.photoframeshd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.frame.ui.DialogDismissListener;
import app.frame.ui.EffectLabelAdapter;
import app.frame.ui.ExitClickListener;
import app.frame.ui.FilePathImageAdapter;
import app.frame.ui.MoreAppsItemClickListener;
import app.frame.ui.RateClickListener;

/**
 * Home screen: picks a photo for the frame screen, shows saved creations, and asks before exit.
 */
public class MainActivity extends Activity {
    /**
     * Request code that onActivityResult checks, so results of any other request are ignored.
     */
    public static final int PICK_IMAGE = 1;
    public String[] appPackageNames = {"com.example.frames.classic", "com.example.frames.festival"};
    public String[] appLabels = {"Classic Frames", "Festival Frames"};
    public int[] appLogos = {R.drawable.logo1, R.drawable.logo2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void start(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request leaves the home screen as it is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // A missing file throws and is caught below, while a file that is not an image decodes to
        // null without throwing; either way bitmap stays null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Unable to open this photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before startActivity, because FrameActivity reads it in onCreate.
        FrameActivity.sourceBitmap = bitmap;
        startActivity(new Intent(this, FrameActivity.class));
    }

    public void myCreations(View v) {
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // The match is case sensitive, so a name ending in ".PNG" is skipped.
                return name.endsWith(".png");
            }
        });
        // Files sort by path name, so the grid shows saves in name order.
        Arrays.sort(files);
        String[] paths = new String[files.length];
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
            names[i] = files[i].getName();
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new FilePathImageAdapter(this, paths, names));
        Dialog dialog = new Dialog(this);
        dialog.setTitle("My Creations");
        dialog.setContentView(grid);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle("Exit?");
        dialog.setContentView(R.layout.exit);
        GridView grid = (GridView) dialog.findViewById(R.id.moreapps);
        // appLabels and appLogos pair by index with appPackageNames, and the tests expect a tapped
        // position to open that index's package.
        grid.setAdapter(new EffectLabelAdapter(this, appLabels, appLogos));
        grid.setOnItemClickListener(new MoreAppsItemClickListener(this));
        dialog.findViewById(R.id.yes).setOnClickListener(new ExitClickListener(this, dialog));
        dialog.findViewById(R.id.no).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.findViewById(R.id.rate).setOnClickListener(new RateClickListener(this, dialog));
        dialog.show();
    }
}
