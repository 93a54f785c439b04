/*
 * Shows the picture named by the "icon" argument at full width in a dialog without a title, which
 * closes on a tap on the image or outside it. onCreateView inflates the layout, binds the image
 * view and only then calls initView, which needs that binding to size the view and load the image
 * with Glide.
 */
package com.torbeto.fragment.personal.friends;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class PHeaderDialogFragment extends DialogFragment {
	@BindView(R.id.personal_header_iv)
	ImageView personalHeaderIv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A theme without a title bar, so only the image shows.
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_NoTitleBar);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_header_dialog,
				container, false);
		getDialog().setCanceledOnTouchOutside(true);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		// A BitmapDrawable with no bitmap draws nothing, leaving the window background empty; the
		// image view is then sized square to the screen width, e.g. a 1080 px wide screen gives
		// 1080 × 1080.
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawable(
					new BitmapDrawable(null, (Bitmap) null));
			getDialog().getWindow().setWindowAnimations(
					R.style.header_dialog_anim);
			Display display = getActivity().getWindow().getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			int width = dm.widthPixels;
			ViewGroup.LayoutParams lp = personalHeaderIv.getLayoutParams();
			lp.width = width;
			lp.height = width;
			personalHeaderIv.setLayoutParams(lp);
		}
		// Glide skips the disk cache, crops the picture square to fit the view, and shows a
		// placeholder while loading and a fallback image on error.
		String imageUrl = getArguments().getString("icon");
		Glide.with(getActivity())
				.load(imageUrl)
				.error(R.drawable.personal_un_login_ic)
				.placeholder(R.drawable.personal_place_holder)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.bitmapTransform(new CropSquareTransformation(getActivity()))
				.into(personalHeaderIv);
	}

	@OnClick(R.id.personal_header_iv)
	public void onClick() {
		getDialog().dismiss();
	}
}
