// stand-in for Google Mobile Ads mediation API (com.google.android.gms.ads.mediation.MediationAdRequest).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
    int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    boolean isTesting();

    int taggedForChildDirectedTreatment();
}
