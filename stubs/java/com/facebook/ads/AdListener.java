/*
 * Stand-in for the Facebook Audience Network SDK's shared ad callbacks (no registry here serves
 * the SDK). The stand-in ads only ever deliver onAdLoaded, later on the main thread.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
