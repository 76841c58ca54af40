/*
 * Shows the account settings screen: back, about, version check, password change and logout.
 * onCreate binds views and then shows the password and logout controls only when login info is
 * present. Logout opens the local user table, clears the uid of its first row, closes the screen
 * and clears the stored login info. onDestroy releases the database helper if logout opened it.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;
import com.galnoza.repair.upgrade.AppVersionChecker;

import java.sql.SQLException;
import java.util.List;

public class Settings extends SwipeBackActivity {
	@Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
	@Bind(R.id.exitApp)
	FancyButton exitApp;
	@Bind(R.id.updatePassword)
	TextView updatePassword;

    /**
     * These three are set only by exitLogin, so they stay null unless the user tapped logout.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao;
    private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_settings);
		// The views must be bound before init, because init writes to textHeadTitle and the
		// password and logout views.
		ButterKnife.bind(this);
        init();
	}
	void init(){
		textHeadTitle.setText("设置");
		showHideView();
	}
	void showHideView(){
		// When no login info is found, both views keep whatever visibility the layout gives them.
		if (EntityConstants.checkLogInfo()) {
			updatePassword.setVisibility(View.VISIBLE);
			exitApp.setVisibility(View.VISIBLE);
		}
	}
	@OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
	@OnClick(R.id.about)
    void showAbout(){
		UIHelper.showAbout(this);
    }
	@OnClick(R.id.updatePassword)
    void updatePwd(){
		UIHelper.showUpdatePassword(this);
    }
	@OnClick(R.id.update)
    void checkVer(){
		AppVersionChecker avc = new AppVersionChecker();
		// The check is started in the background by AppVersionChecker, and this screen does not
		// wait for its result.
		avc.requestCheck(Settings.this, true);
    }

	@OnClick(R.id.exitApp)
    void exitLogin(){
		try {
			dbHelper = DatabaseHelper.gainInstance(this, "truckRoad", 1);
			// If the helper returned is not open, gainInstance is asked once more with the same
			// name and version.
			if(!dbHelper.isOpen()) {
				dbHelper =DatabaseHelper.gainInstance(this, "truckRoad", 1);
			}
			dbHelper.createTable(User.class);
			userDao = dbHelper.getDao(User.class);
			List<User> users = userDao.queryBuilder().query();
			// Only the first row is checked. A user counts as logged in when that row exists and
			// its uid is not empty. Logout clears the uid and keeps the row.
			if (users != null && users.size()!=0 && !StringUtils.isEmpty(users.get(0).getUid())) {
				user = users.get(0);
				user.setUid("");
				userDao.update(user);
				// finish runs before clearLogInfo, but both run in this same call, so the login
				// info is cleared even though the screen is closing.
				finish();
				EntityConstants.clearLogInfo();
			}else{
				ToastUtils.show(Settings.this, "未登录", Toast.LENGTH_SHORT);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dbHelper is null unless exitLogin ran, so this release happens only after a logout
        // attempt.
        if(dbHelper!=null){
            dbHelper.releaseAll();
        }
    }
}
