/*
 * Shows a day-count image in a dialog and tells the rest of the app when the dialog closes.
 * onCreateView strips the title and background, inflates the layout, binds the annotated views and
 * then calls initView. initView reads the day number from the "personal_sign" argument and picks a
 * picture from signDays. However the dialog closes, onDismiss sends a broadcast and posts a sticky
 * "refresh_task" event.
 */
package com.torbeto.fragment.personal.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbeto.R;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class PSignDialogFragment extends DialogFragment {


    @BindView(R.id.personal_sign_title_days_tv)
    TextView personalSignTitleDaysTv;
    @BindView(R.id.personal_sign_title_tv)
    TextView personalSignTitleTv;
    @BindView(R.id.personal_sign_activity_tv)
    TextView personalSignActivityTv;
    @BindView(R.id.personal_sign_activity_num_tv)
    TextView personalSignActivityNumTv;
    @BindView(R.id.personal_sign_days_iv)
    ImageView personalSignDaysIv;
    @BindView(R.id.personal_sign_activity_iv)
    ImageView personalSignActivityIv;
    @BindView(R.id.personal_sign_notice_tv)
    TextView personalSignNoticeTv;
    @BindView(R.id.personal_sign_rl)
    RelativeLayout personalSignRl;


    /**
     * Ten pictures for days 1 to 10, indexed as (day - 1) % 10, so the sequence wraps: day 12
     * gives 11 % 10 = 1, the second picture. Day must be at least 1, because Java's % keeps the
     * sign and day 0 gives index -1.
     */
    private int[] signDays = {R.drawable.personal_sign_one_day, R.drawable.personal_sign_two_day,
            R.drawable.personal_sign_three_day, R.drawable.personal_sign_foure_day, R.drawable.personal_sign_five_day,
            R.drawable.personal_sign_six_day, R.drawable.personal_sign_seven_day, R.drawable.personal_sign_eight_day,
            R.drawable.personal_sign_nine_day, R.drawable.personal_sign_ten_day};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除头部
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //消除背景
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_personal_sign_dialog, container, false);
        // Binding has to happen before initView, because initView writes to personalSignDaysIv.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }


    private void initView() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.SIGN_DIALOG_STYLE;
            // This replaces the ColorDrawable set in onCreateView with a drawable that has no
            // bitmap.
            getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        }
        if (getArguments() != null) {
            // The argument must hold a decimal integer string; a missing key or non-numeric text
            // makes parseInt throw NumberFormatException.
            int day = Integer.parseInt(getArguments().getString("personal_sign"));
            Logger.i(String.valueOf(day));
            personalSignDaysIv.setImageResource(signDays[(day - 1) % 10]);

        }
    }

    @OnClick(R.id.personal_sign_close_ib)
    public void onClick() {
        // onDismiss sends the broadcast, so closing through this button sends it once.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The broadcast is sent only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("FEIDOUQIANDAO"));
        }
        // Posted sticky, so a subscriber that registers after the dialog closes still receives the
        // last "refresh_task" event.
        EventBus.getDefault().postSticky(new MessageEvents("refresh_task"));
    }
}
