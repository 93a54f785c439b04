/*
 * Binds ListView rows from the listDate items held in ItemsAdapter's list. A row and its
 * ViewHolder are built from the layout only when the list hands over no recycled view; otherwise
 * the holder stored in the view's tag is reused, so each row looks up its text views once.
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
 * Data-traffic history: what (getUp7()), when (getUp2()) and the amount (getUp4() + getUp5()),
 * with "-" for spending (getUp6() "支出") and "+" otherwise.
 */
public class HistoricalTrafficListAdapter extends ItemsAdapter<listDate>
{
	/**
	 * Keeps the three text views of one row, so binding a recycled row needs no new findViewById
	 * lookups.
	 */
	public class ViewHolder
	{
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
	}

	public HistoricalTrafficListAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		super(_activity, _items, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle. The new row stores its holder as
		// the tag, and the else branch reads it back from there.
		if (convertView == null)
		{
			convertView = inflate();
			holder = new ViewHolder();
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		listDate item = _Items.get(position);
		holder.tv1.setText(item.getUp7());
		holder.tv2.setText(item.getUp2());
		// The constant comes first in equals, so a null getUp6() takes the "+" branch instead of
		// throwing. Example: up6 "支出", up4 "5", up5 "M" shows "-5M" in #ff6c00; any other up6
		// shows "+5M" in #48c3fe.
		if ("支出".equals(item.getUp6()))
		{
			holder.tv3.setText("-" + item.getUp4() + item.getUp5());
			holder.tv3.setTextColor(Color.parseColor("#ff6c00"));
		}
		else
		{
			holder.tv3.setText("+" + item.getUp4() + item.getUp5());
			holder.tv3.setTextColor(Color.parseColor("#48c3fe"));
		}
		return convertView;
	}
}
