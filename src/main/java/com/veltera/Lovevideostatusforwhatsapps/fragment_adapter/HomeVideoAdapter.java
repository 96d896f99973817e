/*
 * Feeds a RecyclerView that mixes video rows with Facebook native ad rows, placing an ad after
 * every five videos. Ad rows take the next ad from the NativeAdsManager the first time their slot
 * is bound and keep it in mAdItems, so later binds of that slot reuse it. Video rows turn their
 * position into an index in videoData and show the like state from the database, the
 * Picasso-loaded thumbnail and the view count, with the heart toggling the video's database entry.
 * PostHolder extends AdHolder, which lets onCreateViewHolder return one type for both kinds of row
 * and gives video rows AdHolder's bind.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.model.HomeVideoResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.LikedVideo;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeVideoResponse.VideoData> videoData;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private database database;
    private ArrayList<LikedVideo> likedVideoList;

    /**
     * Ads already shown, in slot order: the ad at position 4 is entry 0, at position 10 entry 1,
     * and so on.
     */
    private List<NativeAd> mAdItems;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int AD_DISPLAY_FREQUENCY = 6;
    /**
     * Source of new ads; nextNativeAd is called only when a slot has no cached entry.
     */
    private NativeAdsManager mNativeAdsManager;

    public HomeVideoAdapter(Context mcontext, List<HomeVideoResponse.VideoData> videoData, NativeAdsManager mNativeAdsManager, OnItemClickListener onItemClickListener){

        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        this.mNativeAdsManager = mNativeAdsManager;
        mAdItems = new ArrayList<>();
        this.videoData = videoData;
        // Opened with the adapter's context; it serves the like checks, inserts and removals of
        // every video row.
        database = new database(mcontext);
        likedVideoList = database.onGetLikeVideoData();

    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used, which matches what getItemViewType reported for the
        // position it is bound to.
        if (holder.getItemViewType() == AD_TYPE) {
            NativeAd adNative = null;
            // Slot number is position / 6: position 10 gives slot 1, reused if mAdItems holds at
            // least two ads, otherwise a new ad is fetched and appended.
            if (mAdItems.size() > position / AD_DISPLAY_FREQUENCY) {
                adNative = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                adNative = mNativeAdsManager.nextNativeAd();
                mAdItems.add(adNative);
            }
            AdHolder adHolder = (AdHolder) holder;

            // Recycled ad holders may still hold an earlier AdChoicesView, so the container is
            // emptied before a new one is added; without this the icons would pile up.
            adHolder.adChoicesContainer.removeAllViews();
            if (adNative != null) {

                adHolder.tvAdTitle.setText(adNative.getAdvertiserName());
                adHolder.tvAdBody.setText(adNative.getAdBodyText());
                adHolder.tvAdSocialContext.setText(adNative.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(adNative.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(adNative.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between ads with and without a call to action.
                adHolder.btnAdCallToAction.setVisibility(
                        adNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(mcontext, adNative, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);

                // Register the icon, media and call-to-action button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                adNative.registerViewForInteraction(adHolder.itemView,
                        adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            }
        }else {

            final PostHolder postHolder = (PostHolder)holder;


            // Item count includes the ads, so a post row's video is its position less the ad rows
            // above it (ads sit at 4, 10, 16 and so on).
            final int index = position - (position + 1) / AD_DISPLAY_FREQUENCY;
            // With the row count from getItemCount the last position maps to the last video; for
            // example 9 videos give 10 rows and position 9 maps to index 9 - 10 / 6 = 8.
            if(index < videoData.size()) {

                // The icon is set from the database on each bind, since a recycled holder may
                // still show another video's state.
                if (!database.CheckLikedVideo(String.valueOf(videoData.get(index).getVideoID()))) {

                    postHolder.img_like_video.setImageResource(R.drawable.video_unlike);

                } else {

                    postHolder.img_like_video.setImageResource(R.drawable.video_like);
                }

                if (videoData.get(index).getThumbUrl() != null) {
                    Picasso.with(mcontext)
                            .load(videoData.get(index).getThumbUrl())
                            .into(postHolder.img_video_thumb);
                }


                // bind is inherited from AdHolder; it reports the video's index in videoData and
                // gives the ad flag by that index's parity.
                postHolder.bind(index, onItemClickListener, postHolder);
                postHolder.txt_view_video.setText(videoData.get(index).getView());

                // The listener is replaced on every bind and captures index, so the heart always
                // acts on the video this row currently shows.
                postHolder.rlout_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Not yet liked: the icon turns liked and the ID, video URL and thumbnail
                        // URL are inserted; already liked: the icon turns unlike and the entry is
                        // removed by ID.
                        if (!database.CheckLikedVideo(String.valueOf(videoData.get(index).getVideoID()))) {

                            postHolder.img_like_video.setImageResource(R.drawable.video_like);
                            database.InserLikedVideo(String.valueOf(videoData.get(index).getVideoID()),
                                    videoData.get(index).getVideoUrl(),
                                    videoData.get(index).getThumbUrl());

                        } else {

                            postHolder.img_like_video.setImageResource(R.drawable.video_unlike);
                            database.onRemoveTab(String.valueOf(videoData.get(index).getVideoID()));
                        }

                    }
                });
            }
        }
    }

    /**
     * Every video plus one ad row for each five videos, so that an ad always has a video after it
     * and the count does not change while ads are cached during binding.
     */
    @Override
    public int getItemCount() {

        if (videoData != null) {
            // With 12 videos this gives 12 + 12 / 5 = 14 rows, with ads at positions 4 and 10;
            // integer division drops any group of fewer than five.
            return videoData.size() + videoData.size() / (AD_DISPLAY_FREQUENCY - 1);
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions with remainder 4 are ads: 4, 10, 16 and so on. A list of fewer than five
        // videos shows no ad.
        return (position % AD_DISPLAY_FREQUENCY == 4) ?  AD_TYPE : POST_TYPE;
    }

    /**
     * Holds the views of the native ad layout; as the base of PostHolder its constructor also runs
     * for video rows, looking up the ad IDs in the video layout.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adChoicesContainer;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        AdIconView ivAdIcon;

        AdHolder(View view) {
            super(view);
            mvAdMedia = view.findViewById(R.id.native_ad_media);
            tvAdTitle = view.findViewById(R.id.native_ad_title);
            tvAdBody = view.findViewById(R.id.native_ad_body);
            tvAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = view.findViewById(R.id.native_ad_icon);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        }

        /**
         * Only the row view gets this listener; with index 3 a tap reports (3, false).
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener, PostHolder holder) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position % 2 == 0) {

                        onItemClickListener.onItemClick(position, true);

                    } else {

                        onItemClickListener.onItemClick(position, false);
                    }

                }
            });
        }

    }

    /**
     * Adds the video row's views to those AdHolder looks up; being a subclass lets it pass through
     * onCreateViewHolder's AdHolder return type.
     */
    public class PostHolder extends AdHolder {

        ImageView img_like_video ;
        TextView txt_view_video ;
        ProgressBar download_progressbar;
        TextView txt_download_status;
        RelativeLayout rlout_download_progress;

        ImageView img_video_thumb;
        RelativeLayout rlout_like;

        public PostHolder(View itemView) {
            super(itemView);

            img_like_video = itemView.findViewById(R.id.img_like_video);
            txt_view_video = itemView.findViewById(R.id.txt_view_video) ;
            download_progressbar = itemView.findViewById(R.id.download_progressbar);
            txt_download_status = itemView.findViewById(R.id.txt_download_status);
            rlout_download_progress = itemView.findViewById(R.id.rlout_download_progress);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            rlout_like = itemView.findViewById(R.id.rlout_like);
        }
    }

    /**
     * position is the index in videoData for video rows; showAd is the parity flag set in bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean showAd);
    }
}
