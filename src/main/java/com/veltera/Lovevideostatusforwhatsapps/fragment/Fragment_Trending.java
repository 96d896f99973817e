/*
 * Shows a list of trending videos fetched from the server and opens VideoDisplayActivity for the
 * row the user taps, often with an interstitial ad around that switch. onCreateView sets up the
 * list, the progress HUD, a native ads manager and the interstitial, then enqueues the request.
 * The callback builds a TrendingVideoAdapter whose click listener reads the tapped item's fields
 * into intent extras. onReset repeats the same request and swaps in a new adapter. The
 * interstitial field is shared by every click path and ad callback until onDestroyView destroys
 * it.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.VideoDisplayActivity;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiInterface;
import com.veltera.Lovevideostatusforwhatsapps.api.Confige;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.TrendingVideoAdapter;
import com.veltera.Lovevideostatusforwhatsapps.model.TrendingVideoResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Trending extends Fragment {
    private RecyclerView recylerview_trending_video;
    private TrendingVideoAdapter trendingVideoAdapter;
    private ProgressBar progressbar_trending;
    KProgressHUD kProgressHUD;
    /**
     * Host activity, taken once in onCreate; the adapter, every Intent and every Toast use it, so
     * it is null until onCreate has run.
     */
    private Context mcontext;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    private RelativeLayout nativeBannerAdContainer;
    private InterstitialAd interstitialAd;
    /**
     * Handed to each adapter built from a response, so a reset adapter reuses the ads requested in
     * onCreateView.
     */
    NativeAdsManager mNativeAdsManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment lifecycle runs onCreate before onCreateView, so mcontext is already set when
        // the view, ads and request below use it.
        mcontext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__trending, container, false);
        /*Facebook native Ad*/
        mNativeAdsManager = new NativeAdsManager(mcontext,getResources().getString(R.string.MainActivity_Native_ad), 5);
        mNativeAdsManager.loadAds();
        recylerview_trending_video = view.findViewById(R.id.recylerview_trending_video);

        progressbar_trending = view.findViewById(R.id.progressbar_trending);

        // Declares that the list's own size does not depend on its contents, so replacing the
        // adapter in onReset needs no relayout of the RecyclerView itself.
        recylerview_trending_video.setHasFixedSize(true);
        recylerview_trending_video.setLayoutManager(new LinearLayoutManager(mcontext));

        /*Start KProgressHUD*/
        // The HUD is configured here but only shown from the ad click path. setCancellable(false)
        // means the user cannot dismiss it while the 1500 ms timer runs.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
        ;
        /*End KProgressHUD*/
        /*Start Facebook Interstitial*/
        initFBInterstitial(mcontext);
        // Interstitial is created and its first load started before the request is enqueued, so it
        // already exists when any click handler calls showFBInterstitial.
        loadFBInterstitial();
        /*End Facebook Interstitial*/

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Same API key and arguments as in onReset, so both paths fetch the same trending list.
        Call<TrendingVideoResponse> call = apiInterface.GetTrendingVideosResponse(Confige.ApiKey, "7");

        call.enqueue(new Callback<TrendingVideoResponse>() {
            @Override
            public void onResponse(Call<TrendingVideoResponse> call, Response<TrendingVideoResponse> response) {
                // Runs on the main thread once the trending request returns. An unsuccessful HTTP
                // status or an empty body has no body, and is handled as a failed request. The
                // adapter gets the same list that the click handlers later index by Position.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                progressbar_trending.setVisibility(View.GONE);
                // Position is an index into getVideoData(). Each handler reads response.body()
                // again, which returns the same list object. For example, a tap on row 3 copies
                // URL, id, tag, thumbnail, title and view count of item 3.
                trendingVideoAdapter = new TrendingVideoAdapter(mcontext, response.body().getVideoData(),mNativeAdsManager, new TrendingVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int Position, boolean showAd) {

                        // showAd comes from the adapter; true takes the HUD-and-timer path, false
                        // opens the video at once.
                        if (showAd) {
                                /*Start ShowAd*/
                            kProgressHUD.setDetailsLabel("Ads Show").show();
                            // Holds the "Ads Show" HUD for 1500 ms, counting in 1000 ms ticks,
                            // before opening the video. onTick is empty, so only onFinish does any
                            // work. If the fragment is detached before the timer ends, it does
                            // nothing, as a fragment with no host can start no activity.
                            new CountDownTimer(1500, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (!isAdded()) return;
                                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                    intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                    intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                    intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                    intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                    intent.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                    intent.putExtra("VideoView",response.body().getVideoData().get(Position).getView());
                                    // Video activity is started first and the interstitial is
                                    // shown only if one is already loaded. If none is loaded,
                                    // loadFBInterstitial then starts a load, so a later tap can
                                    // show one.
                                    startActivity(intent);
                                    showFBInterstitial();// Fb Ads
                                    loadFBInterstitial();
                                    kProgressHUD.dismiss(); // hide the loading dialog
                                }
                            }.start();
                                /*End ShowAd*/
                        } else {
                            // No HUD or delay on this path; the extras match the timed path key
                            // for key.
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                            intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                            intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                            intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                            intent.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                            intent.putExtra("VideoView",response.body().getVideoData().get(Position).getView());
                            startActivity(intent);
                            showFBInterstitial();// Fb Ads
                            loadFBInterstitial();
                        }
                    }
                });
                recylerview_trending_video.setAdapter(trendingVideoAdapter);
            }

            // A failed request hides progressbar_trending and says so; the list stays empty.
            @Override
            public void onFailure(Call<TrendingVideoResponse> call, Throwable t) {
                // Also reached from onResponse when the body is null, so both failure kinds end in
                // the same hidden progress bar and Toast.
                progressbar_trending.setVisibility(View.GONE);
                Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
    /**
     * Re-fetches the trending list and, on success, replaces the adapter with a new one over the
     * new data. It touches progressbar_trending and recylerview_trending_video, so it must only be
     * called after onCreateView has set them. It hides the progress bar but never shows it again.
     */
    public void onReset()
    {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<TrendingVideoResponse> call = apiInterface.GetTrendingVideosResponse(Confige.ApiKey, "7");

        call.enqueue(new Callback<TrendingVideoResponse>() {
            @Override
            public void onResponse(Call<TrendingVideoResponse> call, Response<TrendingVideoResponse> response) {
                // A missing body is routed to onFailure, as in onCreateView.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                progressbar_trending.setVisibility(View.GONE);
                trendingVideoAdapter = new TrendingVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager,new TrendingVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int Position, boolean showAd) {

                        if (showAd) {
                                /*Start ShowAd*/
                            kProgressHUD.setDetailsLabel("Ads Show").show();
                            // Same 1500 ms hold as the first load's handler; onFinish also returns
                            // early once the fragment is no longer added.
                            new CountDownTimer(1500, 1000) {
                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    if (!isAdded()) return;
                                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                                    intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                    intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                    intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                    intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                    intent.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                    intent.putExtra("VideoView",response.body().getVideoData().get(Position).getView());
                                    startActivity(intent);
                                    showFBInterstitial();// Fb Ads
                                    loadFBInterstitial();
                                    kProgressHUD.dismiss(); // hide the loading dialog
                                }
                            }.start();
                                /*End ShowAd*/
                        } else {
                            Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                            intent.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                            intent.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                            intent.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                            intent.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                            intent.putExtra("VideoView",response.body().getVideoData().get(Position).getView());
                            startActivity(intent);
                            showFBInterstitial();// Fb Ads
                            loadFBInterstitial();
                        }
                    }
                });
                // Replacing the adapter drops the old click listener, so later taps index into the
                // newly fetched list.
                recylerview_trending_video.setAdapter(trendingVideoAdapter);
            }

            @Override
            public void onFailure(Call<TrendingVideoResponse> call, Throwable t) {
                progressbar_trending.setVisibility(View.GONE);
                Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Releases the interstitial that onCreateView made; a new view makes a new one.
     */
    @Override
    public void onDestroyView() {
        // interstitialAd is set by onCreateView before it returns a view, and onDestroyView
        // follows only a created view, so the field is not null here.
        interstitialAd.destroy();
        super.onDestroyView();
    }

    /*Start Facebook Interstitial*/
    private void initFBInterstitial(Context mContext) {
        // Ad unit id comes from a string resource; the listener below keeps a loaded ad ready
        // after each one is closed.
        interstitialAd = new InterstitialAd(mcontext,getResources().getString(R.string.MainACtivity_InterstitialAd));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starting the next load as soon as the user closes the ad lets the next tap show
                // one without waiting.
                loadFBInterstitial();
            }

            // Load errors are ignored; isAdLoaded stays false, so the next loadFBInterstitial call
            // tries again.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * The null check covers calls made before initFBInterstitial. A load starts only when no ad is
     * loaded, so a repeat call while an ad is waiting does nothing.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Shows nothing when no ad is loaded yet, so a tap then goes straight to the video with no
     * interstitial.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }
    /*End Facebook Interstitial*/
}
