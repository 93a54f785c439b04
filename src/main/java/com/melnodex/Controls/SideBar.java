/*
 * Splits the view's height into one equal slice per entry of b, draws each entry in its slice, and
 * maps a touch's Y position back to a slice index. choose is shared by onDraw and
 * dispatchTouchEvent; it holds the slice under the finger (-1 for none), and that entry is drawn
 * in the highlight colour.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar: touching a letter tells the listener and shows the letter in the given TextView
 * while the finger is down.
 */
public class SideBar extends View
{
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener
	{
		public void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context)
	{
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog)
	{
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener)
	{
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 550 px bar gives 550 / 27 = 20 px per entry, which leaves 10 px
		// empty at the bottom.
		int singleHeight = height / b.length;
		for (int i = 0; i < b.length; i++)
		{
			paint.setColor(i == choose ? Color.parseColor("#48c3fe") : Color.parseColor("#666666"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
			float xPos = width / 2f - paint.measureText(b[i]) / 2f;
			// drawText positions the baseline, so each entry sits on the bottom edge of its slice.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// This is the inverse of the slicing in onDraw: Y 110 in a 540 px bar gives (int) (110 /
		// 540 * 27) = 5, which is "F". Indexes outside the array, from a finger dragged out of the
		// view, are ignored below.
		int c = (int) (event.getY() / getHeight() * b.length);
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null)
			{
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			break;
		default:
			// Fires only when the slice changes, so dragging within one letter reports it once.
			if (c != choose && c >= 0 && c < b.length)
			{
				if (onTouchingLetterChangedListener != null)
				{
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null)
				{
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
