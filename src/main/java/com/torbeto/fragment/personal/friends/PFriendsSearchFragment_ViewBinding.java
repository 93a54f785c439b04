/*
 * Binds the search fragment's list view: the constructor looks up the required view by id and
 * stores it in the fragment, and unbind, allowed only once, clears that field and forgets the
 * fragment.
 */
package com.torbeto.fragment.personal.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PFriendsSearchFragment_ViewBinding implements Unbinder {
	private PFriendsSearchFragment target;

	@UiThread
	public PFriendsSearchFragment_ViewBinding(
			PFriendsSearchFragment target, View source) {
		this.target = target;

		target.personalFriendsSearchLrv = Utils.findRequiredViewAsType(source,
				R.id.personal_friends_search_lrv,
				"field 'personalFriendsSearchLrv'", LRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PFriendsSearchFragment target = this.target;
		// A second unbind finds target null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.personalFriendsSearchLrv = null;
	}
}
