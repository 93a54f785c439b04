/*
 * Shows a String array in a ListView, one text per row, with the same recycle-by-tag pattern as
 * the ItemsAdapter subclasses but with its own fields and inflation.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbeto.R;

/**
 * The choices of one personal-info field (sex, constellation, salary, marriage), one text per row.
 */
public class ListAdapter extends BaseAdapter
{
	public String[] _Items = null;
	private Activity activity = null;
	private int mResource;

	public class ViewHolder
	{
		TextView tv1 = null;
	}

	public ListAdapter(Activity _activity, String[] _items, int resource)
	{
		activity = _activity;
		mResource = resource;
		// A null array becomes an empty one, so getCount() returns 0 instead of throwing.
		if (_items != null)
		{
			_Items = _items;
		}
		else
		{
			_Items = new String[0];
		}
	}

	public int getCount()
	{
		return _Items.length;
	}

	public Object getItem(int position)
	{
		return _Items[position];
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
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is read by index on each bind, so a changed element shows on the next redraw; a
		// whole new array must be assigned to the public _Items.
		holder.tv1.setText(_Items[position]);
		return convertView;
	}
}
