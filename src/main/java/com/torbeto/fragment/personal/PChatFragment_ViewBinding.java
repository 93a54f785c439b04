/*
 * Binds a chat layout's list, send button and input field onto a PChatFragment's fields, and
 * routes send-button clicks to its onClick(). The constructor fills the fields, and unbind() later
 * clears them and detaches the click listener.
 */
package com.torbeto.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;
import com.torbeto.widget.personal.ChatListView;

public class PChatFragment_ViewBinding implements Unbinder {
	private PChatFragment target;
	/**
	 * Holds the send button so that unbind() can remove the click listener it was given.
	 */
	private View view2131231278;

	@UiThread
	public PChatFragment_ViewBinding(PChatFragment target, View source) {
		this.target = target;

		target.personaChatLrv = Utils.findRequiredViewAsType(source, R.id.persona_chat_lrv, "field 'personaChatLrv'", ChatListView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.persona_chat_send_tv, "field 'personaChatSendTv' and method 'onClick'");
		target.personaChatSendTv = Utils.castView(view, R.id.persona_chat_send_tv, "field 'personaChatSendTv'", TextView.class);
		view2131231278 = view;
		// The debouncing listener drops rapid repeat clicks, so a double tap calls onClick() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.personaChatEt = Utils.findRequiredViewAsType(source, R.id.persona_chat_et, "field 'personaChatEt'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PChatFragment target = this.target;
		// A second unbind() fails here, before anything is cleared, because target was set to null
		// by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.personaChatLrv = null;
		target.personaChatSendTv = null;
		target.personaChatEt = null;

		view2131231278.setOnClickListener(null);
		view2131231278 = null;
	}
}
