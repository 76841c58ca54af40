/*
 * Robolectric tests of the repair tab and the screens reached from a factory's web page, from the
 * home buttons and from the insurance tab. Positions come from `locate` and logins from `signIn`.
 * Screens behind the factory page are reached by calling its script interface directly, not by
 * running the page's script. The helper `rows` renders each adapter row and reads one text view
 * from it, so the lists are checked by what they show. The last test covers missing positions,
 * missing logins, repeated ratings and blank input.
 */
package com.galnoza.repair.repair;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.insurance.presenter.InsurancePresenter;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.main.view.WebViewJavaScriptFunction;
import com.galnoza.repair.module.repair.activity.CommentActivity;
import com.galnoza.repair.module.repair.activity.FactoryActivity;
import com.galnoza.repair.module.repair.activity.FactoryDetailWeb;
import com.galnoza.repair.module.repair.activity.FactoryStarsActivity;
import com.galnoza.repair.module.repair.activity.MaintenancerRanking;
import com.galnoza.repair.module.rescue.activity.RescueActivity;
import com.galnoza.repair.module.shop.activity.SelectAddressActivity;
import com.galnoza.repair.module.shop.activity.ShopActivity;
import com.galnoza.repair.module.shop.activity.ShopDetailWeb;
import com.galnoza.repair.module.wheel.activity.WheelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The repair tab, a factory's page, its star mechanics, the area's mechanic ranking and comments,
 * the shop, rescue and tyre lists with the city picker, and the insurance tab, driven from their
 * screens against the stand-in server with a position given to the host; then the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Before
    public void setUp() {
        // Clears the shared state, then fixes the static insurance area code so that every test
        // starts from the same area.
        fresh();
        InsurancePresenter.areacode = 330900;
    }

    @Test
    public void nearbyFactoriesAndTheirPage() throws Exception {
        // The position is set before the tab opens, so the factories are ordered from it and the
        // nearest reads "0.00 km".
        locate(30.0106, 122.1068);
        View page = tab(1);
        ListView list = (ListView) page.findViewById(R.id.listView);
        until(() -> rows(list, R.id.title).size() == 5);
        assertEquals("舟山通达重卡维修中心", rows(list, R.id.title).get(0));
        assertEquals("0.00 km", rows(list, R.id.distance).get(0));
        assertEquals("5 分", rows(list, R.id.scoreText).get(0));
        assertEquals("地址: 定海区临城街道新城大道88号", rows(list, R.id.address).get(0));
        // The repair tab's banner must hold two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) ((ViewGroup) page.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());

        // After the position moves, pulling from the start reloads the list ordered from the new
        // point.
        locate(29.9470, 122.3030);
        ((PullToRefreshBase<?>) page.findViewById(R.id.scrollView)).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> rows(list, R.id.title).get(0).equals("普陀沈家门货车修理部"));
        List<String> km = rows(list, R.id.distance);
        // Distances must not decrease down the list; for example "0.00 km" parses to 0.0.
        for (int i = 1; i < km.size(); i++) assertTrue(parse(km.get(i - 1)) <= parse(km.get(i)));

        // The factory page gets the position as text, so 29.9470 arrives as "29.947".
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals("29.947", open.getStringExtra("lat"));
        String url = shadowOf((WebView) open(FactoryDetailWeb.class, open).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.contains("kache-http/repair/info/3?lat=29.947&lng=122.303"));
        // The `\A` delimiter makes `Scanner` return the whole page as one token. The page must
        // name the factory and call the script interface with "stars" and "ranking".
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("普陀沈家门货车修理部") && html.contains("app.onJsFunctionCalled('stars')")
                && html.contains("app.onJsFunctionCalled('ranking')"));
    }

    @Test
    public void starMechanicsRatedAndCalled() {
        // Rating needs a logged-in user.
        signIn(user().account, "pw");
        Activity stars = fromFactoryPage(1, "stars", FactoryStarsActivity.class);
        ListView list = (ListView) stars.findViewById(R.id.listView);
        until(() -> rows(list, R.id.name).size() == 2);
        assertEquals("陈建国", rows(list, R.id.name).get(0));
        // The good count is read first, so the rating can be checked as exactly one more.
        int good = Integer.parseInt(rows(list, R.id.evaluateGood).get(0));
        cell(list, 0, R.id.good).performClick();
        toastIs("评价成功");
        until(() -> rows(list, R.id.evaluateGood).get(0).equals(String.valueOf(good + 1)));

        // Calling asks for confirmation; the positive button starts a call intent for the
        // mechanic's number.
        cell(list, 0, R.id.callLayout).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent call = shadowOf(stars).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13905800001", call.getDataString());
    }

    @Test
    public void mechanicRankingOfTheFactorysArea() {
        // Factory 1's page leads to the ranking of its area, listed in rank order.
        Activity ranking = fromFactoryPage(1, "ranking", MaintenancerRanking.class);
        assertEquals("明星师傅排行", text(ranking, R.id.textHeadTitle));
        ListView list = (ListView) ranking.findViewById(R.id.listView);
        until(() -> rows(list, R.id.name).size() == 4);
        assertEquals(Arrays.asList("陈建国", "赵磊", "林海", "王强"), rows(list, R.id.name));
        assertEquals("好评率 90%", rows(list, R.id.ratePraise).get(0));

        // With no connection, another area's ranking falls back to its own cached copy, not this one.
        TestServer.offline();
        // Area 330903 is passed in the `"data"` bundle under `"areaCode"`; with no connection the
        // screen shows a failure toast and an empty list.
        Bundle area = new Bundle();
        area.putInt("areaCode", 330903);
        ListView other = (ListView) open(MaintenancerRanking.class, new Intent().putExtra("data", area)).findViewById(R.id.listView);
        toastIs("获取失败");
        assertEquals(0, other.getAdapter().getCount());
        TestServer.dropSession();
    }

    @Test
    public void baiduRouteTakesBaiduCoordinates() {
        // Registering an installed package with this name lets `initNavigation` find the map app,
        // so navigating offers it.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        GDLocation.initNavigation(RuntimeEnvironment.getApplication());
        FactoryParam f = new FactoryParam();
        f.lat = 30.0106;
        f.lng = 122.1068;
        Bundle local = new Bundle();
        local.putString("lat", "30.0");
        local.putString("lng", "122.1");
        Activity page = open(FactoryActivity.class, new Intent().putExtra("data", f).putExtra("local", local));
        page.findViewById(R.id.navigate).performClick();
        // The first entry of the dialog's list chooses the map app.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // Captures two coordinate pairs from the started URI: the origin first, then the
        // destination.
        Matcher m = Pattern.compile("latlng:([\\d.]+),([\\d.]+).*latlng:([\\d.]+),([\\d.]+)")
                .matcher(shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(m.find());
        // Each pair is shifted from its input: the origin from 30.0, 122.1 and the factory from
        // 30.0106, 122.1068. The check allows a tolerance of 1e-6.
        double[] expected = {30.005634, 122.106590, 30.016259, 122.113395};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], Double.parseDouble(m.group(i + 1)), 1e-6);
    }

    @Test
    public void commentsPagedPostedAndDeleted() {
        signIn(user().account, "pw");
        // Posts 11 comments to factory 4 through `DataManager` first, so the list holds more than
        // one page of 10.
        for (int i = 0; i < 11; i++) assertEquals(0, await(DataManager.getInstance().doComments(4, "第" + i + "条")).status);
        Activity page = fromFactoryPage(4, "comments", CommentActivity.class);
        PullToRefreshListView plv = (PullToRefreshListView) page.findViewById(R.id.listView);
        ListView list = plv.getRefreshableView();
        until(() -> rows(list, R.id.content).size() == 10);
        // Keeps only the digits of the count label to get the total number of comments.
        int total = Integer.parseInt(((TextView) page.findViewById(R.id.commentNumber)).getText().toString().replaceAll("\\D", ""));
        // Reporting the last row as visible while the list is idle loads the next page, up to 20
        // rows or the total if that is less.
        plv.onScroll(list, 0, list.getCount(), list.getCount());
        plv.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> rows(list, R.id.content).size() == Math.min(20, total));

        // The input is looked up inside the footer, because list rows use the same `content` id.
        TextView input = (TextView) page.findViewById(R.id.mFooter).findViewById(R.id.content);
        input.setText("服务周到");
        page.findViewById(R.id.send).performClick();
        toastIs("评论成功");
        // Posting reloads the first page of 10 with the new comment on top and clears the input.
        until(() -> rows(list, R.id.content).get(0).equals("服务周到") && rows(list, R.id.content).size() == 10);
        assertEquals("", input.getText().toString());

        // The row's real view is passed to the click; confirming deletes, and the top row then
        // becomes the last of the bulk comments.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        toastIs("删除成功");
        until(() -> rows(list, R.id.content).get(0).equals("第10条"));
    }

    @Test
    public void shopsRescueAndTyresOfTheArea() {
        // A position in Hangzhou makes the shop screen offer to switch to that city in a dialog.
        locate(30.27, 120.16);
        View home = tab(0);
        Activity shop = fromHome(home, R.id.shop, ShopActivity.class);
        ListView list = (ListView) shop.findViewById(R.id.listView);
        TextView city = (TextView) shop.findViewById(R.id.btnCity);
        until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("是否切换至 杭州市"));
        tap("切换");
        until(() -> rows(list, R.id.title).equals(list("杭州之江重卡展厅")));
        assertEquals("杭州市", city.getText().toString());

        city.performClick();
        Intent pick = shadowOf(shop).getNextStartedActivity();
        // The picker is built from the intent the city button started.
        Activity picker = open(SelectAddressActivity.class, pick);
        ListView provinces = (ListView) picker.findViewById(R.id.list_province);
        until(() -> rows(provinces, R.id.select_address_item_name).equals(list("江苏省", "浙江省")));
        // Each province row shows its index letter.
        assertEquals(list("J", "Z"), rows(provinces, R.id.tip));
        provinces.performItemClick(null, 1, 1);
        assertEquals("浙江省 > ", ((TextView) picker.findViewById(R.id.select_address_content)).getText().toString());
        ListView cities = (ListView) picker.findViewById(R.id.list_city);
        until(() -> rows(cities, R.id.select_address_item_name).equals(list("杭州市", "舟山市")));
        // Picking a city closes the picker. Its result intent is then handed to the shop screen by
        // hand, because Robolectric does not deliver it on its own.
        cities.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(shop).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("舟山市", city.getText().toString());
        until(() -> rows(list, R.id.title).equals(list("舟山重卡销售中心", "普陀货车交易市场")));

        // A logged-out tap on a shop row opens the login screen; after signing in, the same tap
        // opens the shop's page.
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        signIn(user().account, "pw");
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailWeb.class.getName(), open.getComponent().getClassName());
        // The shop page gets the located latitude even though the picked city has changed.
        assertEquals("30.27", open.getStringExtra("lat"));

        // A new position before the rescue screen opens orders its list from there.
        locate(29.9520, 122.3100);
        Activity rescue = fromHome(home, R.id.rescue, RescueActivity.class);
        ListView rescues = (ListView) rescue.findViewById(R.id.listView);
        until(() -> rows(rescues, R.id.title).equals(list("普陀快捷救援队", "舟山海通道路救援")));
        cell(rescues, 1, R.id.call).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:0580-3020004", shadowOf(rescue).getNextStartedActivity().getDataString());

        Activity wheel = fromHome(home, R.id.wheel, WheelActivity.class);
        ListView wheels = (ListView) wheel.findViewById(R.id.listView);
        until(() -> rows(wheels, R.id.title).equals(list("定海轮胎专营店", "岱山轮胎服务站")));
        // The second tyre shop's call button is hidden.
        assertEquals(View.GONE, cell(wheels, 1, R.id.call).getVisibility());
        // The shop tab lists the same two shops in a different order from the shop screen.
        ListView tab = (ListView) tab(4).findViewById(R.id.listView);
        until(() -> rows(tab, R.id.title).equals(list("普陀货车交易市场", "舟山重卡销售中心")));
    }

    @Test
    public void insuranceOfTheCity() {
        // The insurance tab starts with three companies for the area set in `setUp`.
        View page = tab(5);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
        until(() -> rows(list, R.id.name).size() == 3);
        TextView city = (TextView) page.findViewById(R.id.btnCity);
        city.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cities = (ListView) popup.getContentView().findViewById(R.id.listView);
        assertEquals(list("舟山市", "杭州市"), rows(cities, R.id.name));
        // Index 2 of the compound drawables is the end drawable; it marks the first city and not
        // the second.
        assertNotNull(((TextView) cities.getAdapter().getView(0, null, cities)).getCompoundDrawables()[2]);
        assertNull(((TextView) cities.getAdapter().getView(1, null, cities)).getCompoundDrawables()[2]);
        cities.performItemClick(null, 1, 1);
        assertEquals("杭州市", city.getText().toString());
        until(() -> rows(list, R.id.name).equals(list("人保财险杭州分公司")));

        // Tapping the button in row 1 asks for confirmation before insuring.
        cell(list, 1, R.id.btnSure).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("是否投保 ?"));
    }

    @Test
    public void errorPaths() {
        // With no position set, the repair tab and the shop screen each report that locating
        // failed.
        tab(1);
        toastIs("获取位置信息失败");
        open(ShopActivity.class, null);
        toastIs("定位失败");
        locate(30.27, 120.16);
        // The shop screen is closed right after a position is set; the 300 ms wait lets its late
        // callbacks run on the destroyed screen.
        ActivityController<ShopActivity> closed = Robolectric.buildActivity(ShopActivity.class).setup();
        closed.pause().stop().destroy();
        long end = System.currentTimeMillis() + 300;
        until(() -> System.currentTimeMillis() > end);

        Activity stars = fromFactoryPage(2, "stars", FactoryStarsActivity.class);
        ListView list = (ListView) stars.findViewById(R.id.listView);
        until(() -> rows(list, R.id.name).size() == 1);
        // Resetting makes the next read return only this click's toast.
        ShadowToast.reset();
        cell(list, 0, R.id.bad).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Activity comments = fromFactoryPage(2, "comments", CommentActivity.class);
        comments.findViewById(R.id.send).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Once signed in, one bad rating succeeds and a second on the same day is refused.
        signIn(user().account, "pw");
        stars = fromFactoryPage(2, "stars", FactoryStarsActivity.class);
        ListView again = (ListView) stars.findViewById(R.id.listView);
        until(() -> rows(again, R.id.name).size() == 1);
        cell(again, 0, R.id.bad).performClick();
        toastIs("评价成功");
        cell(again, 0, R.id.bad).performClick();
        toastIs("今天已评价");
        comments = fromFactoryPage(2, "comments", CommentActivity.class);
        ((TextView) comments.findViewById(R.id.mFooter).findViewById(R.id.content)).setText("  ");
        comments.findViewById(R.id.send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private static View tab(int index) {
        // Selects the tab statically before the activity is built, then returns that tab's
        // fragment view.
        MainActivity.switchFragment(index);
        MainActivity home = open(MainActivity.class, null);
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("tab" + index);
        return f.getView();
    }

    private static Activity fromHome(View home, int button, Class<? extends Activity> expected) {
        home.findViewById(button).performClick();
        // `follow` takes the screen that the click started and opens it.
        return follow((Activity) home.getContext(), expected);
    }

    /** Opens the page of a factory in 定海 (330902) and calls its script interface with the tag, then the screen it starts. */
    private static Activity fromFactoryPage(int id, String tag, Class<? extends Activity> expected) {
        // Only id, name and area code are set on the factory; the id chooses which data set the
        // server returns.
        FactoryParam f = new FactoryParam();
        f.id = id;
        f.name = "厂" + id;
        f.areacode = 330902;
        // The position is passed as text extras.
        Activity web = open(FactoryDetailWeb.class, new Intent().putExtra("data", f).putExtra("lat", "30.0").putExtra("lng", "122.1"));
        ((WebViewJavaScriptFunction) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("app")).onJsFunctionCalled(tag);
        // Idling lets the script call start its screen before `follow` reads it.
        ShadowLooper.idleMainLooper();
        return follow(web, expected);
    }

    /** Texts of one view of each row the list's adapter makes. */
    private static List<String> rows(ListView list, int id) {
        // Each row is built fresh with a null convert view. A row without the view, or with the
        // view hidden or not a `TextView`, is skipped, so the result can be shorter than the
        // adapter count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static List<String> texts(Dialog d) {
        // Collects the text of every `TextView` in the dialog's window, such as its message and
        // button labels.
        List<String> out = new ArrayList<>();
        for (TextView v : views(d.getWindow().getDecorView(), TextView.class)) out.add(text(v));
        return out;
    }

    private static List<String> list(String... s) {
        // Builds a fixed-size list for comparison with `rows`.
        return Arrays.asList(s);
    }

    private static double parse(String km) {
        // Strips the " km" suffix, so "12.50 km" becomes 12.5; any other format throws.
        return Double.parseDouble(km.replace(" km", ""));
    }
}
