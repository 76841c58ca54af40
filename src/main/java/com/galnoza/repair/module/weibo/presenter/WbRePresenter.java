/*
 * Publishes a tweet in two steps. upImage uploads the files held in EntityConstants.Sender.files
 * and gathers the returned image IDs. When that stream completes with no failed item, it calls
 * addTweet, which posts EntityConstants.Sender.content2 together with those IDs. The two fields
 * below carry state from the upload's onNext calls to its onCompleted, so the IDs are only
 * complete once the upload stream has finished.
 */
package com.galnoza.repair.module.weibo.presenter;

import com.esay.common.utils.StringUtils;
import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.module.weibo.presenter.impl.WbReleaseView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WbRePresenter extends BasePresenter<WbReleaseView> {

    /**
     * Comma-joined IDs from successful uploads, in arrival order; for example, data 7 and then 9
     * gives "7" and then "7,9".
     */
    private String imageIds = "";
    /**
     * Cleared by any upload reply with a non-zero status; onCompleted reads it to choose between
     * posting and reporting failure.
     */
    private boolean imageUpFlag = true;

    public void upImage() {
        // Reset at the start of each run so IDs and failures from an earlier attempt do not carry
        // into this one.
        imageIds = "";
        imageUpFlag = true;
        mCompositeSubscription.add(mDataManager.postWbImage(EntityConstants.Sender.files)
                .subscribe(new Subscriber<ResultCommInt>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                        // Only reached when the upload stream ends normally; one failed image out
                        // of several still blocks the post.
                        if (imageUpFlag) {
                            System.err.println("" + imageIds);
                            addTweet();
                        } else {
                            getMvpView().onFailure("图片上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable t) {
                            t.getMessage();
                        } finally {
                            getMvpView().onFailure("上传失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommInt resultCommInt) {
                        // Replies are recorded only while a view is attached, so a failure
                        // reported after detaching leaves the flag set.
                        if (getMvpView() != null) {
                            if (resultCommInt.status == 0) {
                                if (imageIds.length() == 0) {
                                    imageIds += resultCommInt.data;
                                } else {
                                    imageIds += "," + resultCommInt.data;
                                }
                            } else {
                                imageUpFlag = false;
                            }
                        }
                    }
                }));
    }

    /**
     * Also usable without images: with imageIds empty, the imageParams key is left out and only
     * the content is sent.
     */
    public void addTweet() {
        String content = EntityConstants.Sender.content2;
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        if (!StringUtils.isEmpty(imageIds)) {
            param.put("imageParams", imageIds);
        }
        mCompositeSubscription.add(mDataManager.addTweet(param)
                .subscribe(new Subscriber<ResultTweet>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable t) {
                            t.getMessage();
                        } finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultTweet resultTweet) {
                        if (getMvpView() != null) {
                            // Status 0 passes the created tweet to wbAddSuccess; any other status
                            // shows the server message.
                            if (resultTweet.status == 0) {
                                getMvpView().wbAddSuccess(resultTweet);
                            } else {
                                getMvpView().onFailure(resultTweet.msg);
                            }
                        }
                    }
                }));
    }
}
