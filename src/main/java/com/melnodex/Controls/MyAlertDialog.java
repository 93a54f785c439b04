/*
 * Wraps AlertDialog.Builder so that every setter returns this and calls can be chained. builder()
 * must run before any setter, because each setter writes to mBuilder, which stays null until then
 * and would throw a NullPointerException.
 */
package com.melnodex.Controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Prompt with a title, a message and up to two buttons:
 * new MyAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show().
 * A button's listener gets the pressed button; the dialog closes after it.
 */
public class MyAlertDialog
{
	private Context context;
	private AlertDialog.Builder mBuilder;
	private AlertDialog mDialog;

	public MyAlertDialog(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates a fresh builder, so calling it again drops every setting made before.
	 */
	public MyAlertDialog builder()
	{
		mBuilder = new AlertDialog.Builder(context);
		return this;
	}

	public MyAlertDialog setTitle(String title)
	{
		mBuilder.setTitle(title);
		return this;
	}

	public MyAlertDialog setMsg(String msg)
	{
		mBuilder.setMessage(msg);
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancel)
	{
		mBuilder.setCancelable(cancel);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener)
	{
		mBuilder.setPositiveButton(text, wrap(listener));
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener)
	{
		mBuilder.setNegativeButton(text, wrap(listener));
		return this;
	}

	private DialogInterface.OnClickListener wrap(final View.OnClickListener listener)
	{
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (listener != null)
				{
					// The platform passes the button constant as which, and getButton turns it
					// into the Button view that the View listener expects. A null listener simply
					// lets the dialog close.
					listener.onClick(((AlertDialog) dialog).getButton(which));
				}
			}
		};
	}

	public void show()
	{
		// Each call builds a new dialog from the current settings, and mDialog keeps only the
		// latest one.
		mDialog = mBuilder.create();
		mDialog.show();
	}
}
