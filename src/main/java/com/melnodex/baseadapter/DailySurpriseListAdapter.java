/*
 * Binds each listDate of _Items to an offer row, reusing views through a ViewHolder kept in the
 * view tag. Every field is written on each bind, so a recycled row does not keep the previous
 * offer's text.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.List;

/**
 * Daily-surprise offers: picture (getUp3()), title (getUp2()), info (getUp4()), views (getUp6()),
 * end date (getUp7()) and stock (getUp8()); offers already taken (getUp9() "1") say so instead of the stock.
 */
public class DailySurpriseListAdapter extends ItemsAdapter<listDate>
{
	public class ViewHolder
	{
		ImageView img = null;
		TextView tv1 = null;
		TextView tv2 = null;
		TextView tv3 = null;
		TextView tv4 = null;
		TextView tv5 = null;
	}

	public DailySurpriseListAdapter(Activity _activity, List<listDate> _items,
			int resource)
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
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		listDate item = _Items.get(position);
		// Picture paths are relative and are joined to RandomUtil.imgUrl. A null or empty path
		// still calls displayImage, with null, so the loader rather than the old bitmap decides
		// what the recycled ImageView shows.
		if (item.getUp3() != null && !item.getUp3().equals(""))
		{
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + item.getUp3(), holder.img, options);
		}
		else
		{
			ApplicationExt.imageLoader.displayImage(null, holder.img, options);
		}
		holder.tv1.setText(item.getUp2());
		holder.tv2.setText(item.getUp4());
		// String concatenation turns a null count or date into the text "null".
		holder.tv3.setText("浏览：" + item.getUp6());
		holder.tv4.setText("截止：" + item.getUp7());
		// Literal-first equals tolerates a null getUp9(), which counts as not taken and shows the
		// stock.
		if ("1".equals(item.getUp9()))
		{
			holder.tv5.setText("已参与");
		}
		else
		{
			holder.tv5.setText("剩余：" + item.getUp8());
		}
		return convertView;
	}
}
