/*
 * Fills bulletin rows from the kuaibao items in ItemsAdapter's list. A row is inflated and its
 * three text views are cached in a ViewHolder tag only when no recycled view is given.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnodex.entity.kuaibao;
import com.torbeto.R;

import java.util.List;

/**
 * Bulletins and notices: title, time and, when known, the read count.
 */
public class NoticeListAdapter extends ItemsAdapter<kuaibao>
{
	public class ViewHolder
	{
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
	}

	public NoticeListAdapter(Activity _activity, List<kuaibao> _items, int resource)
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
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		kuaibao item = _Items.get(position);
		holder.tv1.setText(item.getTitle());
		holder.tv2.setText(item.getAddTime());
		// Notices carry no read count.
		if (item.getCounts() != null)
		{
			holder.tv3.setText("浏览：" + item.getCounts());
			holder.tv3.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE, so the empty slot takes no space. The VISIBLE call above
			// is needed because a recycled row may have been hidden for an earlier item.
			holder.tv3.setVisibility(View.GONE);
		}
		return convertView;
	}
}
