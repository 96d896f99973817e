/*
 * Binds a list of DownloadedVideo items to small thumbnail rows. Each bind loads the item's image
 * path into the row's ImageView with Glide and sets a fresh click listener carrying the current
 * position. The list is kept by reference, so its size at any moment is the row count.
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
import com.veltera.Lovevideostatusforwhatsapps.model.DownloadedVideo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Carousel of downloaded video thumbnails; a tap reports the position and, on every other one, that
 * an ad is due.
 */
public class DowloadedVideoAdapter extends RecyclerView.Adapter<DowloadedVideoAdapter.MyViewHolder> {


    private Context mcontext;
    private ArrayList<DownloadedVideo> downloadedVideos;
    private OnItemClickListener onItemClickListener;

    public DowloadedVideoAdapter(Context mcontext, ArrayList<DownloadedVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.downloadedVideos = downloadedVideos;
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public DowloadedVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DowloadedVideoAdapter.MyViewHolder holder, int position) {

        // The image is loaded on every bind so a recycled row replaces the thumbnail of the item
        // it showed before.
        Glide.with(mcontext).load(downloadedVideos.get(position).getImagePath()).into(holder.imageview);
        // setOnClickListener keeps a single listener, so binding again replaces the one set for
        // the row's previous position.
        holder.bind(position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
            return downloadedVideos.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
        }
        /**
         * The position is final and captured by the listener, so a tap reports the position from
         * the latest bind of this holder.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Even positions report that an ad is due and odd ones that none is; for
                    // example, position 3 reports false.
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
     * showAd carries the parity flag computed in bind; the receiver decides what to do with it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, boolean showAd);
    }
}
