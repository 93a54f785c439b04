/*
 * Builds one-shot property animations for views: keyframed shakes and pulses of an existing view,
 * and fly effects that add temporary copies to a container and move them between two on-screen
 * positions. The fly methods place each copy with coordinates from getXY, which are screen
 * positions shifted up by the status-bar height. They then hand the copy to fly, which animates X
 * and Y and removes the copy from the container at the end. A single listener, set through
 * setOnAnimListener, is called when scaleLarge, beanIncrease, flyText or flyView finish; the shake
 * methods, LargeOnly and animText never call it.
 */
package com.torbeto.util.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.widget.personal.RiseNumberTextView;

public class AnimUtils {

    /**
     * Scale dips to scaleSmall at 25%, rises to scaleLarge and holds it from 50% to 75%, then
     * returns to 1. Rotation flips between minus and plus shakeDegrees every tenth of the duration
     * and ends at 0, so with duration 1000 each swing lasts 100 ms. A null view does nothing.
     */
    public void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        if (view != null) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.25f, scaleSmall),
                    Keyframe.ofFloat(0.5f, scaleLarge),
                    Keyframe.ofFloat(0.75f, scaleLarge),
                    Keyframe.ofFloat(1f, 1.0f)
            );

            PropertyValuesHolder scaly = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.25f, scaleSmall),
                    Keyframe.ofFloat(0.5f, scaleLarge),
                    Keyframe.ofFloat(0.75f, scaleLarge),
                    Keyframe.ofFloat(1f, 1.0f)

            );

            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.1f, -shakeDegrees),
                    Keyframe.ofFloat(.2f, shakeDegrees),
                    Keyframe.ofFloat(.3f, -shakeDegrees),
                    Keyframe.ofFloat(.4f, shakeDegrees),
                    Keyframe.ofFloat(.5f, -shakeDegrees),
                    Keyframe.ofFloat(.6f, shakeDegrees),
                    Keyframe.ofFloat(.7f, -shakeDegrees),
                    Keyframe.ofFloat(.8f, shakeDegrees),
                    Keyframe.ofFloat(.9f, -shakeDegrees),
                    Keyframe.ofFloat(1, 0));

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaly, pvhRotation);
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * Fixed 500 ms horizontal wobble of plus and minus 10 px on translationX, one step every 50 ms
     * and back to 0 at the end, plus a 200 ms vibration that starts alongside it because start()
     * returns immediately.
     */
    public void mistakeShake(View view) {
        if (view != null) {
            float shakeDegrees = 10f;
            long duration = 500;

            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.1f, -shakeDegrees),
                    Keyframe.ofFloat(.2f, shakeDegrees),
                    Keyframe.ofFloat(.3f, -shakeDegrees),
                    Keyframe.ofFloat(.4f, shakeDegrees),
                    Keyframe.ofFloat(.5f, -shakeDegrees),
                    Keyframe.ofFloat(.6f, shakeDegrees),
                    Keyframe.ofFloat(.7f, -shakeDegrees),
                    Keyframe.ofFloat(.8f, shakeDegrees),
                    Keyframe.ofFloat(.9f, -shakeDegrees),
                    Keyframe.ofFloat(1, 0));

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
            animator.setDuration(duration);
            animator.start();

            Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    public void scaleLarge(View view) {
        scaleLarge(view, 400);
    }

    /**
     * Grows to 1.2 at 40%, peaks at 1.5 at 60% and eases back through 1.2 to 1. With the 400 ms
     * default the peak falls at 240 ms.
     */
    public void scaleLarge(View view, long duration) {
        if (view != null) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.4f, 1.2f),
                    Keyframe.ofFloat(0.6f, 1.5f),
                    Keyframe.ofFloat(0.8f, 1.2f),
                    Keyframe.ofFloat(1.0f, 1.0f)
            );

            PropertyValuesHolder scaly = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1.0f),
                    Keyframe.ofFloat(0.4f, 1.2f),
                    Keyframe.ofFloat(0.6f, 1.5f),
                    Keyframe.ofFloat(0.8f, 1.2f),
                    Keyframe.ofFloat(1.0f, 1.0f)

            );

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaly);
            animator.setDuration(duration);
            animator.start();
            // Adding the listener after start() still works because the end callback fires on a
            // later frame. animListener is read only at that moment, so whichever listener is set
            // when the animation ends is the one called.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animListener != null)
                        animListener.onEnd();
                }
            });
        }
    }

    /**
     * 红豆数字增加动画
     */
    public void animText(RiseNumberTextView tv, int number) {
        tv.withNumber(number);
        tv.setDuration(1000);
        tv.start();
    }

    /**
     * 原地放大盾盾
     */
    public View LargeOnly(Activity activity, ViewGroup contain, View view) {
        // A null view returns null and adds nothing to contain.
        if (view == null) return null;
        float XStart = getX(activity, view);
        float YStart = getY(activity, view);
        long duration = 1000;
        // The pulse plays on a new ImageView showing a fixed drawable, sized like view and placed
        // at its getXY position inside contain, so the original view itself is never scaled.
        ImageView newView = new ImageView(view.getContext());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(view.getWidth(), view.getHeight());
        newView.setImageResource(R.drawable.duo_duo_dou);
        newView.setX(XStart);
        newView.setY(YStart);

        contain.addView(newView, param);
        contain.postInvalidate();

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.2f, 1.4f),
                Keyframe.ofFloat(0.8f, 1.2f),
                Keyframe.ofFloat(1.0f, 1.0f)
        );

        PropertyValuesHolder scaly = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.2f, 1.4f),
                Keyframe.ofFloat(0.8f, 1.2f),
                Keyframe.ofFloat(1.0f, 1.0f)

        );
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(newView, scaleX, scaly);
        animator.setDuration(duration);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay is removed when the 1000 ms pulse ends, so the returned view is only
                // on screen for that long.
                contain.removeView(newView);
            }
        });
        return newView;
    }

    /**
     * Moves view linearly from (XStart, YStart) to (XEnd, YEnd) and, when isScale is set, also
     * shrinks it to 0.8 on both axes. view must be a child of contain, because it is removed from
     * contain at the end; each call uses up the view it is given. Returns the started animator so
     * callers can attach their own end listeners, or null for a null view.
     */
    private ObjectAnimator fly(ViewGroup contain, View view, long duration, float XStart, float YStart, float XEnd, float YEnd, boolean isScale) {
        if (view == null) return null;
        ObjectAnimator animator;
        PropertyValuesHolder YHolder = PropertyValuesHolder.ofFloat(View.Y, YStart, YEnd);
        PropertyValuesHolder XHolder = PropertyValuesHolder.ofFloat(View.X, XStart, XEnd);
        if (isScale) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.8f);
            PropertyValuesHolder scaly = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.8f);
            animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaly, YHolder, XHolder);
        } else {
            animator = ObjectAnimator.ofPropertyValuesHolder(view, YHolder, XHolder);
        }

        animator.setDuration(duration);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contain.removeView(view);
                super.onAnimationEnd(animation);
            }
        });
        return animator;
    }


    /**
     * startView and endView must not be null, because getXY and getWidth are called on them. The
     * copies take startView's size and shrink while flying.
     */
    public void beanIncrease(Activity activity, ViewGroup contain, View startView, View endView) {
        float XStart = getX(activity, startView);
        float YStart = getY(activity, startView);
        float XEnd = getX(activity, endView);
        float YEnd = getY(activity, endView);
        beanIncrease(activity, contain, true, XStart, YStart, XEnd, YEnd, startView.getWidth(), startView.getHeight());
    }

    /**
     * 盾盾飞动画
     */
    public void beanIncrease(Activity activity, ViewGroup contain, boolean isScale, float XStart, float YStart, float XEnd, float YEnd, int width, int height) {
        ObjectAnimator animator = null;
        ImageView newView;
        // Eleven copies start stacked at the same point, and all of them land 10 px right of and
        // 12 px below endView's position.
        for (int i = 0; i < 11; i++) {
            newView = new ImageView(activity);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
            newView.setImageResource(R.drawable.ic_duo);
            newView.setLayoutParams(param);
            newView.setY(YStart);
            long num = 0;
            // Both branches give num = (i - 1) * 100, and i = 5 keeps 0. The durations, 200 + num,
            // are therefore 100, 200, 300, 400, 500, 200, 700, 800, 900, 1000 and 1100 ms for i =
            // 0 to 10, so the copies arrive one after another.
            if (i < 5) {
                num = (1 - i) * -100;
            }
            if (i > 5) {
                num = (i - 1) * 100;
            }
            newView.setX(XStart);
            contain.addView(newView);
            contain.postInvalidate();
            animator = fly(contain, newView, 200 + num, XStart, YStart, XEnd + 10, YEnd + 12, isScale);
        }
        // animator holds the one made for i = 10, the longest at 1100 ms, so the listener fires
        // once, after the last copy lands.
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animListener != null)
                        animListener.onEnd();
                }
            });
        }
    }

    public void flyText(Activity activity, ViewGroup contain, TextView startView, TextView endView) {
        // Both views are required; a null for either returns without drawing anything.
        if (startView == null || endView == null) return;
        float XStart = getX(activity, startView);
        float YStart = getY(activity, startView);
        float XEnd = getX(activity, endView);
        float YEnd = getY(activity, endView);
        // The copy takes startView's text and size but is white, 18sp and fake-bold. It flies for
        // 300 ms, without scaling, to 15 px right of and 8 px below endView.
        TextView view = new TextView(startView.getContext());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(startView.getWidth(), startView.getHeight());
        view.setText(startView.getText());
        view.setTextColor(activity.getResources().getColor(R.color.white));
        view.setTextSize(18);
        TextPaint tp = view.getPaint();
        tp.setFakeBoldText(true);
        view.setLayoutParams(param);
        view.setY(YStart);
        view.setX(XStart);
        contain.addView(view);
        contain.postInvalidate();
        ObjectAnimator animator = fly(contain, view, 300, XStart, YStart, XEnd + 15, YEnd + 8, false);
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animListener != null)
                        animListener.onEnd();
                }
            });
        }
    }

    /**
     * The copy shows startView's drawable but takes endView's width and height. It lands exactly
     * on endView's getXY position after 300 ms without scaling, and a null for either view returns
     * early.
     */
    public void flyView(Activity activity, ViewGroup contain, ImageView startView, ImageView endView) {
        if (startView == null || endView == null) return;
        float XStart = getX(activity, startView);
        float YStart = getY(activity, startView);
        float XEnd = getX(activity, endView);
        float YEnd = getY(activity, endView);
        ImageView view = new ImageView(startView.getContext());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(endView.getWidth(), endView.getHeight());
        view.setImageDrawable(startView.getDrawable());
        view.setLayoutParams(param);
        view.setY(YStart);
        view.setX(XStart);
        contain.addView(view);
        contain.postInvalidate();
        ObjectAnimator animator = fly(contain, view, 300, XStart, YStart, XEnd, YEnd, false);
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animListener != null)
                        animListener.onEnd();
                }
            });
        }
    }

    /**
     * One listener shared by every method that reports an end; setting another replaces it, and
     * null turns the callbacks off.
     */
    private onAnimListener animListener;

    public void setOnAnimListener(onAnimListener listener) {
        this.animListener = listener;
    }

    public interface onAnimListener {
        void onEnd();
    }


    /**
     * 获取控件在屏幕内的X坐标
     */
    public static int getX(Activity activity, View v) {
        int[] ints = getXY(activity, v);
        return ints[0];
    }

    /**
     * 获取控件在屏幕内的Y坐标
     */
    public static int getY(Activity activity, View v) {
        int[] ints = getXY(activity, v);
        return ints[1];
    }

    /**
     * Takes the screen position from getLocationOnScreen and subtracts statusBarHeight from Y;
     * statusBarHeight is the display height minus the visible frame height. For a 1920 px display
     * with an 1845 px visible frame it is 75, so a view at screen y 300 gives 225. Copies placed
     * with setX and setY then line up only when contain's own origin is on screen at x 0 and y
     * statusBarHeight.
     */
    private static int[] getXY(Activity activity, View v) {
        int[] location = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = dm.heightPixels - outRect.height();
        v.getLocationOnScreen(location);
        int XStart = location[0];
        int YStart = location[1] - statusBarHeight;
        return new int[]{XStart, YStart};
    }
}
