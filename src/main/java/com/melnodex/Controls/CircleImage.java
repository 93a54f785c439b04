package com.melnodex.Controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar of the home and "my" pages; the same view as CircleImageView.
 */
public class CircleImage extends CircleImageView
{
	public CircleImage(Context context)
	{
		super(context);
	}

	public CircleImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CircleImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
