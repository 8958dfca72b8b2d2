/*
 * Keeps one shared OkHttpClient and Retrofit pair and turns GET, form POST and raw-body POST calls
 * into RxJava observables. Each request method picks a Retrofit interface method according to
 * which of its two maps are null. It then records the callback both in pendingCallbacks and as
 * lastCallback, and subscribes it with the network work on the io scheduler and delivery on the
 * Android main thread. JsonCallback removes itself from pendingCallbacks when its stream completes
 * or fails. cancelAll therefore reaches the requests that have not reported either, while
 * cancelLast reaches only the most recently started one.
 */
package com.velnolix.masterleague.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiClient {
    /**
     * Initialization-on-demand holder: INSTANCE is created the first time getInstance touches this
     * class, and JVM class initialization guarantees that happens once.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static final String BASE_URL = System.getProperty("masterleague.server", "http://203.0.113.10:3333");

    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    /**
     * Callbacks of started requests that have not yet reported onComplete or onError; cancelAll
     * empties it.
     */
    private List<JsonCallback> pendingCallbacks;

    /**
     * Overwritten by every request, so after two quick calls cancelLast cancels only the second.
     */
    private JsonCallback lastCallback;

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        httpClient = builder.build();
        pendingCallbacks = new ArrayList<>();

        // TextConverterFactory lets interface methods use String bodies and String responses, and
        // the RxJava2 adapter lets them return Observable<String>.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(new TextConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * A null url makes the call do nothing, and the callback never hears back. Otherwise the
     * branch follows the nulls: for example, headers non-null with querys null selects get(url,
     * headers).
     */
    public void get(String url, Map<String, String> headers, Map<String, String> querys, JsonCallback callback) {
        if (url != null) {
            GetFormApi formApi = retrofit.create(GetFormApi.class);
            Observable<String> observable;
            if (headers == null) {
                if (querys == null) {
                    observable = formApi.get(url);
                } else {
                    observable = formApi.getQuery(url, querys);
                }
            } else {
                if (querys == null) {
                    observable = formApi.get(url, headers);
                } else {
                    observable = formApi.get(url, headers, querys);
                }
            }

            // The callback is registered before subscribing, so removeCallback finds it when
            // JsonCallback reports completion or failure.
            lastCallback = callback;
            pendingCallbacks.add(lastCallback);

            // subscribeOn runs the HTTP call on the io pool, and observeOn delivers onNext,
            // onComplete and onError on the main thread, where JsonCallback may show a dialog.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }

    /**
     * Same selection as get, with the second map sent as form fields; when params is null the
     * request carries no fields.
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, JsonCallback callback) {
        if (url != null) {
            PostFormApi formApi = retrofit.create(PostFormApi.class);
            Observable<String> observable = null;
            if (headers == null) {
                if (params == null) {
                    observable = formApi.post(url);
                } else {
                    observable = formApi.postQuery(url, params);
                }
            } else {
                if (params == null) {
                    observable = formApi.post(url, headers);
                } else {
                    observable = formApi.post(url, headers, params);
                }
            }

            lastCallback = callback;
            pendingCallbacks.add(lastCallback);

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }

    /**
     * params is sent as the whole raw body. A null url or null params drops the call without
     * notifying the callback.
     */
    public void postUrl(String url, Map<String, String> headers, String params, JsonCallback callback) {
        if (url != null && params != null) {
            PostUrlApi api = retrofit.create(PostUrlApi.class);
            Observable<String> observable;
            if (headers == null) {
                observable = api.postUrl(url, params);
            } else {
                observable = api.postUrl(url, headers, params);
            }

            lastCallback = callback;
            pendingCallbacks.add(lastCallback);

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }

    /**
     * Disposes only the most recent subscription. lastCallback stays set, and a repeat call does
     * nothing more because cancel checks isDisposed first.
     */
    public void cancelLast() {
        if (lastCallback != null)
            lastCallback.cancel();
    }

    /**
     * Disposed subscriptions get neither onComplete nor onError, so the clear here is what takes
     * them out of the list.
     */
    public void cancelAll() {
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            for (JsonCallback callback : pendingCallbacks) {
                if (callback != null) {
                    callback.cancel();
                }
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Removal uses equals, which for JsonCallback is identity unless a subclass overrides it.
     */
    public void removeCallback(JsonCallback callback) {
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            pendingCallbacks.remove(callback);
        }
    }
}
