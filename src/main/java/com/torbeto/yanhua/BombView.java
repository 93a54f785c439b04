/*
 * Animates fireworks by redrawing itself. startBomb fills mBursts with random positions, reaches,
 * colours and spark angles and records the start time. onDraw then computes each burst's progress
 * from the elapsed animation time and keeps requesting frames until every burst has finished.
 * Bursts start BURST_INTERVAL apart, so the five are over 300 × 4 + 1200 = 2400 ms after the
 * start. release, or detaching, clears the data and stops the drawing.
 */
package com.torbeto.yanhua;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Random;

/**
 * Fireworks over the prize screen: startBomb() sets off a few bursts of coloured sparks at random
 * places, one after the other; release() stops them and frees the sparks.
 */
public class BombView extends View {
    private static final int BURST_COUNT = 5;
    private static final int SPARK_COUNT = 40;
    private static final long BURST_DURATION = 1200;
    private static final long BURST_INTERVAL = 300;
    private static final int[] COLORS = {Color.parseColor("#FFD700"), Color.parseColor("#FF4500"),
            Color.parseColor("#FF69B4"), Color.parseColor("#00BFFF"), Color.parseColor("#7CFC00")};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float mSparkRadius;
    private final float mGravity;
    private float[][] mBursts;
    private long mStartTime;
    private boolean isBombing = false;

    public BombView(Context context) {
        this(context, null);
    }

    public BombView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSparkRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        mGravity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    /**
     * Each burst: centre x, centre y, reach, colour index, then the angle of every spark.
     */
    public void startBomb() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is 0 and nothing starts, so startBomb has to be called once the
        // view has been measured.
        if (width == 0 || height == 0) {
            return;
        }
        // Each row holds 4 + 40 = 44 floats.
        mBursts = new float[BURST_COUNT][4 + SPARK_COUNT];
        for (int i = 0; i < BURST_COUNT; i++) {
            float[] burst = mBursts[i];
            // Centres fall between 20% and 80% of the width and between 15% and 55% of the height.
            burst[0] = width * (0.2f + 0.6f * mRandom.nextFloat());
            burst[1] = height * (0.15f + 0.4f * mRandom.nextFloat());
            // The reach is 20% to 35% of the shorter side.
            burst[2] = Math.min(width, height) * (0.2f + 0.15f * mRandom.nextFloat());
            burst[3] = mRandom.nextInt(COLORS.length);
            for (int j = 0; j < SPARK_COUNT; j++) {
                // Forty evenly spaced angles, each nudged by up to 0.2 radians.
                burst[4 + j] = (float) (2 * Math.PI * j / SPARK_COUNT + mRandom.nextFloat() * 0.2f);
            }
        }
        // The same clock that onDraw reads, so elapsed time starts at 0.
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        isBombing = true;
        postInvalidateOnAnimation();
    }

    public void release() {
        isBombing = false;
        mBursts = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isBombing || mBursts == null) {
            return;
        }
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
        boolean running = false;
        for (int i = 0; i < mBursts.length; i++) {
            // Burst 2 at 900 ms elapsed has t = (900 - 600) / 1200 = 0.25.
            float t = (elapsed - i * BURST_INTERVAL) / (float) BURST_DURATION;
            // Bursts that have not started yet still count as running, so frames keep coming.
            if (t < 0) {
                running = true;
                continue;
            }
            if (t >= 1) {
                continue;
            }
            running = true;
            float[] burst = mBursts[i];
            // The sparks fly out fast, slow down, sink a little and fade.
            float reach = burst[2] * (1 - (1 - t) * (1 - t));
            // At t = 0.5 they have sunk a quarter of the 60dp gravity, 15dp.
            float sink = mGravity * t * t;
            mPaint.setColor(COLORS[(int) burst[3]]);
            // Set after setColor, which would otherwise put the colour's own alpha back.
            mPaint.setAlpha((int) (255 * (1 - t)));
            for (int j = 0; j < SPARK_COUNT; j++) {
                double angle = burst[4 + j];
                float x = (float) (burst[0] + reach * Math.cos(angle));
                float y = (float) (burst[1] + reach * Math.sin(angle) + sink);
                canvas.drawCircle(x, y, mSparkRadius, mPaint);
            }
        }
        if (running) {
            postInvalidateOnAnimation();
        } else {
            // After the last burst no further frame is requested.
            isBombing = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame requests and drops the burst data when the view leaves the window.
        release();
        super.onDetachedFromWindow();
    }
}
