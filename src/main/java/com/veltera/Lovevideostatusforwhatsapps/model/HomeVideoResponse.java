/*
 * Holds a parsed video feed: a success code and a list of videos. Each VideoData has an int id, a
 * title, video and thumbnail URLs, a tag and a view count kept as text, with getters only.
 * TrendingVideoResponse reuses VideoData, so a change to its fields reaches both feeds.
 */
package com.veltera.Lovevideostatusforwhatsapps.model;

import java.util.List;

public class HomeVideoResponse {

    private int success;
    private List<VideoData> videoData;

    public int getSuccess() {
        return success;
    }

    public List<VideoData> getVideoData() {
        return videoData;
    }

    public static class VideoData {

        private int videoID;
        private String videoTitle;
        private String videoUrl;
        private String thumbUrl;
        private String tag;
        private String view;

        public int getVideoID() {
            return videoID;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTag() {
            return tag;
        }

        // Text, shown as it is: an int would be taken by TextView.setText as a resource id.
        public String getView() {
            return view;
        }
    }
}
