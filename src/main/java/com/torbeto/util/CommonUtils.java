package com.torbeto.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.R;

public class CommonUtils {

    /**
     * The timer of {@link #setBg}; the screen cancels it when it closes.
     */
    public static CountDownTimer timer;

    private static CountDownTimer timer2;

    /**
     * The SMS-code countdown: the button is disabled and shows the seconds left, then offers to
     * send again.
     *
     * @param timeCount total time in ms
     * @param interval  tick in ms
     */
    public static void countDown(final TextView codeText, int timeCount, int interval) {
        final Context context = codeText.getContext();
        new CountDownTimer(timeCount, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeText.setEnabled(false);
                codeText.setText(String.format("%s" + context.getString(R.string.personal_modify_pwd_resend_interval), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                codeText.setEnabled(true);
                codeText.setText(context.getString(R.string.personal_modify_pwd_resend_code));
            }
        }.start();
    }

    /**
     * Cycles the background of the view through the frames, one every interval ms, for
     * timeCount ms.
     */
    public static void setBg(final ImageView view, int timeCount, int interval, final int[] frames) {
        if (timer != null) {
            timer.cancel();
        }
        timer = cycle(view, timeCount, interval, frames, true);
    }

    /**
     * Cycles the image of the view through the frames, one every interval ms, for timeCount ms.
     */
    public static void setBg2(final ImageView view, int timeCount, int interval, final int[] frames) {
        if (timer2 != null) {
            timer2.cancel();
        }
        timer2 = cycle(view, timeCount, interval, frames, false);
    }

    private static CountDownTimer cycle(final ImageView view, int timeCount, int interval, final int[] frames,
                                        final boolean background) {
        return new CountDownTimer(timeCount, interval) {
            private int index = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                int res = frames[index % frames.length];
                index++;
                if (background) {
                    view.setBackgroundResource(res);
                } else {
                    view.setImageResource(res);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }
}
