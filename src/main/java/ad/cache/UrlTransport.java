package ad.cache;

import app.ad.view.AdContent;

import com.five_corp.ad.FiveAdConfig;

import tracking.ViewTracker;
import url.UrlFactory;

/**
 * The loader's transport: the JSON request builder over the ad server's URLs.
 */
public class UrlTransport extends JsonTransport {

    public UrlTransport(UrlFactory urlFactory, String packageName, FiveAdConfig config, AdContent deviceInfo, ViewTracker clock) {
        super(urlFactory, packageName, config, deviceInfo, clock);
    }
}
