package com.galnoza.repair.weibo;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static com.galnoza.repair.weibo.Circle.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.query.QueryWeibo;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.weibo.activity.ActivitySelectImage;
import com.galnoza.repair.module.weibo.activity.CarCircleActivity;
import com.galnoza.repair.module.weibo.activity.WbDetailActivity;
import com.galnoza.repair.module.weibo.activity.WbPersonActivity;
import com.galnoza.repair.module.weibo.activity.WbPersonListActivity;
import com.galnoza.repair.module.weibo.adapter.CLEmojiEditView;
import com.galnoza.repair.module.weibo.adapter.CLImager;
import com.galnoza.repair.module.weibo.adapter.Lookpicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.Supplier;

/** One test a job of the car circle, driving its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CarCircleTest {

    @Test
    public void feedShowsPostsPagesAndRefreshes() {
        // The 20 filler posts plus t make 21 posts by me, one more than the feed's first page.
        UserParam friend = user(), me = user();
        for (int i = 0; i < 20; i++) post("路况 " + i);
        // The text mixes an emoji code, an ampersand and angle brackets. The row must turn :smile:
        // into one image span whose text reads smile, and show & and <好> literally rather than as
        // markup.
        TweetParam t = post("到了:smile: & <好>", upload(picture(new File(EntityConstants.DirCapture, "feed.png"), Color.RED)));
        as(friend);
        // The friend's like and comment give t one like and one comment, which the row shows with
        // the friend's name and face.
        await(dm.wbDoDig(t.tid, "dig"));
        await(dm.wbDoComment(t.tid, "一路顺风"));
        as(me);

        // The car circle tab is the fragment tagged tab3, which home() opens on.
        View root = home().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        View row = row(root, t.tid);
        assertEquals(me.nickname, text(row, R.id.info_tv_name));
        assertTrue(text(row, R.id.info_tv_time).length() > 0);
        CharSequence content = ((TextView) row.findViewById(R.id.info_tv_content)).getText();
        assertEquals("到了smile & <好>", content.toString());
        assertEquals(1, ((Spanned) content).getSpans(0, content.length(), ImageSpan.class).length);
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_images)).getAdapter().getCount());
        assertEquals("1", text(row, R.id.dig));
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_digs)).getAdapter().getCount());
        assertEquals("1", text(row, R.id.comment));
        assertEquals(friend.nickname, text(row, R.id.name));
        assertEquals("：一路顺风", text(row, R.id.content));

        // The first page holds 20 posts, fewer than the 21 made here, so the footer offers to load
        // more.
        assertEquals(20, items(root).length);
        assertEquals("上拉加载更多", footer(root));
        // Each pass scrolls to the end and waits until the list grows or the footer says there is
        // no more. shown advances by 20, a full page. The loop ends when the footer text changes,
        // however many posts the server holds.
        for (int shown = 20; footer(root).equals("上拉加载更多"); shown += 20) {
            scrollToEnd(root);
            int before = shown;
            // before copies shown because a lambda can only capture an effectively final local.
            until(() -> items(root).length > before || footer(root).equals("没有更多数据了"));
        }
        TweetParam[] all = items(root);
        // Posts run newest first with strictly falling tids, and the last one has tid 1, so paging
        // reached the oldest post on the server.
        for (int i = 1; i < all.length; i++) assertTrue(all[i - 1].tid > all[i].tid);
        assertEquals(1, all[all.length - 1].tid);

        // A pull-from-start refresh drops the extra pages. The list falls back to 20 posts with t,
        // the newest, first, and the footer offers more again.
        list(root).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> items(root).length == 20);
        assertEquals(t.tid, items(root)[0].tid);
        assertEquals("上拉加载更多", footer(root));
        // A CarCircleActivity built on its own loads the same first page.
        View same = Robolectric.buildActivity(CarCircleActivity.class).setup().get().getWindow().getDecorView();
        until(() -> items(same).length == 20 && items(same)[0].tid == t.tid);
    }

    @Test
    public void newsBannerAndBadgeOpenThePostAndClear() {
        // Another user's like and comment on my post make two news items for me.
        UserParam friend = user(), me = user();
        TweetParam t = post("刚到舟山");
        as(friend);
        await(dm.wbDoDig(t.tid, "dig"));
        await(dm.wbDoComment(t.tid, "欢迎"));
        as(me);

        MainActivity home = home();
        View root = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        View banner = root.findViewById(R.id.newLayout), badge = home.findViewById(R.id.newsNumber);
        // The banner appears only once the news request has answered, hence the wait.
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("2条未读消息", text(root, R.id.news));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) badge).getText().toString());

        // Tapping the banner opens the post the news is about, passed whole as the tweet extra,
        // and hides both the banner and the badge on the main screen.
        banner.performClick();
        Intent open = started(home, WbDetailActivity.class);
        assertEquals(t.tid, ((TweetParam) open.getSerializableExtra("tweet")).tid);
        until(() -> banner.getVisibility() == View.GONE && badge.getVisibility() == View.GONE);
        assertEquals(1, await(dm.getTweenNews()).data.status);
        // The detail screen built from that same intent loads the post and shows its text.
        Activity detail = Robolectric.buildActivity(WbDetailActivity.class, open).setup().get();
        until(() -> text(detail.getWindow().getDecorView(), R.id.info_tv_content).equals("刚到舟山"));
    }

    @Test
    public void likeAndUnlikeInFeedPersonListAndDetail() {
        UserParam me = user();
        TweetParam t = post("点个赞");
        // All three screens are built before any tap, so each loads the post with no likes. Each
        // screen's like is undone before the next screen is tried, so the zero count the others
        // loaded stays correct.
        View feed = home().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        Intent mine = new Intent().putExtra("uid", me.id).putExtra("name", me.nickname);
        View list = Robolectric.buildActivity(WbPersonListActivity.class, mine).setup().get().getWindow().getDecorView();
        Intent tweet = new Intent().putExtra("tweet", t);
        View detail = Robolectric.buildActivity(WbDetailActivity.class, tweet).setup().get().getWindow().getDecorView();
        until(() -> text(detail, R.id.info_tv_content).equals("点个赞"));
        for (View root : new View[]{feed, list, detail}) {
            // On the detail screen the whole screen is the post. In the feed and the person list
            // the row is looked up again on every use rather than kept, since row() waits for
            // layout and returns whichever child then holds the post.
            Supplier<View> post = () -> root == detail ? detail : row(root, t.tid);
            // liked runs 1 then 0: the first tap likes, the second unlikes.
            for (int liked = 1; liked >= 0; liked--) {
                post.get().findViewById(R.id.dig).performClick();
                String count = "" + liked;
                until(() -> text(post.get(), R.id.dig).equals(count));
                // The like button's left drawable shows the state: weibo_zan_2 while liked,
                // weibo_zan_1 otherwise.
                int icon = shadowOf(((TextView) post.get().findViewById(R.id.dig)).getCompoundDrawables()[0]).getCreatedFromResId();
                assertEquals(liked == 1 ? R.drawable.weibo_zan_2 : R.drawable.weibo_zan_1, icon);
                // The row of liker faces, rl4h, is shown only while the post has a like, and its
                // grid of faces must fit within the row's width.
                View faces = post.get().findViewById(R.id.gv_digs), row = post.get().findViewById(R.id.rl4h);
                assertEquals(liked == 1 ? View.VISIBLE : View.GONE, row.getVisibility());
                if (liked == 1) assertEquals(1, ((GridView) faces).getAdapter().getCount());
                if (liked == 1) assertTrue(faces.getLayoutParams().width <= row.getWidth());
                // The server's digcounts must agree after every tap.
                assertEquals(liked, await(dm.detailTweet(t.tid)).data.digcounts);
            }
        }
    }

    @Test
    public void commentAndReplyShowFirst() {
        // friend posts t and comments on it. The later user() call switches to another user, who
        // writes the new comment and the reply below.
        UserParam friend = user();
        TweetParam t = post("周末跑杭州");
        await(dm.wbDoComment(t.tid, "有伴吗"));
        user();
        View detail = Robolectric.buildActivity(WbDetailActivity.class, new Intent().putExtra("tweet", t)).setup().get().getWindow().getDecorView();
        until(() -> text(detail, R.id.comment).equals("1"));

        detail.findViewById(R.id.comment).performClick();
        // The text ends in U+1F600 written as a surrogate pair, which the app shows as the smile
        // image span.
        send("算我一个\uD83D\uDE00");
        until(() -> text(detail, R.id.comment).equals("2"));
        toastIs("评论成功");
        ListView comments = (ListView) detail.findViewById(R.id.commList);
        // The newest comment is listed first, so the new one is at index 0 and friend's at index
        // 1.
        until(() -> comments.getChildCount() == 2);
        CharSequence mine = ((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText();
        assertEquals("：算我一个smile", mine.toString());
        assertEquals(1, ((Spanned) mine).getSpans(0, mine.length(), ImageSpan.class).length);

        // Tapping someone else's comment opens the reply box addressed to them, hinted with @ and
        // their nickname.
        comments.getChildAt(1).findViewById(R.id.content).performClick();
        assertEquals("@" + friend.nickname, popupEdit().getHint().toString());
        send("几点出发");
        until(() -> text(detail, R.id.comment).equals("3"));
        // The reply shows as @name followed by the text. The server keeps the mention as an
        // at-someone link to u/ plus the friend's id, and lists the reply first.
        until(() -> ((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText().toString().equals("：@" + friend.nickname + " ：几点出发"));
        assertTrue(await(dm.detailTweet(t.tid)).data.commentList.get(0).content.contains("class=\"at-someone\" href=\"u/" + friend.id + "\""));
    }

    @Test
    public void deleteOwnCommentAndPostAfterConfirming() {
        user();
        // other is posted after t, so it is newer and sits above t in the feed.
        TweetParam t = post("发错了"), other = post("这条也删");
        await(dm.wbDoComment(t.tid, "补充一句"));
        View feed = home().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        View row = row(feed, t.tid);
        // rl5 holds the row's comments and is visible while the post has any.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl5).getVisibility());
        ((ListView) row.findViewById(R.id.commList)).getChildAt(0).findViewById(R.id.content).performClick();
        confirm("是否删除我的评论？");
        until(() -> row(feed, t.tid).findViewById(R.id.rl5).getVisibility() == View.GONE);
        toastIs("删除成功");
        assertEquals(0, await(dm.detailTweet(t.tid)).data.commentList.size());

        row(feed, t.tid).findViewById(R.id.delete).performClick();
        confirm("是否删除此动态？");
        // After the deletion, other is first and t no longer follows it. Asking the server for the
        // deleted post gives a nonzero status.
        until(() -> items(feed)[0].tid == other.tid && items(feed)[1].tid != t.tid);
        assertTrue(await(dm.detailTweet(t.tid)).status != 0);

        // On a detail screen for my own post, the delete button is visible once the post has
        // loaded, and confirming the deletion finishes the screen.
        Activity detail = Robolectric.buildActivity(WbDetailActivity.class, new Intent().putExtra("tweet", other)).setup().get();
        until(() -> detail.findViewById(R.id.delete).getVisibility() == View.VISIBLE && text(detail.getWindow().getDecorView(), R.id.info_tv_content).length() > 0);
        detail.findViewById(R.id.delete).performClick();
        confirm("是否删除此动态？");
        until(detail::isFinishing);
        assertTrue(await(dm.detailTweet(other.tid)).status != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureViewerDownloadsAndShowsThePicture() {
        user();
        TweetParam t = post("", upload(picture(new File(EntityConstants.DirCapture, "blue.png"), Color.BLUE)));
        Activity detail = Robolectric.buildActivity(WbDetailActivity.class, new Intent().putExtra("tweet", t)).setup().get();
        GridView grid = (GridView) detail.findViewById(R.id.gv_images);
        until(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent look = started(detail, Lookpicture.class);
        // The viewer receives the picture names in the names extra. Deleting the cached file under
        // RootWbImage makes the viewer fetch it again, which file.exists() then confirms.
        File file = new File(EntityConstants.RootWbImage, look.getStringArrayExtra("names")[0]);
        file.delete();

        Activity viewer = Robolectric.buildActivity(Lookpicture.class, look).setup().get();
        CLImager looker = find(viewer.getWindow().getDecorView(), CLImager.class, null);
        Bitmap screen = Bitmap.createBitmap(looker.getWidth(), looker.getHeight(), Bitmap.Config.ARGB_8888);
        // The viewer is redrawn on each poll. The centre pixel must be mostly blue and the file
        // back on disk before the exact colour is checked.
        until(() -> {
            looker.draw(new Canvas(screen));
            int c = screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
            return file.exists() && Color.blue(c) > 150 && Color.red(c) < 60 && Color.green(c) < 60;
        });
        assertEquals(Color.BLUE, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
        // A tap (down, then up at the same point) closes the viewer.
        looker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        looker.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
        until(viewer::isFinishing);
    }

    @Test
    public void peopleProfileAndTheirPostsPaged() {
        UserParam me = user();
        // 21 posts by me: the person list shows 20 at first and the last one on the next page.
        for (int i = 0; i < 21; i++) post("第" + i + "条");
        MainActivity home = home();
        View feed = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        until(() -> items(feed).length > 0);
        // Tapping the head on the newest row opens that poster's profile, here mine.
        row(feed, items(feed)[0].tid).findViewById(R.id.info_iv_head).performClick();
        Activity person = Robolectric.buildActivity(WbPersonActivity.class, started(home, WbPersonActivity.class)).setup().get();
        View p = person.getWindow().getDecorView();
        until(() -> text(p, R.id.nickName).equals(me.nickname));
        assertEquals("未知", text(p, R.id.driving));
        assertEquals(View.GONE, p.findViewById(R.id.type).getVisibility());

        // The topic row opens the person's own post list, titled with their nickname followed by
        // 的动态.
        p.findViewById(R.id.topicLayout).performClick();
        View list = Robolectric.buildActivity(WbPersonListActivity.class, started(person, WbPersonListActivity.class)).setup().get().getWindow().getDecorView();
        assertEquals(me.nickname + "的动态", text(list, R.id.textHeadTitle));
        until(() -> items(list).length == 20);
        assertEquals("上拉加载更多", footer(list));
        scrollToEnd(list);
        // One scroll to the end loads the 21st post, and the footer switches to the no-more-data
        // text.
        until(() -> items(list).length == 21 && footer(list).equals("没有更多数据了"));
        for (TweetParam t : items(list)) assertEquals(me.id, t.uid);

        // The account tab (tab6) has its own link to the same list, which passes my id as uid.
        home.findViewById(R.id.tabAccount).performClick();
        View account = home.getSupportFragmentManager().findFragmentByTag("tab6").getView();
        until(() -> me.nickname.equals(text(account, R.id.nickname)));
        account.findViewById(R.id.circle).performClick();
        Intent mine = started(home, WbPersonListActivity.class);
        assertEquals(me.id, mine.getIntExtra("uid", 0));
    }

    @Test
    public void postTextEmojiAndPicturesFromGalleryAndCamera() {
        user();
        // The two pictures written into the camera folder are the ones the album lists.
        File camera = cameraFolder();
        picture(new File(camera, "a.jpg"), Color.GREEN);
        picture(new File(camera, "b.png"), Color.YELLOW);
        MainActivity home = home();
        home.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The editor is started for a result with request code 6000. The result is handed back to
        // home under the same intent near the end.
        assertEquals(6000, asked.requestCode);
        ActivitySelectImage editor = Robolectric.buildActivity(ActivitySelectImage.class, asked.intent).setup().get();
        View root = editor.getWindow().getDecorView();
        find(root, CLEmojiEditView.class, null).setText("提车了\uD83D\uDE00");

        // No pictures are chosen yet, so + is the first cell. Child 1 of the folder grid is the
        // album.
        GridView selector = folders(root, 0);
        album(selector);
        selector.getChildAt(0).performClick();
        selector.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, find(root, TextView.class, "已选择2/9张").getVisibility());
        // Two back presses leave the album and then the folder list, returning to the editor with
        // both pictures still chosen.
        editor.onBackPressed();
        editor.onBackPressed();
        // With two pictures chosen, + moves to the third cell. 完成 closes the folders without
        // changing the choice. The folders are then opened once more to use the camera cell, child
        // 0.
        folders(root, 2);
        find(root, TextView.class, "完成").performClick();
        folders(root, 2).getChildAt(0).performClick();
        camera(editor);
        ShadowLooper.idleMainLooper();

        find(root, TextView.class, "发布").performClick();
        until(editor::isFinishing);
        // The editor finishes with result code 99999 and the posted tweet as data. The emoji is
        // stored as an img tag titled smile, and all three pictures are attached.
        assertEquals(99999, shadowOf(editor).getResultCode());
        TweetParam posted = (TweetParam) shadowOf(editor).getResultIntent().getSerializableExtra("data");
        assertEquals("提车了<img title=\"smile\">", posted.content);
        assertEquals(3, posted.imageList.size());

        // Handing that result to home puts the new post at the top of the feed, and the server's
        // public list also starts with it.
        shadowOf(home).receiveResult(asked.intent, 99999, shadowOf(editor).getResultIntent());
        View feed = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        until(() -> items(feed)[0].tid == posted.tid);
        assertEquals(3, ((GridView) row(feed, posted.tid).findViewById(R.id.gv_images)).getAdapter().getCount());
        assertEquals(posted.tid, await(dm.publicTweets(new QueryWeibo())).data.get(0).tid);
    }
}
