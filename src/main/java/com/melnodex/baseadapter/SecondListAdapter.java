/*
 * Feeds a list with one row per listDate item in _Items, inflating mResource for new rows and
 * reusing convertView otherwise. getView attaches a ViewHolder as the view's tag but looks up no
 * child views and sets no data, so each row appears as its layout was inflated.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Util.ImageLoader;
import com.melnodex.entity.listDate;

import java.util.ArrayList;
import java.util.List;

public class SecondListAdapter  extends BaseAdapter{
	public List<listDate> _Items = null;
	private Activity activity = null;
	private ImageLoader imageLoader = null;
	private int mResource;
	public class ViewHolder
	{
		ImageView imgge = null;
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
		TextView tv4 = null;
		
	}
	public SecondListAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		activity = _activity;
		_Items = _items;
		mResource = resource;
		imageLoader = new ImageLoader(activity);
		// A null list is replaced by an empty one, so getCount returns 0.
		if (_items != null) {
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<listDate>();
		}
	}
	
	public int getCount() {
		return _Items.size();
	}
	
	public int getItemViewType(int position) {
		return position;
	}

	public Object getItem(int position) {
		return _Items.get(position);
	}

	/**
	 * The id is the position, so ids change if _Items is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			LayoutInflater layout = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layout.inflate(mResource, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}
		else 
		{
			// A recycled row keeps the holder stored when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}
}
