/*
 * Runs the per-tweet actions of the feed: toggling a like, deleting a tweet, adding, replying to
 * and deleting comments, and loading one tweet's detail. Each method subscribes to a call on
 * mDataManager, adds that subscription to mCompositeSubscription and removes it again in
 * onCompleted. Results reach the WbItemView only while one is attached. On status 0 the TweetParam
 * passed in is updated in place before the view is told; any other status passes the server's msg
 * to onFailure. comment and replyComment share isCommenting, so only one comment request of either
 * kind is in flight at a time.
 */
package com.galnoza.repair.module.weibo.presenter;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.WbDigParam;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.entity.result.ResultWbComment;
import com.galnoza.repair.module.weibo.presenter.impl.WbItemView;

import java.util.Iterator;

import rx.Subscriber;

public class WbItemPresenter extends BasePresenter<WbItemView> {

    /**
     * Set when a comment or reply is sent, and cleared in onCompleted or onError. A call made
     * while it is true is dropped and the view gets no callback.
     */
    boolean isCommenting = false;

    /**
     * type goes to the server unchanged. The reply's data becomes item.ifdig: 0 means the like is
     * now off, and any other value means it is on.
     */
    public void dig(String type, final TweetParam item) {
        mCompositeSubscription.add(mDataManager.wbDoDig(item.tid, type)
                .subscribe(new Subscriber<ResultCommInt>() {
                    @Override
                    public void onCompleted() {
                        // Guards against the subscription set being absent by the time the call
                        // completes.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            // This runs even when logging throws, for example on a null message.
                            // As in onNext, the view hears of it only while attached.
                            if (getMvpView() != null) {
                                getMvpView().onFailure("点赞失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCommInt resultCommInt) {
                        // If no view is attached, the result is dropped entirely and item is not
                        // updated either.
                        if (getMvpView() != null) {
                            if (resultCommInt.status == 0) {
                                item.ifdig = resultCommInt.data;
                                // Example: with digcounts 5 and data 1, digcounts becomes 6 and an
                                // entry with the current uid and face is appended. With data 0 it
                                // becomes 4, and the first entry with the current uid is removed.
                                if (resultCommInt.data == 0) {
                                    item.digcounts--;
                                    Iterator<WbDigParam> iterator = item.digList.iterator();
                                    while (iterator.hasNext()) {
                                        WbDigParam dig = iterator.next();
                                        if (dig.uid == EntityConstants.uid) {
                                            // The entry is removed through the list, not the
                                            // iterator. Breaking at once keeps iterator.next()
                                            // from running on the changed list, which fail-fast
                                            // iterators such as ArrayList's reject with
                                            // ConcurrentModificationException.
                                            item.digList.remove(dig);
                                            break;
                                        }
                                    }
                                } else {
                                    item.digcounts++;
                                    WbDigParam dItem = new WbDigParam();
                                    dItem.uid = EntityConstants.uid;
                                    dItem.faceUrl = EntityConstants.userFace;
                                    item.digList.add(dItem);
                                }
                                // The view receives the same item object, which now holds the new
                                // like state.
                                getMvpView().onDigSuccess(item);
                            } else {
                                // A nonzero status leaves item untouched.
                                getMvpView().onFailure(resultCommInt.msg);
                            }
                        }
                    }
                })
        );

    }

    /**
     * Deletes the whole tweet. item itself is not changed; it is handed back to onDeleSuccess so
     * the view can drop it.
     */
    public void del(final TweetParam item) {
        mCompositeSubscription.add(mDataManager.wbDel(item.tid)
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same logging and failure pattern as in dig. The view gets a fixed
                        // message, not the exception text.
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure("删除失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCommString resultCommString) {
                        if (getMvpView() != null) {
                            if (resultCommString.status == 0) {
                                getMvpView().onDeleSuccess(item);
                            } else {
                                getMvpView().onFailure(resultCommString.msg);
                            }
                        }
                    }
                })
        );
    }

