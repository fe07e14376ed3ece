/*
 * Builds rewarded-video ad requests as a GET to a fixed endpoint with no parameters of its own,
 * and buildRequest adds the shared device, unit and targeting parameters.
 */
package jp.lorlevik.fluctsdk.network;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.ads.AdUnit;

public class RewardedVideoRequestBuilder extends AdRequestBuilder {


    public AdRequest build(Context context,
                            AdUnit adUnit, LorlevikAdRequestTargeting targeting) {
        HttpRequest request = new HttpRequest.Builder("https://sh.adserver.example/sdk/a/rv/")
                .build();
        return super.buildRequest(context, request, adUnit, targeting);
    }
}
