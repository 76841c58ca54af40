package com.galnoza.repair.shared;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultRepairList;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.MySubOrderList;
import com.galnoza.repair.module.account.activity.Settings;
import com.galnoza.repair.module.account.presenter.LoginPresenter;
import com.galnoza.repair.module.account.presenter.iview.LoginView;
import com.galnoza.repair.module.repair.presenter.RepairPresenter;
import com.galnoza.repair.module.repair.presenter.iview.RepairView;
import com.galnoza.repair.module.shop.activity.SelectAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared parts as the screens use them: the stored user (ORMLite) and login state (settings),
 * the not-logged-in path, the address picker's pinyin order, and the location fix behind lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedCodeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropSession();
    }

    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            if (i == 1000) throw new AssertionError("no answer within 10 s");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private class Login implements LoginView {
        public void onGetUserSuccess(UserParam user) { seen.add(user); }
        public void onLoginSuccess(ResultUser user) { seen.add(user); }
        public void onFailure(String msg) { seen.add(msg); }
        public void onNotLogin() { seen.add("notLogin"); }
    }

    @Test
    public void loginStoresUserAndLogoutBlanksIt() throws Exception {
        LoginPresenter presenter = new LoginPresenter(app);
        presenter.attachView(new Login());
        presenter.getUserLocal();
        assertTrue(seen.isEmpty());
        presenter.param.username = "13800000001";
        presenter.param.password = "123456";
        presenter.doLogin();
        until(() -> !seen.isEmpty());
        assertTrue(seen.get(0) instanceof ResultUser);
        presenter.detachView();
        assertTrue(EntityConstants.checkLogInfo());
        assertEquals("老王", EntityConstants.nickName);

        seen.clear();
        LoginPresenter again = new LoginPresenter(app);
        again.attachView(new Login());
        again.getUserLocal();
        assertEquals("13800000001", ((UserParam) seen.get(0)).account);
        again.detachView();

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.exitApp).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(EntityConstants.checkLogInfo());
        seen.clear();
        LoginPresenter afterLogout = new LoginPresenter(app);
        afterLogout.attachView(new Login());
        afterLogout.getUserLocal();
        assertTrue(seen.isEmpty());
    }

    @Test
    public void notLoggedInScreenClearsLoginAndOpensLogin() throws Exception {
        EntityConstants.saveLogInfo(new UserParam());
        final MySubOrderList screen = Robolectric.buildActivity(MySubOrderList.class).setup().get();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(EntityConstants.checkLogInfo());
    }

    @Test
    public void addressPickerListsProvincesInPinyinOrder() throws Exception {
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.list_province);
        until(() -> list.getAdapter().getCount() > 1);
        RegionParam first = (RegionParam) list.getAdapter().getItem(0), second = (RegionParam) list.getAdapter().getItem(1);
        assertEquals("江苏省 J", first.name + " " + first.sortLetters);
        assertEquals("浙江省 Z", second.name + " " + second.sortLetters);
        TextView letter = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tip);
        assertEquals("Z", letter.getText().toString());
    }

    private class Repair implements RepairView {
        public void onGetListSuccess(ResultRepairList result) { seen.add(result); }
        public void onGetLocationError() { seen.add("noFix"); }
        public void onOrderCreate(ResultComm result) { }
        public void onFailure(String msg) { seen.add(msg); }
        public void onNotLogin() { }
    }

    @Test
    public void repairListWaitsForTheLocationFix() throws Exception {
        RepairPresenter presenter = new RepairPresenter(app);
        presenter.attachView(new Repair());
        presenter.getAllData();
        until(() -> !seen.isEmpty());
        assertEquals("noFix", seen.remove(0));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.01);
        fix.setLongitude(122.10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        presenter.getAllData();
        until(() -> !seen.isEmpty());
        assertEquals("30.01", presenter.params.lat);
        assertTrue(((ResultRepairList) seen.get(0)).data.list.size() > 0);
        presenter.detachView();
        assertNull(presenter.getMvpView());
    }
}
