package com.velnolix.masterleague.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * GET提交
 */
public interface GetFormApi {
    /**
     * There is one method per parameter shape. ApiClient chooses the method by which of its maps
     * is null, and an empty map still takes the map overload.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<String> get(@Url String url);

    /**
     * 添加动态头
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * 添加动态头和请求参数
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> querys);

    /**
     * 添加动态请求参数
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, String> querys);
}
