/*
 * Feeds a GridView from a fixed array of bitmaps. The count is the array length, and the item and
 * id come straight from the position. getView reuses recycled cells and sets one up only when it
 * is first made.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter of the editor's style thumbnails: one ImageView a cell.
 */
public class EffectImageAdapter extends BaseAdapter {
    private Context context;
    private Bitmap[] thumbnails;

    public EffectImageAdapter(Context context, Bitmap[] thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    public int getCount() {
        return thumbnails.length;
    }

    public Object getItem(int position) {
        return thumbnails[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView already has its size, scale type and padding, so only its bitmap is
     * set again; each cell is 120 px high and as wide as its column.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageview;
        if (convertView == null) {
            imageview = new ImageView(context);
            imageview.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageview.setPadding(8, 8, 8, 8);
        } else {
            imageview = (ImageView) convertView;
        }
        imageview.setImageBitmap(thumbnails[position]);
        return imageview;
    }
}
