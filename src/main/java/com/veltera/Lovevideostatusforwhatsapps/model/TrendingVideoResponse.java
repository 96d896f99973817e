/*
 * Holds the trending list, using the Home feed's VideoData rows, with no success code.
 */
package com.veltera.Lovevideostatusforwhatsapps.model;

import java.util.List;

public class TrendingVideoResponse {

    private List<HomeVideoResponse.VideoData> videoData;

    public List<HomeVideoResponse.VideoData> getVideoData() {
        return videoData;
    }
}
