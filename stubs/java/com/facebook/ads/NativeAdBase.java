/*
 * Stand-in for the Facebook Audience Network SDK's common native ad base (no registry here
 * serves the SDK); nothing is fetched or drawn. A loaded ad is blank: empty texts and no call to
 * action. loadAd() delivers onAdLoaded later on the main thread, never inside loadAd; a second
 * loadAd while one is pending is ignored. destroy() drops a pending load and the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private boolean loading;

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null) listener.onAdLoaded(NativeAdBase.this);
            }
        });
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        loading = false;
    }
}
