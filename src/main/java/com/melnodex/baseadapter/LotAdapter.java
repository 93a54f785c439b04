/*
 * Feeds a list of listDate items, each row showing getUp2() as text and an icon picked by the
 * row's position rather than by the item's data. Rows are inflated from mResource once and reused
 * through a ViewHolder kept in the view's tag.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

public class LotAdapter extends BaseAdapter {
	public List<listDate> _Items = null;
	private Activity activity = null;
	private int mResource;
	public class ViewHolder
	{
		RelativeLayout layout=null;
		ImageView imageView=null;
		TextView tv1 = null;
		
	}
	public LotAdapter(Activity _activity, List<listDate> _items,
			int resource)
	{
		activity = _activity;
		_Items = _items;
		mResource = resource;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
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
			// The layout must have rr as a RelativeLayout, img as an ImageView and tv1 as a
			// TextView, or these casts fail.
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.rr);
			holder.imageView=(ImageView)convertView.findViewById(R.id.img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}
		else 
		{
			// A recycled row keeps its earlier holder, so every field set below must be set again
			// on each bind.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv1.setText(_Items.get(position).getUp2());
		// Only positions 0 to 4 set an icon. At position 5 and beyond, the image view's
		// background is cleared.
		if (position==0) {
			holder.imageView.setBackgroundResource(R.drawable.game1);
		}else if(position==1){
			holder.imageView.setBackgroundResource(R.drawable.game2);
		}else if(position==2){
			holder.imageView.setBackgroundResource(R.drawable.game3);
		}else if(position==3){
			holder.imageView.setBackgroundResource(R.drawable.game4);
		}else if(position==4){
			holder.imageView.setBackgroundResource(R.drawable.game5);
		}else{
			// Resource 0 matters for recycled rows: a view last bound at positions 0 to 4 would
			// otherwise keep that icon. Reordering _Items leaves icons on the same slots, not on
			// the same items.
			holder.imageView.setBackgroundResource(0);
		}
		return convertView;
	}
}
