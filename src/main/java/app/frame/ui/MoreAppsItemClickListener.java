package app.frame.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.tanishka.vijayadashami.photoframeshd.MainActivity;
import app.common.text.util.UrlBuilder;

/**
 * Opens the store page of the package name at the tapped position, falling back to the web
 * listing.
 */
public class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MoreAppsItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String url = activity.appPackageNames[arg2];
        try {
            String url1 = "market://details?id=" + url;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url1));
            // With no app to handle market links this throws, so the catch opens the https page
            // instead.
            activity.startActivity(i);
        } catch (Exception e) {
            // No store app available: fall back to the web page
            String url1 = UrlBuilder.buildUrl("https://play.google.com/store/apps/details?id=", url);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url1));
            activity.startActivity(i);
        }
    }
}
