/*
 * Describes one download: the source url, and the folder and file name the data is written to. It
 * can also carry a progress listener, which is optional.
 */
package com.velnolix.masterleague.bean;

import com.velnolix.masterleague.net.ProgressResponseBody;
import com.velnolix.masterleague.util.FormatUtils;
import com.velnolix.masterleague.util.Md5Utils;
import com.velnolix.masterleague.util.StorageUtils;

import java.io.Serializable;

/**
 * A file to download: its URL and the folder and name it is written to.
 */
public class DownloadFileBean implements Serializable {
    private String url;
    private String path;
    private String fileName;
    /**
     * Because it is transient, the listener is not serialized. A copy passed on in serialized form
     * arrives without one, and setProgressListener must be called again.
     */
    private transient ProgressResponseBody.ProgressListener progressListener;

    /**
     * Downloads into the storage folder under the given name.
     */
    public DownloadFileBean(String url, String fileName) {
        this.url = url;
        this.path = StorageUtils.getStoragePath();
        this.fileName = fileName;
    }

    /**
     * Downloads into the cache folder, named so that Md5Utils.cachePath(url) is path + "/" + fileName.
     */
    public DownloadFileBean(String url) {
        this.url = url;
        this.path = StorageUtils.getCacheDir();
        // The name depends only on the url, so the same url always maps to the same cached file.
        this.fileName = Md5Utils.md5(url) + FormatUtils.getFileExtension(url);
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public ProgressResponseBody.ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
