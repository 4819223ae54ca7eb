/*
 * Declares a Retrofit GET call to the gempa path, returning the unparsed response body.
 */
package com.norvadex.infogempa.retrofit.api.gempa;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Retrofit leaves out the "all" query parameter when the argument is null.
     */
    @GET("gempa")
    Call<ResponseBody> getGempa(@Query("all") String all);
}
