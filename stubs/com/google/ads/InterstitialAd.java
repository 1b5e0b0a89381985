/*
 * Stand-in for the ad service: no ad network is reachable here, so every load answers its
 * listener with a failed request and nothing is ever shown.
 */
package com.google.ads;

import android.app.Activity;

/**
 * A full-screen ad. With no ad ever received, show() shows nothing.
 */
public class InterstitialAd implements Ad, AdRequest.ListenerHolder {
    private AdListener adListener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener adListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.answer(this, this);
    }

    public void show() {
    }
}
