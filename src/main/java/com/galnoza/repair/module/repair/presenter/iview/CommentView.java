/*
 * Callback interface extending MvpView. Its implementer receives a ResultDoComment when a comment
 * is posted, an error tip, a deletion signal, a UserParam, a ResultComment, or a not-logged-in
 * signal.
 */
package com.galnoza.repair.module.repair.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;

public interface CommentView extends MvpView {

    void onDoCommentsSuccess(ResultDoComment result);

    void onDoCommentError(String tips);

    void onDelCommentSuccess();

    void onGetUserInfo(UserParam param);

    void onGetCommentsSuccess(ResultComment result);

    void onNotLoggedIn();
}
