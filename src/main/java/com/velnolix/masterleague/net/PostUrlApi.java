/*
 * Retrofit POST methods that send a prebuilt String as the whole body, with an optional map of
 * dynamic headers. TextConverterFactory turns the String into a text/plain RequestBody. Retrofit
 * then replaces that media type with the Content-Type given in @Headers, so the request goes out
 * as form-urlencoded.
 */
package com.velnolix.masterleague.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Post提交
 */
public interface PostUrlApi {
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> postUrl(@Url String url, @Body String requestBody);

    /**
     * @param headers        动态添加头
     * @param url            请求地址或拼接在地址上的参数
     * @param requestBodyStr 请求体
     * @return Observable＜String＞
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    @POST
    Observable<String> postUrl(@Url String url, @HeaderMap Map<String, String> headers, @Body String requestBodyStr);
}
