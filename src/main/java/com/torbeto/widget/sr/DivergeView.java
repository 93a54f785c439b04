/*
 * Runs a list of icon flights. startDiverges computes a quadratic Bézier path for one bitmap and
 * appends it with its start time. onDraw advances each entry by elapsed time, draws it at its
 * point on the curve with alpha falling from 255 toward 0, drops finished entries, and schedules
 * another frame while any remain. Nothing starts without a provider; the end point is optional,
 * and detaching clears the list.
 */
package com.torbeto.widget.sr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Icons that rise from the bottom middle of the view to the end point along a random curve,
 * fading as they go. The provider turns the value given to startDiverges into the icon.
 */
public class DivergeView extends View {
    /**
     * Flight time in ms; progress t is the elapsed time divided by this.
     */
    private static final long DURATION = 3000;

    private final List<Diverge> mDiverges = new ArrayList<>();
    /**
     * One paint is shared by all icons, and its alpha is set for each icon just before it is
     * drawn.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random mRandom = new Random();
    private PointF mEndPoint;
    private DivergeViewProvider mProvider;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object value);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        mProvider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        mEndPoint = endPoint;
    }

    /**
     * Sends one icon (the provider's bitmap for value) up the view.
     */
    public void startDiverges(Object value) {
        if (mProvider == null) {
            return;
        }
        Bitmap bitmap = mProvider.getBitmap(value);
        if (bitmap == null) {
            return;
        }
        // Uses the current size, so before layout (size 0) an icon starts above and left of the
        // corner.
        PointF start = new PointF((getWidth() - bitmap.getWidth()) / 2f, getHeight() - bitmap.getHeight());
        // Centres the icon on the end point, or sends it straight up to the top edge when no end
        // point is set. The control point's y is midway between start and end.
        PointF end = mEndPoint != null ? new PointF(mEndPoint.x - bitmap.getWidth() / 2f, mEndPoint.y)
                : new PointF(start.x, 0);
        // The control point swings to either side, so each icon takes its own curve.
        PointF control = new PointF(mRandom.nextFloat() * getWidth() - bitmap.getWidth() / 2f,
                (start.y + end.y) / 2f);
        // Uses the same animation clock that onDraw reads, so t starts at 0.
        mDiverges.add(new Diverge(bitmap, start, control, end, AnimationUtils.currentAnimationTimeMillis()));
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = AnimationUtils.currentAnimationTimeMillis();
        Iterator<Diverge> iterator = mDiverges.iterator();
        while (iterator.hasNext()) {
            Diverge d = iterator.next();
            // For example, 1500 ms in gives t = 0.5 and alpha 127. The weights are then 0.25 for
            // start, 0.5 for control and 0.25 for end.
            float t = (now - d.startTime) / (float) DURATION;
            if (t >= 1f) {
                // Removing through the iterator lets the list shrink while it is being walked.
                iterator.remove();
                continue;
            }
            float u = 1 - t;
            // The quadratic Bézier point is u²·start + 2ut·control + t²·end, with u = 1 − t.
            float x = u * u * d.start.x + 2 * u * t * d.control.x + t * t * d.end.x;
            float y = u * u * d.start.y + 2 * u * t * d.control.y + t * t * d.end.y;
            mPaint.setAlpha((int) (255 * u));
            canvas.drawBitmap(d.bitmap, x, y, mPaint);
        }
        if (!mDiverges.isEmpty()) {
            // Frames keep coming only while icons remain; the next startDiverges starts the loop
            // again.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops in-flight icons so they do not resume after the view is attached again.
        mDiverges.clear();
        super.onDetachedFromWindow();
    }

    private static class Diverge {
        final Bitmap bitmap;
        final PointF start;
        final PointF control;
        final PointF end;
        final long startTime;

        Diverge(Bitmap bitmap, PointF start, PointF control, PointF end, long startTime) {
            this.bitmap = bitmap;
            this.start = start;
            this.control = control;
            this.end = end;
            this.startTime = startTime;
        }
    }
}
