/*
 * Sends the user to this app's own store listing, trying the market: scheme first and the web URL
 * if starting that throws, then closes the dialog the button belongs to.
 */
package app.frame.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tanishka.vijayadashami.photoframeshd.MainActivity;
import app.common.text.util.UrlBuilder;

public class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // getPackageName returns the running app's id, so the link points at this app.
            String url = "market://details?id=" + activity.getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
            // No store app available: fall back to the web page
            String url = UrlBuilder.startUrl("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        }
        // Reached after either branch, but not if starting the fallback also throws, since that
        // exception escapes the catch.
        dialog.dismiss();
    }
}
