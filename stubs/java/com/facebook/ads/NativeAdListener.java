/*
 * Stand-in for the Facebook Audience Network SDK's native ad callbacks (no registry here serves
 * the SDK). The stand-in downloads no media, so onMediaDownloaded is never called.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
