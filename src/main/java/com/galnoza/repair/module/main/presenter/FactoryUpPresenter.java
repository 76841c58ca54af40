/*
 * Submits a factory record with its photos and reports the device's location to a view. up hands
 * the list files to postFactoryImage and collects the returned ids into a comma-separated string.
 * Only when that upload stream completes with no rejected image does it add the string as "images"
 * to the caller's map and pass the map to upFactory. Location is requested with getLocation;
 * GDLocation reports back through locationHandler, which turns message 0 into a failure and
 * message 2 into latitude and longitude for the view.
 */
package com.galnoza.repair.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.main.presenter.iview.FactoryUpView;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;

public class FactoryUpPresenter extends BasePresenter<FactoryUpView> {

    /**
     * Comma-separated ids of the images accepted in the current up call; results with data 5, 7
     * and 9 build "5,7,9".
     */
    private String imageIds = "";
    /**
     * Cleared by any image result with a non-zero status and checked in onCompleted to decide
     * whether upFactory runs.
     */
    private boolean imageUpFlag = true;
    /**
     * Filled by the caller before up; the list is passed unchanged to the image upload.
     */
    public ArrayList<String> files;
    locationHandler handler;
    GDLocation gdl;


    public FactoryUpPresenter(Context context)
    {
        // The handler must exist before GDLocation is built, since it is handed to it. A
        // no-argument Handler binds to the calling thread's Looper, so the presenter has to be
        // constructed on a thread that has one.
        handler=new locationHandler();
        gdl=new GDLocation(context,handler);
        files=new ArrayList<>();
        imageIds = "";
        imageUpFlag = true;
    }

    public void getLocation(){
        gdl.start(2);
    }

    public void up(final Map<String,Object> params)
    {
        // Reset so ids and a failure from an earlier call do not carry into this one.
        imageIds = "";
        imageUpFlag = true;
        mCompositeSubscription.add( mDataManager.postFactoryImage(files)
                .subscribe(new Subscriber<ResultCommInt>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                        // Runs only after the upload stream ends normally; on error onCompleted is
                        // not called, so upFactory is skipped and only the failure message is
                        // shown.
                        if(imageUpFlag){
                            // This mutates the caller's map, so a map passed to up again has its
                            // images entry overwritten.
                            params.put("images",imageIds);
                            upFactory(params);
                        }else if (getMvpView() != null) {
                            getMvpView().onFailure("图片上传失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("",e.getMessage());
                        }catch (Throwable ex){
                            ex.getMessage();
                        }finally {
                            if(getMvpView() != null) {
                                getMvpView().onFailure("上传失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCommInt result) {
                        // If no view is attached, the result is dropped entirely: its id is not
                        // recorded and a non-zero status does not clear imageUpFlag.
                        if(getMvpView() != null) {
                            if(result.status == 0){
                                if(imageIds.length() == 0)
                                    imageIds += result.data;
                                else
                                    imageIds += (","+result.data);
                            }else{
                                imageUpFlag = false;
                            }
                        }
                    }
                }));
    }

    public void upFactory(Map<String,Object> params)
    {
        // Called by up after a successful image stream, but public, so it can also send params
        // directly without images.
        mCompositeSubscription.add( mDataManager.upFactory(params)
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("",e.getMessage());
                        }catch (Throwable ex){
                            ex.getMessage();
                        }finally {
                            if(getMvpView() != null) {
                                getMvpView().onFailure("上传失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCommString result) {
                        if(getMvpView() != null) {
                            // Any status other than 0 or 1000, including negative ones, falls
                            // through to the generic failure message.
                            if(result.status == 0){
                                getMvpView().onFactoryUpSuccess(result);
                            }else if(result.status == 1000){
                                // 1000: user is not logged in
                                getMvpView().onNotLogin();
                            }else{
                                getMvpView().onFailure("上传失败");
                            }
                        }
                    }
                }));
    }


    /**
     * An inner, non-static class so handleMessage can reach the enclosing presenter's getMvpView;
     * messages whose what is neither 0 nor 2 are ignored.
     */
    public class locationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // location failed
                case 0:
                    if(getMvpView() != null) {
                        getMvpView().onFailure("定位失败");
                    }
                    break;

                // location result with lat/lng in the bundle
                case 2:
                    Bundle bundle = msg.getData();
                    // A message with no data bundle is ignored, so the view gets neither a
                    // location nor an error; so is a fix arriving after the view has gone.
                    if (bundle != null && getMvpView() != null) {
                        getMvpView().onLocationSuccess(bundle.getDouble("lat"),bundle.getDouble("lng"));
                    }
                    break;
            }
        }
    }
}
