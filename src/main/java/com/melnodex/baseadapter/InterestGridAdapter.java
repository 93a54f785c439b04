/*
 * Feeds a multi-select grid of listDate items where each cell shows getUp1() and a checkbox.
 * Checked state lives in map1, keyed by the position as a decimal string, e.g. "3"; a missing key
 * counts as unchecked. Tapping a checkbox writes its new state into map1 and calls
 * notifyDataSetChanged, so getView redraws the cell with the push_duihuan or duihuan background.
 * Callers read the selection through getMap or replace it with setMap.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestGridAdapter extends BaseAdapter {
	public List<listDate> _Items = null;
	private Activity activity = null;
	/**
	 * Keys are positions, not item identities, so stored states stay with the slots if _Items is
	 * reordered.
	 */
	public Map<String, Boolean> map1=new HashMap<String, Boolean>();
	private int mResource;
	public class ViewHolder
	{
		CheckBox checkBox=null;
		LinearLayout layout=null;
		TextView tv1 = null;	
	}
	public InterestGridAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		activity = _activity;
		_Items = _items;
		mResource = resource;
		if (_items != null) {
			_Items = _items;
		}
		else
		{
			_Items = new ArrayList<listDate>();
		}
	}
	
    public Map<String, Boolean> getMap() {
		return map1;
	}
	/**
	 * The map must be non-null, since getView calls get on it for every cell.
	 */
	public void setMap(Map<String, Boolean> map) {
		this.map1 = map;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null)
		{
			LayoutInflater layout = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layout.inflate(mResource, null);
			holder = new ViewHolder();
			holder.layout=(LinearLayout)convertView.findViewById(R.id.lay);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.checkBox=(CheckBox)convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String ps=position+"";
		
		// Background and checkbox are set in every case, so a recycled cell drops the previous
		// cell's state.
		if (map1.get(ps)!=null) {
			if (map1.get(ps)) {
				holder.layout.setBackgroundResource(R.drawable.push_duihuan);
				
				holder.checkBox.setChecked(true);
			} else {
				holder.layout.setBackgroundResource(R.drawable.duihuan);
				 holder.checkBox.setChecked(false);
			}
		}else{
			holder.layout.setBackgroundResource(R.drawable.duihuan);
			 holder.checkBox.setChecked(false);
		}
	
		
		holder.tv1.setText(_Items.get(position).getUp1());
		// The listener is replaced on each bind because the checkbox may be recycled; the final
		// position it captures is the cell currently shown.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				boolean isChecked = checkBox.isChecked();
				
				checkBox.setChecked(isChecked);
				map1.put(position + "", isChecked);
				notifyDataSetChanged();
			}
		});
	return convertView;
}


}
