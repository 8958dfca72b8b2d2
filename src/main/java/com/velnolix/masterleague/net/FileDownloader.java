/*
 * Downloads a list of files one after another on the io scheduler, writes each body to disk
 * through StorageUtils, and then reports onComplete or onCancel on the main thread. Each instance
 * builds its own Retrofit client, whose network interceptor wraps every response body in
 * ProgressResponseBody. The interceptor reads the progressListener field at the moment a response
 * arrives, and downloadFile sets that field just before each call, so progress goes to the current
 * file's listener. downloadCall holds the latest call, which cancel disposes and which the loop
 * checks to stop early.
 */
package com.velnolix.masterleague.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.velnolix.masterleague.bean.DownloadFileBean;
import com.velnolix.masterleague.util.StorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class FileDownloader {
    /**
     * Replaced for each file by downloadFile and read by the interceptor when that file's response
     * comes in.
     */
    private ProgressResponseBody.ProgressListener progressListener;
    private Call<ResponseBody> downloadCall;

    private DownloadApi downloadApi;

    {
        // Instance initializer, so every FileDownloader gets a separate OkHttpClient with 5-second
        // connect and read timeouts.
        downloadApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("masterleague.server", "http://192.168.56.1"))
                .client(new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Wrapping the body here means that reading it in StorageUtils.writeToFile
                        // is what drives the progress callbacks.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), progressListener))
                                .build();
                    }
                }).build())
                .build()
                .create(DownloadApi.class);
    }

    public void cancel() {
        if (downloadCall != null)
            downloadCall.cancel();
    }

    public void download(DownloadFileBean bean, DownloadListener listener) {
        List<DownloadFileBean> list = new ArrayList<>();
        list.add(bean);
        download(list, listener);
    }

    public void download(List<DownloadFileBean> beans, DownloadListener listener) {
        Observable.just(beans).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<DownloadFileBean>>() {
                    @Override
                    public void accept(List<DownloadFileBean> downloadFileBeans) throws Exception {
                        for (DownloadFileBean bean : downloadFileBeans) {
                            // Beans with a null or empty URL are skipped without a request, and
                            // downloadCall keeps the previous file's call.
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                continue;
                            }

                            downloadFile(bean);
                            // downloadFile cancels the call when an IOException occurs, so a
                            // failed file also ends the loop and leads to onCancel. A cancel()
                            // from another thread stops the loop before the next file.
                            if (downloadCall.isCanceled()) {
                                break;
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadFileBean>>() {
                    @Override
                    public void accept(List<DownloadFileBean> downloadFileBeans) throws Exception {
                        // If no call was ever made, for example when every URL is empty, the
                        // result counts as complete.
                        if (downloadCall != null && downloadCall.isCanceled()) {
                            listener.onCancel();
                        } else {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Uses the blocking execute, so it must run off the main thread, as download arranges. For a
     * non-2xx status Retrofit's body() is null, and nothing is written.
     */
    public void downloadFile(DownloadFileBean bean) {
        progressListener = bean.getProgressListener();

        downloadCall = downloadApi.download(bean.getUrl());

        try {
            ResponseBody body = downloadCall.execute().body();
            if (body != null) {
                StorageUtils.writeToFile(body.byteStream(), bean.getPath(), bean.getFileName());
            }
        } catch (IOException e) {
            downloadCall.cancel();
            e.printStackTrace();
        }
    }

    public interface DownloadListener {
        void onComplete();

        void onCancel();
    }
}
