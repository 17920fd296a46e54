// Stand-in for PhotoDraweeView 1.x's me.relex.photodraweeview.PhotoDraweeView (not served here): a
// Fresco SimpleDraweeView whose picture can be pinched or double-tapped to zoom (up to 3x) and
// dragged while zoomed, drawn through a matrix; taps go to the photo and view tap listeners.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zoom steps apply at once, with no animation. A pinch is clamped between 1x and 3x as it happens,
 * while the library lets it overshoot and then animates back. A drag stops when the finger lifts,
 * while the library also flings.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean enableDraweeMatrix = true;
    private int imageWidth = -1, imageHeight = -1;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / getScale(), Math.min(detector.getScaleFactor(), MAX_SCALE / getScale()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) return false;
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here toggles between 1x and 2x at the tap point. The library
                // instead cycles through its middle scale (1.75x), then its maximum (3x), then
                // back to 1x.
                if (getScale() > 1f) matrix.reset();
                else matrix.postScale(2f, 2f, e.getX(), e.getY());
                fixBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (photoTapListener != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                if (viewTapListener != null) viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                performClick();
                return true;
            }
        });
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The picture's bounds in the view before zooming. */
    private RectF baseRect() {
        RectF rect = new RectF();
        getHierarchy().getActualImageBounds(rect);
        if (rect.width() > 0 && rect.height() > 0) return rect;
        float w = getWidth(), h = getHeight();
        if (imageWidth > 0 && imageHeight > 0 && w > 0 && h > 0) {
            float scale = Math.min(w / imageWidth, h / imageHeight);
            float iw = imageWidth * scale, ih = imageHeight * scale;
            rect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        } else {
            rect.set(0, 0, w, h);
        }
        return rect;
    }

    private RectF displayRect() {
        RectF rect = baseRect();
        if (enableDraweeMatrix) matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed picture over the view: centred where it is smaller, edge to edge where larger. */
    private void fixBounds() {
        if (getScale() < 1f) matrix.reset();
        RectF rect = displayRect();
        float w = getWidth(), h = getHeight(), dx = 0, dy = 0;
        if (rect.width() <= w) dx = (w - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < w) dx = w - rect.right;
        if (rect.height() <= h) dy = (h - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < h) dy = h - rect.bottom;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDraweeMatrix) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The parent cannot intercept while the picture is zoomed, even when it is dragged to an
        // edge. The library hands the touch back to the parent at an edge, so a surrounding pager
        // can turn.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        if (enableDraweeMatrix) canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /** Takes the loaded picture's size and shows it unzoomed. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        matrix.reset();
        invalidate();
    }

    public void setEnableDraweeMatrix(boolean enableDraweeMatrix) {
        this.enableDraweeMatrix = enableDraweeMatrix;
        if (!enableDraweeMatrix) matrix.reset();
        invalidate();
    }

    public boolean getEnableDraweeMatrix() {
        return enableDraweeMatrix;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
