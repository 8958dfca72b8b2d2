/*
 * Serves the profile screen: it loads and updates personal info, fetches upload settings, uploads
 * an avatar and loads area data. The avatar flow has an order. A caller first gets an
 * UploadUserfaceBean from loadUserfaceConfig and then passes it to uploadAvatar. uploadAvatar may
 * recompress the image on an io thread and gives it a unique name. It then puts the file into an
 * OSS bucket using the bean's credentials and reports the host plus file name on the main thread.
 * The other methods are single POSTs or a plain delegation, and none shares state.
 */
package com.velnolix.masterleague.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velnolix.masterleague.base.BaseModel;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.bean.PersonalInfoBean;
import com.velnolix.masterleague.bean.UploadUserfaceBean;
import com.velnolix.masterleague.device.AreaPicker;
import com.velnolix.masterleague.net.ApiRequest;
import com.velnolix.masterleague.net.ApiUrls;
import com.velnolix.masterleague.net.JsonCallback;
import com.velnolix.masterleague.util.AppLogger;
import com.velnolix.masterleague.util.Md5Utils;
import com.velnolix.masterleague.util.StorageUtils;
import com.jin.compress.JpegUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserProfileRepo implements BaseModel {

    public void loadPersonalInfo(String haoId, final PersonalInfoCallback callback) {
        final Map<String, String> params = new HashMap<>();
        // The id is sent under the lower-case key haoid.
        params.put("haoid", haoId);
        ApiRequest.postWithCliId(ApiUrls.USER_INFO_URL, null, params, new JsonCallback<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean personalInfoBean) {
                callback.onSuccess(personalInfoBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });
    }

    public void updateProfile(Map<String, String> params, final UpdateCallback callback) {
        // This is a raw JsonCallback, so the result is cast to String and then dropped, because
        // UpdateCallback.onSuccess takes nothing. A non-string result throws ClassCastException
        // first.
        ApiRequest.postWithCliId(ApiUrls.UPDATE_USER_INFO_URL, null, params, new JsonCallback() {
            @Override
            public void onSuccess(Object o) {
                notifySuccess((String) o);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }

            private void notifySuccess(String o) {
                callback.onSuccess();
            }
        });
    }

    /**
     * Supplies the UploadUserfaceBean that uploadAvatar needs, so this has to succeed before an
     * upload can start.
     */
    public void loadUserfaceConfig(final UserfaceCallback callback) {
        ApiRequest.postWithCliId(ApiUrls.QINIU_PARAM_URL, null, null, new JsonCallback<UploadUserfaceBean>() {
            @Override
            public void onSuccess(UploadUserfaceBean uploadUserfaceBean) {
                callback.onSuccess(uploadUserfaceBean);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }
        });

    }

    /**
     * Requires a non-null bean from loadUserfaceConfig, since its endpoint, bucket, access id,
     * secret, security token and host are all read below. An imgPath that cannot be decoded is
     * still uploaded as it is.
     */
    public void uploadAvatar(String imgPath, final UploadUserfaceBean bean, final UploadCallback callback) {
        Observable.just(imgPath)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) {
                        // Starts as the original path, so a decode failure, a skipped device or
                        // any caught error below means the untouched file is uploaded.
                        String result = path;
                        try {
                            // decodeFile returns null for a missing or undecodable file. The
                            // bitmap check below then skips compression instead of throwing.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            String deviceAbi = Build.CPU_ABI;
                            // 仅在 armeabi / armeabi-v7a 设备上压缩图片
                            if (bitmap != null && (deviceAbi.equals("armeabi") || deviceAbi.equals("armeabi-v7a"))) {
                                // The compressed copy always goes to the fixed name upload.jpg in
                                // the storage folder, replacing any earlier one.
                                String actualSavePath = StorageUtils.getStoragePath()
                                        + File.separator + "upload.jpg";
                                JpegUtils.compressBitmap(bitmap, bitmap.getWidth(),
                                        bitmap.getHeight(), actualSavePath, 20);
                                // The bitmap is recycled only after compressBitmap has returned,
                                // because the compressor reads its pixels.
                                bitmap.recycle();
                                result = actualSavePath;
                            }
                        } catch (Exception e) {
                            AppLogger.log("压缩图片失败：" + e.getMessage());
                        } catch (UnsatisfiedLinkError error) {
                            AppLogger.log("压缩图片失败:" + error.getMessage());
                        } catch (OutOfMemoryError e) {
                            AppLogger.log("压缩图片失败:" + e.getMessage());
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // 生成不重复的文件名
                        final String fileName = Md5Utils.md5(System.currentTimeMillis() + UUID.randomUUID().toString()) + ".jpg";
                        String endpoint = bean.getEndpoint();
                        // Only the security token is URL-decoded before use; the access id and
                        // secret are passed exactly as the bean holds them.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                bean.getAccessId(),
                                bean.getAccessSecret(),
                                URLDecoder.decode(bean.getSecurityToken())
                        );
                        // The object key is just the generated file name. path is either the
                        // compressed upload.jpg or the original file.
                        PutObjectRequest request = new PutObjectRequest(bean.getBucketName(), fileName, path);
                        new OSSClient(MyApplication.getInstance(), endpoint, credentialProvider)
                                .asyncPutObject(request, new OSSCompletedCallback() {
                                    // OSS calls back on a worker thread: the callback goes on on the main thread.
                                    private void handleSuccess(PutObjectRequest putRequest, PutObjectResult putResult) {
                                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The public address is the bean's host with the
                                                // file name appended directly, with no separator
                                                // added. For example, a host ending in a slash
                                                // followed by abc.jpg gives a full address.
                                                callback.onSuccess(bean.getHost() + fileName);
                                            }
                                        });
                                    }

                                    private void handleFailure(PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
                                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The client and service exception details are
                                                // dropped, because UploadCallback.onError takes no
                                                // argument.
                                                callback.onError();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
                                        // The casts hold because the request sent is a
                                        // PutObjectRequest. Neither handler reads the typed
                                        // arguments.
                                        handleFailure((PutObjectRequest) ossRequest, clientException, serviceException);
                                    }

                                    @Override
                                    public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                                        handleSuccess((PutObjectRequest) ossRequest, (PutObjectResult) ossResult);
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onError();
                    }
                });
    }

    /**
     * Creates a new AreaPicker on each call. The listener receives whatever that picker loads for
     * the given context.
     */
    public void loadAreas(Context context, AreaPicker.OnAreaLoadedListener listener) {
        new AreaPicker().loadAreas(context, listener);
    }

    public interface UserfaceCallback {
        void onSuccess(UploadUserfaceBean info);

        void onError(String message);
    }

    public interface PersonalInfoCallback {
        void onSuccess(PersonalInfoBean bean);

        void onError(String message);
    }

    public interface UpdateCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * onSuccess receives the remote address, host plus file name, not the local imgPath.
     */
    public interface UploadCallback {
        void onSuccess(String path);

        void onError();
    }

}
