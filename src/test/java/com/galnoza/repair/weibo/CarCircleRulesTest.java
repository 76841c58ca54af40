/*
 * Checks the car circle's rules and error paths under Robolectric: the logged-out feed, calls that
 * fail once a post is deleted, the likes-only news banner, and the post editor's text and picture
 * limits. Tests set up users and posts through statically imported helpers and use as to switch
 * the acting user. Screens are read through their decor views or fragment views. There is no
 * @Before here, so each test calls fresh or user itself.
 */
package com.galnoza.repair.weibo;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static com.galnoza.repair.weibo.Circle.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.weibo.activity.ActivitySelectImage;
import com.galnoza.repair.module.weibo.activity.WbDetailActivity;
import com.galnoza.repair.module.weibo.activity.WbPersonActivity;
import com.galnoza.repair.module.weibo.adapter.CLEmojiEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The car circle's rules and error paths: logged out, failed calls, empty input, the news kinds, the posting limits. */
@RunWith(RobolectricTestRunner.class)
public class CarCircleRulesTest {

    @Test
    public void loggedOutFeedAsksToLogIn() {
        // After fresh, the home feed must toast, start the login screen and finish itself.
        fresh();
        MainActivity home = home();
        toastIs("您还没有登录");
        started(home, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedCallsSayOperationErrorAndEmptyCommentSendsNothing() {
        user();
        TweetParam t = post("马上删");
        View detail = Robolectric.buildActivity(WbDetailActivity.class, new Intent().putExtra("tweet", t)).setup().get().getWindow().getDecorView();
        until(() -> text(detail, R.id.info_tv_content).equals("马上删"));
        // The post is deleted while its detail screen is still open, so the comment and like that
        // follow act on a missing post.
        await(dm.wbDel(t.tid));
        ShadowToast.reset();
        detail.findViewById(R.id.comment).performClick();
        send("");
        // The toast was reset just before, so seeing none after half a second of idling shows that
        // the empty comment sent nothing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getLatestToast());
        send("还在吗");
        toastIs("操作异常");
        detail.findViewById(R.id.dig).performClick();
        toastIs("操作异常");
        // The failed like leaves the shown count at 0.
        assertEquals("0", text(detail, R.id.dig));

        // Opening a person screen for a uid with no known user must also end in the error toast.
        Robolectric.buildActivity(WbPersonActivity.class, new Intent().putExtra("uid", 987654321)).setup();
        toastIs("操作异常");
    }

    @Test
    public void newsOfLikesOnlySaysNewLikes() {
        UserParam friend = user(), me = user();
        TweetParam t = post("求赞");
        // friend likes the post as its own user, and the test then switches back to me to view the
        // news.
        as(friend);
        await(dm.wbDoDig(t.tid, "dig"));
        as(me);
        MainActivity home = home();
        View root = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        until(() -> root.findViewById(R.id.newLayout).getVisibility() == View.VISIBLE);
        assertEquals("新的点赞", text(root, R.id.news));
        // The badge on the home activity counts the single like.
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.newsNumber));
    }

    @Test
    public void postNeedsContentTextStopsAt140AndNinePicturesAtMost() {
        user();
        File camera = cameraFolder();
        // Makes ten pictures, one more than the nine that can be picked.
        for (int i = 0; i < 10; i++) picture(new File(camera, i + ".png"), Color.GRAY);
        ActivitySelectImage editor = Robolectric.buildActivity(ActivitySelectImage.class).setup().get();
        View root = editor.getWindow().getDecorView();
        find(root, TextView.class, "发布").performClick();
        toastIs("没有内容不能发的");
        EditText text = find(root, CLEmojiEditView.class, null);
        // Sets 150 copies of one character; the field keeps 140 and the counter shows the full
        // limit.
        text.setText(new String(new char[150]).replace('\0', '路'));
        assertEquals(140, text.length());
        assertNotNull(find(root, TextView.class, "140/140"));

        GridView album = folders(root, 0);
        album(album);
        until(() -> album.getChildCount() == 10);
        // All ten are clicked, but the selection stops at nine.
        for (int i = 0; i < 10; i++) album.getChildAt(i).performClick();
        assertNotNull(find(root, TextView.class, "已选择9/9张"));
        find(root, TextView.class, "完成").performClick();
        // With nine pictures in, the first cell of the editor's grid toasts that the limit is
        // reached and starts nothing for a result.
        folders(root, 9).getChildAt(0).performClick();
        toastIs("上传图片已达到上线");
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }
}
