/*
 * Robolectric tests that drive the account screens through typed text and taps against the local
 * test server. They cover login, registration, password reset and change, the home screen's
 * account tab, profile editing, identity verification and settings. Each test starts from
 * Screens.fresh, so the server is up, the session cookie is gone and login info is cleared.
 * Verification codes are read from standard output, which the static block copies into a buffer.
 * Results are checked in three places: toasts and started screens, the server's user info from
 * DataManager, and the first row of the local user table.
 */
package com.galnoza.repair.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.CommEditView;
import com.galnoza.repair.module.account.activity.IdentityActivity;
import com.galnoza.repair.module.account.activity.IdentityStateActivity;
import com.galnoza.repair.module.account.activity.InfoActivity;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.MoneyActivity;
import com.galnoza.repair.module.account.activity.MyExtendInsureActivity;
import com.galnoza.repair.module.account.activity.MyVipActivity;
import com.galnoza.repair.module.account.activity.RegisterActivity;
import com.galnoza.repair.module.account.activity.ResetPasswordActivity;
import com.galnoza.repair.module.account.activity.Settings;
import com.galnoza.repair.module.account.activity.UpdatePasswordActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.WebActivity;
import com.galnoza.repair.module.weibo.activity.WbPersonListActivity;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of issue 6, each run from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Grows for the whole run of the class, so forgottenPassword resets it to keep older codes
     * from matching.
     */
    private static final ByteArrayOutputStream SMS = new ByteArrayOutputStream();

    static {
        final PrintStream out = System.out;
        // Replaces System.out once, when the class loads, with a tee that sends every byte to the
        // old stream and also keeps it in SMS. Autoflush is on, and the synchronized write
        // serializes single-byte writes from the server and test threads.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                SMS.write(b);
            }
        }, true));
    }

    @Before
    public void setUp() {
        fresh();
    }

    // ---- helpers, shared with AccountRulesTest

    /** The SMS the server sent last to this mobile. */
    static String sms(String mobile) {
        // Matches "[SMS] ", the mobile, any non-digits, then exactly six digits, so a line like
        // "[SMS] 13700000001 code 482913" yields 482913.
        Pattern p = Pattern.compile("\\[SMS] " + mobile + " \\D*(\\d{6})");
        // Runs the looper until at least one such line appears, and fails when until gives up.
        until(() -> p.matcher(SMS.toString()).find());
        Matcher m = p.matcher(SMS.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** A fresh account (password pw), logged in from the login screen. */
    static UserParam account() {
        // user() registers a new mobile with password pw through the API. signIn then logs in
        // through the login screen, so the local user row is written as well.
        signIn(user().account, "pw");
        // Returns the profile the server holds for the new login.
        return await(DataManager.getInstance().getUserInfo()).data;
    }

    /** Turns the picker's wheels to these rows and confirms; returns the rows' labels. */
    static String pick(int... rows) {
        // Collects the latest dialog's wheels in tree order, and rows[i] goes to the i-th wheel.
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            NumberPicker w = wheels.get(i);
            int was = w.getValue();
            w.setValue(rows[i]);
            // setValue doesn't notify the listener, so it is called by hand. That lets a dependent
            // wheel refill its values before it is read.
            if (shadowOf(w).getOnValueChangeListener() != null) shadowOf(w).getOnValueChangeListener().onValueChange(w, was, rows[i]);
            // The label is the wheel's displayed value at that row, and labels are joined with
            // single spaces. For example, pick(2, 1) gives the first wheel's entry at index 2 and
            // the refilled second wheel's entry at index 1.
            s.append(i > 0 ? " " : "").append(wheels.get(i).getDisplayedValues()[rows[i]]);
        }
        // Confirms the picker through its button text.
        tap("确定");
        return s.toString();
    }

    /** The text edit screen opened for a result: types the value, saves, hands the result back. */
    static void edit(Activity a, String value) {
        // Takes the intent the screen started last for a result.
        IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        CommEditView e = open(CommEditView.class, f.intent);
        type(e, R.id.valueForSmall, value);
        click(e, R.id.btnRight);
        assertTrue(e.isFinishing());
        // Saving must have finished the edit screen. Its result code and intent are then delivered
        // to a, as onActivityResult would receive them.
        shadowOf(a).receiveResult(f.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    static User row(Activity a) throws Exception {
        // Opens the shared helper, named truckRoad at version 1, and returns the first user row.
        // get(0) throws if the table is empty.
        return DatabaseHelper.gainInstance(a, "truckRoad", 1).getDao(User.class).queryBuilder().query().get(0);
    }

    // ---- the jobs

    @Test
    public void login() throws Exception {
        EntityConstants.clearLogInfo();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.phone, "13800000001");
        type(a, R.id.password, "123456");
        click(a, R.id.btnSure);
        // Waits for the app to store login info once the server has answered.
        until(EntityConstants::checkLogInfo);
        // Half a second of looper time passes before the toast and the started screen are checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // The login also wrote the local row with the account name and the server's uid.
        assertEquals("13800000001", row(a).getAccountname());
        assertEquals(String.valueOf(EntityConstants.uid), row(a).getUid());
        // A newly opened login screen fills the phone field from the stored account.
        assertEquals("13800000001", text(Robolectric.setupActivity(LoginActivity.class), R.id.phone));
    }

    @Test
    public void register() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity a = follow(login, RegisterActivity.class);
        click(a, R.id.policy);
        // The policy link opens the bundled terms page in the web screen, passed as the url entry
        // of the data bundle.
        assertEquals("file:///android_asset/service_terms.html", next(a, WebActivity.class).getBundleExtra("data").getString("url"));

        String mobile = mobile();
        type(a, R.id.phone, mobile);
        click(a, R.id.getCode);
        // The button showing the 60 s countdown confirms the code request went out before the code
        // is read.
        until(() -> text(a, R.id.getCode).equals("60 秒"));
        type(a, R.id.smsCode, sms(mobile));
        type(a, R.id.password, "pw1");
        click(a, R.id.doReg);
        until(EntityConstants::checkLogInfo);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration closes both the register screen and the login screen beneath it.
        assertTrue(login.isFinishing() && a.isFinishing());
        next(a, MainActivity.class);
        assertEquals(mobile, row(a).getAccountname());
        // 61 s of looper time run the countdown past its end, so the button shows its label again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(a, R.id.getCode));
    }

    @Test
    public void forgottenPassword() throws Exception {
        // Creates and logs in an account, then forgets that login locally so the reset starts
        // logged out.
        String mobile = account().username;
        EntityConstants.clearLogInfo();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.forgetPwd);
        ResetPasswordActivity a = follow(login, ResetPasswordActivity.class);
        type(a, R.id.phone, mobile);
        SMS.reset(); // the code sent at registration must not be taken for this one
        click(a, R.id.getCode);
        type(a, R.id.smsCode, sms(mobile));
        type(a, R.id.password, "new2");
        type(a, R.id.confPassword, "new2");
        click(a, R.id.doReset);
        // toastIs clears the toasts after a match, so each later toastIs waits for a new toast
        // rather than the old one.
        toastIs("重置成功");
        assertTrue(a.isFinishing());

        // On the login screen, which is still open, the new password must log in.
        type(login, R.id.phone, mobile);
        type(login, R.id.password, "new2");
        click(login, R.id.btnSure);
        until(EntityConstants::checkLogInfo);
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        account();
        Settings s = Robolectric.setupActivity(Settings.class);
        click(s, R.id.updatePassword);
        UpdatePasswordActivity a = follow(s, UpdatePasswordActivity.class);
        // account() set the current password to pw.
        type(a, R.id.currentPassword, "pw");
        type(a, R.id.newPassword1, "pw2");
        type(a, R.id.newPassword2, "pw2");
        click(a, R.id.doUpdate);
        toastIs("更新成功");
        assertTrue(a.isFinishing());

        a = Robolectric.setupActivity(UpdatePasswordActivity.class);
        // Dropping the session cookie makes the server treat the second change as logged out. The
        // app then toasts, opens the login screen and clears the local login info.
        TestServer.dropSession();
        type(a, R.id.currentPassword, "pw2");
        type(a, R.id.newPassword1, "pw3");
        type(a, R.id.newPassword2, "pw3");
        click(a, R.id.doUpdate);
        toastIs("您还未登录");
        next(a, LoginActivity.class);
        assertFalse(EntityConstants.checkLogInfo());
    }

    @Test
    public void accountTab() throws Exception {
        EntityConstants.clearLogInfo();
        // Chooses tab 6 before the home screen is built.
        MainActivity.switchFragment(6);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        // While logged out, the tab shows a placeholder nickname and no back button, and each of
        // the three entries below leads to login.
        until(() -> text(home, R.id.nickname).equals("未登录"));
        assertEquals(View.GONE, home.findViewById(R.id.btnBack).getVisibility());
        for (int id : new int[]{R.id.face, R.id.info, R.id.money}) {
            click(home, id);
            next(home, LoginActivity.class);
        }

        UserParam me = account();
        // Pausing and resuming makes the tab show the user who logged in meanwhile.
        c.pause().resume();
        until(() -> text(home, R.id.nickname).equals(me.nickname));
        // ids and screens are paired by index, so each tap must open the screen at the same
        // position.
        int[] ids = {R.id.info, R.id.circle, R.id.ybxx, R.id.hyzx, R.id.money, R.id.settings};
        Class<?>[] screens = {InfoActivity.class, WbPersonListActivity.class, MyExtendInsureActivity.class,
                MyVipActivity.class, MoneyActivity.class, Settings.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            next(home, screens[i]);
        }
        // Tears the controller down so its activity doesn't carry into later tests.
        c.pause().stop().destroy();
    }

    @Test
    public void profile() throws Exception {
        UserParam me = account();
        // The info screen reads the user from the data extra.
        InfoActivity a = open(InfoActivity.class, new Intent().putExtra("data", me));
        assertEquals(me.nickname, text(a, R.id.nickName));
        assertEquals(me.username, text(a, R.id.phone));
        DataManager dm = DataManager.getInstance();

        click(a, R.id.nickNameLayout);
        edit(a, "老王");
        toastIs("修改成功");
        click(a, R.id.sexLayout);
        // Row 1 of the gender wheel is saved on the server as sex 1, and row 7 of the next wheel
        // as driving 7.
        assertEquals("女", pick(1));
        toastIs("修改成功");
        click(a, R.id.drivingLayout);
        assertEquals("7 年", pick(7));
        toastIs("修改成功");
        click(a, R.id.locationLayout);
        // The province and city wheels, whose joined label must match both the screen and the
        // saved province and city.
        String place = pick(2, 1);
        assertEquals(place, text(a, R.id.location));
        toastIs("修改成功");
        UserParam saved = await(dm.getUserInfo()).data;
        assertEquals("老王", saved.nickname);
        assertEquals(1, saved.sex);
        assertEquals(7, saved.driving);
        assertEquals(place, saved.province + " " + saved.city);
        assertEquals("老王", row(a).getNickname());

        click(a, R.id.faceLayout);
        // For the avatar, the camera entry of the action sheet is answered with a written photo,
        // and the crop request that follows is answered the same way. The server then holds a new
        // face URL, and the local row's avatar equals it.
        tap("拍照");
        camera(a);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The red picture is written at the output path the crop request named, and the crop then
        // answers OK with an empty intent.
        picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        toastIs("修改成功");
        String face = await(dm.getUserInfo()).data.face;
        assertNotEquals(me.face, face);
        assertEquals(face, row(a).getAvatar());

        // A new screen built from saved shows the stored codes as labels: sex 1 as its gender and
        // driving 7 as "7 年".
        InfoActivity again = open(InfoActivity.class, new Intent().putExtra("data", saved));
        assertEquals("女", text(again, R.id.sex));
        assertEquals("7 年", text(again, R.id.driving));
    }

    @Test
    public void identity() throws Exception {
        UserParam me = account();
        InfoActivity info = open(InfoActivity.class, new Intent().putExtra("data", me));
        click(info, R.id.personLayout);
        // The person entry opens the identity screen for a result.
        IntentForResult go = shadowOf(info).getNextStartedActivityForResult();
        IdentityActivity a = open(IdentityActivity.class, go.intent);
        assertEquals("实名认证", text(a, R.id.textHeadTitle));
        click(a, R.id.typeNameLayout);
        edit(a, "王师傅");
        click(a, R.id.picLayout);
        tap("从相册中选择");
        gallery(a);
        click(a, R.id.btnSure);
        until(a::isFinishing);
        // Passing the identity screen's result back makes the info screen show the review state.
        shadowOf(info).receiveResult(go.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        until(() -> text(info, R.id.personIdentifyNo).equals("审核中"));
        click(info, R.id.personLayout);
        // Once the request is under review, the same entry opens the state screen instead.
        IdentityStateActivity state = follow(info, IdentityStateActivity.class);
        assertEquals("王师傅", text(state, R.id.typeValue));
        assertEquals("信息审核中,结果将在7个工作日内通知您", text(state, R.id.msg));

        click(info, R.id.carLayout);
        go = shadowOf(info).getNextStartedActivityForResult();
        a = open(IdentityActivity.class, go.intent);
        // The car entry opens the same screen set up for a driving licence, with a two-wheel
        // picker for the car type.
        assertEquals("行驶证", text(a, R.id.imgTypeExpr));
        click(a, R.id.typeNameLayout);
        String car = pick(1, 1);
        assertEquals(car, text(a, R.id.typeName));
        click(a, R.id.picLayout);
        tap("从相册中选择");
        gallery(a);
        click(a, R.id.btnSure);
        until(a::isFinishing);
        UserParam saved = await(DataManager.getInstance().getUserInfo()).data;
        // The server now reports car verification state 3 and the picked type.
        assertEquals(3, saved.is_identify_car);
        assertEquals(car, saved.carvo.cartype);
    }

    @Test
    public void settings() throws Exception {
        EntityConstants.clearLogInfo();
        Settings out = Robolectric.setupActivity(Settings.class);
        // While logged out, the password change and exit entries are hidden.
        assertEquals(View.GONE, out.findViewById(R.id.updatePassword).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.exitApp).getVisibility());

        // signIn also writes the user row read below.
        signIn("13800000002", "123456");
        Settings in = Robolectric.setupActivity(Settings.class);
        assertEquals(View.VISIBLE, in.findViewById(R.id.updatePassword).getVisibility());
        // Exit clears the login info and closes settings. It also blanks the row's uid and the
        // phone a new login screen fills in.
        click(in, R.id.exitApp);
        assertFalse(EntityConstants.checkLogInfo());
        assertTrue(in.isFinishing());
        assertEquals("", row(in).getUid());
        assertEquals("", text(Robolectric.setupActivity(LoginActivity.class), R.id.phone));
    }
}
