/*
 * Binds each invited user to a grid cell, reusing views through a ViewHolder kept in the tag; the
 * caller's layout must hold an ImageView img and a TextView tv1.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.List;

/**
 * The users I invited: avatar (getUp2()) and name (getUp3()).
 */
public class FriendsGridAdapter extends ItemsAdapter<listDate>
{
	public class ViewHolder
	{
		ImageView img = null;
		TextView tv1 = null;
	}

	public FriendsGridAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		super(_activity, _items, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflate();
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		listDate item = _Items.get(position);
		// The relative avatar path is joined to RandomUtil.imgUrl; a null or empty path shows the
		// local heading drawable instead.
		if (item.getUp2() != null && !item.getUp2().equals(""))
		{
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + item.getUp2(), holder.img, options);
		}
		else
		{
			holder.img.setImageResource(R.drawable.heading);
		}
		// Set on every bind, so a recycled cell shows this user's name and not the previous one.
		holder.tv1.setText(item.getUp3());
		return convertView;
	}
}
