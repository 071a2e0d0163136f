/*
 * Grid adapter that shows one drawable resource per id in imageIds using the grid_single layout. A
 * view holder stored as the tag lets recycled cells skip the ImageView lookup.
 */
package app.frame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tanishka.vijayadashami.photoframeshd.R;

public class ResourceImageAdapter extends BaseAdapter {
    public Context context;
    public final int []imageIds;
    /**
     * Static and overwritten by each constructor, so all instances share the inflater from the
     * latest context.
     */
    public static LayoutInflater inflater = null;

    public ResourceImageAdapter(Context context, int [] imageIds) {
        this.context=context;
        this.imageIds=imageIds;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders, and the grid works from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;
        if(convertView==null){
            holder = new ResourceViewHolder();
            convertView = inflater.inflate(R.layout.grid_single, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.imageView.setImageResource(imageIds[position]);
            convertView.setTag(holder);
        }else{
            holder = (ResourceViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled cells, so a reused cell always shows the image for its
        // current position.
        holder.imageView.setImageResource(imageIds[position]);
        return convertView;
    }

    public class ResourceViewHolder {
        public ImageView imageView;
    }
}
