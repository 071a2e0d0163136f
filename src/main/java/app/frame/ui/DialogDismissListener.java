/*
 * Closes the dialog it was built with when a view is clicked, so a button can dismiss the popup it
 * sits in.
 */
package app.frame.ui;

import android.app.Dialog;
import android.view.View;

import com.tanishka.vijayadashami.photoframeshd.MainActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
