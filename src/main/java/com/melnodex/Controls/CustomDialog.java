/*
 * Builds a dialog from dialog_mymessage_layout that asks a shop to type a confirmation code into
 * ed1. When bt1 is pressed, a non-empty code goes to the EdMemberListener and the dialog closes.
 * The Builder holds the context and the listener; create() inflates the layout, wires the button
 * and returns the dialog without showing it.
 */
package com.melnodex.Controls;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnodex.Interface.EdMemberListener;
import com.torbeto.R;

/**
 * 商家确认对话框: the shop types its code, which goes to the listener.
 */
public class CustomDialog extends Dialog
{
	public CustomDialog(Context context)
	{
		super(context);
	}

	public CustomDialog(Context context, int theme)
	{
		super(context, theme);
	}

	/**
	 * The listener may be set after create(); it is read when the button is pressed. An empty code
	 * closes the dialog without calling it.
	 */
	public static class Builder
	{
		private Context context;
		private EdMemberListener memberListener;

		public Builder(Context context)
		{
			this.context = context;
		}

		public void setMemberListener(EdMemberListener memberListener)
		{
			this.memberListener = memberListener;
		}

		public CustomDialog create()
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_mymessage_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tv = (TextView) layout.findViewById(R.id.tv1);
			// Prompt asking the shop to enter its confirmation code.
			tv.setText("请商家输入确认码");
			final EditText ed = (EditText) layout.findViewById(R.id.ed1);
			// Plain text input, so any characters may be typed.
			ed.setInputType(InputType.TYPE_CLASS_TEXT);
			Button bt = (Button) layout.findViewById(R.id.bt1);
			bt.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (!ed.getText().toString().equals("") && memberListener != null)
					{
						memberListener.onMemberSelected(ed.getText().toString());
					}
					// Dismiss runs whether or not the listener was called.
					dialog.dismiss();
				}
			});
			// A tap outside the dialog also closes it, with no listener call.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
