/*
 * Keeps a registry of badge views keyed by label and draws each badge from a count stored in
 * preferences under "personal_" plus the label. Callers create an instance, register views with
 * addBadge, then call show, refresh or markRead. refresh and markRead first save a count through
 * PersonalSetInfo, and every redraw reads it back through PersonalGetInfo. A label's registered
 * type picks a dot or a number badge, and a count of zero or below hides the badge; so does the -1
 * returned for a label never stored. Views are held as Object, and only the three BGA badge view
 * classes react to them.
 */
package com.torbeto.entity.personal.manager;

import android.content.Context;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class BadgeManager {
	private static final String Tag = BadgeManager.class.getSimpleName();

	private Context context;
	/**
	 * These map each label to its view and to its badge type, while label_list keeps registration
	 * order for the all-label loops. Adding a label twice replaces its map entries but leaves two
	 * list entries, so showAll and markReadAll visit that label twice.
	 */
	private HashMap<String, Object> badge_views;
	private HashMap<String, Integer> badge_types;
	private ArrayList<String> label_list;
	/**
	 * Badge types: cycleBadge draws a plain dot and numBadge draws the count as text.
	 */
	public final static int cycleBadge = 0;
	public final static int numBadge = 1;
	private int badge_message = -1;
	private int badge_mail = -1;
	private int badge_friends = -1;
	private int badge_newbie_task = -1;
	private int badge_daily_task = -1;
	private int badge_about = -1;
	private int badge_QA = -1;
	private int badge_FAQ = -1;
	private ArrayList badge_list;
	/**
	 * Only bindView reads these; badgeCount and label hold the last values passed to
	 * setBadgeCount.
	 */
	private int badgeType = cycleBadge;
	private int badgeCount = -1;
	private String label;
	private Object view;

	private BadgeManager(Context context) {
		this.context = context.getApplicationContext();
		badge_views = new HashMap<>();
		badge_types = new HashMap<>();
		label_list = new ArrayList<>();
	}

	public static BadgeManager create(Context context) {
		return new BadgeManager(context);
	}


	public BadgeManager addBadge(String label, Object view, int badgeType) {
		label_list.add(label);
		badge_views.put(label, view);
		badge_types.put(label, badgeType);
		return this;
	}

	public BadgeManager show(String label) {
		if (!badge_views.containsKey(label)) {
			Logger.e(Tag, "show error no this label :" + label);
		} else {
			Object view = badge_views.get(label);
			updateBadgeView(view, label);
		}
		return this;
	}

	public BadgeManager showAll() {
		for (String label : label_list) {
			Object view = badge_views.get(label);
			updateBadgeView(view, label);
		}
		return this;
	}

	/**
	 * Saves count for label, then redraws it; an unregistered label is still written to
	 * preferences, and show only logs an error for it.
	 */
	public void refresh(String label, int count) {
		setBadgeCount(label, count);
		show(label);
	}

	public void refreshAll() {
		showAll();
	}

	/**
	 * Clears the stored count only while the view shows a badge; a hidden badge keeps whatever
	 * count is stored.
	 */
	public void markRead(String label) {
		if (isBadgeShowing(label)) {
			setBadgeCount(label, 0);
			show(label);
		}
	}

	public void markReadAll() {
		for (String label : label_list) {
			setBadgeCount(label, 0);
			show(label);
		}
	}

	public boolean isBadgeShowing(String label) {
		boolean isShowingView = false;

		if (!badge_views.containsKey(label)) {
			Logger.e(Tag, "show error no this label :" + label);
		} else {
			Object view = badge_views.get(label);
			if (view instanceof BGABadgeImageView) {
				isShowingView = ((BGABadgeImageView) view).isShowBadge();
			} else if (view instanceof BGABadgeTextView) {
				isShowingView = ((BGABadgeTextView) view).isShowBadge();
			} else if (view instanceof BGABadgeView) {
				isShowingView = ((BGABadgeView) view).isShowBadge();
			}
		}
		return isShowingView;
	}


	public BadgeManager addBadges(ArrayList badge_list) {
		this.badge_list = badge_list;
		return this;
	}

	public BadgeManager setBadgeType(int type) {
		this.badgeType = type;
		return this;
	}

	/**
	 * Draws the badge of view using badgeType from setBadgeType and the label last set by refresh,
	 * markRead or markReadAll.
	 */
	public BadgeManager bindView(Object view) {
		this.view = view;
		if (badgeType == numBadge)
			updateNumBadgeView(view, label);
		else
			updateCycleBadgeView(view, label);
		return this;
	}

	private BadgeManager setBadgeCount(String label, int count) {
		this.badgeCount = count;
		this.label = label;
		PersonalSetInfo.getInstance().setPersonalBadge(context, label, badgeCount);
		return this;
	}

	private void updateBadgeView(Object view, String label) {
		// Unboxes the registered type, so label must be registered; show checks this first and
		// showAll only walks registered labels.
		if (badge_types.get(label) == numBadge)
			updateNumBadgeView(view, label);
		else
			updateCycleBadgeView(view, label);
	}

	private void updateCycleBadgeView(Object view, String label) {
		int badgeCount = PersonalGetInfo.getInstance().getPersonalBadge(context, label);
		if (badgeCount > 0) {
			if (view instanceof BGABadgeImageView)
				((BGABadgeImageView) view).showCirclePointBadge();
			else if (view instanceof BGABadgeTextView)
				((BGABadgeTextView) view).showCirclePointBadge();
			else if (view instanceof BGABadgeView)
				((BGABadgeView) view).showCirclePointBadge();
		} else {
			hiddenBadgeView(view);
		}
	}

	private void updateNumBadgeView(Object view, String label) {

		int count = PersonalGetInfo.getInstance().getPersonalBadge(context, label);
		if (count > 0) {
			String badgeCount = getDisplayString(count);
			if (view instanceof BGABadgeImageView)
				((BGABadgeImageView) view).showTextBadge(badgeCount);
			else if (view instanceof BGABadgeTextView)
				((BGABadgeTextView) view).showTextBadge(badgeCount);
			else if (view instanceof BGABadgeView)
				((BGABadgeView) view).showTextBadge(badgeCount);
		} else {
			hiddenBadgeView(view);
		}
	}

	private void hiddenBadgeView(Object view) {
		if (view instanceof BGABadgeImageView)
			((BGABadgeImageView) view).hiddenBadge();
		else if (view instanceof BGABadgeTextView)
			((BGABadgeTextView) view).hiddenBadge();
		else if (view instanceof BGABadgeView)
			((BGABadgeView) view).hiddenBadge();
	}
	private String getDisplayString(int count) {
		// Caps the text at two digits: 5 gives "5", 99 gives "99", and 100 or more gives "99+".
		return count < 100 ? String.valueOf(count) : "99+";
	}
}
