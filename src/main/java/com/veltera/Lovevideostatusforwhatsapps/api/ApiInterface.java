/*
 * Declares the server's form-encoded POST endpoints for Retrofit; ApiClient.getClient() supplies
 * the base URL each path is resolved against, and Gson turns each reply into the named model
 * class. Every call sends a "token" field, which callers pass through the parameter named
 * pkg_name, and most also send an "app_Id". The video-list endpoints (home, category-wise and
 * search) all reply with the same HomeVideoResponse shape. The watch and download counters both
 * reply with IncrementResponse. Each method only builds a Call, so no request goes out until the
 * caller runs execute() or enqueue().
 */
package com.veltera.Lovevideostatusforwhatsapps.api;

import com.veltera.Lovevideostatusforwhatsapps.model.CategoryResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.HomeVideoResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.IncrementResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.RandomVideoResponse;
import com.veltera.Lovevideostatusforwhatsapps.model.Registration;
import com.veltera.Lovevideostatusforwhatsapps.model.TrendingVideoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The Java parameter names do not match the wire names: dev_id is sent as "UserCode" and
     * pkg_name as "token".
     */
    @FormUrlEncoded
    @POST("UserRegistraton")
    Call<Registration> GetRegistrationResponse(@Field("token") String pkg_name,
                                               @Field("UserCode") String dev_id);

    @FormUrlEncoded
    @POST("getSpecialCategoryApi")
    Call<CategoryResponse> GetCategoryResponse(@Field("token") String pkg_name);

    @FormUrlEncoded
    @POST("trandingVideos")
    Call<TrendingVideoResponse> GetTrendingVideosResponse(@Field("token") String pkg_name,
                                                          @Field("app_Id")String app_Id);

    @FormUrlEncoded
    @POST("getSearchWithUser")
    Call<HomeVideoResponse> GetHomeVideoResponse(@Field("token") String pkg_name,
                                                 @Field("app_Id")String app_Id);

    @FormUrlEncoded
    @POST("randVideo")
    Call<RandomVideoResponse> GetRandomVideo(@Field("token") String pkg_name,
                                             @Field("app_Id")String app_Id);


    /**
     * Same reply type as GetHomeVideoResponse, so one list adapter can show home, category and
     * search results.
     */
    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<HomeVideoResponse> GetCategoryWiseVideo(@Field("token") String pkg_name,
                                                 @Field("category_Id") String category_Id,
                                                 @Field("app_Id")String app_Id);

    /**
     * The search term goes out in the "tag" field.
     */
    @FormUrlEncoded
    @POST("searchVideoApi")
    Call<HomeVideoResponse> GetsearchVideosResponse(@Field("token") String pkg_name,
                                                    @Field("tag") String tag,
                                                    @Field("app_Id")String app_Id);



    @FormUrlEncoded
    @POST("watchHistoryCount")
    Call<IncrementResponse> GetWatchVideoHistory(@Field("token") String pkg_name,
                                                 @Field("VideoID") Integer videoID);


    @FormUrlEncoded
    @POST("downloadVideoCount")
    Call<IncrementResponse> GetDownloadVideoResponse(@Field("token") String pkg_name,
                                                     @Field("VideoID") Integer videoID);






}
