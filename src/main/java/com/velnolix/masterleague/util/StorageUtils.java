/*
 * Resolves the app's folders from the application context and offers helpers to copy a stream into
 * a file, save and load serialized objects, size and clear folder trees, and format byte counts.
 * Every path method returns an absolute path string, while getDirectorySize takes a File. Failures
 * in saveObject and readObject are printed and swallowed, so callers learn of them only through a
 * null or a missing file; writeToFile instead throws its IOException to the caller.
 */
package com.velnolix.masterleague.util;

import com.velnolix.masterleague.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * The app's folders and files: the storage folder (downloads, the update package, uploads), the
 * cache folder (downloaded practice files, cached lists) and the base folder (saved profile).
 */
public class StorageUtils {

    public static String getStoragePath() {
        // getExternalCacheDir returns null when external storage is not available, so the storage
        // folder then falls back to the same internal cache folder that getCacheDir returns.
        File dir = MyApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheDir() {
        return MyApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    public static String getBaseDir() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void writeToFile(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // The result of mkdirs is ignored; if the folder still does not exist, FileOutputStream
        // throws FileNotFoundException.
        folder.mkdirs();
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            // Copies in chunks of up to 8 KB until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed here, including the caller's input, so the caller must not
            // use it afterwards.
            out.close();
            in.close();
        }
    }

    public static void saveObject(Object object, String path) {
        try {
            new File(path).getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
            out.close();
        } catch (IOException e) {
            // The failure is only printed; the caller cannot tell that nothing was saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or holds no readable object.
     */
    public static Object readObject(String path) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            try {
                // Catching Exception below also covers ClassNotFoundException and a file written
                // by a different class layout.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getDirectorySize(File dir) {
        long size = 0;
        // listFiles returns null when the path is not a folder or cannot be read, which makes the
        // size 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Folders are summed recursively; for example a folder with one 100-byte file and
                // a subfolder holding a 50-byte file gives 150.
                size += file.isDirectory() ? getDirectorySize(file) : file.length();
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        // DecimalFormat uses the default locale, so the decimal separator may be a comma.
        DecimalFormat format = new DecimalFormat("0.00");
        // For example 500 gives "500B", 1536 gives "1.50KB" and 3145728 gives "3.00MB"; larger
        // sizes stay in MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / 1024.0 / 1024.0) + "MB";
    }

    /**
     * Deletes what the folder holds, and the folder itself when deleteSelf is set.
     */
    public static void clearDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are always removed along with their contents, whatever deleteSelf
                    // says.
                    clearDirectory(file.getAbsolutePath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            // File.delete fails silently on a folder that still holds a file which could not be
            // deleted.
            dir.delete();
        }
    }
}
