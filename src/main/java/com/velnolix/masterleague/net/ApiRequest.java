/*
 * Static entry points that add the common version and client headers, and for the CliId variants a
 * stored cliId header, before delegating to the ApiClient singleton. The CliId methods put their
 * header into the map and then call the version-adding method, so all keys end up in one map.
 * Every method writes into the headers map it is given. A caller's map is therefore modified, and
 * a reused map carries these keys into later requests.
 */
package com.velnolix.masterleague.net;

import com.velnolix.masterleague.util.AppUtils;
import com.velnolix.masterleague.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求接口
 */
public class ApiRequest {
    /**
     * Sends no headers or query of its own; the four-argument overload still adds version and
     * client.
     */
    public static void get(String url, JsonCallback callback) {
        get(url, (Map<String, String>) null, (Map<String, String>) null, callback);
    }

    public static void get(String url, Map<String, String> querys, JsonCallback callback) {
        get(url, null, querys, callback);
    }

    /**
     * version is the app's version code as a decimal string and client is a fixed value. A
     * caller-supplied entry under either key is overwritten.
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> querys, JsonCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("version", String.valueOf(AppUtils.getVersionCode()));
        headers.put("client", "android");
        ApiClient.getInstance().get(url, headers, querys, callback);
    }

    public static void post(String url, JsonCallback callback) {
        // Unlike the four-argument post, both this overload and the next go straight to
        // postWithVersion, so they send no cliId header.
        postWithVersion(url, null, null, callback);
    }

    public static void post(String url, Map<String, String> params, JsonCallback callback) {
        postWithVersion(url, null, params, callback);
    }

    /**
     * The per-user form POST: the stored cliId goes with version and client.
     */
    public static void post(String url, Map<String, String> headers, Map<String, String> params, JsonCallback callback) {
        postWithCliId(url, headers, params, callback);
    }

    /**
     * cliId is taken from preferences and put into the same map that postWithVersion then extends.
     * Signed out, it is empty, so the server answers that the session is gone.
     */
    public static void postWithCliId(String url, Map<String, String> headers, Map<String, String> params, JsonCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("cliId", PreferenceUtils.getString("cliId", ""));
        postWithVersion(url, headers, params, callback);
    }

    /**
     * Shared tail of every form POST: adds version and client, overwriting any caller entries with
     * those keys, then hands off to ApiClient.post.
     */
    public static void postWithVersion(String url, Map<String, String> headers, Map<String, String> params, JsonCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("version", String.valueOf(AppUtils.getVersionCode()));
        headers.put("client", "android");
        ApiClient.getInstance().post(url, headers, params, callback);
    }

    public static void postUrl(String url, String params, JsonCallback callback) {
        postUrl(url, null, params, callback);
    }

    /**
     * Same header rules as get; params is passed on as the raw request body.
     */
    public static void postUrl(String url, Map<String, String> headers, String params, JsonCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("version", String.valueOf(AppUtils.getVersionCode()));
        headers.put("client", "android");
        ApiClient.getInstance().postUrl(url, headers, params, callback);
    }

    /**
     * cliId is added first, and postUrl then adds version and client to the same map.
     */
    public static void postUrlWithCliId(String url, Map<String, String> headers, String params, JsonCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("cliId", PreferenceUtils.getString("cliId", ""));
        postUrl(url, headers, params, callback);
    }
}
