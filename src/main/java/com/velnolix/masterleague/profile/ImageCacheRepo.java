/*
 * Measures and clears on-disk caches off the main thread with RxJava. Each method starts from a
 * dummy item and does its file work on the io scheduler. It then switches to the main thread, so
 * the callback may touch views. The size is the sum of the StorageUtils storage directory and the
 * image_manager_disk_cache folder inside the app cache dir. Clearing empties the storage directory
 * and asks Glide to clear its own disk cache.
 */
package com.velnolix.masterleague.profile;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.util.StorageUtils;

import java.io.File;

public class ImageCacheRepo implements BaseModel {

    public void computeCacheSize(final CacheSizeCallback callback) {
        // The emitted string only triggers the chain; apply ignores its value.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        File externalCacheFolder = new File(StorageUtils.getStoragePath());
                        long result = StorageUtils.getDirectorySize(externalCacheFolder);
                        File imgCacheFolder = new File(MyApplication.getInstance().getCacheDir(), "image_manager_disk_cache");
                        long size = StorageUtils.getDirectorySize(imgCacheFolder);
                        // Both sizes are added as raw longs before formatting. For example, 3 MB
                        // in the storage folder plus 2 MB of cached images gives 5 MB, which
                        // formatSize turns into the string that is shown.
                        result += size;
                        return StorageUtils.formatSize(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onResult(s);
                    }
                });

    }

    public void clearCache(final ClearCacheCallback callback) {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Glide's clearDiskCache has to run off the main thread, and the io
                        // scheduler chosen above makes sure it does.
                        StorageUtils.clearDirectory(StorageUtils.getStoragePath(), false);
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        callback.onSuccess();
                    }
                });
    }

    public interface CacheSizeCallback {
        void onResult(String size);
    }

    public interface ClearCacheCallback {
        void onSuccess();
    }

}
