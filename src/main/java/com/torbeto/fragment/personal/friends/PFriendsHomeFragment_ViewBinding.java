/*
 * Connects the views of a fragment's inflated layout to its fields and click handler, in the form
 * ButterKnife generates. The constructor looks up ten views by id in the given root, fails if any
 * is missing or of the wrong type, stores them in the fragment's fields, and gives four text views
 * a debounced listener that forwards to the fragment's onClick. It keeps its own references to
 * those four views so unbind can detach their listeners. unbind may be called only once: it clears
 * the fragment's fields, removes the listeners and drops every reference.
 */
package com.torbeto.fragment.personal.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class PFriendsHomeFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment receiving the bindings; set by the constructor and nulled by unbind, which uses
	 * that null to reject a second call.
	 */
	private PFriendsHomeFragment target;

	/**
	 * Runs on the UI thread after source is inflated; each description string names the field, and
	 * the method where there is one, for the error raised when that view is absent.
	 */
	@UiThread
	public PFriendsHomeFragment_ViewBinding(PFriendsHomeFragment target,
			View source) {
		this.target = target;

		target.personalFriendHomeBackground = Utils.findRequiredViewAsType(
				source, R.id.personal_friend_home_background, "field 'personalFriendHomeBackground'", ImageView.class);
		target.personalFriendHomeIconIv = Utils.findRequiredViewAsType(source,
				R.id.personal_friend_home_icon_iv,
				"field 'personalFriendHomeIconIv'", ImageView.class);
		target.personalFriendHomeLrv = Utils.findRequiredViewAsType(source,
				R.id.personal_friend_home_lrv, "field 'personalFriendHomeLrv'",
				LRecyclerView.class);
		// A view that also takes a click is fetched untyped first and then cast, so the same
		// instance can be kept and given a listener.
		View view = Utils.findRequiredView(source,
				R.id.personal_friend_home_relation_tv,
				"field 'personalFriendHomeRelationTv' and method 'onClick'");
		target.personalFriendHomeRelationTv = Utils.castView(view,
				R.id.personal_friend_home_relation_tv,
				"field 'personalFriendHomeRelationTv'", TextView.class);
		// Kept here because unbind must still reach this view to remove its listener after the
		// fragment's field is cleared.
		relationTvView = view;
		// DebouncingOnClickListener drops a click that follows another before clicks are
		// re-enabled, so a fast double tap reaches onClick once; p0 lets onClick tell the four
		// views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Same find, cast, keep and listen steps as above, reusing the view variable for the chat
		// view.
		view = Utils.findRequiredView(source,
				R.id.personal_friend_home_chat_tv,
				"field 'personalFriendHomeChatTv' and method 'onClick'");
		target.personalFriendHomeChatTv = Utils.castView(view,
				R.id.personal_friend_home_chat_tv,
				"field 'personalFriendHomeChatTv'", TextView.class);
		chatTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source,
				R.id.personal_friend_home_shield_tv,
				"field 'personalFriendHomeShieldTv' and method 'onClick'");
		target.personalFriendHomeShieldTv = Utils.castView(view,
				R.id.personal_friend_home_shield_tv,
				"field 'personalFriendHomeShieldTv'", TextView.class);
		shieldTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.personalFriendHomeBottomRpl = Utils.findRequiredViewAsType(
				source, R.id.personal_friend_home_bottom_rpl,
				"field 'personalFriendHomeBottomRpl'",
				PercentRelativeLayout.class);
		view = Utils.findRequiredView(source,
				R.id.personal_friend_home_remove_shield_tv,
				"field 'personalFriendHomeRemoveShieldTv' and method 'onClick'");
		target.personalFriendHomeRemoveShieldTv = Utils.castView(view,
				R.id.personal_friend_home_remove_shield_tv,
				"field 'personalFriendHomeRemoveShieldTv'", TextView.class);
		removeShieldTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.personalFriendHomeRl = Utils.findRequiredViewAsType(source,
				R.id.personal_friend_home_rl, "field 'personalFriendHomeRl'",
				RelativeLayout.class);
		target.personalFriendHomeBottomFl = Utils.findRequiredViewAsType(
				source, R.id.personal_friend_home_bottom_fl,
				"field 'personalFriendHomeBottomFl'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading and clearing this.target before anything else makes a repeated unbind throw
		// instead of touching views that are already cleared.
		PFriendsHomeFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.personalFriendHomeBackground = null;
		target.personalFriendHomeIconIv = null;
		target.personalFriendHomeLrv = null;
		target.personalFriendHomeRelationTv = null;
		target.personalFriendHomeChatTv = null;
		target.personalFriendHomeShieldTv = null;
		target.personalFriendHomeBottomRpl = null;
		target.personalFriendHomeRemoveShieldTv = null;
		target.personalFriendHomeRl = null;
		target.personalFriendHomeBottomFl = null;
		// Listeners are removed so the views, which may outlive this binding, no longer call into
		// the fragment.
		relationTvView.setOnClickListener(null);
		relationTvView = null;
		chatTvView.setOnClickListener(null);
		chatTvView = null;
		shieldTvView.setOnClickListener(null);
		shieldTvView = null;
		removeShieldTvView.setOnClickListener(null);
		removeShieldTvView = null;
	}

	/**
	 * References to the four clickable views, held only so unbind can remove their listeners.
	 */
	private View relationTvView;
	private View chatTvView;
	private View shieldTvView;
	private View removeShieldTvView;
}
