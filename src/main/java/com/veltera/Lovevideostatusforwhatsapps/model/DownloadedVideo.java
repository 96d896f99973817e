/*
 * Holds one downloaded video as text: an ID, the video's id, its file path and its thumbnail path.
 * ID can be set but has no getter, so nothing reads it back.
 */
package com.veltera.Lovevideostatusforwhatsapps.model;

public class DownloadedVideo {

    private String ID;
    private String VideoID;
    private String VideoPath;
    private String ImagePath;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
