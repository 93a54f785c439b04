package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-traffic history: what (getUp7()), when (getUp2()) and the amount (getUp4() + getUp5()),
 * with "-" for spending (getUp6() "支出") and "+" otherwise.
 */
public class HistoricalTrafficListAdapter extends BaseAdapter
{
	public List<listDate> _Items = null;
	private Activity activity = null;
	private int mResource;

	public class ViewHolder
	{
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
	}

	public HistoricalTrafficListAdapter(Activity _activity, List<listDate> _items,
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
