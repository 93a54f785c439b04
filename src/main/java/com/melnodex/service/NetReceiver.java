/*
 * Runs on each broadcast it receives, ignores everything but connectivity changes, and compares
 * the saved network state with the one ApplicationExt.getNetWorkState returns now.
 */
package com.melnodex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melnodex.NetAbnormalActivity;
import com.melnodex.application.ApplicationExt;

/**
 * Follows connectivity changes: keeps ApplicationExt.mNetWorkState up to date and opens
 * NetAbnormalActivity when a connected network is lost.
 */
public class NetReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			return;
		}
		// The old value must be read before it is overwritten. Only a change from nonzero to 0
		// opens the screen, so repeated broadcasts with state 0 open nothing.
		int oldState = ApplicationExt.mNetWorkState;
		ApplicationExt.mNetWorkState = ApplicationExt.getNetWorkState(context);
		if (ApplicationExt.mNetWorkState == 0 && oldState != 0)
		{
			Intent abnormal = new Intent(context, NetAbnormalActivity.class);
			// A receiver's context need not be an activity, so starting an activity from it
			// requires FLAG_ACTIVITY_NEW_TASK.
			abnormal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(abnormal);
		}
	}
}
