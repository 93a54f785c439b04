package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The users I invited: avatar (getUp2()) and name (getUp3()).
 */
public class FriendsGridAdapter extends BaseAdapter
{
	public List<listDate> _Items = null;
	private Activity activity = null;
	private int mResource;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();

	public class ViewHolder
	{
		ImageView img = null;
		TextView tv1 = null;
	}

	public FriendsGridAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		activity = _activity;
		mResource = resource;
		if (_items != null)
		{
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<listDate>();
		}
	}

	public int getCount()
	{
		return _Items.size();
	}

	public Object getItem(int position)
	{
		return _Items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			LayoutInflater layout = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layout.inflate(mResource, null);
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
		if (item.getUp2() != null && !item.getUp2().equals(""))
		{
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + item.getUp2(), holder.img, options);
		}
		else
		{
			holder.img.setImageResource(R.drawable.heading);
		}
		holder.tv1.setText(item.getUp3());
		return convertView;
	}
}
