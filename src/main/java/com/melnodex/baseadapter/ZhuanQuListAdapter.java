/*
 * Feeds a list of listDate items, each row showing a remote picture, a video overlay, an icon and
 * four text lines. The picture URL is RandomUtil.imgUrl followed by getUp3(), loaded through the
 * shared ApplicationExt.imageLoader with this adapter's options. getUp8() equal to "视频" shows the
 * lay_yinying overlay, and getUp7() equal to "0" picks the liuliang_ok icon over liuliang_no. Rows
 * are inflated once and reused through a ViewHolder in the view's tag.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.listDate;
import com.torbeto.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ZhuanQuListAdapter extends BaseAdapter {
	public List<listDate> _Items = null;
	private Activity activity = null;
	 /**
	  * Cached in memory and on disk, decoded as RGB_565 at 2 bytes per pixel instead of 4, and
	  * scaled down by a whole-number factor, which keeps memory use down in a scrolling list.
	  */
	 private DisplayImageOptions options = new DisplayImageOptions.Builder()
	 							.cacheInMemory(true)
	 							.cacheOnDisk(true)
	 							.bitmapConfig(Bitmap.Config.RGB_565)
	 							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	 							.build(); 
	private int mResource;
	public class ViewHolder
	{
		ImageView imgge = null;
		ImageView imgge2 = null;
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
		TextView tv4 = null;
		RelativeLayout layout=null;
	}
	public ZhuanQuListAdapter(Activity _activity, List<listDate> _items,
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
			// The layout must hold lay_yinying as a RelativeLayout, img and img2 as ImageViews and
			// tv1 to tv4 as TextViews.
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.lay_yinying);
			holder.imgge = (ImageView) convertView.findViewById(R.id.img);
			holder.imgge2= (ImageView) convertView.findViewById(R.id.img2);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty getUp3() skips the image load and clears the recycled ImageView's previous
		// picture. getUp3() must be non-null.
		if (!_Items.get(position).getUp3().equals("")) {
			
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl+_Items.get(position).getUp3(), holder.imgge, options);
		}
		else {
			ApplicationExt.imageLoader.cancelDisplayTask(holder.imgge);
			holder.imgge.setImageDrawable(null);
		}
		// Both branches set visibility, so a recycled row never keeps the previous row's overlay;
		// getUp8() must be non-null.
		if(_Items.get(position).getUp8().equals("视频")){
			holder.layout.setVisibility(View.VISIBLE);
		}
		else{
			holder.layout.setVisibility(View.GONE);
		}
		// getUp7() must be non-null; any value other than "0" picks liuliang_no.
		if (_Items.get(position).getUp7().equals("0")) {
			holder.imgge2.setBackgroundResource(R.drawable.liuliang_ok);
		}else{
			holder.imgge2.setBackgroundResource(R.drawable.liuliang_no);
		}
		holder.tv1.setText(_Items.get(position).getUp2());
		holder.tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		holder.tv2.setText(_Items.get(position).getUp4());
		// E.g. getUp5() "35" shows "浏览：35", and on the next line getUp6() "12" shows "12M".
		holder.tv3.setText("浏览："+_Items.get(position).getUp5());
		holder.tv4.setText(_Items.get(position).getUp6()+"M");
		return convertView;
	}
}
