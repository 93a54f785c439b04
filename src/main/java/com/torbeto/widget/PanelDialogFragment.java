/*
 * Shows a title and an HTML body as styled text in a dialog window with no title bar and a
 * transparent background; tapping submit dismisses it. The setters are called before the view is
 * created, and both values go into the saved state, so when the fragment is recreated onCreateView
 * reads them back before filling the views.
 */
package com.torbeto.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbeto.R;

/**
 * A rules panel: a title, an HTML content and a submit button that closes it. Title and content
 * are set before show().
 */
public class PanelDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.dialog_title)
    TextView mTvTitle;
    @BindView(R.id.dialog_content)
    TextView mTvContent;
    @BindView(R.id.dialog_submit)
    TextView mTvSubmit;

    private String mTitle = "";
    private String mContent = "";

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.fragment_dialog_panel, container, false);
        ButterKnife.bind(this, view);
        // A recreated instance starts with empty fields, so the saved values are restored here; a
        // missing key keeps the current value.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("panel_title", mTitle);
            mContent = savedInstanceState.getString("panel_content", mContent);
        }
        mTvTitle.setText(mTitle);
        // Html.fromHtml turns the markup into styled text for the TextView; null content shows as
        // empty text.
        mTvContent.setText(Html.fromHtml(mContent == null ? "" : mContent));
        mTvSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fields are saved, not the views' text, so a value set after the dialog was shown is
        // the one restored.
        outState.putString("panel_title", mTitle);
        outState.putString("panel_content", mContent);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
