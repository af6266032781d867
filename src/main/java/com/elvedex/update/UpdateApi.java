/*
 * Retrofit service with one GET for the update JSON; the no-store header stops responses from
 * being cached.
 */
package com.elvedex.update;

import com.elvedex.update.response.CheckResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface UpdateApi {
    boolean needUpdate = false;
    @GET("/update/lucky/update.json")
    @Headers({"Cache-Control:no-store"})
    Call<CheckResponse> checkCalendarLucky();
}
