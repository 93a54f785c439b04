/*
 * Non-cancelable dialog with a transparent, undimmed window that plays a one-second level
 * animation on one of three drawables and notifies a listener when it ends. The caller picks the
 * drawable with setmLayoutId (1 to 3) before the view is created. onCreateView binds the layout,
 * and initView starts an ObjectAnimator that steps the image's level from 1 to 20. When the
 * AnimatorSet ends, hardware layering is turned off and OnCompleteClick receives this fragment, so
 * the listener decides what happens next.
 */
package com.torbeto.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;

public class RoundDialogFragment extends DialogFragment {

    @BindView(R.id.item_img)
    ImageView mItemImg;

    /**
     * Level 1 to 3, used as mLayoutId - 1 to index mRoundList. The default 0, or any value above
     * 3, throws ArrayIndexOutOfBoundsException when the image is set.
     */
    private int mLayoutId;
    private ObjectAnimator mRoundAnimator;
    private View mView;
    private AnimatorSet set;
    /**
     * Drawables for levels 1, 2 and 3, in that order.
     */
    int[] mRoundList = {R.drawable.round_level_01, R.drawable.round_level_02, R.drawable.round_level_03};
    public OnCompleteListener mCompleteListener;

    //设置动画等级1-3
    public void setmLayoutId(int mLayoutId) {
        this.mLayoutId = mLayoutId;
    }

    //接口回调
    public interface OnCompleteListener {
        void OnCompleteClick(RoundDialogFragment Fragment);
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    /**
     * Replaces the image reference; ButterKnife.bind in onCreateView assigns the bound view over
     * whatever was set here.
     */
    public void setmItemImg(ImageView mItemImg) {
        this.mItemImg = mItemImg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window w = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = w.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed; this is done in onStart
        // because the dialog's window exists by then.
        windowParams.dimAmount = 0.0f;
        w.setAttributes(windowParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView = inflater.inflate(R.layout.fragment_dialog_cai_quan_02_round, container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Only this show overload is overridden, and it needs mItemImg to be already bound or set
        // through setmItemImg.
        mItemImg.setImageResource(mRoundList[mLayoutId - 1]);
        return super.show(transaction, tag);
    }

    private void initView() {
        mItemImg.setImageResource(mRoundList[mLayoutId - 1]);
        // The hardware layer lasts for the animation; onAnimationEnd switches it back to none.
        mItemImg.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set = new AnimatorSet();
        // ObjectAnimator calls setImageLevel with ints from 1 to 20, so the drawable must react to
        // its level for any motion to show.
        mRoundAnimator = ObjectAnimator.ofInt(mItemImg, "imageLevel", 1, 20);
        mRoundAnimator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator over 1000 ms, the 19 steps from level 1 to 20 come about
        // every 53 ms.
        mRoundAnimator.setDuration(1000);
        set.play(mRoundAnimator);
        set.start();
        // The listener is added just after start; because the set runs for a second, it is in
        // place before the end event fires.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mItemImg.setLayerType(View.LAYER_TYPE_NONE, null);
                if (mCompleteListener != null) {
                    // Passes this fragment so the listener can dismiss it.
                    mCompleteListener.OnCompleteClick(RoundDialogFragment.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:

                break;

            default:
                break;
        }

    }
}
