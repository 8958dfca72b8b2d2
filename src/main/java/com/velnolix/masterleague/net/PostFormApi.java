/*
 * Retrofit POST methods covering the four header and params combinations that ApiClient.post
 * chooses between. Only the variants that take a params map are @FormUrlEncoded, which Retrofit
 * requires for @FieldMap. Those encode each map entry as a form field in the body; the two without
 * params send no fields.
 */
package com.velnolix.masterleague.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Post提交
 */
public interface PostFormApi {
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> post(@Url String url);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> postQuery(@Url String url, @FieldMap Map<String, String> params);
}
