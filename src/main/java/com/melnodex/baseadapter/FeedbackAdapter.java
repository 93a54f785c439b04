/*
 * Each row holds both a left and a right bubble. Binding shows one and hides the other according
 * to getMsgType(), then fills the time, text and avatar of the shown side. Views are reused
 * through a ViewHolder in the tag, and the constructor fixes the layout to farme_feedback_item.
 */
package com.melnodex.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.Util.RandomUtil;
import com.melnodex.application.ApplicationExt;
import com.melnodex.entity.listDate;
import com.torbeto.R;

import java.util.List;

/**
 * Feedback chat: my messages (getMsgType() true) on the right, the service's on the left; time
 * (getUp2()), text (getUp4()) and the sender's avatar (getUp5(), a default one when empty).
 */
public class FeedbackAdapter extends ItemsAdapter<listDate>
{
	public class ViewHolder
	{
		TextView tv0 = null;
		LinearLayout layLeft = null;
		ImageView imgLeft = null;
		TextView tvLeft = null;
		LinearLayout layRight = null;
		ImageView imgRight = null;
		TextView tvRight = null;
	}

	public FeedbackAdapter(Activity _activity, List<listDate> _items)
	{
		super(_activity, _items, R.layout.farme_feedback_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflate();
			holder = new ViewHolder();
			holder.tv0 = (TextView) convertView.findViewById(R.id.tv_time);
			holder.layLeft = (LinearLayout) convertView.findViewById(R.id.lay_left);
			holder.imgLeft = (ImageView) convertView.findViewById(R.id.img_left);
			holder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
			holder.layRight = (LinearLayout) convertView.findViewById(R.id.lay_right);
			holder.imgRight = (ImageView) convertView.findViewById(R.id.img_right);
			holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		listDate item = _Items.get(position);
		holder.tv0.setText(item.getUp2());
		// img points at the shown side's avatar, so the avatar code below runs once for either
		// side.
		ImageView img;
		// Each branch sets both visibilities because a recycled row may have shown the other side;
		// the hidden bubble keeps its old text, which stays unseen while GONE.
		if (item.getMsgType())
		{
			holder.layLeft.setVisibility(View.GONE);
			holder.layRight.setVisibility(View.VISIBLE);
			holder.tvRight.setText(item.getUp4());
			img = holder.imgRight;
		}
		else
		{
			holder.layRight.setVisibility(View.GONE);
			holder.layLeft.setVisibility(View.VISIBLE);
			holder.tvLeft.setText(item.getUp4());
			img = holder.imgLeft;
		}
		// Avatar paths are relative to RandomUtil.imgUrl; a null or empty path shows the local
		// heading drawable instead of a loaded image.
		if (item.getUp5() != null && !item.getUp5().equals(""))
		{
			ApplicationExt.imageLoader.displayImage(RandomUtil.imgUrl + item.getUp5(), img, options);
		}
		else
		{
			img.setImageResource(R.drawable.heading);
		}
		return convertView;
	}
}
