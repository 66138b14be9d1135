/*
 * Stand-in for the full-screen ad of the Google Mobile Ads SDK, which is not served here.
 * No ad service is reached: no ad ever loads, so the listener is never called and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
