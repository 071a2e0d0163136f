/*
 * Closes the given dialog and then finishes the activity, so one tap on an exit button both hides
 * the prompt and leaves the screen.
 */
package app.frame.ui;

import android.app.Dialog;
import android.view.View;

import com.tanishka.vijayadashami.photoframeshd.MainActivity;

public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
