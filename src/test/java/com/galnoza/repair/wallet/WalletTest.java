/*
 * Drives the wallet and membership screens under Robolectric and checks what they show against
 * data fetched through DataManager. Each test logs in, then either starts from the home screen's
 * account tab or opens a screen directly. The helpers chain together: tab opens the home screen on
 * its account fragment and waits for the nickname, tap clicks a view and follows the activity it
 * started, and pull and row read the pull-to-refresh lists. setUp calls fresh before every test,
 * so each login inside a test starts from that state.
 */
package com.galnoza.repair.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultMyLV;
import com.galnoza.repair.module.account.activity.MoneyActivity;
import com.galnoza.repair.module.account.activity.MoneyDetail;
import com.galnoza.repair.module.account.activity.MoneyWdrawals;
import com.galnoza.repair.module.account.activity.MyCodeActivity;
import com.galnoza.repair.module.account.activity.MyOrderCodeActivity;
import com.galnoza.repair.module.account.activity.MySubOrderList;
import com.galnoza.repair.module.account.activity.MySubPersonList;
import com.galnoza.repair.module.account.activity.MyVipActivity;
import com.galnoza.repair.module.account.activity.MyVipLevelActivity;
import com.galnoza.repair.module.account.activity.OrderActivity;
import com.galnoza.repair.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and membership jobs of issue 7, each from the account tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Used for direct requests whose results are awaited, to check state the screens changed, such
     * as the balance after a withdrawal.
     */
    private final DataManager dm = DataManager.getInstance();

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on another's login or data; tests that need a
        // user log in themselves afterwards.
        fresh();
    }

    /** The account tab of the home screen, its user loaded. */
    private static MainActivity tab(UserParam me) {
        // switchFragment is static and is called before the activity opens, so the choice of tab 6
        // is already set when MainActivity starts.
        MainActivity.switchFragment(6);
        MainActivity home = open(MainActivity.class, null);
        // The nickname matches only once the user's data has loaded, so callers get a tab whose
        // views are already filled in.
        until(() -> text(home, R.id.nickname).equals(me.nickname));
        return home;
    }

    /** Taps the view, then opens the screen it started, checking its class. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        // The activity that did the click is passed to follow, because that activity is the one
        // the started intent is read from.
        click(from, id);
        return follow(from, type);
    }

    private static PullToRefreshListView pull(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.listView);
    }

    /** The texts of these views in row n (0 = first item), joined by "|". */
    private static String row(ListView l, int n, int... ids) {
        StringBuilder s = new StringBuilder();
        // Adds the header count to n because the pull-to-refresh ListView counts its header views
        // as positions. A separator goes before every text except the first, so ids (date, price,
        // desc) give "date|price|desc".
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(text(l, n + l.getHeaderViewsCount(), id));
        return s.toString();
    }

    @Test
    public void walletShowsBalanceAndItsChanges() throws Exception {
        UserParam me = login("13800000001");
        MoneyActivity wallet = tap(tab(me), R.id.money, MoneyActivity.class);
        // The expected text is String.valueOf of the loaded user's totalamount, so the screen must
        // show that value with no further formatting.
        assertEquals(String.valueOf(me.totalamount), text(wallet, R.id.money));
        MoneyDetail detail = tap(wallet, R.id.detail, MoneyDetail.class);
        ListView list = pull(detail).getRefreshableView();
        // Waits for at least the two entries checked below; the list may hold more, so those
        // entries are read from the end.
        until(() -> rows(list) >= 2);
        int n = rows(list);
        // n - 2 and n - 1 pick the last two items; row adds the header offset itself.
        assertEquals("2016-12-20|900.0|保单佣金收入", row(list, n - 2, R.id.date, R.id.price, R.id.desc));
        assertEquals("2016-12-05|380.0|推广佣金", row(list, n - 1, R.id.date, R.id.price, R.id.desc));

        // After user(), a newly set-up detail screen must load no rows: its footer reaches the
        // no-data text and the row count stays zero.
        user();
        MoneyDetail none = Robolectric.setupActivity(MoneyDetail.class);
        until(() -> footer(pull(none).getRefreshableView()).equals("暂无数据"));
        assertEquals(0, rows(pull(none).getRefreshableView()));
    }

    @Test
    public void withdrawalIsSubmittedAndTheCardRemembered() throws Exception {
        UserParam me = login("13800000001");
        // The nested taps walk from the home tab to the wallet to the withdrawal form, each
        // following from the screen that was clicked.
        MoneyWdrawals form = tap(tap(tab(me), R.id.money, MoneyActivity.class), R.id.tixian, MoneyWdrawals.class);
        type(form, R.id.card, "6222020200112233");
        type(form, R.id.bank, "工商银行舟山分行");
        type(form, R.id.name, "王大海");
        type(form, R.id.money, "100");
        click(form, R.id.submit);
        // A successful submit swaps the form for the result layout, so the test waits for that
        // before it checks the server.
        until(() -> form.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.contentLayout).getVisibility());
        // The balance fetched afterwards must be exactly 100 lower, which shows that a single
        // deduction of 100 reached the server.
        assertEquals(me.totalamount - 100, await(dm.getUserInfo()).data.totalamount);
        // A new form is opened with the int extra "data" set to 500. It must show the card number
        // submitted above, so the card is kept across screens.
        MoneyWdrawals again = open(MoneyWdrawals.class, new Intent().putExtra("data", 500));
        assertEquals("6222020200112233", text(again, R.id.card));
    }

    @Test
    public void withdrawalFormChecksEachFieldBeforeAnyRequest() {
        MoneyWdrawals form = open(MoneyWdrawals.class, new Intent().putExtra("data", 500));
        // Each step types one field and then submits. Fields keep their earlier values, so each
        // toast names the first check that still fails: card, bank, name, then amount. The amount
        // is checked against 100 and against the extra of 500, so both 99 and 501 fail.
        String[][] steps = {{"card", "", "请输入卡号"}, {"card", "6222", "请输入开户行"}, {"bank", "工商银行", "请输入姓名"},
                {"name", "王大海", "请输入金额"}, {"money", "99", "提现金额不可小于100"}, {"money", "501", "提现金额不可超过余额"}};
        for (String[] s : steps) {
            // Resolves each id from its resource name, so the steps table can hold field names as
            // strings.
            type(form, form.getResources().getIdentifier(s[0], "id", form.getPackageName()), s[1]);
            click(form, R.id.submit);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // Typed, so the field's own filters apply: digits only, at most nine.
        EditText money = (EditText) form.findViewById(R.id.money);
        // Writing into the Editable goes through the field's filters. With digits only allowed,
        // "1.5" can become at most 15, which is still under the minimum of 100.
        money.getText().replace(0, money.length(), "1.5");
        click(form, R.id.submit);
        assertEquals("提现金额不可小于100", ShadowToast.getTextOfLatestToast());
        // Eleven digits cut to nine leave 123456789, which is above the balance of 500.
        money.getText().replace(0, money.length(), "12345678901");
        click(form, R.id.submit);
        assertEquals("提现金额不可超过余额", ShadowToast.getTextOfLatestToast());
        // The test takes the absence of any dialog as a sign that no rejected submit started a
        // request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void membershipLevelCountsDealsFromTheServer() throws Exception {
        UserParam me = login("13800000001");
        MyVipActivity hub = tap(tab(me), R.id.hyzx, MyVipActivity.class);
        click(hub, R.id.level);
        // The intent the hub started is captured rather than followed, so its extra can be changed
        // before the level screen is opened with it.
        Intent i = shadowOf(hub).getNextStartedActivity();
        UserParam stale = (UserParam) i.getSerializableExtra("data");
        ResultMyLV lv = await(dm.getMyLV());
        // The hub's user, its deal count gone stale: the screen must go by the fetched count.
        stale.promotersNumOne = lv.data.rankRule;
        MyVipLevelActivity level = open(MyVipLevelActivity.class, i.putExtra("data", stale));
        assertEquals("老王", text(level, R.id.name));
        // The detail text starts with the deal-count label only after the level screen's own fetch
        // has returned.
        until(() -> text(level, R.id.detail).startsWith("成交单数"));
        // The expected text holds the count and then rankRule minus count; for example, a count of
        // 3 and a rankRule of 10 give 7.
        assertEquals("成交单数 " + lv.data.count + "  距黄金会员还差单数 " + (lv.data.rankRule - lv.data.count), text(level, R.id.detail));
        // Robolectric records the resource a drawable was created from, so the level image is
        // checked against new_account_r1 by id.
        assertEquals(R.mipmap.new_account_r1, shadowOf(((ImageView) level.findViewById(R.id.levelImg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void promotionCodesShowImageAndOrderCode() throws Exception {
        UserParam me = login("13800000001");
        MyVipActivity hub = tap(tab(me), R.id.hyzx, MyVipActivity.class);
        MyCodeActivity code = tap(hub, R.id.code, MyCodeActivity.class);
        ImageView img = (ImageView) code.findViewById(R.id.codeImg);
        assertEquals("老王", text(code, R.id.name));
        // The image height must equal the display width in pixels, and this holds before the image
        // itself has loaded.
        assertEquals(code.getResources().getDisplayMetrics().widthPixels, img.getLayoutParams().height);
        // The bitmap arrives later, so the test waits until the drawable is a BitmapDrawable.
        until(() -> img.getDrawable() instanceof BitmapDrawable);
        MyOrderCodeActivity order = tap(hub, R.id.orderCode, MyOrderCodeActivity.class);
        assertEquals("WANG01", text(order, R.id.code));
        assertEquals("老王", text(order, R.id.name));
    }

    @Test
    public void customersAndDealsListAndRefresh() throws Exception {
        UserParam me = login("13800000001");
        MyVipActivity hub = tap(tab(me), R.id.hyzx, MyVipActivity.class);
        MySubPersonList people = tap(hub, R.id.person, MySubPersonList.class);
        ListView l = pull(people).getRefreshableView();
        until(() -> rows(l) > 0);
        assertEquals("小李|一级客户", row(l, 0, R.id.name, R.id.lv));
        // A refresh is started from the top, and the wait ends only once the refresh state clears.
        // Rows must still be present afterwards, so the reload does not empty the list.
        pull(people).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> !refreshing(pull(people)));
        assertTrue(rows(l) > 0);

        MySubOrderList deals = tap(hub, R.id.order, MySubOrderList.class);
        ListView d = pull(deals).getRefreshableView();
        until(() -> rows(d) > 0);
        // Row 0 of the deal list shows its name and shop with their label prefixes, and its price
        // with two decimals.
        assertEquals("客户姓名：小李|服务站名：定海顺风汽修厂|380.00", row(d, 0, R.id.name, R.id.shopName, R.id.price));
        pull(deals).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        until(() -> !refreshing(pull(deals)));
    }

    @Test
    public void pullsThatFailOrFindTheSessionGoneEndTheirRefresh() throws Exception {
        login("13800000001");
        // Each of the three list screens is started directly, waits for its first rows, and then
        // goes through failedPulls. login runs again after each one, so the next screen starts
        // logged in whatever failedPulls left behind.
        for (Class<? extends Activity> screen : new Class[]{MoneyDetail.class, MySubPersonList.class, MySubOrderList.class}) {
            Activity a = Robolectric.setupActivity(screen);
            until(() -> rows(pull(a).getRefreshableView()) > 0);
            failedPulls(a);
            login("13800000001");
        }
    }

    @Test
    public void insuranceOrdersListAmountsAndStates() throws Exception {
        login("13800000001");
        OrderActivity a = Robolectric.setupActivity(OrderActivity.class);
        // Cast straight to ListView here, unlike the pull screens; row still adds whatever header
        // count the list reports.
        ListView l = (ListView) a.findViewById(R.id.listView);
        until(() -> l.getCount() >= 2);
        assertEquals("投保人: 小李|金额: 3800.00|2016-12-01|保障中（未返利）", row(l, 0, R.id.name, R.id.price, R.id.time, R.id.status));
        // The two orders share name and amount and differ only in their date and status text.
        assertEquals("投保人: 小李|金额: 3800.00|2017-01-05|受理中", row(l, 1, R.id.name, R.id.price, R.id.time, R.id.status));
        ShadowLooper.idleMainLooper();
        // After the main looper idles, every item must have a child view, so the list has laid out
        // all of its rows.
        assertEquals(l.getCount(), l.getChildCount());
    }
}
