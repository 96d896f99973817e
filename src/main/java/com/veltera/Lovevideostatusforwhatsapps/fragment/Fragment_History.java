/*
 * Shows a history screen with two horizontal lists, downloaded videos and watched videos, both
 * read from the local database; a separate empty panel replaces them when both are empty. Tapping
 * an item opens VideoDisplayActivity with the item's URL or file path and its ID. When the adapter
 * reports showAd, a progress overlay holds for 1.5 s, then the activity starts and the
 * interstitial is shown if one is already loaded. onCreateView also requests a native ad that
 * fills a container once it arrives, and onDestroyView releases both ads. onReset repeats the list
 * setup for a reload; it uses views found in onCreateView, so that must have run first.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.VideoDisplayActivity;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.DowloadedVideoAdapter;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.WatchedVideoAdpater;
import com.veltera.Lovevideostatusforwhatsapps.model.DownloadedVideo;
import com.veltera.Lovevideostatusforwhatsapps.model.WatchedVideo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class Fragment_History extends Fragment {

    private RecyclerView recyclerview_download_video, recyclerview_watched_video;
    private RelativeLayout rlout_no_data_found;
    private LinearLayout rlout_data;
    /**
     * The click listeners read this field and the next one when a tap happens, not when they were
     * created, so after a reassignment they index the newest list.
     */
    private ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
    private ArrayList<WatchedVideo> watchedVideos = new ArrayList<>();
    private database database;
    private Context context;
    private DowloadedVideoAdapter dowloadedVideoAdapter;
    private WatchedVideoAdpater watchedVideoAdpater;
    /**
     * Built once per view in onCreateView and shared by every click handler; it is not
     * cancellable, so the user cannot dismiss it during the 1.5 s wait.
     */
    KProgressHUD kProgressHUD;

    /**
     * Created by initFBInterstitial and kept loaded between taps: the dismiss listener and each
     * ad-branch click request a new ad whenever none is held.
     */
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it is empty.
     */
    public Fragment_History() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is stored once and reused for the database, adapters, intents, the
        // progress overlay and the native ad views.
        context = getActivity();
        // Opened here in onCreate because onCreateView reads both lists from it straight away.
        database = new database(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__history, container, false);

        // Order matters: initFBInterstitial must create the ad before loadFBInterstitial, whose
        // null check would otherwise skip the request. ShowNative's listener writes into
        // nativeAdContainer, which is assigned a few lines below.
        ShowNative();
        initFBInterstitial(context);
        loadFBInterstitial();

        // Dims the screen to half opacity behind a spinner; the details label is set on each tap
        // just before it is shown.
        kProgressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        nativeAdContainer = view.findViewById(R.id.native_ad_container02);

        recyclerview_download_video = view.findViewById(R.id.recyclerview_download_video);
        recyclerview_watched_video = view.findViewById(R.id.recyclerview_watched_video);

        rlout_no_data_found = view.findViewById(R.id.rlout_no_data_found);
        rlout_data = view.findViewById(R.id.rlout_data);

        recyclerview_download_video.setNestedScrollingEnabled(false);
        recyclerview_watched_video.setNestedScrollingEnabled(false);

        // Both lists come fresh from the database on every new view and are handed to the adapters
        // below, so the adapters and the fields start out sharing the same list objects.
        downloadedVideos = database.onGetDownloadVideoData();
        watchedVideos = database.onGetwatchVideoData();

        // The empty panel appears only when both lists are empty; if just one has rows, the data
        // panel is shown and the other list simply stays blank.
        if (downloadedVideos.size() == 0 && watchedVideos.size() == 0) {

            rlout_no_data_found.setVisibility(View.VISIBLE);
            rlout_data.setVisibility(View.GONE);

        } else {

            rlout_no_data_found.setVisibility(View.GONE);
            rlout_data.setVisibility(View.VISIBLE);

        }

        // Horizontal and not reversed, so the first database row sits at the left edge.
        recyclerview_watched_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The adapter decides per tap whether an ad should be shown; this fragment only acts on
        // the flag.
        watchedVideoAdpater = new WatchedVideoAdpater(context, watchedVideos, new WatchedVideoAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean showAd) {
                if (showAd) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    // Holds the progress overlay for 1.5 s before leaving the screen; with a 1 s
                    // interval onTick fires about once and does nothing, so only onFinish matters;
                    // it does nothing once the fragment has lost its host.
                    new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (!isAdded()) return;
                            Intent intent = new Intent(context, VideoDisplayActivity.class);
                            // The position captured at tap time indexes the current watchedVideos
                            // field, so the three extras come from the same row.
                            intent.putExtra("VideoUrl", watchedVideos.get(position).getVideoURL());
                            intent.putExtra("VideoID", watchedVideos.get(position).getVideoID());
                            intent.putExtra("ImageUrl", watchedVideos.get(position).getImageURL());
                            // This only starts a request when no ad is held; loading does not
                            // finish at once, so if nothing was loaded before, the show call below
                            // finds nothing and the video simply opens.
                            loadFBInterstitial();
                            startActivity(intent);
                            showFBInterstitial();
                            // If an ad was just shown, this asks for the next one once the held ad
                            // no longer counts as loaded; otherwise the request from above is
                            // already running.
                            loadFBInterstitial();
                            // Dismissed only after the activity has started, so the overlay covers
                            // the whole hand-off.
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    // With no ad due, the video opens at once with no overlay and no ad request.
                    Intent intent = new Intent(context, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(position).getVideoURL());
                    intent.putExtra("VideoID", watchedVideos.get(position).getVideoID());
                    intent.putExtra("ImageUrl", watchedVideos.get(position).getImageURL());
                    startActivity(intent);
                }
            }
        });
        recyclerview_watched_video.setAdapter(watchedVideoAdpater);

        recyclerview_download_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Downloaded rows pass a local file path as VideoUrl rather than a web address, and this
        // handler sends no ImageUrl.
        dowloadedVideoAdapter = new DowloadedVideoAdapter(context, downloadedVideos, new DowloadedVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean showAd) {
                if (showAd) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    // Same 1.5 s hold as the watched-list handler; onTick does nothing and only
                    // onFinish acts.
                    new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (!isAdded()) return;
                            Intent intent = new Intent(context, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", downloadedVideos.get(position).getVideoPath());
                            intent.putExtra("VideoID", downloadedVideos.get(position).getVideoID());
                            startActivity(intent);
                            // Unlike the watched handler, there is no load request before showing,
                            // so only an ad loaded by an earlier request can appear here.
                            showFBInterstitial();
                            loadFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(context, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", downloadedVideos.get(position).getVideoPath());
                    intent.putExtra("VideoID", downloadedVideos.get(position).getVideoID());
                    startActivity(intent);
                }

            }
        });
        recyclerview_download_video.setAdapter(dowloadedVideoAdapter);

        return view;
    }

    /**
     * Reloads both lists from the database and builds fresh adapters and layout managers; the old
     * adapters keep the old list objects, so new adapters are needed. The empty and data panels
     * are set from the reloaded lists as in onCreateView.
     */
    public void onReset() {
        downloadedVideos = database.onGetDownloadVideoData();
        watchedVideos = database.onGetwatchVideoData();

        if (downloadedVideos.size() == 0 && watchedVideos.size() == 0) {
            rlout_no_data_found.setVisibility(View.VISIBLE);
            rlout_data.setVisibility(View.GONE);
        } else {
            rlout_no_data_found.setVisibility(View.GONE);
            rlout_data.setVisibility(View.VISIBLE);
        }

        // The layout managers are replaced along with the adapters, so each list's scroll position
        // returns to the start.
        recyclerview_watched_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        watchedVideoAdpater = new WatchedVideoAdpater(context, watchedVideos, new WatchedVideoAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean showAd) {
                if (showAd) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (!isAdded()) return;
                            Intent intent = new Intent(context, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", watchedVideos.get(position).getVideoURL());
                            intent.putExtra("VideoID", watchedVideos.get(position).getVideoID());
                            intent.putExtra("ImageUrl", watchedVideos.get(position).getImageURL());
                            // In the onReset version of this handler, no load request comes before
                            // the show call; the show depends on an ad that is already loaded.
                            startActivity(intent);
                            showFBInterstitial();
                            loadFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(context, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", watchedVideos.get(position).getVideoURL());
                    intent.putExtra("VideoID", watchedVideos.get(position).getVideoID());
                    intent.putExtra("ImageUrl", watchedVideos.get(position).getImageURL());
                    startActivity(intent);
                }
            }
        });
        recyclerview_watched_video.setAdapter(watchedVideoAdpater);

        recyclerview_download_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        dowloadedVideoAdapter = new DowloadedVideoAdapter(context, downloadedVideos, new DowloadedVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean showAd) {
                if (showAd) {
                    kProgressHUD.setDetailsLabel("Ads Show").show();
                    new CountDownTimer(1500, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (!isAdded()) return;
                            Intent intent = new Intent(context, VideoDisplayActivity.class);
                            intent.putExtra("VideoUrl", downloadedVideos.get(position).getVideoPath());
                            intent.putExtra("VideoID", downloadedVideos.get(position).getVideoID());
                            startActivity(intent);
                            showFBInterstitial();
                            loadFBInterstitial();
                            kProgressHUD.dismiss();
                        }
                    }.start();
                } else {
                    Intent intent = new Intent(context, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", downloadedVideos.get(position).getVideoPath());
                    intent.putExtra("VideoID", downloadedVideos.get(position).getVideoID());
                    // Here ImageUrl carries the same local path as VideoUrl; the ad branch above
                    // and both onCreateView handlers for downloads send no ImageUrl.
                    intent.putExtra("ImageUrl", downloadedVideos.get(position).getVideoPath());
                    startActivity(intent);
                }
            }
        });
        recyclerview_download_video.setAdapter(dowloadedVideoAdapter);
    }

    /**
     * Releases the two ads that onCreateView made; a new view makes new ones.
     */
    @Override
    public void onDestroyView() {
        // Both ads are created on each onCreateView call, so by this point both fields hold
        // objects from the view being destroyed.
        interstitialAd.destroy();
        nativeAd.destroy();
        super.onDestroyView();
    }

    private void initFBInterstitial(final Context mContext) {
        // The placement ID comes from a string resource. getResources needs the fragment to be
        // attached, which holds while onCreateView runs.
        interstitialAd = new InterstitialAd(mContext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requesting again on dismissal means the next tap that calls for an ad usually
                // finds one ready. Load errors are ignored, so after a failure isAdLoaded stays
                // false and showFBInterstitial does nothing until a later request succeeds.
                loadFBInterstitial();
            }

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
     * The null check covers calls made before initFBInterstitial. Skipping when an ad is already
     * loaded keeps a ready ad from being thrown away by a second request.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Does nothing when no ad is loaded, so a tap never waits for an ad; the video still opens.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void ShowNative() {
        // A new native ad is made for every view; the one from the previous view is destroyed in
        // onDestroyView.
        nativeAd = new NativeAd(getContext(), getResources().getString(R.string.MainActivity_Native_ad));
        // Set an AdListener for the NativeAd.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.item_native_ad,
                        nativeAdContainer, false);
                // Inflated with attachToRoot false and then added by hand, so the inflated root is
                // the LinearLayout cast above rather than the container. Each successful load
                // appends one more child to the container.
                nativeAdContainer.addView(adView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is put at index 0 so that it comes before any other children
                // of its container.
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the ad's
                // layout does not shift when there is no call to action; its text is still set on
                // the next line.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button are registered as click targets;
                // taps on the body, social context and sponsored label do nothing.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Media download events are ignored; the MediaView registered above shows the media.
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }
}
