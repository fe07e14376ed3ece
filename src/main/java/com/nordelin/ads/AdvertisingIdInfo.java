/*
 * Fetches the advertising ID and limit-ad-tracking flag off the main thread through Google Play
 * services, then passes itself to a listener. request answers at once if an ID is already held;
 * otherwise it runs this task. The task's status string goes to onInfoFetched, which substitutes a
 * random UUID with tracking limited on failure. The callback is then posted through a Handler
 * created at construction.
 */
package com.nordelin.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.nordelin.common.AsyncTasks;
import com.nordelin.common.Log;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class AdvertisingIdInfo extends AsyncTask<String, Integer, String> {

	private static String successStatus = "success";
	private static String failStatus = "failed";
	
	public interface AdvertisingIdInfoListener {
		public void advertisingIdInfoIsReady(AdvertisingIdInfo advertisingIdInfo);
	}

	private AdvertisingIdInfoListener listener;
	private Context context;
	private Handler handler;
	private String advertisingId;
	private boolean limitAdTracking;
	
	public AdvertisingIdInfo(Context context, AdvertisingIdInfoListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		this.handler = new Handler();
	}

	public String getAdvertisingId() {
		return advertisingId;
	}

	public boolean isLAT() {
		return limitAdTracking;
	}

	public void request() {
		if (advertisingId != null) {
			listener.advertisingIdInfoIsReady(this);
		} else {
			AsyncTasks.safeExecuteOnExecutor(AdvertisingIdInfo.this);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchAdvertisingId(params);
	}

	protected String fetchAdvertisingId(String... params) {
		try {
			AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
			// These fields are written on the background thread and read by the listener after
			// onPostExecute.
			advertisingId = idInfo.getId();
			limitAdTracking = idInfo.isLimitAdTrackingEnabled();
		} catch (Exception ex) {
			Log.e(ErrorCode.UNSPECIFIED, ex);
			return failStatus;
		}
		return successStatus;
	}

	@Override
	protected void onPostExecute(String status) {
		onInfoFetched(status);
	}

	/**
	 * The ready callback is posted for both outcomes, so the listener always receives an ID:
	 * either the fetched one or a random one.
	 */
	protected void onInfoFetched(String status) {
		final AdvertisingIdInfo info = this;
		final Runnable ready = new Runnable() {
			@Override
			public void run() {
				Log.d("advertising id info is ready.");
				listener.advertisingIdInfoIsReady(info);
			}
		};
		if (status.equals(failStatus)) {
			advertisingId = UUID.randomUUID().toString();
			limitAdTracking = true;
		}
		handler.post(ready);
	}

}
