/*
 * Binds a list of watched videos to a RecyclerView of thumbnails loaded with Glide and passes each
 * tap on to the caller's listener. The list is held by reference, so the caller's changes show
 * after a notify call. The ad flag comes from the position alone: taps at 0, 2 and 4 ask for an
 * ad, and taps at 1 and 3 do not.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.model.WatchedVideo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Carousel of watched video thumbnails; a tap reports the position and, on every other one, that
 * an ad is due.
 */
public class WatchedVideoAdpater extends RecyclerView.Adapter<WatchedVideoAdpater.MyViewHolder> {

    private Context mcontext;
    private ArrayList<WatchedVideo> watchedVideos;
    private OnItemClickListener onItemClickListener;

    public WatchedVideoAdpater(Context mcontext, ArrayList<WatchedVideo> watchedVideos, OnItemClickListener onItemClickListener) {
        this.watchedVideos = watchedVideos;
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WatchedVideoAdpater.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchedVideoAdpater.MyViewHolder holder, int position) {
        // Runs on every bind, so a recycled holder gets the new row's thumbnail; Glide replaces
        // the earlier load into that ImageView.
        Glide.with(mcontext).load(watchedVideos.get(position).getImageURL()).into(holder.imageview);
        // The click listener is set again on each bind, so a recycled holder reports its new
        // position rather than the one it first showed.
        holder.bind(position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return watchedVideos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
        }

        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position % 2 == 0 gives true at 0, false at 1 and true at 2, using the
                    // position captured when the row was bound.
                    onItemClickListener.onItemClick(position, position % 2 == 0);
                }
            });
        }
    }

    /**
     * The adapter only supplies the position and the ad flag; the caller decides what a tap does.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean showAd);
    }
}
