package com.torteren.phonelocker.data.network;

import com.google.gson.JsonObject;
import com.torteren.phonelocker.BuildConfig;
import com.torteren.phonelocker.data.model.CheckVersionResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RestImplementation {
    private static PostService postService;
    private static Retrofit retrofit;

    /**
     * Lazily builds one shared service. This is not synchronized, so concurrent first calls may
     * each build one.
     */
    public static PostService getPostService() {
        if (postService == null) {
            if (retrofit == null) {
                HttpLoggingInterceptor intercept = new HttpLoggingInterceptor();
                // Bodies are logged only in debug builds. Release builds log nothing.
                intercept.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
                // Connect, read and write each get their own 90-second limit.
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(intercept).connectTimeout(90, TimeUnit.SECONDS).readTimeout(90, TimeUnit.SECONDS).writeTimeout(90, TimeUnit.SECONDS).build();

                // The base URL ends in a slash, which Retrofit needs so relative paths like
                // getLatestVersion are appended rather than replacing the last segment.
                retrofit = new Retrofit.Builder()
                        .baseUrl(BuildConfig.WEBAppUpdateURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
            postService = retrofit.create(PostService.class);
        }
        return postService;
    }

    public interface PostService {
        @FormUrlEncoded
        @POST("getLatestVersion")
        Call<CheckVersionResponse> getVersion(
                @Field("orgId") int orgId,
                @Field("typeId") int typeId,
                @Field("appVer") int appVer
        );

        /**
         * Resolves under the base URL as .../api/app_update/retailer_qr/{value}, with value
         * path-encoded.
         */
        @GET("retailer_qr/{value}")
        Call<JsonObject> getImage(@Path("value") String orderId);
    }
}
