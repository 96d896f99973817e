/*
 * Shows a vertical list of videos fetched from a REST service through Retrofit, with a horizontal
 * strip of categories above it; tapping a category or "All" fetches a new list and swaps in a
 * fresh HomeVideoAdapter, and the public onSearchTag and onReset calls replace the list the same
 * way. Every list shares one NativeAdsManager, one progress HUD and one interstitial ad, all
 * created in onCreateView, so onSearchTag and onReset need the view to exist first. A tapped row
 * opens VideoDisplayActivity with six extras from that row, then shows the interstitial if one is
 * loaded and asks for another. onCreate must run before onCreateView because it captures the
 * context every later step uses.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.VideoDisplayActivity;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiClient;
import com.veltera.Lovevideostatusforwhatsapps.api.ApiInterface;
import com.veltera.Lovevideostatusforwhatsapps.api.Confige;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.CategoryAdapter;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.HomeVideoAdapter;
import com.veltera.Lovevideostatusforwhatsapps.model.CategoryResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.HomeVideoResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint flags fragments with a non-default constructor; the framework recreates fragments through
 * the no-arg constructor, so a recreated instance gets no search text.
 */
@SuppressLint("ValidFragment")
public class Fragment_Home extends Fragment {

    /**
     * The host activity, captured in onCreate; the ad objects, the HUD, each adapter, each Intent
     * and each Toast use it, and it is null before onCreate.
     */
    private Context mcontext;
    /**
     * Built once per view in onCreateView and shared by every list's click handler, so a label set
     * on it in one place stays for later shows.
     */
    KProgressHUD kProgressHUD;
    /**
     * Labels for the category strip: index 0 is always "All", then the category names in server
     * order, so label i maps to getCategoryData().get(i - 1); for categories A and B the list is
     * ["All", A, B].
     */
    ArrayList<String> categoryName = new ArrayList<>();
    /**
     * Both lists are looked up in onCreateView; every callback below writes to them, so they must
     * be set before any request returns.
     */
    private RecyclerView recyclervciew_main_category, recylerview_video;
    /**
     * One spinner per list; the video spinner is hidden or shown again by each video request, and
     * the category spinner is hidden only by a category reply with a success flag of 1.
     */
    private ProgressBar progressbar_category, proressbar_videoview;

    List<HomeVideoResponse.VideoData> mPostItemList;
    /**
     * Passed to every HomeVideoAdapter built here, so all video lists draw on the same pool of
     * native ads, which onCreateView starts loading.
     */
    NativeAdsManager mNativeAdsManager;
    /**
     * Replaced by each list load; only the newest one is attached to recylerview_video. It is
     * still null when the String constructor runs, which is why that constructor's callback checks
     * it.
     */
    private HomeVideoAdapter homeVideoAdapter;
    /**
     * Created by initFBInterstitial in onCreateView and released in onDestroyView; a new view gets
     * a new instance.
     */
    private InterstitialAd interstitialAd;

    /**
     * Holds the text given to the String constructor; the no-arg constructor leaves it null.
     */
    private String SerachTag;


    /**
     * Needed so the framework can recreate the fragment; it starts no request.
     */
    public Fragment_Home() {
    }

    /**
     * SearchText must not be null, since equalsIgnoreCase is called on it; an empty string skips
     * the request. A non-empty one starts a search as the object is built, before the fragment is
     * attached or has a view.
     */
    @SuppressLint("ValidFragment")
    public Fragment_Home(String SearchText) {
        this.SerachTag = SearchText;
        if (!SearchText.equalsIgnoreCase("")) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<HomeVideoResponse> getSearchVideo = apiInterface.GetsearchVideosResponse(Confige.ApiKey, SearchText, "7");
            getSearchVideo.enqueue(new Callback<HomeVideoResponse>() {
                @Override
                public void onResponse(Call<HomeVideoResponse> call, Response<HomeVideoResponse> response) {

                    // The reply can arrive before the first list is built, so the adapter may
                    // still be null; only an existing adapter is asked to redraw, and the reply's
                    // data is not read.
                    if (homeVideoAdapter != null) homeVideoAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

                }
            });

        }

    }

    /**
     * Writes the tag to the verbose log; no field or view changes.
     */
    public void onGetSearchTag(String tag) {


        Log.v("gettttt", "" + tag);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here because onCreate runs before onCreateView, which needs the context for the
        // ad objects, the HUD and the first adapter.
        mcontext = getActivity();


    }


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment__home, container, false);

        // The third argument is the number of native ads requested; loadAds starts fetching in the
        // background, so adapters may receive the manager before any ad is ready.
        mNativeAdsManager = new NativeAdsManager(mcontext, getResources().getString(R.string.MainActivity_Native_ad), 5);
        mNativeAdsManager.loadAds();

        // Creation must come first: loadFBInterstitial does nothing while interstitialAd is null.
        initFBInterstitial(mcontext);
        loadFBInterstitial();

        /*  KProgessHud Style.//*/
        // The HUD cannot be cancelled, so only the timer's onFinish hides it.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
         /*  KProgessHud Sytle end .//*/



        recyclervciew_main_category = v.findViewById(R.id.recyclervciew_main_category);
        recylerview_video = v.findViewById(R.id.recylerview_video);
        // Nested scrolling lets both lists take part in scrolling with an enclosing scrolling
        // parent in the layout.
        recyclervciew_main_category.setNestedScrollingEnabled(true);
        recylerview_video.setNestedScrollingEnabled(true);
        proressbar_videoview = v.findViewById(R.id.proressbar_videoview);
        progressbar_category = v.findViewById(R.id.progressbar_category);

