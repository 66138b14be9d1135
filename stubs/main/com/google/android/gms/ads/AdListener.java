/*
 * Stand-in for the ad listener of the Google Mobile Ads SDK, which is not served here.
 * The stand-in ads never load, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
