package com.veltera.Lovevideostatusforwhatsapps;

public class Globals {

    // The app's folder on external storage; MainActivity creates it and downloads are saved in it.
    public static String Edit_Folder_name = "LoveVideoStatus";
}
