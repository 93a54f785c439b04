package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.entity.kuaibao;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulletins and notices: title, time and, when known, the read count.
 */
public class NoticeListAdapter extends BaseAdapter
{
	public List<kuaibao> _Items = null;
	private Activity activity = null;
	private int mResource;

	public class ViewHolder
	{
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
	}

	public NoticeListAdapter(Activity _activity, List<kuaibao> _items, int resource)
	{
		activity = _activity;
		mResource = resource;
		if (_items != null)
		{
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<kuaibao>();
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
			holder.tv3.setVisibility(View.GONE);
		}
		return convertView;
	}
}
