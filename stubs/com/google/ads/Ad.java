/*
 * Stand-in for the ad service: no ad network is reachable here, so every load answers its
 * listener with a failed request and nothing is ever shown.
 */
package com.google.ads;

/**
 * An ad placement: a banner or an interstitial.
 */
public interface Ad {
}
