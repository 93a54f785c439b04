package com.torbeto.net;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.concurrent.TimeUnit;

/**
 * The few calls of the JSON API made with Retrofit and RxJava; each answers the whole reply body.
 */
public class RetrofitUtil {

    /**
     * The JSON API calls made through Retrofit.
     */
    public interface ApiService {

        /**
         * Rules or agreement text of a kind (1 register, 2 prize, 3 coupons, 4 contest).
         */
        @GET("GetAgreement")
        Observable<JsonObject> getGuiZe(@Query("type") String type);

        /**
         * The carousel of a position.
         */
        @GET("GetCarousel")
        Observable<JsonObject> getLunBo(@Query("position") String position);

        /**
         * The user's bean balance.
         */
        @GET("GetUserMelnodexDou")
        Observable<JsonObject> getMelnodex(@Query("uid") String uid);

        /**
         * A page of the barrage lines.
         */
        @GET("GetBarrage")
        Observable<JsonObject> danmu(@Query("type") String type, @Query("pagesize") String pageSize,
                                     @Query("pageindex") String pageIndex);
    }

    private ApiService mApiService;

    public RetrofitUtil(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    public ApiService getRetrofit() {
        return mApiService;
    }
}
