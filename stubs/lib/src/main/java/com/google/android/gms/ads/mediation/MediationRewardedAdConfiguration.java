// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration): what a rewarded load is asked with.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationRewardedAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final Bundle mediationExtras;
    private final boolean testRequest;
    private final int childDirected;
    private final int underAge;
    private final String maxAdContentRating;

    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, boolean testRequest,
                                            int childDirected, int underAge, String maxAdContentRating) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
        this.testRequest = testRequest;
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxAdContentRating = maxAdContentRating;
    }

    public Context getContext() { return context; }
    public Bundle getServerParameters() { return serverParameters; }
    public Bundle getMediationExtras() { return mediationExtras; }
    public boolean isTestRequest() { return testRequest; }
    public int taggedForChildDirectedTreatment() { return childDirected; }
    public int taggedForUnderAgeTreatment() { return underAge; }
    public String getMaxAdContentRating() { return maxAdContentRating; }
}
