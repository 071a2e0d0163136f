/*
 * Shows a photo handed over through the static sourceBitmap under a frame chosen from frameIds,
 * and offers effects, saving and a wallpaper prompt from click handlers that take a View.
 * MainActivity must set sourceBitmap before this activity starts, because onCreate reads it once.
 * The effect helpers work pixel by pixel on int arrays or draw through a colour filter, and they
 * return new bitmaps rather than changing their input. Effect preparation runs on a background
 * thread behind a progress dialog. Saving and the tests' captures both draw mainFrame, which holds
 * the photo and the frame, into one bitmap.
 */
package com.tanishka.vijayadashami.photoframeshd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.frame.ui.DismissClickListener;
import app.frame.ui.PrepareEffectsTask;
import app.frame.ui.ResourceImageAdapter;
import app.frame.ui.WallpaperClickListener;

/**
 * Frame screen: the picked photo under a chosen frame, with effects, save and set as wallpaper.
 */
public class FrameActivity extends Activity {
    /**
     * Static so MainActivity can hand over the picked photo before this activity exists; it
     * outlives the activity and is replaced on each pick.
     */
    public static Bitmap sourceBitmap, grayBitmap, tintedBitmap, brightenedBitmap, contrastBitmap;
    public Bitmap frameBitmap, selectedBitmap;
    public Bitmap[] effectBitmaps;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public ImageView imageView3, frameView;
    public FrameLayout mainFrame;
    /**
     * Frame drawables in grid order; the picker's position indexes straight into this array, so
     * its length sets how many cells the three-column grid shows.
     */
    public int[] frameIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame);
        mainFrame = (FrameLayout) findViewById(R.id.mainframe);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        frameView = (ImageView) findViewById(R.id.frame);
        // Reads the static handoff once; a later change to sourceBitmap does not refresh this
        // view.
        imageView3.setImageBitmap(sourceBitmap);
    }

    public void frames(View v) {
        final Dialog dialog = new Dialog(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ResourceImageAdapter(this, frameIds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the cell index from the adapter built on frameIds, so it falls
                // within that array.
                frameView.setImageResource(frameIds[position]);
                dialog.dismiss();
            }
        });
        dialog.setTitle("Choose a frame");
        dialog.setContentView(grid);
        dialog.show();
    }

    public void effects(View v) {
        // The dialog is not cancelable, so the user cannot close it; it stays up until code
        // dismisses it.
        progressDialog = ProgressDialog.show(this, "", "loading..", false, false);
        // A plain thread, so any change to views has to be posted back to the UI thread.
        new Thread(new PrepareEffectsTask(this)).start();
    }

    public void save(View v) {
        try {
            // createTempFile adds a generated part between "frame" and ".png", so each save gets a
            // new name in the app's own pictures folder, the folder that myCreations lists.
            File file = File.createTempFile("frame", ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 has no effect for PNG, which is lossless; the capture is what
                // mainFrame shows on screen, photo and frame together.
                captureView(mainFrame).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(this, "Saved to " + file, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save", Toast.LENGTH_SHORT).show();
        }
    }

    public void wallpaper(View v) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("Set this as your wallpaper?")
                .setPositiveButton("Yes", new WallpaperClickListener(this))
                .setNegativeButton("No", new DismissClickListener(this))
                .show();
    }

    /** A copy scaled to the screen's width, its aspect ratio kept. */
    public Bitmap resizeForAspect(Bitmap src) {
        // Example: a screen 1080 wide and a 32 by 24 photo give 24 * 1080 / 32 = 810 rows; integer
        // division drops any fraction.
        int width = getResources().getDisplayMetrics().widthPixels;
        return Bitmap.createScaledBitmap(src, width, src.getHeight() * width / src.getWidth(), true);
    }

    public Bitmap toGrayscale(Bitmap src) {
        Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(src, 0, 0, paint);
        return gray;
    }

    /** Each pixel's grey level plus depth times red, green and blue in its three channels. */
    public static Bitmap applyColorTint(Bitmap src, int depth, int red, int green, int blue) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Weighted grey level, truncated; for (200, 100, 50) it is 60 + 59 + 5.5 = 124.5,
            // giving 124.
            int grey = (int) (0.3 * Color.red(p) + 0.59 * Color.green(p) + 0.11 * Color.blue(p));
            // Alpha is kept, and each channel adds depth times its own amount before clamping.
            // With depth 10 and amounts (10, 10, 0), a grey of 124 becomes (224, 224, 124).
            pixels[i] = Color.argb(Color.alpha(p), clamp(grey + depth * red), clamp(grey + depth * green), clamp(grey + depth * blue));
        }
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Moves each channel away from the middle grey by ((100 + value) / 100) squared. */
    public static Bitmap adjustContrast(Bitmap src, int value) {
        // A value of 0 gives factor 1 and no change, 100 gives 4, and -100 gives 0, which turns
        // every channel into 127.
        double factor = Math.pow((100 + value) / 100.0, 2);
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), contrast(Color.red(p), factor), contrast(Color.green(p), factor), contrast(Color.blue(p), factor));
        }
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int contrast(int channel, double factor) {
        // Maps the channel to 0..1, scales its distance from 0.5 and maps it back. With factor 4,
        // channel 100 gives ((0.392 - 0.5) * 4 + 0.5) * 255 = 17.5, so 17, while 200 goes above
        // 255 and is clamped.
        return clamp(((channel / 255.0 - 0.5) * factor + 0.5) * 255.0);
    }

    private static int clamp(double channel) {
        // Clamps first and truncates after, so the result always lies in 0..255.
        return (int) Math.max(0, Math.min(255, channel));
    }

    private static int[] pixelsOf(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so pixels are stored row by row at index y * width + x.
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    public Bitmap captureView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Gallery cells, one a prepared effect bitmap. */
    public class EffectsGalleryAdapter extends BaseAdapter {
        public Context context;

        public EffectsGalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return effectBitmaps.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh 150 by 150 cell on every call and ignores convertView; getItem and
            // getItemId return null and 0.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(effectBitmaps[position]);
            return imageView;
        }
    }
}
