/*
 * Fills comment rows from PingLun items. The avatar is loaded through the shared
 * ApplicationExt.imageLoader with the display options inherited from ItemsAdapter, and a bundled
 * drawable is used when the item has no picture path.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.PingLun;
import com.torbeto.R;

import java.util.List;

/**
 * Comments: avatar (HeadImgs), name (Title), text (CONTENTS) and time (SUBMITTIMES).
 */
public class PinglunListAdapter extends ItemsAdapter<PingLun>
{
	public class ViewHolder
	{
		ImageView img = null;
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
	}

	public PinglunListAdapter(Activity _activity, List<PingLun> _items,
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
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		PingLun item = _Items.get(position);
		// Null and empty paths both get the drawable; any other path is appended to
		// RandomUtil.imgUrl to form the address. Setting an image in both branches keeps a
		// recycled row from still showing the previous comment's avatar.
		if (item.getHeadImgs() != null && !item.getHeadImgs().equals(""))
		{
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + item.getHeadImgs(), holder.img, options);
		}
		else
		{
			holder.img.setImageResource(R.drawable.heading);
		}
		holder.tv1.setText(item.getTitle());
		holder.tv2.setText(item.getCONTENTS());
		holder.tv3.setText(item.getSUBMITTIMES());
		return convertView;
	}
}
