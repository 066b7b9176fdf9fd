/*
 * Starts the camera or the picker for a result. In onActivityResult it turns the answer into a
 * Bitmap, stores it in the static global.bitmap and starts MainActivity, which takes its photo
 * from there. A cancelled, empty or undecodable answer leaves global.bitmap as it was and stays on
 * this screen.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo pick: takes a photo with the camera or picks one from the gallery, puts it in
 * global.bitmap and opens the editor.
 */
public class FrontActivity extends Activity {
    /**
     * The two request codes let onActivityResult tell the camera's answer from the picker's.
     */
    static final int CAMERA_REQUEST = 1;
    static final int GALLERY_REQUEST = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.front_activity);

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no intent, ends here with nothing stored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera answers with the picture in the "data" extra.
            picked = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // The whole picture is decoded at full size; decodeStream returns null for data
                // that is not an image, and the null check below catches that.
                picked = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                // On a read failure only a toast is shown and picked stays null, so the screen
                // stays.
                Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
            }
        }
        if (picked == null) {
            return;
        }
        // This must be set before MainActivity starts, since the editor reads its photo from here.
        global.bitmap = picked;
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }
}
