package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The part the list adapters share: the items (public, the screens read and change them), the
 * activity, the row layout, the picture options, and the count / item / id of a list.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter
{
	public List<T> _Items = null;
	protected Activity activity = null;
	protected int mResource;
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();

	protected ItemsAdapter(Activity _activity, List<T> _items, int resource)
	{
		activity = _activity;
		mResource = resource;
		if (_items != null)
		{
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<T>();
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

	/** A new row from the layout resource. */
	protected View inflate()
	{
		LayoutInflater layout = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return layout.inflate(mResource, null);
	}
}
