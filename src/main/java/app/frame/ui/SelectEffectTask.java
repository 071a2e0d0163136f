/*
 * Sets the activity's selectedBitmap to the effect bitmap at the tapped index. Then, on the UI
 * thread, it closes the progress dialog and shows that bitmap in imageView3.
 */
package app.frame.ui;

import com.tanishka.vijayadashami.photoframeshd.FrameActivity;

public class SelectEffectTask implements Runnable {
    public final FrameActivity activity;
    public final int index;

    public SelectEffectTask(FrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        try {
            // If effectBitmaps is null or the index is out of range, the exception is printed and
            // selectedBitmap keeps its old value, which is then shown again.
            activity.selectedBitmap = activity.effectBitmaps[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(getRunnable());
    }

    private Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (null != activity.progressDialog) {
                    activity.progressDialog.cancel();
                }
                activity.imageView3.setImageBitmap(activity.selectedBitmap);
            }
        };
    }
}
