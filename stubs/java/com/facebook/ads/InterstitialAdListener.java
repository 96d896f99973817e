/*
 * Stand-in for the Facebook Audience Network SDK's interstitial callbacks (no registry here
 * serves the SDK).
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
