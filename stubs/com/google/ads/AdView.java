/*
 * Stand-in for the ad service: no ad network is reachable here, so every load answers its
 * listener with a failed request and nothing is ever shown.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner's place on the screen. It stays empty.
 */
public class AdView extends View implements Ad, AdRequest.ListenerHolder {
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever comes, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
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
}
