/*
 * Dialog button handler that dismisses the activity's alertDialog field, not the DialogInterface
 * it is handed, so it closes whichever dialog that field holds at click time.
 */
package app.frame.ui;

import android.content.DialogInterface;

import com.tanishka.vijayadashami.photoframeshd.FrameActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final FrameActivity activity;

    public DismissClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.dismiss();
    }
}
