/*
 * Shows a borderless, 120dp-square progress dialog whose image plays a frame animation. onCreate
 * sizes the window and sets the layout. The animation is set up from a pre-draw listener on the
 * image, started by a posted runnable and stopped in onStop.
 */
package com.torbeto.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torbeto.R;
import com.torbeto.util.personal.DensityUtils;

public class WaitDialog extends ProgressDialog {

    private ImageView loadingDialogIv;
    private AnimationDrawable mAnimation;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The dp size is converted with the context saved by the constructor, which runs
            // before onCreate.
            params.height = DensityUtils.dip2px(context, 120);
            params.width = DensityUtils.dip2px(context, 120);
            //背景透明度
            params.dimAmount = 0.0f;
            getWindow().setAttributes(params);
            // A ColorDrawable made with no color is transparent, so the dialog's default frame is
            // replaced.
            getWindow().setBackgroundDrawable(new ColorDrawable());
            setCanceledOnTouchOutside(false);
        }
        setContentView(R.layout.loading_dialog);
        loadingDialogIv = (ImageView) findViewById(R.id.loading_dialog_iv);

        loadingDialogIv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                initAnimation();
                return true;
            }
        });

    }

    public WaitDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    private void initAnimation() {
        loadingDialogIv.setBackgroundResource(R.drawable.dialog_item);
        mAnimation = (AnimationDrawable) loadingDialogIv.getBackground();
        // Posting defers start until the current pre-draw pass is over and the new background is
        // attached.
        loadingDialogIv.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Still null if the dialog stops before its image was ever drawn.
        if (null != mAnimation) {
            mAnimation.stop();
        }
    }

}
