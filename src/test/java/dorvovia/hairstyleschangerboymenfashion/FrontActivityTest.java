/*
 * Drives FrontActivity under Robolectric. Each test taps a button, checks the intent it launched
 * and feeds a result back as the camera or picker app would. It then checks global.bitmap and
 * whichever activity FrontActivity started next.
 */
package dorvovia.hairstyleschangerboymenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FrontActivityTest {
    private FrontActivity front;

    @Before
    public void openPhotoPick() {
        // global.bitmap is static, so it is cleared before each test; the null check of the
        // cancelled case then means something.
        global.bitmap = null;
        front = Robolectric.buildActivity(FrontActivity.class).setup().get();
    }

    /** Sends the answer of the app that the button asked for, as Android does. */
    private Intent answer(int button, String action, int resultCode, Intent data) {
        front.findViewById(button).performClick();
        Intent asked = shadowOf(front).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        // Clearing the queue leaves the value returned below as only what onActivityResult starts,
        // or null when it starts nothing.
        shadowOf(front).clearNextStartedActivities();
        // receiveResult matches the asked intent to the request code FrontActivity used, so the
        // result reaches the right branch.
        shadowOf(front).receiveResult(asked, resultCode, data);
        return shadowOf(front).getNextStartedActivity();
    }

    @Test
    public void cameraPhotoOpensEditorShowingIt() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent editor = answer(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
                new Intent().putExtra("data", photo));
        assertSame(photo, global.bitmap);
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());

        // Building the editor with the very intent FrontActivity started checks that MainActivity
        // shows global.bitmap in rImage.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, editor).setup().get();
        ImageView shown = (ImageView) main.findViewById(R.id.rImage);
        assertSame(photo, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void galleryPictureBecomesTheEditorsPhoto() throws Exception {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so reading back exact blue at (5, 5) shows the picker branch
            // decoded this very file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent editor = answer(R.id.gallery, Intent.ACTION_PICK, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(20, global.bitmap.getWidth());
        assertEquals(Color.BLUE, global.bitmap.getPixel(5, 5));
    }

    @Test
    public void cancelledPickStaysHere() {
        assertNull(answer(R.id.gallery, Intent.ACTION_PICK, Activity.RESULT_CANCELED, null));
        assertNull(global.bitmap);
    }
}
