package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melnodex.entity.GroupMemberBean;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Car models sorted by letter; the first row of each letter shows the letter above the name. The
 * sections are the sort letters' chars.
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer
{
	public List<GroupMemberBean> _Items = null;
	private Activity activity = null;

	public class ViewHolder
	{
		TextView catalog = null;
		TextView tv1 = null;
	}

	public SortGroupMemberAdapter(Activity _activity, List<GroupMemberBean> _items)
	{
		activity = _activity;
		if (_items != null)
		{
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<GroupMemberBean>();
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
			convertView = layout.inflate(R.layout.farme_car_item, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		GroupMemberBean item = _Items.get(position);
		if (position == getPositionForSection(getSectionForPosition(position)))
		{
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(item.getSortLetters());
		}
		else
		{
			holder.catalog.setVisibility(View.GONE);
		}
		holder.tv1.setText(item.getName());
		return convertView;
	}

	/** The char of the row's sort letter. */
	public int getSectionForPosition(int position)
	{
		return _Items.get(position).getSortLetters().charAt(0);
	}

	/** The first row whose sort letter is the given char, or -1. */
	public int getPositionForSection(int section)
	{
		for (int i = 0; i < getCount(); i++)
		{
			if (_Items.get(i).getSortLetters().toUpperCase().charAt(0) == section)
			{
				return i;
			}
		}
		return -1;
	}

	public Object[] getSections()
	{
		return null;
	}
}
