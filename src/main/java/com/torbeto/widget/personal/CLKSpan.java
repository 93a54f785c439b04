package com.torbeto.widget.personal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that hands its value (a type or an id) to the listener when tapped. Colour and
 * underline are left to the spans set next to it.
 */
public class CLKSpan extends ClickableSpan {
    private String mValue;
    private onDetailClickListener mListener;

    public CLKSpan(String value) {
        mValue = value;
    }

    public void setOnDetailClickListener(onDetailClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mValue);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }

    public interface onDetailClickListener {
        void onClick(String value);
    }
}
