/*
 * Shows a bitmap under a centred crop frame, lets the user drag and pinch it, and cuts out the
 * part of the bitmap under the frame. layoutPhoto sizes the frame from the view size and aspect,
 * then resets mMatrix so the photo just covers the frame. Touches go through the
 * ScaleDragDetector, which calls back onDrag and onScale; each of these edits mMatrix, and
 * keepFrameCovered then pushes the photo back over the frame. onDraw shades everything outside
 * mFrame, and getCroppedBitmap maps mFrame back through the inverse of mMatrix into bitmap pixels.
 */
package com.ez.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ez.gallery.widget.zoonview.GestureDetector;
import com.ez.gallery.widget.zoonview.OnGestureListener;
import com.ez.gallery.widget.zoonview.ScaleDragDetector;

/**
 * Shows a photo that can be dragged and pinched under a fixed crop frame (square, 4:3 or the
 * photo's own shape) and cuts out what lies inside the frame.
 */
public class CropImageView extends ImageView implements OnGestureListener {
    /**
     * Upper bound on zoom, as a multiple of mMinScale rather than of the bitmap's own size.
     */
    private static final float MAX_ZOOM = 5f;

    private final GestureDetector mDetector;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private Bitmap mBitmap;
    /**
     * Frame width divided by height, always positive once setPhoto has run.
     */
    private float mAspect;
    /**
     * Scale at which the photo just covers the frame; onScale never goes below it.
     */
    private float mMinScale = 1f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix, so mMatrix alone decides
        // where the photo sits.
        setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleDragDetector(context);
        mDetector.setOnGestureListener(this);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mFramePaint.setColor(Color.WHITE);
        mShadePaint.setColor(0x99000000);
    }

    public void setFrameColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    /**
     * The photo and the frame's width:height (0 for the photo's own shape).
     */
    public void setPhoto(Bitmap bitmap, float aspect) {
        mBitmap = bitmap;
        // For example, a 4000x3000 photo with aspect 0 gives a 4:3 frame, about 1.333.
        mAspect = aspect > 0 ? aspect : (float) bitmap.getWidth() / bitmap.getHeight();
        setImageBitmap(bitmap);
        layoutPhoto();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPhoto();
    }

    private void layoutPhoto() {
        // Both setPhoto and onSizeChanged call this, in either order, so it waits until a bitmap
        // and a measured size both exist.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 24 * getResources().getDisplayMetrics().density;
        float maxW = Math.max(1, getWidth() - 2 * margin);
        float maxH = Math.max(1, getHeight() - 2 * margin);
        float frameW = maxW;
        float frameH = frameW / mAspect;
        // The frame first takes the full width inside the margins and falls back to the full
        // height; with maxW 936, maxH 1776 and aspect 0.5, the height 1872 is too tall, so the
        // frame becomes 888x1776.
        if (frameH > maxH) {
            frameH = maxH;
            frameW = frameH * mAspect;
        }
        float left = (getWidth() - frameW) / 2;
        float top = (getHeight() - frameH) / 2;
        mFrame.set(left, top, left + frameW, top + frameH);

        // The smallest scale at which the photo still covers the frame, centred on it.
        mMinScale = Math.max(frameW / mBitmap.getWidth(), frameH / mBitmap.getHeight());
        // Starting from reset drops any earlier pan or zoom, so a new photo or view size always
        // begins centred at the minimum scale.
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2,
                mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until a photo is set, since keepFrameCovered reads the bitmap's
        // size.
        return mBitmap != null && mDetector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        keepFrameCovered();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // The photo stays where the drag left it.
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = currentScale();
        // The target is clamped to mMinScale..mMinScale*MAX_ZOOM and the applied factor is derived
        // from it; with minimum 0.5, current 2.4 and a pinch of 1.2, the target 2.88 is cut to 2.5
        // and the factor becomes 2.5/2.4.
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * scaleFactor));
        float factor = target / scale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepFrameCovered();
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The matrix only ever gets uniform scales and translations, so the x scale entry is the
        // whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the photo back so that it covers the whole frame. */
    private void keepFrameCovered() {
        RectF photo = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(photo);
        float dx = 0;
        float dy = 0;
        // As the scale never drops below mMinScale, the photo is at least as large as the frame,
        // so at most one edge per axis can be inside it; the opposite edge is checked only in the
        // else.
        if (photo.left > mFrame.left) {
            dx = mFrame.left - photo.left;
        } else if (photo.right < mFrame.right) {
            dx = mFrame.right - photo.right;
        }
        if (photo.top > mFrame.top) {
            dy = mFrame.top - photo.top;
        } else if (photo.bottom < mFrame.bottom) {
            dy = mFrame.bottom - photo.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        // Four bands, above, below, left and right, shade everything outside the frame without
        // covering the photo inside it.
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /**
     * The part of the photo inside the frame, at most maxSide pixels on its longer side; the whole
     * photo if the view has not been laid out.
     */
    public Bitmap getCroppedBitmap(int maxSide) {
        if (mBitmap == null) {
            return null;
        }
        RectF area = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        if (!mFrame.isEmpty()) {
            Matrix inverse = new Matrix();
            // The inverse maps view coordinates back to bitmap pixels; with scale 0.5 and
            // translation 100, a frame edge at x 300 lands at pixel 400.
            mMatrix.invert(inverse);
            area.set(mFrame);
            inverse.mapRect(area);
        }
        // Rounding can push the area a pixel past the bitmap, and createBitmap needs the rectangle
        // inside it. So left and top are floored at 0, and width and height are cut to what
        // remains, with a minimum of 1.
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(area.width())));
        int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(area.height())));
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        // For a 3000x2250 cut and maxSide 1080, the factor is 0.36, giving 1080x810; a smaller cut
        // is returned unscaled.
        float shrink = Math.min(1f, (float) maxSide / Math.max(width, height));
        if (shrink < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * shrink)),
                    Math.max(1, Math.round(height * shrink)), true);
        }
        return cropped;
    }
}
