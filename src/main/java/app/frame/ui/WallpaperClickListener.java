/*
 * Dialog button handler that captures the activity's main frame as a bitmap, stretches it to the
 * screen's pixel size and sets it as the device wallpaper. It reports success or failure in a
 * toast, then closes the activity's alertDialog.
 */
package app.frame.ui;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tanishka.vijayadashami.photoframeshd.FrameActivity;
import com.tanishka.vijayadashami.photoframeshd.R;

public class WallpaperClickListener implements DialogInterface.OnClickListener {
    public final FrameActivity activity;

    public WallpaperClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.mainFrame = (FrameLayout) activity.findViewById(R.id.mainframe);
            Bitmap image = activity.captureView(activity.mainFrame);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // Width and height are scaled to the display separately, so the aspect ratio is not
            // kept; filtering is on.
            Bitmap b = Bitmap.createScaledBitmap(image, metrics.widthPixels, metrics.heightPixels, true);
            WallpaperManager manager = WallpaperManager.getInstance(activity);
            manager.setWallpaperOffsetSteps(1, 1);
            manager.suggestDesiredDimensions(0, 0);
            WallpaperManager wm = WallpaperManager.getInstance(activity.getApplicationContext());
            wm.setBitmap(b);
            wm.suggestDesiredDimensions(0, 0);
            Toast.makeText(activity.getApplicationContext(), "Wallpaper Successfully Changed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure in the capture, the scaling or setBitmap ends up here, including an
            // IOException or a missing wallpaper permission.
            Toast.makeText(activity.getApplicationContext(), "Unable to set Wallpaer", Toast.LENGTH_SHORT).show();
        }
        // Runs after both outcomes and closes the shared alertDialog field.
        activity.alertDialog.dismiss();
    }
}
