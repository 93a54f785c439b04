/*
 * Shows a dialog with three image choices that report codes 1, 2 and 3 to an
 * OnCaiQuanReturnListener, plus a close button. When the host is CaiQuanAddActivity or
 * CaiQuanDetailActivity, onStart places the dialog window over the host's caiquan_add_ll panel. In
 * those hosts a choice first flies its image to the end view passed to setOnCaiQuanReturnListener
 * and reports its code when the animation ends; other hosts get the code at once. Every click
 * closes the dialog.
 */
package com.torbeto.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbeto.R;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.view.CaiQuanAddActivity;
import com.torbeto.view.CaiQuanDetailActivity;

public class CaiQuanDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.item_img01)
    ImageView mIvImg1;
    @BindView(R.id.item_img02)
    ImageView mIvImg2;
    @BindView(R.id.item_img03)
    ImageView mIvImg3;

    public static final int RETURN_SHI_TOU = 1;
    public static final int RETURN_JIAN_DAO = 2;
    public static final int RETURN_BU = 3;

    View mView;

    /**
     * Both values must be set before a choice is tapped: without a listener a tap only dismisses,
     * and in the two animating hosts endView is where the image flies.
     */
    public void setOnCaiQuanReturnListener(ImageView end, OnCaiQuanReturnListener listener) {
        endView = end;
        mCaiQuanReturnListener = listener;
    }

    public interface OnCaiQuanReturnListener {
        void OnCaiQuanReturn(int action);
    }

    public OnCaiQuanReturnListener mCaiQuanReturnListener;

    private ImageView endView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_cai_quan, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null && (getActivity() instanceof CaiQuanAddActivity || getActivity() instanceof CaiQuanDetailActivity)) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            // START|TOP makes x and y offsets from the top-left corner, so the window can be
            // placed at the panel's position.
            lp.gravity = Gravity.START | Gravity.TOP;
            LinearLayout dilogLl = (LinearLayout) ButterKnife.findById(getActivity(), R.id.caiquan_add_ll);
            // The panel is looked up in the host activity, not in the dialog, and its measured
            // size becomes the window size.
            lp.width = dilogLl.getWidth();
            lp.height = dilogLl.getHeight();
            lp.x = AnimUtils.getX(getActivity(), dilogLl);
            // In CaiQuanAddActivity the window sits above the panel, with its bottom overlapping
            // the panel by 20dp: for a panel at y 800, height 300 and density 3, y is 800 - 300 +
            // 60 = 560. In the detail screen it lines up with the panel's top.
            if (getActivity() instanceof CaiQuanAddActivity)
                lp.y = AnimUtils.getY(getActivity(), dilogLl) - lp.height + DensityUtils.dip2px(getActivity(), 20);
            else
                lp.y = AnimUtils.getY(getActivity(), dilogLl);
            getDialog().getWindow().setAttributes(lp);
            // A drawable with no bitmap draws nothing, so the default dialog background is removed
            // and only the layout shows.
            getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        }

    }

    private void initView() {
        initEvent();
        initData();
    }

    private void initEvent() {
        mIvImg1.setOnClickListener(this);
        mIvImg2.setOnClickListener(this);
        mIvImg3.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // A new AnimUtils per click carries only this click's animation and end callback.
        AnimUtils anim = new AnimUtils();
        if (mCaiQuanReturnListener != null) {
            switch (v.getId()) {
                case R.id.item_img01:
                    // In the two animating hosts the image flies from its place to endView inside
                    // quan_add_rl, and the code is reported from onEnd, not here.
                    if (getActivity() instanceof CaiQuanAddActivity || getActivity() instanceof CaiQuanDetailActivity) {
                        anim.flyView(getActivity(), (ViewGroup) getActivity().findViewById(R.id.quan_add_rl), mIvImg1, endView);
                        anim.setOnAnimListener(new AnimUtils.onAnimListener() {
                            @Override
                            public void onEnd() {
                                mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_SHI_TOU);
                            }
                        });
                    } else
                        mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_SHI_TOU);
                    break;
                case R.id.item_img02:
                    if (getActivity() instanceof CaiQuanAddActivity || getActivity() instanceof CaiQuanDetailActivity) {
                        anim.flyView(getActivity(), (ViewGroup) getActivity().findViewById(R.id.quan_add_rl), mIvImg2, endView);
                        anim.setOnAnimListener(new AnimUtils.onAnimListener() {
                            @Override
                            public void onEnd() {
                                mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_JIAN_DAO);
                            }
                        });
                    } else
                        mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_JIAN_DAO);
                    break;
                case R.id.item_img03:
                    if (getActivity() instanceof CaiQuanAddActivity || getActivity() instanceof CaiQuanDetailActivity) {
                        anim.flyView(getActivity(), (ViewGroup) getActivity().findViewById(R.id.quan_add_rl), mIvImg3, endView);
                        anim.setOnAnimListener(new AnimUtils.onAnimListener() {
                            @Override
                            public void onEnd() {
                                mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_BU);
                            }
                        });
                    } else
                        mCaiQuanReturnListener.OnCaiQuanReturn(RETURN_BU);
                    break;
            }
        }
        // Runs for every click, including close and when no listener is set, and it does not wait
        // for the animation's onEnd.
        dismiss();
    }
}
