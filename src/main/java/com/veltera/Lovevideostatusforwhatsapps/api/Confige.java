package com.veltera.Lovevideostatusforwhatsapps.api;

public class Confige {

    // Token sent with every request to the backend.
    public static String ApiKey = "lvs-7f3c9a2e-token";
}