/* HomeVideo Response........*/

        recylerview_video.setHasFixedSize(true);
        // The layout manager is set now so the empty list can lay out while the request runs; the
        // reply sets it again.
        recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));

        // Retrofit's enqueue runs the call in the background and, on Android, delivers the
        // callback on the main thread, so the view changes inside are made on the UI thread.
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<HomeVideoResponse> getHomeVideo = apiInterface.GetHomeVideoResponse(Confige.ApiKey, "7");
        getHomeVideo.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // A null body, as on an error status, goes to this callback's own onFailure with
                // the status code in the message, so the spinner hides and a toast appears instead
                // of a NullPointerException below.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // Only a success flag of exactly 1 hides the spinner; any other value leaves it
                // showing, though the adapter below is still built and attached.
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);
                }
                // The adapter decides per tap whether showAd is true; both branches open the video
                // and both call showFBInterstitial, so the flag only chooses whether the HUD and
                // 1.5 second delay come first.
                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int Position, boolean showAd) {


                        // The HUD covers a 1500 ms wait with a 1000 ms tick interval; onTick does
                        // nothing, so only onFinish matters, about 1.5 seconds after the tap.
                        if (showAd) {
                            kProgressHUD.show();
                            new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    // The timer keeps running after the fragment leaves its
                                    // activity; startActivity on a detached fragment throws
                                    // IllegalStateException, so onFinish stops here.
                                    if (!isAdded()) return;

                                    // Position is used directly as an index into the reply's video
                                    // list, so the adapter must report indices into that list, not
                                    // row numbers that count ad rows. The six extra keys are plain
                                    // strings the receiving activity must look up by the same
                                    // names.
                                    final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                    VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                    VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                    VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                    VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                    VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                    VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                    // The activity is started before the interstitial is shown, so
                                    // a loaded ad appears over the video screen.
                                    startActivity(VideoDisplay);

                                    showFBInterstitial();
                                    // loadFBInterstitial asks for an ad only when none is loaded,
                                    // and onInterstitialDismissed asks again after the ad closes,
                                    // so a later tap can show another.
                                    loadFBInterstitial();
                                    // Dismissed last, after the activity and ad calls, so the HUD
                                    // covers the whole delay.
                                    kProgressHUD.dismiss();
                                }
                            }.start();

                        } else {

                            // With no ad flag the video opens at once with the same six extras,
                            // and a loaded interstitial is still shown.
                            final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                            VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                            VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                            VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                            VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                            VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                            VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                            startActivity(VideoDisplay);

                            showFBInterstitial();
                            loadFBInterstitial();

                        }

                    }
                });

                // This callback runs once per view, so one divider is added; onReset and the
                // category loads reuse the view and add none.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mcontext,
                        DividerItemDecoration.VERTICAL);
                recylerview_video.addItemDecoration(dividerItemDecoration);
                // Fixed size and a vertical layout manager are applied again before the adapter is
                // attached.
                recylerview_video.setHasFixedSize(true);
                recylerview_video.setLayoutManager(new LinearLayoutManager(mcontext));
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {
                // A failed first load leaves the list empty, with the spinner hidden and a short
                // toast.
                proressbar_videoview.setVisibility(View.GONE);
                Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
            }
        });

