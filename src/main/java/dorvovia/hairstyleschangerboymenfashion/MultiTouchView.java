/*
 * Draws one PinchWidget's bitmap centred on the widget's point and scaled by its factor, and
 * updates that point and factor from touch events. One finger moves the point by each move's
 * delta. With two fingers down, the factor follows the ratio of their current spacing to their
 * spacing when the second finger landed. Drawing and touch do nothing until setPinchWidget
 * supplies a widget.
 */
package dorvovia.hairstyleschangerboymenfashion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch view over the photo that draws the style of its pinch widget: one finger drags the
 * style, two fingers pinch to scale it.
 */
public class MultiTouchView extends View {
    public PinchWidget mPinchWidget;
    private float lastX, lastY;
    /**
     * Spacing and scale taken when the second finger lands; each pinch move computes the scale
     * from these, so it does not drift over many moves.
     */
    private float startSpacing, startScale;

    public MultiTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinchWidget(Bitmap bitmap) {
        mPinchWidget = new PinchWidget(bitmap);
        invalidate();
    }

    /** The style starts in the middle of the view, once the view has its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPinchWidget != null) {
            mPinchWidget.centerX = w / 2f;
            mPinchWidget.centerY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPinchWidget == null || mPinchWidget.bitmap == null) {
            return;
        }
        Bitmap bitmap = mPinchWidget.bitmap;
        canvas.save();
        canvas.translate(mPinchWidget.centerX, mPinchWidget.centerY);
        canvas.scale(mPinchWidget.scale, mPinchWidget.scale);
        // Drawing at minus half the size puts the bitmap's centre on the translated point and
        // makes scaling grow around that centre; a 200 by 100 bitmap is drawn from (-100, -50).
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPinchWidget == null) {
            // Without a widget the view declines the gesture, so it gets no later events of it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = mPinchWidget.scale;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // When both fingers land on one point the spacing is zero and the division
                    // would fail, so scaling is skipped then.
                    if (startSpacing > 0) {
                        // For example, fingers landing 100 px apart at scale 1 and moving to 200
                        // px apart give 1 * 200 / 100 = 2.
                        mPinchWidget.scale = startScale * spacing(event) / startSpacing;
                    }
                } else {
                    mPinchWidget.centerX += event.getX() - lastX;
                    mPinchWidget.centerY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
