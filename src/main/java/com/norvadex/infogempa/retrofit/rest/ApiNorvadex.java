package com.norvadex.infogempa.retrofit.rest;

import com.norvadex.infogempa.BuildConfig;

import retrofit2.Retrofit;

public class ApiNorvadex {

    /**
     * The quake API's Retrofit. ApiInterface takes the raw ResponseBody, so no converter is added.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.NORVADEX_URI)
                .build();
    }
}
