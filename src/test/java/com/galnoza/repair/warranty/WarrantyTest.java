/*
 * Drives the extended-warranty screens under Robolectric: quoting, choosing a factory, placing,
 * paying for and cancelling orders, and browsing a policy's contract, repairs, balance and car.
 * Tests open screens directly or from the home tab, passing objects in the "data" extra. Results
 * are checked both on screen and through awaited DataManager calls. list reaches the inner
 * ListView of a pull-to-refresh view, and order builds an intent that carries only an order id.
 * fresh runs before every test and each test logs in or creates a user itself, so clicks made
 * before login exercise the logged-out path.
 */
package com.galnoza.repair.warranty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.MyExtendCarInfo;
import com.galnoza.repair.module.account.activity.MyExtendMoney;
import com.galnoza.repair.module.account.activity.MyExtendMoneyDetail;
import com.galnoza.repair.module.account.activity.MyExtendInsureActivity;
import com.galnoza.repair.module.account.activity.MyInsureListActivity;
import com.galnoza.repair.module.account.activity.MyInsureOrderActivity;
import com.galnoza.repair.module.account.activity.MyInsureOrderDetail;
import com.galnoza.repair.module.account.activity.MyInsureRepairDetail;
import com.galnoza.repair.module.account.activity.MyInsureRepairList;
import com.galnoza.repair.module.extendInsure.activity.ProductBookActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductFactoryChooseActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductIntroActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductPriceChooseActivity;
import com.galnoza.repair.module.main.activity.ArticleActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.repair.activity.FactoryDetailWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The extended-warranty jobs of issue 8, each driven from its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyTest {
    /**
     * Used for direct requests whose awaited results either set up orders or check what the
     * screens changed, such as an order's status after a refused payment.
     */
    private final DataManager dm = DataManager.getInstance();

    @Before
    public void setUp() {
        fresh();
    }

    /**
     * Takes a root view rather than an activity, so it serves activities through their decor view
     * and fragments through getView.
     */
    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
    }

    /**
     * Only the id is set; the tests then wait on the detail screen's status text, which appears
     * once the rest of the order has loaded.
     */
    private static Intent order(int id) {
        ExtendInsureOrderParam p = new ExtendInsureOrderParam();
        p.id = id;
        return new Intent().putExtra("data", p);
    }

    @Test
    public void tabAsksLoginThenOpensQuoteIntroAndCases() throws Exception {
        // Tab 2 is selected before the home screen opens. With no login yet, both the quote and
        // intro buttons must lead to the login screen.
        MainActivity.switchFragment(2);
        MainActivity home = open(MainActivity.class, null);
        click(home, R.id.xunjia);
        next(home, LoginActivity.class);
        click(home, R.id.jieshao);
        next(home, LoginActivity.class);
        // After login, the same buttons on the same activity open their own screens, so the login
        // check happens at click time.
        login("13800000001");
        click(home, R.id.xunjia);
        next(home, ProductBookActivity.class);
        click(home, R.id.jieshao);
        next(home, ProductIntroActivity.class);
        click(home, R.id.anli);
        ArticleActivity cases = follow(home, ArticleActivity.class);
        ListView items = list(cases.getWindow().getDecorView());
        until(() -> rows(items) > 0);
        assertEquals("案例查看", text(cases, R.id.textHeadTitle));
        // text takes a raw list position that includes header views, so 1 is used here rather than
        // 0.
        assertTrue(text(items, 1, R.id.title).startsWith("延保案例"));
    }

    @Test
    public void introShowsTheServersImage() throws Exception {
        login("13800000001");
        ProductIntroActivity intro = open(ProductIntroActivity.class, new Intent());
        // Passes once any drawable has been set on the photo view.
        until(() -> ((ImageView) intro.findViewById(R.id.photoView)).getDrawable() != null);
    }

    @Test
    public void quoteShowsBothTermsAndOrdersTheOnePickedLast() throws Exception {
        login("13800000001");
        ProductBookActivity book = open(ProductBookActivity.class, new Intent());
        click(book, R.id.year);
        // Item 1 of the year dialog and item 2 of the type dialog come out as carYear 2 and
        // carType 3 in the passed result, so each dialog position maps to a value one higher.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(book, R.id.type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(book, R.id.submit);
        // Submit fetches prices before the next screen starts, so the test waits until an activity
        // has been started.
        until(() -> shadowOf(book).peekNextStartedActivity() != null);
        ProductPriceChooseActivity price = follow(book, ProductPriceChooseActivity.class);
        assertEquals("5400", text(price, R.id.one));
        assertEquals("9800", text(price, R.id.two));
        // Both terms are clicked. r2 comes last and must be the one recorded, since chosen is
        // expected to be 2.
        click(price, R.id.r1);
        click(price, R.id.r2);
        ((TextView) price.findViewById(R.id.code)).setText("WANG01");
        click(price, R.id.next);
        // The whole price result travels on in the "data" extra, carrying the chosen term, car
        // year, car type and code.
        ResultExtendInsurePrice chosen = (ResultExtendInsurePrice) shadowOf(price).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(2, chosen.data.chosen);
        assertEquals(2, chosen.data.carYear);
        assertEquals(3, chosen.data.carType);
        assertEquals("WANG01", chosen.code);
    }

    @Test
    public void orderAtANearFactoryThenBackGoesHome() throws Exception {
        user();
        // Sets the device position before the factory screen opens.
        locate(30.01, 122.10);
        ResultExtendInsurePrice quote = await(dm.getExtendInsurePrice(1, 2));
        // chosen 1 picks the first term, and the empty code means no agent code was entered.
        quote.data.chosen = 1;
        quote.code = "";
        ProductFactoryChooseActivity factories = open(ProductFactoryChooseActivity.class, new Intent().putExtra("data", quote));
        ListView rows = list(factories.getWindow().getDecorView());
        until(() -> rows(rows) > 0);
        // Position 1 is the first factory past the header. The click opens a confirmation, and its
        // positive button places the order.
        rows.performItemClick(null, 1, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> factories.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
        // The first order of page 1 is read back, and it must have status 1 and a premium of
        // exactly 3800.0.
        ExtendInsureOrderParam made = await(dm.getExtendOrderList(1)).data.get(0);
        assertEquals(1, made.grStatus);
        assertEquals(3800.0, made.grPremium, 0);
        click(factories, R.id.showFactory);
        next(factories, FactoryDetailWeb.class);
        // goBack must both start the home screen and finish this one.
        click(factories, R.id.goBack);
        next(factories, MainActivity.class);
        assertTrue(factories.isFinishing());
    }

    @Test
    public void myPolicyOpensContractRepairsBalanceAndCar() throws Exception {
        login("13800000001");
        MyExtendInsureActivity mine = open(MyExtendInsureActivity.class, new Intent());
        // currentContent becomes visible only once the current policy has loaded, so the buttons
        // below act on it.
        until(() -> mine.findViewById(R.id.currentContent).getVisibility() == View.VISIBLE);
        click(mine, R.id.insureList);
        next(mine, MyInsureListActivity.class);
        click(mine, R.id.dzht);
        Activity contract = follow(mine, MyInsureOrderActivity.class);
        // Only a fragment of the contract body is checked: the part carrying the car type that the
        // car screen also shows.
        assertTrue(text(contract, R.id.content).contains("您的爱车车型（ 六缸牵引 )"));
        click(mine, R.id.wxjl);
        Activity repairs = follow(mine, MyInsureRepairList.class);
        ListView rows = list(repairs.getWindow().getDecorView());
        until(() -> rows(rows) > 0);
        rows.performItemClick(null, 1, 0);
        Activity repair = follow(repairs, MyInsureRepairDetail.class);
        assertEquals("车主：王大海", text(repair, R.id.name));
        assertEquals("即使里程数：171500公里", text(repair, R.id.carTrip));
        click(mine, R.id.bfye);
        Activity balance = follow(mine, MyExtendMoney.class);
        // The policy balance is shown as the plain text of a double.
        assertEquals("26800.0", text(balance, R.id.money));
        click(balance, R.id.detail);
        Activity changes = follow(balance, MyExtendMoneyDetail.class);
        ListView lines = list(changes.getWindow().getDecorView());
        until(() -> rows(lines) > 0);
        click(mine, R.id.jbxx);
        Activity car = follow(mine, MyExtendCarInfo.class);
        assertEquals("车牌号：浙L12345", text(car, R.id.carNum));
        assertEquals("车      型：六缸牵引", text(car, R.id.carType));
    }

    @Test
    public void repairsAndBalanceChangesEndTheirLoadingWhenAPullFails() throws Exception {
        login("13800000001");
        // The current order is fetched once and passed to both screens in their "data" extra.
        Intent current = new Intent().putExtra("data", await(dm.getCurrentOrder()).data);
        for (Class<? extends Activity> screen : new Class[]{MyInsureRepairList.class, MyExtendMoneyDetail.class}) {
            Activity a = open(screen, current);
            until(() -> rows(list(a.getWindow().getDecorView())) > 0);
            // Once rows are in, the loading dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            failedPulls(a);
            // Logs in again so the next screen starts with a session, whatever failedPulls left
            // behind.
            login("13800000001");
        }
    }

    @Test
    public void purchaseRecordsListEachStatusAndOpenAnOrder() throws Exception {
        // Logs in as a second account, used for the purchase-record and payment checks.
        login("13800000002");
        MyInsureListActivity records = open(MyInsureListActivity.class, new Intent());
        ViewPager pager = (ViewPager) records.findViewById(R.id.viewpager);
        // The records screen is expected to have five status pages.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Idling lets the page change create its fragment before that fragment is looked up.
        ShadowLooper.idleMainLooper();
        // Pager pages are tagged "android:switcher:<pager id>:<position>", so this finds the page
        // at position 1.
        ListView rows = list(records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView());
        until(() -> rows(rows) > 0);
        rows.performItemClick(null, 1, 0);
        MyInsureOrderDetail detail = follow(records, MyInsureOrderDetail.class);
        // The status text reaches the expected value once the order has loaded; the pay bar must
        // then be visible.
        until(() -> text(detail, R.id.statusExpr).equals("待购买"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomPay).getVisibility());
    }

    @Test
    public void payIsRefusedWithoutWeChatAndTheOrderStaysUnpaid() throws Exception {
        login("13800000002");
        MyInsureOrderDetail detail = open(MyInsureOrderDetail.class, order(3));
        until(() -> text(detail, R.id.statusExpr).equals("待购买"));
        click(detail, R.id.pay);
        toastIs("调用微信支付失败");
        // The order fetched back still has grStatus 2, so a refused payment leaves the order
        // unchanged.
        assertEquals(2, await(dm.getExtendOrder(3)).data.grStatus);
    }

    @Test
    public void cancelAsksThenCancelsAndReloads() throws Exception {
        user();
        // An order is created by direct request first, and it is then read back as the first entry
        // of page 1 to get its id.
        await(dm.extendCreate(map("carYear", 1, "carType", 1, "insYear", 2, "fid", 1)));
        MyInsureOrderDetail detail = open(MyInsureOrderDetail.class, order(await(dm.getExtendOrderList(1)).data.get(0).id));
        until(() -> text(detail, R.id.statusExpr).equals("待验车"));
        click(detail, R.id.cancel);
        // Cancel asks for confirmation. Only the positive button cancels, after which the screen
        // reloads and shows the closed status.
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> text(detail, R.id.statusExpr).equals("已关闭"));
    }

    @Test
    public void noPolicyOrSeveralAnswered() throws Exception {
        user();
        MyExtendInsureActivity none = open(MyExtendInsureActivity.class, new Intent());
        // Waits for the loading dialog to close, so the screen has its answer before the buttons
        // are tried.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[]{R.id.dzht, R.id.wxjl, R.id.bfye, R.id.jbxx}) {
            // Resetting before each click means each assertion sees that click's own toast.
            ShadowToast.reset();
            click(none, id);
            assertEquals("无保单信息", ShadowToast.getTextOfLatestToast());
        }
        // None of the four clicks started an activity, and the policy content stays hidden.
        assertNull(shadowOf(none).getNextStartedActivity());
        assertEquals(View.GONE, none.findViewById(R.id.currentContent).getVisibility());
        MyInsureListActivity records = open(MyInsureListActivity.class, new Intent());
        ListView rows = list(records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView());
        // The first records page must show the no-data footer.
        until(() -> "暂无数据".equals(footer(rows)));

        login("13800000003");
        MyExtendInsureActivity several = open(MyExtendInsureActivity.class, new Intent());
        // An account with several active policies gets a toast at start, and the contract button
        // then answers as if there were no policy.
        toastIs("当前有多单生效中的保单");
        click(several, R.id.dzht);
        assertEquals("无保单信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceScreenHidesMissingTermsAndAsksForOne() throws Exception {
        login("13800000001");
        ProductPriceChooseActivity one = open(ProductPriceChooseActivity.class, new Intent().putExtra("data", await(dm.getExtendInsurePrice(4, 1))));
        assertEquals(View.VISIBLE, one.findViewById(R.id.r1).getVisibility());
        // With one term, only r1 shows; INVISIBLE keeps r2's space in the layout.
        assertEquals(View.INVISIBLE, one.findViewById(R.id.r2).getVisibility());
        // Next without a pick is refused with a toast and starts nothing.
        click(one, R.id.next);
        assertEquals("请选择投保年份", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        ProductPriceChooseActivity none = open(ProductPriceChooseActivity.class, new Intent().putExtra("data", await(dm.getExtendInsurePrice(5, 3))));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tip).getVisibility());
        // A quote with no terms shows the tip and hides the main layout with GONE.
        assertEquals(View.GONE, none.findViewById(R.id.mainLayout).getVisibility());
    }
}
