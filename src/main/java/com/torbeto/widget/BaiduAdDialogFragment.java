/*
 * Shows a fixed-size advertisement dialog that closes only through its close button or a caller's
 * dialogClose. onCreateView inflates and binds the layout and looks up the ad container view.
 * onStart sizes the window and turns off cancelling.
 */
package com.torbeto.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;

public class BaiduAdDialogFragment extends DialogFragment {
    private static final String TAG = BaiduAdDialogFragment.class.getSimpleName();
    private Activity mActivity;
    private View mView;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private boolean isTime = true;

    private int mTimeConvert = 1000;
    /**
     * With mTimeConvert at 1000, mTimeCount works out to 5000 and mInterval to 1000.
     */
    private int mTimeCount = mTimeConvert * 5;
    private int mInterval = mTimeConvert * 1;


    public void setTime(boolean isTime) {
        this.isTime = isTime;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dialog_baidu_ad, container, false);
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setLayout takes pixels, so the dialog is 1100 by 900 pixels at any screen density; this
        // runs in onStart, when the dialog window exists.
        getDialog().getWindow().setLayout(1100, 900);
        // Back presses and outside taps no longer dismiss the dialog.
        getDialog().setCancelable(false);
    }

    private void initView() {
        initEvent();
    }
    private RelativeLayout rl;
    private void initEvent() {
        rl = (RelativeLayout) mView.findViewById(R.id.preroll_native_outer_view);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void dialogClose(){
        // Dismisses only while the dialog is shown, so it does nothing when the dialog is already
        // hidden.
        if (this.getDialog().isShowing()){
            dismiss();
        }
    }

}
