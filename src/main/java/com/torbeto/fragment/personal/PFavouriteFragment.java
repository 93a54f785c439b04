/*
 * Shows a fixed layout with a bound text view and image view; initView adds nothing, so the screen
 * has no behaviour beyond its layout.
 */
package com.torbeto.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torbeto.R;
import com.torbeto.base.BaseFragment;

public class PFavouriteFragment extends BaseFragment {
	@BindView(R.id.personal_feature_develop_tv)
	TextView personalFeatureDevelopTv;
	@BindView(R.id.personal_feature_develop_iv)
	ImageView personalFeatureDevelopIv;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_personal_favourite;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {

	}
}
