/*
 * Shows one user's profile: avatar, display name, a car identification badge and a driving value,
 * fetched by a WbPersonPresenter for the uid passed in the intent. onCreate binds the views, reads
 * the uid, sets the title and attaches the presenter before requesting the person. The presenter
 * answers through onGetPersonSuccess, onFailure or onNotLogin. onGetPersonSuccess also stores the
 * display name, which showPersonWb needs before it opens the user's post list.
 */
package com.galnoza.repair.module.weibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.presenter.WbPersonPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbPersonView;

/**
 * 微博主页个人详情
 */
public class WbPersonActivity extends SwipeBackActivity implements WbPersonView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.nickName)
    TextView nickName;
    @Bind(R.id.face)
    RoundImageView face;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.driving)
    TextView driving;
    @Bind(R.id.topic)
    TextView topic;

    WbPersonPresenter presenter;
    private int uid;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_person);
        setSwipeBackEnable(false);
        // Binding has to follow setContentView so the views exist, and has to precede initView,
        // which writes to title.
        ButterKnife.bind(this);

        // -1 marks a missing uid, and showPersonWb checks for it.
        uid = getIntent().getIntExtra("uid", -1);
        initView();
        initData();
    }

    void initView() {
        title.setText("详细资料");
    }

    void initData() {
        presenter = new WbPersonPresenter();
        // The view is attached before getPerson so the result callbacks reach this activity.
        presenter.attachView(this);

        presenter.getPerson(uid);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.topicLayout)
    void showPersonWb() {
        // Taps do nothing until a valid uid and a loaded name are both present, so a tap before
        // the profile arrives is ignored.
        if (uid != -1 && !StringUtils.isEmpty(name)) {
            UIHelper.showWbPersonList(this, name, uid);
        }
    }

    @Override
    public void onGetPersonSuccess(ResultUser resultUser) {
        // An empty face URL shows the bundled default avatar instead of loading an image.
        if (StringUtils.isEmpty(resultUser.data.face)) {
            face.setImageResource(R.mipmap.new_default_face);
        } else {
            DisplayUtils.displayLowQualityInImageWithFace(resultUser.data.face, face);
        }
        // The nickname is preferred and the username is the fallback; the same value is saved in
        // name and later becomes the post list's title.
        if (!StringUtils.isEmpty(resultUser.data.nickname)) {
            nickName.setText(resultUser.data.nickname);
            name = resultUser.data.nickname;
        } else {
            nickName.setText(resultUser.data.username);
            name = resultUser.data.username;
        }
        // Only is_identify_car equal to 1 shows the badge; any other value hides it.
        if (resultUser.data.is_identify_car == 1) {
            type.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
        }
        // A driving value of 0 is shown as 未知; any other number is shown as its decimal text, e.g.
        // 3 shows "3".
        if (StringUtils.isEmpty("" + resultUser.data.driving) || resultUser.data.driving == 0) {
            driving.setText("未知");
        } else {
            driving.setText("" + resultUser.data.driving);
        }
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before the login screen opens, so a stale session is not
        // reused.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    public void onDestroy() {
        // The check covers a presenter that was never created.
        if(presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
