/*
 * Feeds a single-select grid of listDate items, each cell showing getUp1() as text. The cell whose
 * position equals selectedPosition gets a blue background and white text, and every other cell
 * gets the duihuan drawable and dark text. setSelectedPosition only stores the index, so the
 * highlight moves on the next getView pass, such as after notifyDataSetChanged.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

public class GiveFeirendGridAdapter extends BaseAdapter {
	public List<listDate> _Items = null;
	private Activity activity = null;
	private int mResource;
	public class ViewHolder
	{
		LinearLayout layout=null;
		TextView tv1 = null;	
	}
	/**
	 * -1 matches no position, so no cell starts highlighted.
	 */
	private int selectedPosition = -1;
	public GiveFeirendGridAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		activity = _activity;
		_Items = _items;
		mResource = resource;
		// A null list is swapped for an empty one so getCount returns 0.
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
			holder.layout=(LinearLayout)convertView.findViewById(R.id.lay);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			// Tagging the holder lets a recycled convertView skip findViewById; the layout must
			// have lay as a LinearLayout and tv1 as a TextView.
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
			// Both branches set background and text colour, so a recycled cell never keeps the
			// previous cell's highlight.
			if (selectedPosition == position) {
				holder.layout.setBackgroundColor(Color.parseColor("#48c3fe"));
				holder.tv1.setTextColor(Color.parseColor("#ffffff"));
			}else{
				holder.layout.setBackgroundResource(R.drawable.duihuan);
				holder.tv1.setTextColor(Color.parseColor("#403f3f"));	
			}
		
		holder.tv1.setText(_Items.get(position).getUp1());
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