/* HomeVideo Response end...........*/


        onGetCategory();

        // The view goes back to the framework while the video and category requests are still
        // running.
        return v;
    }

/* CategoryWisevideo Response........*/

    private void onGetCategory() {
        /*  Get Category Response.........*/

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Builds the category strip from the server; called from onCreateView and again from
        // onReset, each call replacing the strip's adapter.
        Call<CategoryResponse> categoryResponseCall = apiInterface.GetCategoryResponse(Confige.ApiKey);


        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull final Response<CategoryResponse> response) {
                // A null body is passed to this callback's own onFailure rather than being read
                // below.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // Only a success flag of 1 fills the strip; any other value leaves the spinner and
                // any earlier strip as they are.
                if (response.body().getSuccess() == 1) {
                    progressbar_category.setVisibility(View.GONE);

                    // Horizontal, not reversed, so "All" sits at the start of the strip.
                    recyclervciew_main_category.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
                    categoryName.clear();
                    categoryName.add("All");
                    for (int i = 0; i < response.body().getCategoryData().size(); i++) {
                        categoryName.add(response.body().getCategoryData().get(i).getCategoryName());
                    }


                    // The adapter gets both the raw categories and the labels, which are one
                    // longer because of "All" at index 0.
                    CategoryAdapter categoryAdapter = new CategoryAdapter(mcontext, response.body().getCategoryData(), categoryName, new CategoryAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int MenuItemPosition) {
                            // Index 0 is "All" and reloads the home feed; any other index loads
                            // that category. Tapping index 2 picks getCategoryData().get(1) and
                            // sends its ID as a string.
                            if (MenuItemPosition != 0) {

                                // The list stays hidden and the spinner stays visible until a
                                // response arrives with non-null video data. A failed request
                                // brings the list back as it was; on null data both stay so.
                                proressbar_videoview.setVisibility(View.VISIBLE);
                                recylerview_video.setVisibility(View.GONE);
                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                // Here response is still the category reply captured from the
                                // outer callback; in the callback below a parameter of the same
                                // name hides it, so every response inside refers to the video
                                // reply.
                                Call<HomeVideoResponse> getCategory = apiInterface.GetCategoryWiseVideo(Confige.ApiKey, String.valueOf(response.body().getCategoryData().get(MenuItemPosition - 1).getCategoryID()), "7");
                                getCategory.enqueue(new Callback<HomeVideoResponse>() {
                                    @Override
                                    public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                                        // A null body is sent to this callback's onFailure, which
                                        // shows the list again and toasts.
                                        if (response.body() == null) {
                                            onFailure(call, new Throwable("HTTP " + response.code()));
                                            return;
                                        }

                                        if (response.body().getVideoData() != null) {
                                            proressbar_videoview.setVisibility(View.GONE);
                                            recylerview_video.setVisibility(View.VISIBLE);
                                            // The new adapter replaces the old one, so taps now
                                            // read from this category's reply; the divider and
                                            // layout manager from onCreateView stay on the view.
                                            homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(final int Position, boolean showAd) {
                                                    if (showAd) {
                                                        kProgressHUD.show();
                                                        new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long l) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                // The same guard as for the home feed: the timer can
                                                                // finish after the fragment is detached.
                                                                if (!isAdded()) return;

                                                                // Position indexes this category reply's video list,
                                                                // not the home feed's.
                                                                final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                                                VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                                VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                                VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                                VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                                VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                                                VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                                                // Same order as the home feed: start the video, show
                                                                // a loaded interstitial, ask for another, then hide
                                                                // the HUD.
                                                                startActivity(VideoDisplay);
                                                                showFBInterstitial();
                                                                loadFBInterstitial();
                                                                kProgressHUD.dismiss();
                                                            }
                                                        }.start();

                                                    } else {

                                                        // No ad flag: the video opens at once, and a loaded
                                                        // interstitial is still shown.
                                                        Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                                        VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                        VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                        VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                        VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                        VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                                        VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                                        startActivity(VideoDisplay);
                                                        showFBInterstitial();
                                                        loadFBInterstitial();
                                                    }
                                                }
                                            });

                                            // Attaching the new adapter replaces whatever list was
                                            // showing, including a search result.
                                            recylerview_video.setAdapter(homeVideoAdapter);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HomeVideoResponse> call, Throwable t) {
                                        // Restores the list that was showing before the tap, since
                                        // only the adapter swap in onResponse changes it.
                                        proressbar_videoview.setVisibility(View.GONE);
                                        recylerview_video.setVisibility(View.VISIBLE);
                                        Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {

                                // "All" fetches the same home feed as onCreateView, but here the
                                // spinner hides when the video data is non-null rather than when
                                // the success flag is 1.
                                proressbar_videoview.setVisibility(View.VISIBLE);
                                recylerview_video.setVisibility(View.GONE);
                                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                                Call<HomeVideoResponse> getHomeVideo = apiInterface.GetHomeVideoResponse(Confige.ApiKey, "7");
                                getHomeVideo.enqueue(new Callback<HomeVideoResponse>() {
                                    @Override
                                    public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                                        // A null body goes to this callback's onFailure, which
                                        // brings the earlier list back.
                                        if (response.body() == null) {
                                            onFailure(call, new Throwable("HTTP " + response.code()));
                                            return;
                                        }
                                        // With null video data nothing below runs, so the spinner
                                        // stays and the list stays hidden.
                                        if (response.body().getVideoData() != null) {
                                            proressbar_videoview.setVisibility(View.GONE);
                                            recylerview_video.setVisibility(View.VISIBLE);
                                            // Taps on this adapter read from the home-feed reply
                                            // held by this callback.
                                            homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(final int Position, boolean showAd) {
                                                    if (showAd) {
                                                        kProgressHUD.show();
                                                        new CountDownTimer(1500, 1000) {
                                                            @Override
                                                            public void onTick(long l) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                // Stops before startActivity if the fragment was
                                                                // detached while the timer ran.
                                                                if (!isAdded()) return;


                                                                // The six extras come from the home-feed reply at
                                                                // Position.
                                                                final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                                                VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                                VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                                VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                                VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                                VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                                                VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                                                startActivity(VideoDisplay);
                                                                showFBInterstitial();
                                                                loadFBInterstitial();
                                                                kProgressHUD.dismiss();
                                                            }
                                                        }.start();
                                                    } else {

                                                        // No ad flag: the video opens at once, then a loaded
                                                        // interstitial is shown.
                                                        Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                                        VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                                        VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                                        VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                                        VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                                        VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                                        VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                                        startActivity(VideoDisplay);
                                                        showFBInterstitial();
                                                        loadFBInterstitial();
                                                    }
                                                }
                                            });
                                            // Replaces the category list with the home feed in the
                                            // same view.
                                            recylerview_video.setAdapter(homeVideoAdapter);

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HomeVideoResponse> call, Throwable t) {
                                        // The list shown before "All" was tapped comes back, with
                                        // a toast.
                                        proressbar_videoview.setVisibility(View.GONE);
                                        recylerview_video.setVisibility(View.VISIBLE);
                                        Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                        }


                    });
                    recyclervciew_main_category.setAdapter(categoryAdapter);
                }

            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {

            }
        });
