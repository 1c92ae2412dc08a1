/*
 * Closes an activity when the logout broadcast arrives, without keeping that activity alive.
 * register creates the receiver and attaches it to the application context. The caller must later
 * call unregister, which onReceive also calls itself once the activity has been collected.
 */
package com.syvitix.android.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import listeners.ActivityNavigationListener;

import com.vk.core.util.AppContextHolder;
import com.vk.log.L;

import java.lang.ref.WeakReference;

public class LogoutReceiver extends BroadcastReceiver
{
	/**
	 * Weak, so that the application-wide registration does not keep a destroyed activity in
	 * memory.
	 */
	public final WeakReference<Activity> activityRef;

	public LogoutReceiver( Activity activity )
	{
		activityRef = new WeakReference<>( activity );
	}

	public static LogoutReceiver register( Activity activity )
	{
		LogoutReceiver receiver = new LogoutReceiver( activity );

		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.syvitix.android.LOGOUT" );
		// Only senders holding the given permission can deliver this broadcast, and the null
		// handler runs onReceive on the main thread.
		AppContextHolder.getContext().registerReceiver( receiver, filter, "com.syvitix.android.permission.ACCESS_DATA", null );

		return receiver;
	}

	public void unregister()
	{
		// An exception, for example when the receiver is no longer registered, is logged and not
		// rethrown.
		try
		{
			AppContextHolder.getContext().unregisterReceiver( this );
		}
		catch( Exception e )
		{
			L.i( e );
		}
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		Activity activity = activityRef.get();
		if( activity == null )
		{
			// The activity is gone, so nothing is left to close
			unregister();
		}
		else
		{
			// Activities that implement ActivityNavigationListener are skipped and stay open.
			if( "com.syvitix.android.LOGOUT".equals( intent.getAction() ) && !( activity instanceof ActivityNavigationListener ) )
			{
				activity.setResult( Activity.RESULT_CANCELED );
				activity.finish();
			}
		}
	}
}
