/*
 * Rolls barrage lines up the view. setSentenceList starts a task that reposts itself and, every
 * INTERVAL, adds one line view at the bottom. Each line animates upward while fading and removes
 * itself when done. mIndex walks the list and wraps, and isRunning keeps a single task chain
 * going. Detaching stops the task, cancels the animations and clears the lines; a later
 * setSentenceList starts it again.
 */
package com.torbeto.xuanfu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Barrage lines, each an avatar and a text, rising one after another from the bottom of the view
 * and fading out at the top. The lines come round again after the last one.
 */
public class BarrageView extends FrameLayout {
    /**
     * With a line every 2 seconds and each rise lasting 4, about two lines are on screen at once.
     */
    private static final long INTERVAL = 2000;
    private static final long RISE_DURATION = 4000;

    private List<Barrage> mSentenceList = new ArrayList<>();
    private int mIndex = 0;
    private boolean isRunning = false;

    private final Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            // An emptied list ends the chain; setSentenceList has to be called again to restart
            // it.
            if (mSentenceList.isEmpty()) {
                isRunning = false;
                return;
            }
            showLine(mSentenceList.get(mIndex % mSentenceList.size()));
            mIndex = (mIndex + 1) % mSentenceList.size();
            postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the lines to show; they start rolling with the next line if they are not already.
     */
    public void setSentenceList(ArrayList<Barrage> list) {
        // The caller's list itself is held, not a copy; null becomes an empty list.
        mSentenceList = list == null ? new ArrayList<Barrage>() : list;
        // The flag prevents a second post, which would start a second chain and show lines twice
        // as often.
        if (!isRunning && !mSentenceList.isEmpty()) {
            isRunning = true;
            post(mNextTask);
        }
    }

    private void showLine(Barrage barrage) {
        Context context = getContext();
        int padding = dp(4);
        int avatarSize = dp(24);
        final LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(padding, padding / 2, padding * 2, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#66000000"));
        background.setCornerRadius(avatarSize);
        line.setBackground(background);

        ImageView avatar = new ImageView(context);
        line.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        Glide.with(context.getApplicationContext()).load(barrage.getUrl())
                .bitmapTransform(new CropCircleTransformation(context))
                .into(avatar);

        TextView text = new TextView(context);
        text.setText(barrage.getContent());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine(true);
        text.setPadding(padding, 0, 0, 0);
        line.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        addView(line, params);
        // Rises by the view's height, or by 120dp if the view is shorter, so a line leaves even a
        // small view; the end action then removes it.
        line.animate()
                .translationY(-Math.max(getHeight(), dp(120)))
                .alpha(0f)
                .setDuration(RISE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(line);
                    }
                })
                .start();
    }

    private int dp(float value) {
        // Truncates the pixel value: 4dp at a density of 2.0 gives 8 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled animations skip their withEndAction, and removeAllViews then drops every line
        // at once.
        removeCallbacks(mNextTask);
        isRunning = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
        }
        removeAllViews();
        super.onDetachedFromWindow();
    }
}
