/*
 * Robolectric tests that drive the login, register, reset-password and identity screens through
 * their widgets, checking the toast each invalid input raises before the server is asked and then
 * the server's own answer. Screen helpers from Screens (type, click, tap, open, until, toastIs,
 * gallery, camera, signIn) and from AccountJobsTest (account, edit) do the driving, and setUp runs
 * fresh() before each test. The two identity tests end by reading back the licence URL the server
 * stored and comparing its bytes with the same compression applied to the local picture, so the
 * upload is checked from picker result to stored file.
 */
package com.galnoza.repair.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.CommEditView;
import com.galnoza.repair.module.account.activity.IdentityActivity;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.RegisterActivity;
import com.galnoza.repair.module.account.activity.ResetPasswordActivity;

import com.galnoza.repair.common.utils.UploadPhotoUtil;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.UserParam;
import com.google.common.io.ByteStreams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static com.galnoza.repair.account.AccountJobsTest.account;
import static com.galnoza.repair.account.AccountJobsTest.edit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void loginFormChecksThenServerMessage() throws Exception {
        // Cleared first so the closing checkLogInfo reflects only this screen's failed attempt,
        // not login data left over from before.
        EntityConstants.clearLogInfo();
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Each row is phone, password, expected toast. Every row overwrites both fields, so the
        // 5-digit phone in the second row gets past the empty-name check and hits the format
        // check.
        String[][] cases = {{"", "123456", "请输入用户名"}, {"12345", "123456", "请输入正确手机号"}, {"13800000001", "", "请输入密码"}};
        for (String[] c : cases) {
            type(a, R.id.phone, c[0]);
            type(a, R.id.password, c[1]);
            click(a, R.id.btnSure);
            // Read directly after the click with no waiting, so each of these messages must be
            // raised by the click itself.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Asserted before the server attempt, so a dialog raised by any of the three invalid forms
        // fails here.
        assertNull(ShadowDialog.getLatestDialog());
        // The phone still holds the valid number from the last row, so only the password changes
        // and the form now passes the local checks and reaches the server.
        type(a, R.id.password, "wrong");
        click(a, R.id.btnSure);
        toastIs("用户名或密码错误");
        // A rejected login must leave no stored login info behind.
        assertFalse(EntityConstants.checkLogInfo());
    }

    @Test
    public void codeAndPasswordChecks() throws Exception {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        // A 7-digit number gets the enter-number toast on requesting a code, not a format message.
        type(reg, R.id.phone, "1380000");
        click(reg, R.id.getCode);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A password is given but the code is left empty, so the empty-code check is the one
        // reached.
        type(reg, R.id.phone, mobile());
        type(reg, R.id.password, "pw1");
        click(reg, R.id.doReg);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was requested for this number, so the server must reject it and the screen must
        // stay open.
        type(reg, R.id.smsCode, "000000");
        click(reg, R.id.doReg);
        toastIs("验证码错误");
        assertFalse(reg.isFinishing());

        ResetPasswordActivity reset = Robolectric.setupActivity(ResetPasswordActivity.class);
        // Password left empty after phone and code, so the password check is reached next.
        type(reset, R.id.phone, "13800000001");
        type(reset, R.id.smsCode, "123456");
        click(reset, R.id.doReset);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Two different values reach the confirm check.
        type(reset, R.id.password, "a1");
        type(reset, R.id.confPassword, "a2");
        click(reset, R.id.doReset);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityChecksAndCancelledCamera() throws Exception {
        account();
        IdentityActivity a = open(IdentityActivity.class, new Intent().putExtra("data", 0));
        click(a, R.id.btnSure);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Tapping the name row starts the editor for a result; peek leaves the request queued, and
        // the editor is opened from its intent to test the editor's own empty check.
        click(a, R.id.typeNameLayout);
        IntentForResult f = shadowOf(a).peekNextStartedActivityForResult();
        CommEditView e = open(CommEditView.class, f.intent);
        // Confirming an empty editor keeps it open rather than returning a blank name.
        click(e, R.id.btnRight);
        assertEquals("不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        // With a name supplied, the next confirm moves on to the missing-picture check.
        edit(a, "李四");
        click(a, R.id.btnSure);
        assertEquals("请选择驾驶证照", ShadowToast.getTextOfLatestToast());

        // A gallery pick followed by a cancelled camera: the cancel must not clear the gallery
        // picture, which is what the server finally receives.
        click(a, R.id.picLayout);
        tap("从相册中选择");
        File pic = gallery(a);
        click(a, R.id.picLayout);
        tap("拍照");
        // The camera request is answered with RESULT_CANCELED and no data intent.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(a, R.id.btnSure);
        // The screen finishes only once the submit has gone through.
        until(a::isFinishing);
        assertEquals(R.layout.activity_account_identity, shadowOf(a).getResultCode());
        // The stored licence URL is downloaded and must match, byte for byte, the compressed form
        // of the gallery file.
        URL sent = new URL(await(DataManager.getInstance().getUserInfo()).data.personvo.license_url);
        try (InputStream in = sent.openStream()) {
            assertArrayEquals(UploadPhotoUtil.getInstance().compressWbImage(pic.getPath()), ByteStreams.toByteArray(in));
        }
    }

    /** Native graphics: the screen shows the camera's photo, which the default mode can't decode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void identityKeepsTheCameraPhotoAndIsSentAgainAfterLogin() throws Exception {
        // The returned user's username is reused later to sign in again.
        UserParam me = account();
        IdentityActivity a = open(IdentityActivity.class, new Intent().putExtra("data", 0));
        click(a, R.id.typeNameLayout);
        edit(a, "李四");
        click(a, R.id.picLayout);
        tap("拍照");
        // The camera's output path is taken from EXTRA_OUTPUT before camera(a) completes the
        // capture, so its bytes can be compared at the end.
        File photo = new File(((Uri) shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        camera(a);
        click(a, R.id.picLayout);
        tap("从相册中选择");
        // The reverse order of the first test: a cancelled gallery pick after a camera photo must
        // keep the photo.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // With the server session dropped the submit fails with the not-logged-in toast, and the
        // button must stay enabled so the same screen can retry.
        TestServer.dropSession();
        click(a, R.id.btnSure);
        toastIs("您还未登录");
        assertTrue(a.findViewById(R.id.btnSure).isEnabled());
        signIn(me.username, "pw");
        // The retry reuses the open screen and the photo it still holds; nothing is picked again.
        click(a, R.id.btnSure);
        until(a::isFinishing);
        URL sent = new URL(await(DataManager.getInstance().getUserInfo()).data.personvo.license_url);
        try (InputStream in = sent.openStream()) {
            assertArrayEquals(UploadPhotoUtil.getInstance().compressWbImage(photo.getPath()), ByteStreams.toByteArray(in));
        }
    }
}
