/*
 * Holds one liked video as text: an ID, the video's id, its URL and its thumbnail URL, the three
 * values the player stores on a like. ID can be set but never read back.
 */
package com.veltera.Lovevideostatusforwhatsapps.model;

public class LikedVideo {

    private String ID;
    private String VideoID;
    private String VideoURL;
    private String ImageURL;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
