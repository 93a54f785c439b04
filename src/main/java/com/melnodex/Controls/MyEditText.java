/*
 * Behaves as a plain EditText; the three constructors only forward their arguments, so it can be
 * built in code or inflated from layout XML.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text box of the old forms.
 */
public class MyEditText extends EditText
{
	public MyEditText(Context context)
	{
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
