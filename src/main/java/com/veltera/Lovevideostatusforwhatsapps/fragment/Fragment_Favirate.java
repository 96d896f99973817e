/*
 * Shows the user's liked videos, read from the local database helper, as a vertical RecyclerView,
 * and swaps in a "no data" layout when the list is empty. onCreate stores the activity context,
 * which onCreateView needs to build the database helper, the fonts and the interstitial ad.
 * onResume, and the public onReset, reload the list and build a fresh adapter. Tapping a row opens
 * VideoDisplayActivity with that video's URL, id and image extras, then tries to show an
 * interstitial ad and queue the next one.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.VideoDisplayActivity;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.fragment_adapter.FavirateAdapter;
import com.veltera.Lovevideostatusforwhatsapps.model.LikedVideo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

public class Fragment_Favirate extends Fragment {

    /**
     * Set in onCreate, before onCreateView and onResume use it.
     */
    private Context mcontext;

    private RelativeLayout rlout_no_data_found;
    LinearLayout native_ad_container;
    private RecyclerView recylerview__favirate_video;
    private FavirateAdapter favirateAdapter;

    private InterstitialAd interstitialAd;

    private database database;
    /**
     * Replaced on every refresh. The click listeners read this field, so a tap's position indexes
     * the list that was most recently loaded.
     */
    private ArrayList<LikedVideo> likedVideos;

    private TextView txt_one,txt_two;

    NativeAdsManager nativeAdsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the fragment__menu layout; every view looked up below must exist in that
        // layout.
        View rootView = inflater.inflate(R.layout.fragment__menu, container, false);

        database = new database(mcontext);

        txt_one = rootView.findViewById(R.id.txt_one);
        txt_two = rootView.findViewById(R.id.txt_two);

        Typeface face= Typeface.createFromAsset(mcontext.getAssets(), "Roboto-Light.ttf");
        txt_one.setTypeface(face);
        txt_two.setTypeface(face);

        rlout_no_data_found = rootView.findViewById(R.id.rlout_no_data_found);
        recylerview__favirate_video = rootView.findViewById(R.id.recylerview__favirate_video);

        native_ad_container = rootView.findViewById(R.id.native_ad_container);

        // Must run before loadFBInterstitial, which does nothing while interstitialAd is still
        // null.
        initFBInterstitial(mcontext);
        loadFBInterstitial();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rows are read again on each resume, so likes added or removed while the fragment was
        // hidden show up on return.
        likedVideos = database.onGetLikeVideoData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        recylerview__favirate_video.setLayoutManager(layoutManager);
        recylerview__favirate_video.setNestedScrollingEnabled(true);
        recylerview__favirate_video.setItemAnimator(new DefaultItemAnimator());

        // With no liked rows, the empty-state layout replaces the list and no adapter is set.
        if(likedVideos.size() == 0) {
            rlout_no_data_found.setVisibility(View.VISIBLE);
            recylerview__favirate_video.setVisibility(View.GONE);
        } else {
            rlout_no_data_found.setVisibility(View.GONE);
            recylerview__favirate_video.setVisibility(View.VISIBLE);
            // The adapter is handed this fragment along with the list and the click listener.
            favirateAdapter = new FavirateAdapter(mcontext, likedVideos, Fragment_Favirate.this, new FavirateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The extra keys "VideoUrl", "VideoID" and "ImageUrl" must match what
                    // VideoDisplayActivity reads.
                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", likedVideos.get(position).getVideoURL());
                    intent.putExtra("VideoID", likedVideos.get(position).getVideoID());
                    intent.putExtra("ImageUrl", likedVideos.get(position).getImageURL());
                    startActivity(intent);
                    // The ad shows only if one has finished loading. The load call right after it
                    // does nothing while an ad is still marked as loaded.
                    showFBInterstitial();
                    loadFBInterstitial();
                }
            });
            recylerview__favirate_video.setAdapter(favirateAdapter);
        }
    }


    /**
     * Does the same refresh as onResume, except that nested scrolling is turned off.
     */
    public void onReset() {

        likedVideos = database.onGetLikeVideoData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        recylerview__favirate_video.setLayoutManager(layoutManager);
        recylerview__favirate_video.setNestedScrollingEnabled(false);
        recylerview__favirate_video.setItemAnimator(new DefaultItemAnimator());

        if(likedVideos.size() == 0) {
            rlout_no_data_found.setVisibility(View.VISIBLE);
            recylerview__favirate_video.setVisibility(View.GONE);
        } else {
            rlout_no_data_found.setVisibility(View.GONE);
            recylerview__favirate_video.setVisibility(View.VISIBLE);
            favirateAdapter = new FavirateAdapter(mcontext, likedVideos, Fragment_Favirate.this, new FavirateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mcontext, VideoDisplayActivity.class);
                    intent.putExtra("VideoUrl", likedVideos.get(position).getVideoURL());
                    intent.putExtra("VideoID", likedVideos.get(position).getVideoID());
                    intent.putExtra("ImageUrl", likedVideos.get(position).getImageURL());
                    startActivity(intent);
                    showFBInterstitial();
                    loadFBInterstitial();
                }
            });
            recylerview__favirate_video.setAdapter(favirateAdapter);
        }
    }


    /*Interstitial for facebook ads*/
    private void initFBInterstitial(final Context context)
    {
        // The ad placement id comes from the MainACtivity_InterstitialAd string resource.
        interstitialAd = new InterstitialAd(mcontext, getResources().getString(R.string.MainACtivity_InterstitialAd));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starting a new load once the ad is dismissed means a later tap can have an ad
                // ready.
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
    }

    private void loadFBInterstitial()
    {
        // Skips loading when an ad is already loaded, so repeated calls do not start duplicate
        // requests.
        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial()
    {
        // Shows nothing when no ad has finished loading yet.
        if (interstitialAd!=null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

}
