// Stand-in for the ad service's interstitial: every load ends unfilled, so nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answerUnfilled(holder);
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
