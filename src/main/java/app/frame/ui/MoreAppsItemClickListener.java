/*
 * Opens the store listing for the app whose package name is at the clicked position in the
 * activity's appPackageNames array. It tries the market: scheme first and uses the web URL if
 * starting that fails.
 */
package app.frame.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tanishka.vijayadashami.photoframeshd.MainActivity;
import app.common.text.util.UrlBuilder;

public class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MoreAppsItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes appPackageNames directly, so the list's rows must follow the same
        // order and length as that array.
        String packageName = activity.appPackageNames[position];
        try {
            String url = "market://details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
            // No store app available: fall back to the web page
            String url = UrlBuilder.buildUrl("https://play.google.com/store/apps/details?id=", packageName);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        }
    }
}
