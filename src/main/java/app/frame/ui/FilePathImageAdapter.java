/*
 * Grid adapter that shows image files from an array of file system paths, decoding a file into a
 * bitmap each time its cell is bound. A view holder stored as the cell's tag keeps the ImageView
 * lookup and the last bitmap, so recycled cells skip findViewById.
 */
package app.frame.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tanishka.vijayadashami.photoframeshd.R;

public class FilePathImageAdapter extends BaseAdapter {
    public Activity activity;
    public String[] paths;
    /**
     * Static and reassigned by every constructor, so all instances share the inflater from the
     * most recently constructed adapter's activity.
     */
    public static LayoutInflater inflater = null;

    public FilePathImageAdapter(Activity activity, String[] paths, String[] filenames) {
        this.activity = activity;
        this.paths = paths;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilePathViewHolder holder;
        if (convertView == null) {
            holder = new FilePathViewHolder();
            convertView = inflater.inflate(R.layout.grid_single, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.bitmap = BitmapFactory.decodeFile(paths[position]);
            holder.imageView.setImageBitmap(holder.bitmap);
            convertView.setTag(holder);
        } else {
            holder = (FilePathViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, decoding the full-size file on the UI thread at
        // every bind. BitmapFactory returns null for an unreadable path, which leaves the cell
        // empty.
        holder.bitmap = BitmapFactory.decodeFile(paths[position]);
        holder.imageView.setImageBitmap(holder.bitmap);
        return convertView;
    }

    public class FilePathViewHolder {
        public ImageView imageView;
        /**
         * Bitmap last decoded for this cell, replaced by the next bind.
         */
        public Bitmap bitmap;
    }
}
