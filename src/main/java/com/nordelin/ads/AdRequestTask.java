/*
 * Runs one HTTP GET on an AsyncTask worker thread and hands the response headers and body to a
 * listener. fetch stores the body and headers in fields and returns a SUCCESS or FAILED status.
 * onPostExecute passes those fields rather than the status string, so after a failure the listener
 * gets whatever the fields hold, which is null when the read did not finish. When the task is
 * cancelled, AsyncTask calls onCancelled instead, and that is forwarded too.
 */
package com.nordelin.ads;

import android.os.AsyncTask;

import com.nordelin.common.Log;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AdRequestTask extends AsyncTask<URL, Void, String> {

	public static final String SUCCESS = "success";
	public static final String FAILED = "failed";
	
	private AdRequestTaskListener m_listener;
	private String m_responseBody;
	/**
	 * Raw Map from getHeaderFields, set only after the body has been read in full.
	 */
	private Map m_responseHeaders;
	
	public interface AdRequestTaskListener {
	    void onPostExecute(Map headers, String body);
	    void onCancelled();
	}
	
	public AdRequestTask(AdRequestTaskListener listener) {
		m_listener = listener;
	}
	

	@Override
    protected String doInBackground(URL... urls) {
	    return fetch(urls);
	}

	@Override
    protected void onPostExecute(String result) {
	    deliverResult(result);
	}

	protected String fetch(URL... urls) {
		
		InputStream is = null;
		
	    try {
	    	
	        // Only the first URL is used. The connection is wrapped by Firebase Performance
	        // monitoring before any settings are applied.
	        HttpURLConnection conn = (HttpURLConnection) (FirebasePerfUrlConnection.instrument(urls[0].openConnection()));
	        conn.setUseCaches(false);
	        conn.setRequestMethod("GET");
	        // Read timeout of 10 seconds per read.
	        conn.setReadTimeout(10000); // milliseconds
	        conn.connect();

	        is = conn.getInputStream();
	        
	        /* Stream to string, line breaks are dropped */
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        StringBuilder builder = new StringBuilder();
	        String line;
	        while ((line = reader.readLine()) != null) {
	            builder.append(line);
	        }
	        m_responseBody = builder.toString();
	        // Headers are captured only after the whole body is read, so any exception earlier
	        // leaves both fields unset.
	        m_responseHeaders = conn.getHeaderFields();
	        
	    } catch (Exception e) {
	    	
	    	Log.e(ErrorCode.NETWORK_ERROR, e);
	        return FAILED;

	    } finally {
	    	
	    	// The stream is closed on both paths; a close failure is logged but does not change
	    	// the returned status.
	    	if (is != null) {
	    	
	 	        try {

	 	        	is.close();

	 	        } catch (IOException e) {
	 	        	
		            Log.e(ErrorCode.UNSPECIFIED, e);
		            
	 	        }
	 	        
	    	}
	    }
		
	   return SUCCESS;
		
	}
	
	/**
	 * Runs on the main thread through onPostExecute; the result string is ignored, and the
	 * listener receives only the stored headers and body.
	 */
	protected void deliverResult(String result) {
		
	    super.onPostExecute(result);
	    if (m_listener != null) {
	    	m_listener.onPostExecute(m_responseHeaders, m_responseBody);
	    }
	    
	}
	
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (m_listener != null) {
        	m_listener.onCancelled();
        }
    }


}
