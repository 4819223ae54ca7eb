// Stand-in for the ad service's SDK: a request carries nothing, and every load ends unfilled.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Posts the no-fill answer on the main looper to the listener that is set when it runs. */
    static void answerUnfilled(final AdListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.adListener != null) {
                    holder.adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    static class AdListenerHolder {
        AdListener adListener;
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
