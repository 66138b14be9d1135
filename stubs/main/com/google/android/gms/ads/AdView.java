/*
 * Stand-in for the banner view of the Google Mobile Ads SDK, which is not served here.
 * A plain empty view usable in layouts: no ad service is reached and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
