/*
 * A title-less dialog laid out in code as an indeterminate spinner beside white text on a dark
 * translucent panel. The window background is made transparent so only that panel shows. Stop()
 * hides the spinner and leaves the text.
 */
package com.melnodex.Controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner and the given text. Stop() stops the spinner.
 */
public class CustomProgressDialog extends Dialog
{
	private ProgressBar progressBar;

	public CustomProgressDialog(Context context, String msg)
	{
		super(context);
		// requestWindowFeature must run before setContentView, which is why it comes first.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16 dp, for example 48 px at density 3.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(Color.parseColor("#cc000000"));
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar);
		TextView text = new TextView(context);
		text.setText(msg);
		text.setTextColor(Color.WHITE);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		if (getWindow() != null)
		{
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public void Stop()
	{
		progressBar.setVisibility(View.GONE);
	}
}