    /**
     * cid names the comment to delete. On success, the first entry in item.commentList whose tid
     * equals cid is removed, and item goes to onCommentDelSuccess even if no entry matched.
     */
    public void commentDel(final int cid, final TweetParam item) {
        mCompositeSubscription.add(mDataManager.wbCommentDel(item.tid, cid)
                .subscribe(new Subscriber<ResultWbComment>() {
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
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure("删除失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultWbComment resultWbComment) {
                        if (getMvpView() != null) {
                            if (resultWbComment.status == 0) {
                                for (int i = 0; i < item.commentList.size(); i++) {
                                    if (item.commentList.get(i).tid == cid) {
                                        item.commentList.remove(i);
                                        break;
                                    }
                                }

                                getMvpView().onCommentDelSuccess(item);
                            } else {
                                getMvpView().onFailure(resultWbComment.msg);
                            }
                        }
                    }
                })
        );
    }

    public void comment(String content, final TweetParam item) {

        // A call made while a comment or reply is still pending returns without sending anything.
        if (!isCommenting) {
            isCommenting = true;
            mCompositeSubscription.add(mDataManager.wbDoComment(item.tid, content)
                    .subscribe(new Subscriber<ResultWbComment>() {
                        @Override
                        public void onCompleted() {
                            if (mCompositeSubscription != null) {
                                mCompositeSubscription.remove(this);
                            }
                            // Reset only after the stream completes, so the flag stays set while
                            // onNext updates the list.
                            isCommenting = false;

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                LogUtils.e("", e.getMessage());
                            } catch (Throwable ex) {
                                ex.getMessage();
                            } finally {
                                // Also cleared on error, so a failed request does not block later
                                // comments.
                                isCommenting = false;
                                if (getMvpView() != null) {
                                    getMvpView().onFailure("评论失败");
                                }
                            }
                        }

                        @Override
                        public void onNext(ResultWbComment resultWbComment) {
                            if (getMvpView() != null) {
                                if (resultWbComment.status == 0) {
                                    // The returned comment goes in at index 0, the head of the
                                    // list.
                                    item.commentList.add(0, resultWbComment.data);

                                    getMvpView().onCommentSuccess(item);
                                } else {
                                    getMvpView().onFailure(resultWbComment.msg);
                                }
                            }
                        }
                    })
            );
        }

    }

    /**
     * Same flow as comment, but sent as a reply to comment cid. The returned comment also goes to
     * the head of item.commentList and is reported through onCommentSuccess.
     */
    public void replyComment(String content, final int cid, final TweetParam item) {

        if (!isCommenting) {
            isCommenting = true;
            mCompositeSubscription.add(mDataManager.wbDoReplyComment(item.tid, cid, content)
                    .subscribe(new Subscriber<ResultWbComment>() {
                        @Override
                        public void onCompleted() {
                            if (mCompositeSubscription != null) {
                                mCompositeSubscription.remove(this);
                            }
                            isCommenting = false;

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                LogUtils.e("", e.getMessage());
                            } catch (Throwable ex) {
                                ex.getMessage();
                            } finally {
                                isCommenting = false;
                                if (getMvpView() != null) {
                                    getMvpView().onFailure("回复失败");
                                }
                            }
                        }

                        @Override
                        public void onNext(ResultWbComment resultWbComment) {
                            if (getMvpView() != null) {
                                if (resultWbComment.status == 0) {
                                    item.commentList.add(0, resultWbComment.data);
                                    getMvpView().onCommentSuccess(item);
                                } else {
                                    getMvpView().onFailure(resultWbComment.msg);
                                }
                            }
                        }
                    })
            );
        }

    }

    /**
     * Loads one tweet by tid and hands the whole result to getWbDetail; nothing is stored on this
     * presenter.
     */
    public void detailTweet(int tid) {
        mCompositeSubscription.add(mDataManager.detailTweet(tid)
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
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultTweet resultTweet) {
                        if (getMvpView() != null) {
                            if (resultTweet.status == 0) {
                                getMvpView().getWbDetail(resultTweet);
                            } else {
                                getMvpView().onFailure(resultTweet.msg);
                            }
                        }
                    }
                })
        );
    }

}
