/*
 * Feeds an image carousel that seems endless from a fixed list of ImageViews: getCount reports
 * Integer.MAX_VALUE and each page index maps onto the list modulo its size, e.g. page 7 with 3
 * images uses image 1. A click on an image passes that same modulo index to memberListener, which
 * must be set first.
 */
package com.melnodex.baseadapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnodex.Interface.MemberListener;

import java.util.ArrayList;

public class LunBoPagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> _imageList;
	private MemberListener memberListener; 
	
	
	
	   public void setMemberListener(MemberListener memberListener) {
		this.memberListener = memberListener;
	}


	public LunBoPagerAdapter(ArrayList<ImageView> imageList) {
		_imageList = imageList;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Object img = null;
		try {
			
			final int pos = position;
			// An empty list makes the modulo throw; the catch below then returns null.
			final ImageView v = _imageList.get(position % _imageList.size());
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					memberListener.onMemberSelected(pos % _imageList.size());
				}
			});
			container.addView(_imageList.get(position % _imageList.size()));
			img = _imageList.get(pos % _imageList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

}
