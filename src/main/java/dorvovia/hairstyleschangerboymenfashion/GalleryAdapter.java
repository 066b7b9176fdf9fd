/*
 * Backs a grid with a list of image file paths and gives each one a fixed-size thumbnail cell.
 * Each file is decoded downsampled to roughly the cell size. The path list is static, so every
 * adapter instance and the static getImageId share it; clear or add on any instance changes what
 * all of them report.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter
{
	private Context context;
	public static ArrayList<String> imageList = new ArrayList<String>();

	public GalleryAdapter(Context localContext)
	{
		context = localContext;
	}
	
	void clear()
	{
		imageList.clear();
	}
	
	void add( String item )
	{
		imageList.add( item );
	} 

	public int getCount()
	{
		return imageList.size();
	}
	
	public Object getItem(int position)
	{
		return null;
	}

	public static String getImageId(int position)
	{
		return imageList.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageview;
         	// The cell size in pixels is also the target size for the downsampled decode.
         	int cellWidth=150;
         	int cellHeight=200;
		// A recycled view keeps the size, scale and padding set when it was first built, so only
		// its bitmap is replaced. The file is decoded again on every call.
		if (convertView == null)
		{
			imageview = new ImageView(this.context);
			imageview.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setPadding(4, 4, 4, 4);
		}
		else
		{
			imageview = (ImageView) convertView;
		}
		imageview.setImageBitmap(decodeSampledBitmapFromUri(imageList.get(position), cellWidth, cellHeight));
		return imageview;
	}

	public Bitmap decodeSampledBitmapFromUri(String extURL, int reqWidth, int reqHeight)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
    	// The first pass fills only outWidth and outHeight without allocating pixels. The second
    	// pass decodes the pixels using the computed sample size.
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(extURL, options);
    	options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
    	options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(extURL, options);
	}
	
    /**
     * Returns 1 when the image already fits. Otherwise it divides the smaller side by its target
     * and rounds: 1200 wide by 1600 high against 150x200 gives round(1200/150)=8, and 1600 wide by
     * 1200 high gives round(1200/200)=6.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            if(width > height)
                inSampleSize = Math.round((float)height / (float)reqHeight);
            else
                inSampleSize = Math.round((float)width / (float)reqWidth);
        }
        return inSampleSize;
    }
    	
}