/*  category Response ......end  */
    }
/* CategoryWisevideo Response........end*/


    public void onSearchTag(String SearchTerm) {
        // Searches for SearchTerm and replaces the list with the results; it changes neither the
        // spinner nor the list's visibility, so a list hidden by a pending category load stays
        // hidden.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<HomeVideoResponse> getSearchVideo = apiInterface.GetsearchVideosResponse(Confige.ApiKey, SearchTerm, "7");
        getSearchVideo.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // A null body is sent to this callback's onFailure, which changes nothing on
                // screen.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // Null video data leaves the current list in place.
                if (response.body().getVideoData() != null) {
                    homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int Position, boolean showAd) {


                            // The showAd flag only adds the HUD and delay; both branches show a
                            // loaded interstitial.
                            if (showAd) {
                                kProgressHUD.show();
                                new CountDownTimer(1500, 1000) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Stops if the fragment was detached while the timer ran.
                                        if (!isAdded()) return;

                                        // The extras come from the search reply, so Position must
                                        // index that list.
                                        final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                        VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                        VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                        VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                        VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                        VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                        VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                        startActivity(VideoDisplay);
                                        showFBInterstitial();
                                        loadFBInterstitial();
                                        kProgressHUD.dismiss();
                                    }
                                }.start();
                            } else {
                                // No ad flag: opens at once with the same extras.
                                Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                startActivity(VideoDisplay);

                                showFBInterstitial();
                                loadFBInterstitial();
                            }

                        }
                    });
                    // Search results replace whatever list was attached.
                    recylerview_video.setAdapter(homeVideoAdapter);

                }

            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the home feed into the existing list, showing the list again if a category load hid
     * it, and also refetches categories. That refetch is why onGetCategory clears categoryName
     * first.
     */
    public void onReset() {

        // Requests the same home feed as onCreateView; the reply runs on the main thread.
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<HomeVideoResponse> getHomeVideo = apiInterface.GetHomeVideoResponse(Confige.ApiKey, "7");
        getHomeVideo.enqueue(new Callback<HomeVideoResponse>() {
            @Override
            public void onResponse(Call<HomeVideoResponse> call, final Response<HomeVideoResponse> response) {
                // A null body goes to this callback's onFailure, which also shows the list again.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // As in onCreateView, only a success flag of 1 hides the spinner, but the list is
                // made visible either way.
                if (response.body().getSuccess() == 1) {
                    proressbar_videoview.setVisibility(View.GONE);
                }
                recylerview_video.setVisibility(View.VISIBLE);
                // The video data is passed on without a null check here, unlike the category and
                // "All" paths.
                homeVideoAdapter = new HomeVideoAdapter(mcontext, response.body().getVideoData(), mNativeAdsManager, new HomeVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int Position, boolean showAd) {

                        // Logs each tap's ad flag at verbose level.
                        Log.v("isadss", "" + showAd);

                        if (showAd) {
                            // The label is set on the shared HUD, so it stays on for later shows
                            // from every list built after this.
                            kProgressHUD.setDetailsLabel("Ads Show").show();
                            new CountDownTimer(1500, 1000) {
                                @Override
                                public void onTick(long l) {

                                }

                                @Override
                                public void onFinish() {
                                    // Stops before startActivity if the fragment is no longer
                                    // attached.
                                    if (!isAdded()) return;
                                    // The extras come from the reset reply at Position.
                                    final Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                                    VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                                    VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                                    VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                                    VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                                    VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                                    VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                                    startActivity(VideoDisplay);
                                    showFBInterstitial();
                                    loadFBInterstitial();
                                    kProgressHUD.dismiss();
                                }
                            }.start();

                        } else {
                            // No ad flag: opens at once and still shows a loaded interstitial.
                            Intent VideoDisplay = new Intent(mcontext, VideoDisplayActivity.class);
                            VideoDisplay.putExtra("VideoUrl", response.body().getVideoData().get(Position).getVideoUrl());
                            VideoDisplay.putExtra("VideoID", response.body().getVideoData().get(Position).getVideoID());
                            VideoDisplay.putExtra("SearchTag", response.body().getVideoData().get(Position).getTag());
                            VideoDisplay.putExtra("ImageUrl", response.body().getVideoData().get(Position).getThumbUrl());
                            VideoDisplay.putExtra("VideoTitle", response.body().getVideoData().get(Position).getVideoTitle());
                            VideoDisplay.putExtra("VideoView", response.body().getVideoData().get(Position).getView());


                            startActivity(VideoDisplay);
                            showFBInterstitial();
                            loadFBInterstitial();
                        }
                    }
                });
                // Replaces the current list with the fresh home feed.
                recylerview_video.setAdapter(homeVideoAdapter);
            }

            @Override
            public void onFailure(Call<HomeVideoResponse> call, Throwable t) {
                // On failure the list is shown again as it was, with a toast.
                proressbar_videoview.setVisibility(View.GONE);
                recylerview_video.setVisibility(View.VISIBLE);
                Toast.makeText(mcontext, "Could not load the videos", Toast.LENGTH_SHORT).show();
            }
        });


        onGetCategory();
    }

    /**
     * Releases the interstitial that onCreateView made; a new view makes a new one.
     */
    @Override
    public void onDestroyView() {
        // Releases the interstitial before the view goes; a timer still running may later call
        // showFBInterstitial, which does nothing unless the ad reports as loaded.
        interstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * Builds the interstitial from the placement ID in string resources using mcontext; of the
     * listener's callbacks, only dismissal does anything.
     */
    private void initFBInterstitial(Context activity) {

        interstitialAd = new InterstitialAd(mcontext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads the next ad once the shown one closes, so a later tap has one ready.
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * The null check covers calls before initFBInterstitial; skipping when an ad is already loaded
     * avoids asking for a second one.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null && !interstitialAd.isAdLoaded())
            interstitialAd.loadAd();
    }


    /**
     * Shows the ad only if one has finished loading; otherwise it returns at once, so a tap never
     * waits for an ad.
     */
    public void showFBInterstitial() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
