/*
 * View side of ArticlePresenter, which receives the article list that getArticle loads.
 */
package com.galnoza.repair.module.main.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultArticle;

public interface ArticleView extends MvpView {
    void onGetListSuccess(ResultArticle resultArticle);
}
