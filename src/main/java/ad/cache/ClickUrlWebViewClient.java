/*
 * Intercepts three fixed macro URLs loaded in the ad's WebView and turns them into click, close or
 * replay calls on FiveAdInFeed.b(feed), each given the current playback position. Returning true
 * keeps the WebView from loading the macro; any other URL returns false and loads normally.
 */
package ad.cache;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.five_corp.ad.FiveAdInFeed;

public class ClickUrlWebViewClient extends WebViewClient {
	public final FiveAdInFeed feed;

	public ClickUrlWebViewClient(FiveAdInFeed feed) {
		this.feed = feed;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String str) {
		try {
	        if (str.equals("https://macro.fivecdm.com/click")) {
	        	// The position is 0 when FiveAdInFeed.a(feed) is null. Matching is exact, so a
	        	// macro URL with a query string falls through to normal loading.
	        	int d = 0;
	        	if (FiveAdInFeed.a(feed) != null) {
	        		d = FiveAdInFeed.a(feed).adState.getCurrentPosition();
	        	}
	        	FiveAdInFeed.b(feed).handleClick(d);
	        	return true;
	        } else if (str.equals("https://macro.fivecdm.com/closeDeprecated")) {
	        	int d = 0;
	        	if (FiveAdInFeed.a(feed) != null) {
	        		d = FiveAdInFeed.a(feed).adState.getCurrentPosition();
	        	}
	        	FiveAdInFeed.b(feed).handleClose(d);
	        	return true;
	        } else if (str.equals("https://macro.fivecdm.com/replay")) {
	        	int d = 0;
	        	if (FiveAdInFeed.a(feed) != null) {
	        		d = FiveAdInFeed.a(feed).adState.getCurrentPosition();
	        	}
	        	FiveAdInFeed.b(feed).restartAd(d);
	        	return true;
	        } else {
	        	return false;
	        }
		} catch (Throwable e) {
			ErrorReporter.reportThrowable(e);
			return false;
		}
	}
}
