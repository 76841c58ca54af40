/*
 * Acts as the extended-warranty entry page: onCreateView inflates and binds the layout,
 * onActivityCreated sets the header and hides the back button, and three tappable entries open
 * pricing, introduction or case articles. The pricing and introduction entries first check stored
 * login info and route to the login screen when it is missing, while the case entry opens without
 * a check.
 */
package com.galnoza.repair.module.extendInsure.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.ui.UIHelper;

public class ExtendInsureFragment extends Fragment{

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.btnBack)
    TextView btnBack;

    private Activity context;
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_extend_insure, container, false);
        // Binding against root rather than the fragment lets the bound fields resolve before the
        // view is attached to the activity.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is taken here, once the activity exists, and is what the navigation handlers
        // pass to UIHelper.
        context = getActivity();
        title.setText("延保");
        // The back button is removed from the layout with GONE, so it takes no space in the
        // header.
        btnBack.setVisibility(View.GONE);
    }

    @OnClick(R.id.xunjia)
    void goBook(){
    }

    @OnClick(R.id.xunjia)
    void goXunjia(){
        if (!EntityConstants.checkLogInfo()) {
            UIHelper.showLogin(context);
        } else {
            UIHelper.showCalculate(context);
        }
    }

    @OnClick(R.id.jieshao)
    void goIntro(){
        if (!EntityConstants.checkLogInfo()) {
            UIHelper.showLogin(context);
        } else {
            UIHelper.showExtendIntro(context);
        }
    }

    @OnClick(R.id.anli)
    void goDemo(){
        // The title string and the value 3 are passed unchanged to showArticle.
        UIHelper.showArticle(context, "案例查看", 3);
    }
}
