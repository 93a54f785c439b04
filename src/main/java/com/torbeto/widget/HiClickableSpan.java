/*
 * Clickable text span whose only effect is its appearance. updateDrawState paints the text in
 * R.color.themeColor and removes the underline that ClickableSpan draws by default.
 */
package com.torbeto.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torbeto.R;

public class HiClickableSpan extends ClickableSpan {
    private Context mContext;

    private String mText;

    public HiClickableSpan(Context context, String text) {
        mContext = context;
        mText = text;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(mContext, R.color.themeColor));
        ds.setUnderlineText(false);

    }
}
