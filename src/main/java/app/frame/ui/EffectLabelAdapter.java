/*
 * Grid adapter that pairs each text label with the logo drawable at the same index, and makes the
 * label of each newly inflated cell blink. The row count comes from labels alone, so logoIds must
 * have at least as many entries as labels.
 */
package app.frame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tanishka.vijayadashami.photoframeshd.R;

public class EffectLabelAdapter extends BaseAdapter {
    public final int[] logoIds;
    public final String[] labels;
    public Context context;
    /**
     * Static, so it holds the animation loaded for the most recent new cell and is shared by every
     * adapter instance.
     */
    public static Animation blinkAnimation;

    public EffectLabelAdapter(Context c, String[] labels, int logoIds[]) {
        context = c;
        this.logoIds=logoIds;
        this.labels=labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are offered here or in getItemId, so callers work from the
        // position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A cell is inflated once; a recycled convertView gets the label and logo of position below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
            // Only freshly inflated cells start the blink here, and recycled cells are not
            // restarted.
            convertView.findViewById(R.id.grid_text).startAnimation(blinkAnimation);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.logo);
        textView.setText(labels[position]);
        // The 20-pixel bottom padding is set again on every bind and replaces any bottom padding
        // from the layout.
        textView.setPadding(0, 0, 0, 20);
        imageView.setImageResource(this.logoIds[position]);
        return convertView;
    }

}
