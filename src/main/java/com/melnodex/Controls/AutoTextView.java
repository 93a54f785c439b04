/*
 * TextSwitcher whose two children are single-line text views made by makeView. Each setText slides
 * the old line up out of view while the new one slides in from below, both over 500 ms.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line ticker: each setText scrolls the new text in from below.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory
{
	public AutoTextView(Context context)
	{
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFactory(this);
		// Offsets are fractions of the child's own height: the new text moves in from one height
		// below to its place, and the old text moves from its place to one height above.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY)
	{
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(500);
		return animation;
	}

	@Override
	public View makeView()
	{
		// Called by the switcher when the factory is set, once for each of its two children.
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setSingleLine(true);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		t.setTextColor(Color.parseColor("#403f3f"));
		t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return t;
	}
}
