package com.velnolix.masterleague.profile;

import b.a.f.g;
import b.a.f.h;
import b.a.y;

import com.bumptech.glide.l;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.util.StorageUtils;

import java.io.File;

public class ImageCacheRepo implements BaseModel {

    public void computeCacheSize(final CacheSizeCallback callback) {
        y.a("")
                .c(b.a.m.a_2.b())
                .o(new h<String, String>() {
                    @Override
                    public String a(String s) throws Exception {
                        File externalCacheFolder = new File(StorageUtils.getStoragePath());
                        long result = StorageUtils.getDirectorySize(externalCacheFolder);
                        File imgCacheFolder = new File(MyApplication.getInstance().getCacheDir(), "image_manager_disk_cache");
                        long size = StorageUtils.getDirectorySize(imgCacheFolder);
                        result += size;
                        return StorageUtils.formatSize(result);
                    }
                })
                .a(b.a.a.b.a_2.a())
                .j(new g<String>() {
                    @Override
                    public void a(String s) throws Exception {
                        callback.onResult(s);
                    }
                });

    }

    public void clearCache(final ClearCacheCallback callback) {
        y.a("")
                .c(b.a.m.a_2.b())
                .g(new g<String>() {
                    @Override
                    public void a(String s) throws Exception {
                        StorageUtils.clearDirectory(StorageUtils.getStoragePath(), false);
                        l.b(MyApplication.getInstance()).l();
                    }
                })
                .a(b.a.a.b.a_2.a())
                .j(new g<String>() {
                    @Override
                    public void a(String s) throws Exception {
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
