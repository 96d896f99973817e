/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd (no registry here serves the
 * SDK); nothing is fetched or drawn. loadAd() delivers onAdLoaded later on the main thread (never
 * inside loadAd; a second loadAd while one is pending is ignored), and from then the ad is loaded.
 * show() on a loaded ad unloads it, then reports onInterstitialDisplayed and onInterstitialDismissed
 * at once, and returns true; on an unloaded ad it does nothing and returns false. destroy() drops
 * a pending load and the listener, and unloads the ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loading, loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        loading = loaded = false;
    }
}
