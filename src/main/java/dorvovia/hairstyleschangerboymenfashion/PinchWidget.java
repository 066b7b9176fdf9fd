package dorvovia.hairstyleschangerboymenfashion;

import android.graphics.Bitmap;

/**
 * The style on the editor's touch view: its bitmap, the point its centre is drawn at and its
 * scale.
 */
public class PinchWidget {
    Bitmap bitmap;
    float centerX;
    float centerY;
    /**
     * Starts unscaled; the touch view sets the centre.
     */
    float scale = 1f;

    public PinchWidget(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Keeps centre and scale; only the picture changes.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
