/*
 * Non-cancelable, titleless dialog with a transparent window that plays a frame animation and
 * passes taps on that image to an optional listener. onCreate turns off back-press and
 * outside-touch dismissal. onCreateView then inflates and binds the layout, and initView sets the
 * drawable, starts it and wires the click.
 */
package com.torbeto.widget;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;

/**
 * 描述：找对方用的弹框
 */
public class FindingDialogFragment extends DialogFragment {

    @BindView(R.id.item_img)
    ImageView mItemImg;
    private View view;
    /**
     * Null until setCancelListener is called; taps on the image are ignored while it is null.
     */
    public OnCancelListener mCancelListener;

    public interface OnCancelListener {
        void OnCancelClick();
    }

    public void setCancelListener(OnCancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and touches outside the dialog no longer dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before content is added to the window, so it comes before
        // the view is inflated and returned here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own drawing shows around it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_cai_quan_02_finging, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mItemImg.setImageResource(R.drawable.finding);
        // The cast assumes R.drawable.finding is an animation-list; any other drawable type throws
        // ClassCastException here.
        AnimationDrawable animationdrawable = (AnimationDrawable) mItemImg.getDrawable();
        // start() is what begins the frames; setting the drawable alone shows only its first
        // frame.
        animationdrawable.start();
        mItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.OnCancelClick();
                }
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
