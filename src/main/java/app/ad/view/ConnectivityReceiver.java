/*
 * Broadcast receiver that calls AdLoader2.releaseOf on its owner once the owner's connection info,
 * cast to DeviceInfoProvider, reports a connected network; any throwable goes to ErrorReporter
 * rather than escaping onReceive.
 */
package app.ad.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.cache.DeviceInfoProvider;
import ad.cache.ErrorReporter;

public class ConnectivityReceiver
	extends BroadcastReceiver
{
	public final AdLoader2 owner;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		AdContent connectivity;
		try {
			connectivity = owner.connectionInfo;
			if(((DeviceInfoProvider) connectivity).isNetworkConnected(context))
			{
				AdLoader2.releaseOf(owner);
			}
		}catch (Throwable t) {
			ErrorReporter.reportThrowable(t);
		}
	}

	public ConnectivityReceiver(AdLoader2 receiver)
	{
		this.owner = receiver;
	}
}
