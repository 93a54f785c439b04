/*
 * Clips the normal ImageView drawing to a circle centred in the view, rebuilding the circle path
 * on every draw so it follows size changes.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (avatars).
 */
public class CircleImageView extends ImageView
{
	private Path mPath = new Path();

	public CircleImageView(Context context)
	{
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// A 200x120 view gives radius 60, so the circle touches the top and bottom edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// Save and restore limit the clip to this image's drawing.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
