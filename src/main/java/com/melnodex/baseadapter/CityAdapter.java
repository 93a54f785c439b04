/*
 * Reuses row views through a ViewHolder kept in the view tag, and recolours every row on each
 * bind, since a recycled view may still carry the highlight of the row it showed before.
 * selectedPosition starts at -1, so no row is highlighted until one is set.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.List;

/**
 * One column of the province / city / district chooser: the names (getUp2()), the selected row
 * highlighted. setSelectedPosition only stores the index; the caller calls notifyDataSetChanged.
 */
public class CityAdapter extends ItemsAdapter<listDate>
{
	private int selectedPosition = -1;

	public class ViewHolder
	{
		TextView tv1 = null;
	}

	public CityAdapter(Activity _activity, List<listDate> _items, int resource)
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
			// The row layout must contain a TextView with id tv1; otherwise setText below throws.
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		if (selectedPosition == position)
		{
			convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			holder.tv1.setTextColor(Color.parseColor("#48c3fe"));
		}
		else
		{
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.tv1.setTextColor(Color.parseColor("#403f3f"));
		}
		holder.tv1.setText(_Items.get(position).getUp2());
		return convertView;
	}

	/**
	 * Any index is accepted, including -1 to clear; an index past the end simply matches no row.
	 */
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
	}
}
