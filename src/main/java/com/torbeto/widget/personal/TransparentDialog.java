/*
 * Shows a borderless, undimmed, full-screen dialog whose FrameLayout is the stage for the bean
 * flight. onCreateView removes the title and the window background. onStart stretches the window
 * and removes the dim. Then, once per fragment instance, it reads the AnimXY argument and posts
 * the animation to the container. AnimUtils draws into the container, and its end callback
 * dismisses the dialog; with no argument the dialog dismisses at once.
 */
package com.torbeto.widget.personal;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torbeto.entity.personal.data.AnimXY;
import com.torbeto.util.personal.AnimUtils;

/**
 * A see-through full-screen dialog in which beans fly from the start to the end point of the
 * "animXY" argument (an AnimXY); it closes itself when they have landed.
 */
public class TransparentDialog extends DialogFragment {
    private FrameLayout mContainer;
    private boolean isPlayed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // requestWindowFeature must come before the dialog's content is set, which happens
            // only after onCreateView returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mContainer = new FrameLayout(inflater.getContext());
        return mContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // onStart runs on every restart, so the full-screen layout and zero dim are applied
            // again each time.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
        // A later onStart, for example after returning from the background, does not replay the
        // animation.
        if (isPlayed) {
            return;
        }
        isPlayed = true;
        final AnimXY xy = getArguments() == null ? null : (AnimXY) getArguments().getParcelable("animXY");
        if (xy == null) {
            dismissAllowingStateLoss();
            return;
        }
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time the posted task runs, and the animation
                // needs the activity.
                if (getActivity() == null) {
                    return;
                }
                AnimUtils animUtils = new AnimUtils();
                animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                    @Override
                    public void onEnd() {
                        // The end callback can arrive after the activity has saved its state,
                        // where a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                });
                animUtils.beanIncrease(getActivity(), mContainer, true, xy.getXStart(), xy.getYStart(),
                        xy.getXEnd(), xy.getYEnd(), xy.getWidth(), xy.getHeight());
            }
        });
    }
}
