package com.veltera.Lovevideostatusforwhatsapps.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private String BaseUrl = "http://api.example/videoapp/index.php/Videoappl/";
    static Gson gson = new GsonBuilder().setLenient().create();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("http://api.example/videoapp/index.php/Videoappl/")// API Base URL
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }

}
