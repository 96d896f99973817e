package com.veltera.Lovevideostatusforwhatsapps.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // API Base URL; the setting "api.BaseUrl" (a system property) points it at another server.
    private static String BaseUrl = "http://api.example/videoapp/index.php/Videoappl/";
    static Gson gson = new GsonBuilder().setLenient().create();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.BaseUrl", BaseUrl))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new Executor() {
                        // Callbacks touch views, so they are delivered on the main thread.
                        final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

}
