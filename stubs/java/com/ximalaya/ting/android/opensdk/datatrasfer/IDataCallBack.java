package com.ximalaya.ting.android.opensdk.datatrasfer;

/** Stands in for the FM SDK's request callback; CommonRequest calls it on the main thread. */
public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
