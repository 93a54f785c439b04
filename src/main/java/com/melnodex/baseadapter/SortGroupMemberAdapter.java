package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melnodex.entity.GroupMemberBean;
import com.torbeto.R;

import java.util.List;

/**
 * Car models sorted by letter; the first row of each letter shows the letter above the name. The
 * sections are the sort letters' chars.
 */
public class SortGroupMemberAdapter extends ItemsAdapter<GroupMemberBean> implements SectionIndexer
{
	public class ViewHolder
	{
		TextView catalog = null;
		TextView tv1 = null;
	}

	public SortGroupMemberAdapter(Activity _activity, List<GroupMemberBean> _items)
	{
		super(_activity, _items, R.layout.farme_car_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflate();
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
