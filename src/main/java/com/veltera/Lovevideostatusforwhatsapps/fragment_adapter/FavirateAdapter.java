/*
 * Lists liked videos, one row per LikedVideo, each showing its thumbnail through Glide and a liked
 * heart. Tapping the heart checks the database. A video still stored there is removed, its icon
 * switches to unlike and the owning Fragment_Favirate is told to reset, while a video not found
 * only gets the liked icon again. Tapping elsewhere on the row passes the position to the
 * listener, and every row uses the same layout whatever view type getItemViewType reports.
 */
package com.veltera.Lovevideostatusforwhatsapps.fragment_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltera.Lovevideostatusforwhatsapps.R;
import com.veltera.Lovevideostatusforwhatsapps.database_helper.database;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Favirate;
import com.veltera.Lovevideostatusforwhatsapps.model.LikedVideo;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FavirateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    ArrayList<LikedVideo> likedVideos;
    /**
     * Opened in the constructor with the adapter's context; every like check and removal in the
     * rows goes through it.
     */
    database database;
    /**
     * Called through onReset each time a heart tap removes a video from the database.
     */
    Fragment_Favirate fragment_favirate;

    private List<NativeAd> mAdItems;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int AD_DISPLAY_FREQUENCY = 6;
    private Context mcontext;

    public FavirateAdapter(Context mcontext, ArrayList<LikedVideo> likedVideos, Fragment_Favirate fragment_favirate, OnItemClickListener onItemClickListener){

        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        this.likedVideos = likedVideos;
        this.mAdItems = new ArrayList<>();
        database = new database(mcontext);
        this.fragment_favirate = fragment_favirate;
    }

    @NonNull
    @Override
    public PostView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new PostView(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {


        // The cast always succeeds because onCreateViewHolder returns a PostView for every view
        // type.
        final PostView postHolder = (PostView)holder;

        postHolder.bind(position, onItemClickListener);
        // rlout_view is hidden on every row of this list.
        postHolder.rlout_view.setVisibility(View.GONE);
        // Each row is reset to the liked icon on bind, so a recycled row that showed unlike does
        // not carry it over.
        postHolder.img_like_video.setImageResource(R.drawable.video_like);

        Glide.with(mcontext).load(likedVideos.get(position).getImageURL()).into(postHolder.img_video_thumb);

        postHolder.rlout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check uses the video ID as a string, the same key passed to onRemoveTab
                // below.
                if (!database.CheckLikedVideo(String.valueOf(likedVideos.get(position).getVideoID()))) {

                    postHolder.img_like_video.setImageResource(R.drawable.video_like);

                } else {

                    postHolder.img_like_video.setImageResource(R.drawable.video_unlike);
                    // The database entry is removed before onReset is called, so the fragment sees
                    // the video already gone.
                    database.onRemoveTab(String.valueOf(likedVideos.get(position).getVideoID()));
                    fragment_favirate.onReset();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return likedVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 6, 12 and so on report AD_TYPE and the rest POST_TYPE; the type does not
        // change the layout here, but RecyclerView keeps a separate pool of recycled holders per
        // type.
        return (position % AD_DISPLAY_FREQUENCY == 0) ?  AD_TYPE : POST_TYPE;
    }


    class PostView extends RecyclerView.ViewHolder{

        public ImageView img_like_video ;
        private TextView txt_view_video ;
        ProgressBar download_progressbar;
        TextView txt_download_status;
        RelativeLayout rlout_download_progress;

        RelativeLayout rlout_view, rlout_like;

        public ImageView img_video_thumb;

        public PostView(View itemView) {

            super(itemView);
            img_like_video = itemView.findViewById(R.id.img_like_video);
            txt_view_video = itemView.findViewById(R.id.txt_view_video) ;
            download_progressbar = itemView.findViewById(R.id.download_progressbar);
            txt_download_status = itemView.findViewById(R.id.txt_download_status);
            rlout_download_progress = itemView.findViewById(R.id.rlout_download_progress);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            rlout_view = itemView.findViewById(R.id.rlout_view);
            rlout_like = itemView.findViewById(R.id.rlout_like);
        }

        /**
         * Taps on the row report the position captured at bind time.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
