/*
 * Background worker in the effect picker flow. run() prepares four effect variants of the
 * activity's resized source image, then posts a UI runnable that closes the progress dialog and
 * opens a gallery of effects. Tapping a gallery item starts a SelectEffectTask on a new thread.
 * Results are passed through FrameActivity's static bitmap fields and its frameBitmap and
 * effectBitmaps fields.
 */
package app.frame.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;

import com.tanishka.vijayadashami.photoframeshd.FrameActivity;
import com.tanishka.vijayadashami.photoframeshd.R;

/**
 * Builds the effect bitmaps once, then shows the effect picker on the UI thread; later runs skip
 * the work because effectBitmaps is already set.
 */
public class PrepareEffectsTask implements Runnable {
    public final FrameActivity activity;

    public PrepareEffectsTask(FrameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // If any step below throws, effectBitmaps stays null and the next run repeats the work,
        // but the picker is still posted.
        if (activity.effectBitmaps == null) {
            try {
                // Every effect below is derived from this resized frame, not from sourceBitmap
                // directly.
                activity.frameBitmap = activity.resizeForAspect(FrameActivity.sourceBitmap);
                FrameActivity.grayBitmap = activity.toGrayscale(activity.frameBitmap);
                FrameActivity.tintedBitmap = FrameActivity.applyColorTint(activity.frameBitmap, 10, 10, 10, 0);
                Bitmap source = activity.frameBitmap;
                int width = source.getWidth();
                int height = source.getHeight();
                // Fixed offset added to each channel. For example, red 200 becomes 260 and is
                // clamped to 255, while red 100 becomes 160.
                int depth = 60;
                int R, G, B;
                // Uses the same size and config as the source, so pixels map one to one.
                Bitmap brightened = Bitmap.createBitmap(width, height, source.getConfig());
                // Brighten every channel by depth, clamped to 0..255
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Works pixel by pixel with getPixel and setPixel, so a 1000x1000 image
                        // costs a million calls each way.
                        int pixel = source.getPixel(x, y);
                        int A = Color.alpha(pixel);
                        R = Color.red(pixel);
                        G = Color.green(pixel);
                        B = Color.blue(pixel);
                        R += depth;
                        if (R > 255) {
                            R = 255;
                        } else {
                            // With depth at 60 a channel can't drop below zero, so this lower
                            // clamp is not reached.
                            if (R < 0) {
                                R = 0;
                            }
                        }
                        G += depth;
                        if (G > 255) {
                            G = 255;
                        } else {
                            if (G < 0) {
                                G = 0;
                            }
                        }
                        B += depth;
                        if (B > 255) {
                            B = 255;
                        } else {
                            if (B < 0) {
                                B = 0;
                            }
                        }
                        // Alpha is copied unchanged.
                        brightened.setPixel(x, y, Color.argb(A, R, G, B));
                    }
                }
                FrameActivity.brightenedBitmap = brightened;
                FrameActivity.contrastBitmap = FrameActivity.adjustContrast(activity.frameBitmap, 100);
                // This order fixes the gallery positions: 0 is gray, 1 is tint, 2 is brightened
                // and 3 is contrast. SelectEffectTask indexes this array by the tapped position.
                activity.effectBitmaps = new Bitmap[]{FrameActivity.grayBitmap, FrameActivity.tintedBitmap, FrameActivity.brightenedBitmap, FrameActivity.contrastBitmap};
                Log.e("Exception occured", "" + activity.effectBitmaps.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception occured", "" + e);
            }
        }
        // Posted whether or not the work succeeded, so the progress dialog is closed either way.
        activity.runOnUiThread(getRunnable());
    }

    private Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                ProgressDialog progressDialog = activity.progressDialog;
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.effects);
                dialog.setTitle("Choose Any effect here...");
                // The back key can't close this dialog; only the cancel button or picking an
                // effect does.
                dialog.setCancelable(false);
                Button cancelButton = (Button) dialog.findViewById(R.id.cancelbutton2);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                try {
                    Gallery g = (Gallery) dialog.findViewById(R.id.effectsgallery);
                    g.setSpacing(5);
                    // The adapter is an inner class of FrameActivity, so it is created through the
                    // activity instance.
                    g.setAdapter(activity.new EffectsGalleryAdapter(activity));
                    g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // This new progress dialog replaces the field before the selection
                            // thread starts, so SelectEffectTask's UI step cancels this one.
                            activity.progressDialog = ProgressDialog.show(activity, "", "loading..", false, false);
                            new Thread(new SelectEffectTask(activity, position)).start();
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                }
            }
        };
    }
}
