/*
 * Looks up the two views of a PFavouriteFragment by id and stores them in its fields; unbind()
 * nulls them again. Each lookup fails if the view is absent or has the wrong type.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PFavouriteFragment_ViewBinding implements Unbinder {
	private PFavouriteFragment target;

	@UiThread
	public PFavouriteFragment_ViewBinding(PFavouriteFragment target, View source) {
		this.target = target;

		target.personalFeatureDevelopTv = Utils.findRequiredViewAsType(source, R.id.personal_feature_develop_tv, "field 'personalFeatureDevelopTv'", TextView.class);
		target.personalFeatureDevelopIv = Utils.findRequiredViewAsType(source, R.id.personal_feature_develop_iv, "field 'personalFeatureDevelopIv'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PFavouriteFragment target = this.target;
		// unbind() may run only once; target is cleared first, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.personalFeatureDevelopTv = null;
		target.personalFeatureDevelopIv = null;
	}
}
