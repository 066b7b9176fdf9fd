/*
 * Builds the saved-works screen once, in onCreate. It picks the save folder by whether external
 * storage is present and loads the absolute path of each entry into a GalleryAdapter, which then
 * backs the grid. A tap turns the position back into a path through GalleryAdapter.getImageId and
 * hands that path to GallImgPrev.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/**
 * Saved works: a grid of the files in the folder that the editor saves into; a tap opens the file
 * in GallImgPrev.
 */
public class DisplayGalleryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_gallery);

        GalleryAdapter adapter = new GalleryAdapter(this);
        // getImageId is read statically below, so the adapter is cleared first and holds only this
        // folder's paths.
        adapter.clear();
        // The folder is fixed when the screen is created, so a later storage change shows only
        // when the activity is created again.
        String folder = MainActivity.isSdPresent()
                ? MainActivity.extStorageDirectory + MainActivity.newFolder
                : getFilesDir() + MainActivity.newFolder;
        // listFiles gives null when the folder does not exist or cannot be read, and its order is
        // unsorted, so the grid order follows the file system.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                adapter.add(file.getAbsolutePath());
            }
        }

        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DisplayGalleryActivity.this, GallImgPrev.class);
                intent.putExtra("prev_image", GalleryAdapter.getImageId(position));
                startActivity(intent);
            }
        });
    }
}
