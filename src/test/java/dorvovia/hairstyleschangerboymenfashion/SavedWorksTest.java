/*
 * Checks DisplayGalleryActivity, GallImgPrev and GalleryAdapter's sampling under Robolectric. Each
 * test writes solid JPEGs into a folder before building the activity, because the gallery reads
 * its folder only in onCreate. The external save folder is emptied first so that earlier files do
 * not change the counts.
 */
package dorvovia.hairstyleschangerboymenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SavedWorksTest {

    private static File writeJpeg(File folder, String name, int color) throws Exception {
        // mkdirs lets the first write succeed when the folder does not exist yet.
        folder.mkdirs();
        Bitmap work = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        work.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            work.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The editor's external save folder, emptied: its path is kept from the first test. */
    private static File emptySaveFolder() {
        // Mounted storage makes the gallery pick the external folder, which is the one returned
        // here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(MainActivity.extStorageDirectory + MainActivity.newFolder);
        File[] files = folder.listFiles();
        // The null check covers a folder that does not exist yet, for which listFiles gives null.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        return folder;
    }

    private DisplayGalleryActivity gallery;

    private GridView openGallery() {
        gallery = Robolectric.buildActivity(DisplayGalleryActivity.class).setup().get();
        return (GridView) gallery.findViewById(R.id.gallery_grid);
    }

    @Test
    public void galleryShowsSavedWorksAndOpensTheTappedOne() throws Exception {
        File folder = emptySaveFolder();
        writeJpeg(folder, "a.JPEG", Color.RED);
        writeJpeg(folder, "b.JPEG", Color.BLUE);

        GridView grid = openGallery();
        // Two files written give two cells; a nonzero width in cell 1's bitmap shows its thumbnail
        // was decoded.
        assertEquals(2, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getChildAt(1);
        assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() > 0);

        // The tapped position's path, from getImageId, is expected in the "prev_image" extra and
        // directly inside the save folder.
        grid.performItemClick(cell, 1, 0);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GallImgPrev.class.getName(), open.getComponent().getClassName());
        assertEquals(GalleryAdapter.getImageId(1), open.getStringExtra("prev_image"));
        assertEquals(folder, new File(open.getStringExtra("prev_image")).getParentFile());
    }

    @Test
    public void missingFolderGivesEmptyGrid() throws Exception {
        // c.JPEG sits in the external folder. After the storage is reported removed, a newly built
        // gallery reads the files-dir folder instead and is expected to show no cells.
        writeJpeg(emptySaveFolder(), "c.JPEG", Color.RED);
        openGallery();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0, openGallery().getAdapter().getCount());
    }

    @Test
    public void previewShowsTheFileAndSharesIt() throws Exception {
        // The preview gets an absolute path. It is expected to show the full 60 px wide picture
        // and to share that same file's URI through a chooser of ACTION_SEND.
        File work = writeJpeg(new File("target/works"), "w.JPEG", Color.RED);
        Intent intent = new Intent().putExtra("prev_image", work.getAbsolutePath());
        GallImgPrev preview = Robolectric.buildActivity(GallImgPrev.class, intent).setup().get();
        ImageView shown = (ImageView) preview.findViewById(R.id.gallselecimg);
        assertEquals(60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        preview.findViewById(R.id.sharesec).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(work.getAbsoluteFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thumbnailsAreSampledByTheShorterSide() {
        // The sampling is expected to need no context, so null is passed.
        GalleryAdapter adapter = new GalleryAdapter(null);
        BitmapFactory.Options landscape = new BitmapFactory.Options();
        landscape.outWidth = 3000;
        landscape.outHeight = 2000;
        // 3000 by 2000 against 150 by 200 gives width ratio 3000/150 = 20 and height ratio
        // 2000/200 = 10, and the smaller, 10, is expected. 1500 by 3000 gives 10 and 15, again 10.
        // 100 by 120, below both targets, gives 1.
        assertEquals(10, adapter.calculateInSampleSize(landscape, 150, 200));
        BitmapFactory.Options portrait = new BitmapFactory.Options();
        portrait.outWidth = 1500;
        portrait.outHeight = 3000;
        assertEquals(10, adapter.calculateInSampleSize(portrait, 150, 200));
        BitmapFactory.Options small = new BitmapFactory.Options();
        small.outWidth = 100;
        small.outHeight = 120;
        assertEquals(1, adapter.calculateInSampleSize(small, 150, 200));
    }
}
