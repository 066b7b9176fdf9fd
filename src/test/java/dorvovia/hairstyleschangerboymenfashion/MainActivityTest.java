/*
 * Exercises MainActivity under Robolectric with a 300 by 300 solid green photo in global.bitmap.
 * The tests cover the default style and banner, the style grid, and dragging and pinching the
 * style. They also cover saving and sharing the composed frame as JPEG, the back-press dialogs
 * that depend on what is saved or shared, and flipImage. Saved frames are checked by sampling a
 * photo pixel at the left edge and a style pixel at the centre.
 */
package dorvovia.hairstyleschangerboymenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private MultiTouchView touch;

    @Before
    public void openEditorWithPickedPhoto() {
        // The editor takes its photo from global.bitmap, so it is set before the activity is
        // built; pure green makes photo pixels easy to tell from the style's.
        global.bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        global.bitmap.eraseColor(Color.GREEN);
        Intent fromPhotoPick = new Intent().setClassName(
                "dorvovia.hairstyleschangerboymenfashion", MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, fromPhotoPick).setup().get();
        touch = (MultiTouchView) main.findViewById(R.id.canvas_view);
    }

    private Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(main.getAssets().open(path));
    }

    @Test
    public void opensWithPhotoDefaultStyleAndBanner() throws Exception {
        assertTrue(touch.mPinchWidget.bitmap.sameAs(asset("lips/fl20.png")));
        RelativeLayout ads = (RelativeLayout) main.findViewById(R.id.adlayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void styleGridTogglesAndTappedStyleGoesOnTheView() throws Exception {
        RelativeLayout frame = (RelativeLayout) main.findViewById(R.id.mainFrame);
        // The first tap is expected to add the style grid to mainFrame with all 31 styles, and a
        // second tap to remove it again.
        main.findViewById(R.id.openeyesList).performClick();
        GridView grid = (GridView) frame.findViewById(R.id.grideffect);
        assertEquals(31, grid.getAdapter().getCount());
        main.findViewById(R.id.openeyesList).performClick();
        assertNull(frame.findViewById(R.id.grideffect));

        main.findViewById(R.id.openeyesList).performClick();
        // Position 30 is the last of the 31 styles; tapping it is expected to close the grid and
        // put lips/fl34.png on the touch view in place of the default lips/fl20.png.
        grid.performItemClick(null, 30, 30);
        assertNull(frame.findViewById(R.id.grideffect));
        assertTrue(touch.mPinchWidget.bitmap.sameAs(asset("lips/fl34.png")));
    }

    private static MotionEvent event(int action, float... xy) {
        // Takes x, y pairs, one pair per pointer, and gives each pointer an id equal to its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The two 1s are the x and y precision; the zeros leave meta state, buttons, device, edge
        // flags, source and flags unset.
        return MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleTheStyle() {
        PinchWidget style = touch.mPinchWidget;
        float x = style.centerX, y = style.centerY;
        // Down at (100, 100) and a move to (130, 150) shift the centre by (+30, +50).
        touch.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        touch.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 150));
        assertEquals(x + 30, style.centerX, 0.01);
        assertEquals(y + 50, style.centerY, 0.01);

        // Pointer index 1 is packed into the action, as Android does for a second finger, so the
        // view sees the new finger as index 1.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 100 px apart at scale 1 and the move spreads them to 200 px. The scale
        // becomes 2 while the centre stays put, since two-finger moves only scale.
        touch.dispatchTouchEvent(event(secondDown, 130, 150, 230, 150));
        touch.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 150, 280, 150));
        assertEquals(2f, style.scale, 0.01);
        assertEquals(x + 30, style.centerX, 0.01);
    }

    /** The one file that a tap on the button adds to the folder. */
    private File fileAddedBy(int button, File folder) {
        // Comparing listings before and after the tap makes files left by earlier saves
        // irrelevant; exactly one new file must appear.
        List<File> before = folder.exists() ? Arrays.asList(folder.listFiles()) : Arrays.<File>asList();
        main.findViewById(button).performClick();
        File[] after = folder.listFiles();
        assertEquals(before.size() + 1, after.length);
        for (File file : after) {
            if (!before.contains(file)) {
                return file;
            }
        }
        return null;
    }

    /** The saved frame holds the photo at its left edge and the style in its middle. */
    private void assertPhotoAndStyle(File jpeg) throws Exception {
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        int photo = saved.getPixel(5, saved.getHeight() / 2);
        int style = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Pixel (120, 60) of the default style is expected at the frame's centre; red and blue may
        // differ by 12 to allow for JPEG's lossy compression.
        int expected = asset("lips/fl20.png").getPixel(120, 60);
        assertTrue(Color.green(photo) > 200 && Color.red(photo) < 50);
        assertEquals(Color.red(expected), Color.red(style), 12);
        assertEquals(Color.blue(expected), Color.blue(style), 12);
    }

    @Test
    public void saveWritesFrameToExternalFolderWhenMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = fileAddedBy(R.id.savework,
                new File(MainActivity.extStorageDirectory + MainActivity.newFolder));
        // The name must be four digits, three word characters, three to ten digits and a .JPEG
        // suffix.
        assertTrue(saved.getName().matches("\\d{4}\\w{3}\\d{3,10}\\.JPEG"));
        assertPhotoAndStyle(saved);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesToFilesDirWithoutCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Without a mounted card, the frame is expected in HairStyleChangerBoys under the app's
        // files dir.
        assertPhotoAndStyle(fileAddedBy(R.id.savework, new File(main.getFilesDir(), "HairStyleChangerBoys")));
    }

    @Test
    public void shareWritesTempJpegAndSendsChooser() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.sharework).performClick();
        // Sharing is expected to write a fixed temp.JPEG in that folder and send its URI, with
        // text beginning "Look it.", wrapped in a chooser.
        File temp = new File(main.getFilesDir(), "HairStyleChangerBoys/temp.JPEG");
        assertPhotoAndStyle(temp);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look it."));
    }

    private AlertDialog pressBack() {
        main.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String messageOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void backAsksWhatIsLeftUndone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AlertDialog dialog = pressBack();
        assertEquals(main.getString(R.string.saveshare), messageOf(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is run before checking
        // whether the activity finished.
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing saved or shared, the message asks about both, and the negative button keeps
        // the editor open.
        assertFalse(main.isFinishing());

        main.findViewById(R.id.savework).performClick();
        // After a save only sharing is left, so the message changes to the share string.
        assertEquals(main.getString(R.string.share), messageOf(pressBack()));

        // The flags are set directly to reach the case where only saving is left; the positive
        // button then finishes the editor.
        main.hasSaved = false;
        main.hasShared = true;
        dialog = pressBack();
        assertEquals(main.getString(R.string.save), messageOf(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterSaveAndShareLeaves() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.findViewById(R.id.savework).performClick();
        main.findViewById(R.id.sharework).performClick();
        // Clears earlier dialogs so the null check below sees only what this back press shows.
        ShadowAlertDialog.reset();
        main.onBackPressed();
        assertEquals("Good Work", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void flipImageFlipsVerticallyHorizontallyOrGivesNull() {
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        // A red pixel at (0, 0) of a 2 by 2 bitmap moves to (0, 1) for mode 1, a vertical flip,
        // and to (1, 0) for mode 2, a horizontal one; mode 3 is expected to give null.
        assertEquals(Color.RED, main.flipImage(src, 1).getPixel(0, 1));
        assertEquals(Color.RED, main.flipImage(src, 2).getPixel(1, 0));
        assertNull(main.flipImage(src, 3));
    }
}
