/*
 * Loads banner and full-screen ads for the app's activities. Activities call onResumeAd from
 * onResume with the id of a banner view. It checks for an active, connected network, and only then
 * finds the banner, makes it visible and requests an ad. onCreateAd builds an interstitial from a
 * string resource and shows it as soon as it finishes loading.
 */
package asb.smart.signature.lock;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {
    /**
     * Holds the banner of whichever activity last called onResumeAd while a network was connected;
     * each such call overwrites it.
     */
    private static AdView adView;

    public static void onResumeAd(Activity activity, int id) {
        boolean status = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so the null test must
            // come before isConnected.
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo()
                    .isConnected()) {
                status = true;
            }
            if (status) {
                // The cast assumes the id names an AdView in the current layout; any exception or
                // error thrown here is caught below and ignored, leaving no ad shown.
                adView = (AdView) activity.findViewById(id);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public static void onCreateAd(final Activity activity) {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.mobidi));
        AdRequest adRequestint = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestint);
        // Shows the interstitial as soon as it loads, so every activity that calls this from
        // onCreate gets a full-screen ad whenever the request completes.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }


        });

    }
}
