// Stand-in for the ad service's banner: an empty view whose every load ends unfilled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdRequest.AdListenerHolder holder = new AdRequest.AdListenerHolder();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answerUnfilled(holder);
    }

    public void setAdListener(AdListener adListener) {
        holder.adListener = adListener;
    }
}
