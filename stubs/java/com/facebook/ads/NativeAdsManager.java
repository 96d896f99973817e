/*
 * Stand-in for the Facebook Audience Network SDK's NativeAdsManager (no registry here serves the
 * SDK). loadAds() prepares the requested number of blank NativeAds, ready at once (there is no
 * manager callback); nextNativeAd() hands them out in turn, cycling, and returns null before
 * loadAds() or when the count is not positive.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAds() {
        ads.clear();
        next = 0;
        for (int i = 0; i < count; i++) {
            ads.add(new NativeAd(context, placementId));
        }
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }
}
