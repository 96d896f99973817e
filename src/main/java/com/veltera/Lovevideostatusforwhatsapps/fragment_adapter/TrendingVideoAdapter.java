package com.veltera.Lovevideostatusforwhatsapps.fragment_adapter;

import android.content.Context;

import com.veltera.Lovevideostatusforwhatsapps.model.HomeVideoResponse;
import com.facebook.ads.NativeAdsManager;

import java.util.List;

/**
 * The Trending page's rows, which are the Home feed's rows: thumbnail, views, like heart and a
 * native ad every six rows.
 */
public class TrendingVideoAdapter extends HomeVideoAdapter {

    public TrendingVideoAdapter(Context mcontext, List<HomeVideoResponse.VideoData> videoData, NativeAdsManager mNativeAdsManager, OnItemClickListener onItemClickListener) {
        super(mcontext, videoData, mNativeAdsManager, onItemClickListener);
    }

    public interface OnItemClickListener extends HomeVideoAdapter.OnItemClickListener {
    }
}
