/*
 * Stand-in for the ad service: no ad network is reachable here, so every load answers its
 * listener with a failed request and nothing is ever shown.
 */
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public enum ErrorCode {
        NETWORK_ERROR
    }

    /**
     * Answers the ad's listener later on the main thread, as a network reply would come: the
     * request fails, since there is no network. The listener is read when the answer comes.
     */
    static void answer(final Ad ad, final ListenerHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AdListener listener = holder.adListener();
                if (listener != null) {
                    listener.onFailedToReceiveAd(ad, ErrorCode.NETWORK_ERROR);
                }
            }
        });
    }

    interface ListenerHolder {
        AdListener adListener();
    }
}
