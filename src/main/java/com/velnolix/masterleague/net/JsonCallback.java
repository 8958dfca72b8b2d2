/*
 * Base observer for ApiClient requests. It receives the whole response body as a String, reads the
 * integer code field, and turns it into onSuccess, onFailure or a login dialog. On success the
 * result field is parsed with Gson into the subclass's type argument T, found by reflection on the
 * generic superclass. It keeps its Disposable so ApiClient can cancel it, and removes itself from
 * ApiClient's pending list when the stream completes or fails.
 */
package com.velnolix.masterleague.net;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.velnolix.masterleague.base.MyApplication;
import com.velnolix.masterleague.dialog.SimpleDialog;
import com.velnolix.masterleague.profile2.UpdatePresenter;
import com.velnolix.masterleague.util.AppLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be subclassed with a concrete type argument; otherwise getGenericSuperclass does not yield
 * the ParameterizedType that handleResponse casts to.
 */
public abstract class JsonCallback<T> implements Observer {
    private Disposable disposable;

    @Override
    public void onNext(@NonNull Object o) {
        // ApiClient subscribes this to an Observable<String>, so the cast holds.
        handleResponse((String) o);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    public void cancel() {
        if (disposable != null && (!disposable.isDisposed()))
            disposable.dispose();
    }

    @Override
    public void onComplete() {
        ApiClient.getInstance().removeCallback(this);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        AppLogger.log("网络请求出错：", e.toString());
        // Timeouts, connection failures and non-2xx statuses arrive here rather than in
        // handleResponse; Retrofit signals a bad status as an HttpException.
        onFailure("网络请求出错");
        ApiClient.getInstance().removeCallback(this);
    }

    public void handleResponse(@NonNull String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.getInt("code");
            switch (code) {
                case 0:
                    // For a body like {"code":0,"result":{"id":1}}, optString returns the nested
                    // object as JSON text, which Gson then parses into T.
                    if (jsonObject.has("result")) {
                        String result = jsonObject.optString("result");
                        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
                        T t = new Gson().fromJson(result, types[0]);
                        onSuccess(t);
                    } else {
                        String msg = jsonObject.optString("msg");
                        // Without a result field, the msg text, or an empty string if msg is
                        // absent, goes to onSuccess through an unchecked cast to T.
                        onSuccess((T) msg);
                    }
                    break;
                case 210521:
                    // Shown over the top activity with the left button hidden and outside touches
                    // ignored, so the right button, which calls logout, is the way to close it.
                    // Neither onSuccess nor onFailure runs for this code.
                    new SimpleDialog(MyApplication.getInstance().getTopActivity())
                            .setTexts("重新登录", "您的登录信息已经过期，请重新登录", "取消", "马上登录")
                            .hideLeftButton(true)
                            .setDismissOnTouchOutside(false)
                            .setListener(new SimpleDialog.SimpleDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    UpdatePresenter.logout(MyApplication.getInstance().getTopActivity());
                                }
                            })
                            .show();
                    break;
                case 210692:      // 错误码直接作为失败信息返回
                    onFailure("210692");
                    break;
                default:
                    // Any other code reports the server's msg, or an empty string when msg is
                    // missing.
                    String msg = jsonObject.optString("msg");
                    onFailure(msg);
                    break;
            }
        } catch (JSONException e) {
            // A body that is not JSON, or has no integer code, is reported as a failed request.
            e.printStackTrace();
            onFailure("网络请求出错");
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);
}
