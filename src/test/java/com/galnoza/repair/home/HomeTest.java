/*
 * Robolectric tests that drive the home tab, the article lists, the web screen, the factory form,
 * the version check and About through real activities. They compare the screens with data fetched
 * through `DataManager` and `TestServer.await`, rather than with hard-coded values. Most flows
 * follow one pattern: a tap or a `UIHelper` call starts a screen, `next(host, Class)` captures the
 * started intent, and `open(Class, intent)` builds that screen from it. `until` polls a condition
 * while network replies arrive. Because `setUp` runs `fresh()` first, each test begins logged out
 * and with no position unless it calls `login` or `locate`.
 */
package com.galnoza.repair.home;

import static com.galnoza.repair.TestServer.await;
import static com.galnoza.repair.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.entity.param.IndexParam;
import com.galnoza.repair.entity.param.UpgradeParam;
import com.galnoza.repair.module.WebActivity;
import com.galnoza.repair.module.account.activity.AboutActivity;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.Settings;
import com.galnoza.repair.module.fm.activity.FMTabActivity;
import com.galnoza.repair.module.main.activity.ArticleActivity;
import com.galnoza.repair.module.main.activity.ArticleTabActivity;
import com.galnoza.repair.module.main.activity.ArticleTabAdapter;
import com.galnoza.repair.module.main.activity.FactoryUpActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.rescue.activity.RescueActivity;
import com.galnoza.repair.module.shop.activity.ShopActivity;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.wheel.activity.WheelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Home, articles, the web screen, submitting a factory, the version check and About, run from their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Path and query that each article URL ends with; the hosts before it differ by list, and the
     * article id is appended.
     */
    private static final String ARTICLE = "/kache-http/cms/articleInfo?articleId=";

    @Before
    public void setUp() {
        // Runs before each test, so state such as a login or a position set in one test does not
        // reach the next.
        fresh();
    }

    /**
     * Opens the main screen with no intent and takes the view of the fragment tagged "tab0". It
     * returns only once that list holds 10 rows, the first page, so callers can pull for more from
     * a known count.
     */
    private static View home() throws InterruptedException {
        // A null intent opens the activity with no extras.
        MainActivity home = open(MainActivity.class, null);
        View page = home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        until(() -> rows(page) == 10);
        return page;
    }

    private static int rows(View page) {
        // Counts the adapter's items rather than the child views, so rows scrolled off screen
        // still count.
        return ((ListView) page.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /**
     * Starts a refresh in the given mode: `PULL_FROM_END` asks for the next page and
     * `PULL_FROM_START` reloads from the first, as the paging test shows.
     */
    private static void pull(View page, PullToRefreshBase.Mode mode) {
        ((PullToRefreshBase<?>) page.findViewById(R.id.scrollView)).setRefreshing(mode);
    }

    @Test
    public void homeShowsCountsBannerArticlesAndOpensItsScreens() throws Exception {
        View page = home();
        Activity home = (Activity) page.getContext();
        // Fetches the same index the screen loaded, so the counts and banner can be checked
        // against the server's values.
        IndexParam index = await(DataManager.getInstance().getIndex()).data;
        String f = "", m = "";
        // Each view holds one digit, so the digits are joined in view order; for example, an
        // `fCount` of 42 must read "00042" across the five views.
        for (int id : new int[]{R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5}) f += text(page.findViewById(id));
        // The second counter uses seven views, so it is compared with seven-digit zero padding.
        for (int id : new int[]{R.id.m_number1, R.id.m_number2, R.id.m_number3, R.id.m_number4, R.id.m_number5, R.id.m_number6, R.id.m_number7}) m += text(page.findViewById(id));
        assertEquals(String.format("%05d", index.fCount), f);
        assertEquals(String.format("%07d", index.mCount), m);

        // The banner's pager is the first child of its container.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(0, banner.getCurrentItem());
        // Idling the main looper for five seconds lets the banner's auto-turn advance from page 0
        // to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner.getCurrentItem());
        // Banner page 0 opens the web screen with the banner's title, article 5 and sharing off;
        // page 1 opens the factory form.
        banner.getChildAt(0).performClick();
        Bundle web = next(home, WebActivity.class).getBundleExtra("data");
        assertEquals(index.picList.get(0).name, web.getString("title"));
        assertEquals(TestServer.url() + "kache-http/cms/articleInfo?articleId=5", web.getString("url"));
        assertFalse(web.getBoolean("share"));
        banner.getChildAt(1).performClick();
        next(home, FactoryUpActivity.class);

        ListView list = (ListView) page.findViewById(R.id.listView);
        ArticleParam first = (ArticleParam) list.getAdapter().getItem(0);
        // A null view is enough here, because only the position selects the article.
        list.performItemClick(null, 0, 0);
        web = next(home, WebActivity.class).getBundleExtra("data");
        // Articles from the home list use this fixed host, not the URL of `TestServer`, and turn
        // sharing on.
        assertEquals("http://www.repairapp.example" + ARTICLE + first.id, web.getString("url"));
        assertTrue(web.getBoolean("share"));

        // The four buttons must open the article tabs at indices 0 to 3, in this order.
        int[] buttons = {R.id.zixun, R.id.wuliu, R.id.shipin, R.id.tupian};
        for (int i = 0; i < buttons.length; i++) {
            tap(page.findViewById(buttons[i]));
            assertEquals(i, next(home, ArticleTabActivity.class).getIntExtra("index", -1));
        }
        // Paired arrays: each `more[i]` button must open `screens[i]`.
        int[] more = {R.id.gengduo, R.id.shop, R.id.rescue, R.id.wheel};
        Class<?>[] screens = {FMTabActivity.class, ShopActivity.class, RescueActivity.class, WheelActivity.class};
        for (int i = 0; i < more.length; i++) {
            tap(page.findViewById(more[i]));
            next(home, screens[i]);
        }
    }

    @Test
    public void articleTabsAndCategoryListOpenTheirPages() throws Exception {
        // `host()` supplies an activity that `UIHelper` can start screens from.
        Activity host = host();
        UIHelper.showArticleTab(host, 2);
        ArticleTabActivity tabs = open(ArticleTabActivity.class, next(host, ArticleTabActivity.class));
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        // The pager fragment tag has the form "android:switcher:<pager id>:<position>". Matching
        // it with the adapter's `fms` entry shows that the adapter shows the fragments it holds.
        Fragment tab = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        assertSame(tab, ((ArticleTabAdapter) pager.getAdapter()).fms.get(2));
        ListView videos = ((PullToRefreshListView) tab.getView().findViewById(R.id.listView)).getRefreshableView();
        // The video tab holds four articles; row 1 is in category 6 and shows its video marker.
        until(() -> videos.getAdapter().getCount() == 4);
        ArticleParam video = (ArticleParam) videos.getAdapter().getItem(1);
        assertEquals(6, video.categoryId);
        assertEquals(View.VISIBLE, cell(videos, 1, R.id.video).getVisibility());
        videos.performItemClick(null, 1, 0);
        // Articles in the tab screen are opened on a different host from the home list.
        assertEquals("http://www.repairshop.example" + ARTICLE + video.id, next(tabs, WebActivity.class).getBundleExtra("data").getString("url"));

        UIHelper.showArticle(host, "案例查看", 3);
        ArticleActivity cases = open(ArticleActivity.class, next(host, ArticleActivity.class));
        assertEquals("案例查看", text(cases.findViewById(R.id.textHeadTitle)));
        ListView list = ((PullToRefreshListView) cases.findViewById(R.id.listView)).getRefreshableView();
        until(() -> list.getAdapter().getCount() == 4);
        // With only four rows, fewer than a page, the footer already shows its end-of-data text.
        assertEquals("没有更多数据了", footer(list));
        list.performItemClick(null, 1, 0);
        assertEquals("http://www.articles.example" + ARTICLE + ((ArticleParam) list.getAdapter().getItem(1)).id,
                next(cases, WebActivity.class).getBundleExtra("data").getString("url"));
    }

    @Test
    public void webScreenShowsTitlePageAndShares() throws Exception {
        Activity host = host();
        // The share flag is true here, so the share button is shown.
        String url = TestServer.url() + "kache-http/cms/articleInfo?articleId=1";
        UIHelper.showWeb(host, "资讯", url, true);
        WebActivity web = open(WebActivity.class, next(host, WebActivity.class));
        assertEquals("资讯", text(web.findViewById(R.id.textHeadTitle)));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser whose wrapped intent carries the title, a space and the URL as
        // its text.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("资讯 " + url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // An asset page opened with the share flag set to false hides the share button.
        UIHelper.showWeb(host, "服务协议", "file:///android_asset/service_terms.html", false);
        web = open(WebActivity.class, next(host, WebActivity.class));
        assertEquals(View.GONE, web.findViewById(R.id.btnShare).getVisibility());
    }

    /**
     * Opens the form through `UIHelper` and fills the five fields in the order of the paired
     * arrays. It does not submit, so callers can change a field or add pictures first.
     */
    private static FactoryUpActivity factoryForm() {
        Activity host = host();
        UIHelper.showFactoryUp(host);
        FactoryUpActivity form = open(FactoryUpActivity.class, next(host, FactoryUpActivity.class));
        int[] fields = {R.id.name, R.id.contacts, R.id.tel, R.id.address, R.id.brand};
        String[] values = {"城西修理厂", "王师傅", "13900000000", "杭州市西湖区", "解放,东风"};
        for (int i = 0; i < fields.length; i++) ((TextView) form.findViewById(fields[i])).setText(values[i]);
        return form;
    }

    @Test
    public void factorySubmissionSendsFormWithPositionAndPicture() throws Exception {
        // Logging in and setting a position before the form opens lets its position arrive and the
        // submit go through.
        login("13800000002");
        locate(30.27, 120.15);
        FactoryUpActivity form = factoryForm();
        // The position label is built from the two coordinates as given.
        until(() -> text(form.findViewById(R.id.position)).equals("位置: 30.27, 120.15"));
        assertTrue(form.findViewById(R.id.name).getGlobalVisibleRect(new Rect()));
        // After a picture is picked from the gallery, the picture container holds two children.
        tap(form.findViewById(R.id.addPic));
        gallery(form);
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.pics)).getChildCount());
        tap(form.findViewById(R.id.btnSure));
        toastIs("提交成功");
        // A successful submit closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void versionCheckOffersANewerBuildAndSaysWhenUpToDate() throws Exception {
        Settings settings = open(Settings.class, null);
        // The installed build is already current, so the first check only shows a toast.
        tap(settings.findViewById(R.id.update));
        toastIs("已是最新版本");

        // Lowering the installed `versionCode` to 0 makes the server's build newer, so the second
        // check offers an upgrade dialog.
        PackageInfo installed = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
        installed.versionCode = 0;
        tap(settings.findViewById(R.id.update));
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must match the upgrade data fetched from the server.
        UpgradeParam latest = await(DataManager.getInstance().checkVer()).data;
        assertEquals(latest.message, shadowOf(offer).getMessage().toString());
        assertNotNull(offer.getButton(AlertDialog.BUTTON_NEGATIVE));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler start the download intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(latest.url, download.getDataString());
        // The settings screen stays open while the download link is viewed.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        Settings settings = open(Settings.class, null);
        tap(settings.findViewById(R.id.about));
        AboutActivity about = open(AboutActivity.class, next(settings, AboutActivity.class));
        assertEquals(about.getString(R.string.app_name), text(about.findViewById(R.id.appName)));
        assertEquals("版本 1.0", text(about.findViewById(R.id.version)));
        assertTrue(about.findViewById(R.id.version).getGlobalVisibleRect(new Rect()));
    }

    // ---- rules and failures

    @Test
    public void homePagingStopsAtTheLastPageAndPullDownReloads() throws Exception {
        // The first page holds 10 rows, the second brings the total to 20 and the third to 24. A
        // fourth pull past the last page must leave the count at 24.
        View page = home();
        pull(page, PullToRefreshBase.Mode.PULL_FROM_END);
        until(() -> rows(page) == 20);
        pull(page, PullToRefreshBase.Mode.PULL_FROM_END);
        until(() -> rows(page) == 24);
        pull(page, PullToRefreshBase.Mode.PULL_FROM_END);
        // `until` cannot wait for something that must not change, so the test sleeps and then
        // idles to let any late reply land before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, rows(page));
        // Pulling from the start drops the extra pages and reloads only the first 10 rows.
        pull(page, PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> rows(page) == 10);
    }

    @Test
    public void articleListsPulledDownAfterTheirEndOfferMoreAgain() throws Exception {
        // The same paging checks run on both the tab screen's first list and the category list.
        Activity host = host();
        UIHelper.showArticleTab(host, 0);
        ArticleTabActivity tabs = open(ArticleTabActivity.class, next(host, ArticleTabActivity.class));
        UIHelper.showArticle(host, "资讯", 1);
        ArticleActivity news = open(ArticleActivity.class, next(host, ArticleActivity.class));
        for (View list : new View[]{tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView()
                .findViewById(R.id.listView), news.findViewById(R.id.listView)}) {
            PullToRefreshListView plv = (PullToRefreshListView) list;
            ListView rows = plv.getRefreshableView();
            // The first page holds 12 rows; loading more adds 3, which makes 15 and shows the end
            // footer.
            until(() -> rows.getAdapter().getCount() == 12);
            // With the first visible row at 0 and the visible count equal to the total, the list
            // reports its last row as shown. The idle scroll state that follows then asks for
            // more.
            plv.onScroll(rows, 0, rows.getCount(), rows.getCount());
            plv.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until(() -> rows.getAdapter().getCount() == 15);
            assertEquals("没有更多数据了", footer(rows));
            // Pulling down resets the list to 12 rows and the footer back to offering more.
            plv.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
            until(() -> rows.getAdapter().getCount() == 12);
            assertEquals("上拉加载更多", footer(rows));
        }
    }

    @Test
    public void factoryFormClosedBeforeItsPositionArrives() throws Exception {
        // The form is created and destroyed before any position exists, and again after one is
        // set. The test then waits 500 ms so late location callbacks reach the destroyed screens;
        // it passes if nothing throws.
        Robolectric.buildActivity(FactoryUpActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        locate(30.27, 120.15);
        Robolectric.buildActivity(FactoryUpActivity.class).create().destroy();
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void factorySubmissionLoggedOutAsksLoginAndAFailedUploadSaysSo() throws Exception {
        // No login is made, so the form is sent while logged out.
        FactoryUpActivity form = factoryForm();
        ((TextView) form.findViewById(R.id.contacts)).setText("");
        // An empty contact field is rejected with a toast before anything is sent.
        tap(form.findViewById(R.id.btnSure));
        toastIs("请填写联系人");
        ((TextView) form.findViewById(R.id.contacts)).setText("王师傅");
        tap(form.findViewById(R.id.btnSure));
        // The button is disabled while sending, so the test waits for it to be enabled again
        // before expecting the login screen.
        until(() -> form.findViewById(R.id.btnSure).isEnabled());
        next(form, LoginActivity.class);

        tap(form.findViewById(R.id.addPic));
        gallery(form);
        // With a picture added, the send fails at the picture upload; the toast reports it and the
        // button is enabled again.
        tap(form.findViewById(R.id.btnSure));
        toastIs("图片上传失败");
        assertTrue(form.findViewById(R.id.btnSure).isEnabled());
    }
}
