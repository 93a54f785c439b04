/*
 * A plain ListView under its own name, adding no behaviour; its three constructors only pass their
 * arguments to ListView.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the choices in the personal-info dialogs.
 */
public class CornerListView extends ListView
{
	public CornerListView(Context context)
	{
		super(context);
	}

	public CornerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
