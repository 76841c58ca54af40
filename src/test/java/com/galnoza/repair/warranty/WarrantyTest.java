package com.galnoza.repair.warranty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.param.UserParam;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The extended-warranty jobs of issue 8, each driven from its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyTest {
    private static int next = (int) (System.nanoTime() % 90000000);
    private final DataManager dm = DataManager.getInstance();

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.dropSession();
        EntityConstants.clearLogInfo();
    }

    private void login(String mobile) {
        UserParam u = new UserParam();
        u.username = mobile;
        u.password = "123456";
        EntityConstants.saveLogInfo(await(dm.doLogin(u)).data);
    }

    private void register() {
        UserParam u = new UserParam();
        u.username = "137" + String.format("%08d", ++next);
        u.password = "pw";
        EntityConstants.saveLogInfo(await(dm.doReg(u, await(dm.getValidCode(u)).data.validateCode)).data);
    }

    private static void until(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the activity started last, checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return open(type, i);
    }

    /** A tap, past ButterKnife's one-tap-per-frame guard (whose reset a test's end may drop). */
    private static void click(Activity a, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static Class<?> started(Activity from) throws ClassNotFoundException {
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Intent order(int id) {
        ExtendInsureOrderParam p = new ExtendInsureOrderParam();
        p.id = id;
        return new Intent().putExtra("data", p);
    }

    @Test
    public void tabAsksLoginThenOpensQuoteIntroAndCases() throws Exception {
        MainActivity.switchFragment(2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.xunjia);
        assertEquals(LoginActivity.class, started(home));
        click(home, R.id.jieshao);
        assertEquals(LoginActivity.class, started(home));
        login("13800000001");
        click(home, R.id.xunjia);
        assertEquals(ProductBookActivity.class, started(home));
        click(home, R.id.jieshao);
        assertEquals(ProductIntroActivity.class, started(home));
        click(home, R.id.anli);
        ArticleActivity cases = follow(home, ArticleActivity.class);
        ListView items = list(cases.getWindow().getDecorView());
        until(() -> rows(items) > 0);
        assertEquals("案例查看", text(cases, R.id.textHeadTitle));
        assertTrue(((TextView) items.getAdapter().getView(1, null, items).findViewById(R.id.title)).getText().toString().startsWith("延保案例"));
    }

    @Test
    public void introShowsTheServersImage() throws Exception {
        login("13800000001");
        ProductIntroActivity intro = open(ProductIntroActivity.class, new Intent());
        until(() -> ((ImageView) intro.findViewById(R.id.photoView)).getDrawable() != null);
    }

    @Test
    public void quoteShowsBothTermsAndOrdersTheOnePickedLast() throws Exception {
        login("13800000001");
        ProductBookActivity book = open(ProductBookActivity.class, new Intent());
        click(book, R.id.year);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(book, R.id.type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(book, R.id.submit);
        until(() -> shadowOf(book).peekNextStartedActivity() != null);
        ProductPriceChooseActivity price = follow(book, ProductPriceChooseActivity.class);
        assertEquals("5400", text(price, R.id.one));
        assertEquals("9800", text(price, R.id.two));
        click(price, R.id.r1);
        click(price, R.id.r2);
        ((TextView) price.findViewById(R.id.code)).setText("WANG01");
        click(price, R.id.next);
        ResultExtendInsurePrice chosen = (ResultExtendInsurePrice) shadowOf(price).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(2, chosen.data.chosen);
        assertEquals(2, chosen.data.carYear);
        assertEquals(3, chosen.data.carType);
        assertEquals("WANG01", chosen.code);
    }

    @Test
    public void orderAtANearFactoryThenBackGoesHome() throws Exception {
        register();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.01);
        fix.setLongitude(122.10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ResultExtendInsurePrice quote = await(dm.getExtendInsurePrice(1, 2));
        quote.data.chosen = 1;
        quote.code = "";
        ProductFactoryChooseActivity factories = open(ProductFactoryChooseActivity.class, new Intent().putExtra("data", quote));
        ListView rows = list(factories.getWindow().getDecorView());
        until(() -> rows(rows) > 0);
        rows.performItemClick(null, 1, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> factories.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
        ExtendInsureOrderParam made = await(dm.getExtendOrderList(1)).data.get(0);
        assertEquals(1, made.grStatus);
        assertEquals(3800.0, made.grPremium, 0);
        click(factories, R.id.showFactory);
        assertEquals(FactoryDetailWeb.class, started(factories));
        click(factories, R.id.goBack);
        assertEquals(MainActivity.class, started(factories));
        assertTrue(factories.isFinishing());
    }

    @Test
    public void myPolicyOpensContractRepairsBalanceAndCar() throws Exception {
        login("13800000001");
        MyExtendInsureActivity mine = open(MyExtendInsureActivity.class, new Intent());
        until(() -> mine.findViewById(R.id.currentContent).getVisibility() == View.VISIBLE);
        click(mine, R.id.insureList);
        assertEquals(MyInsureListActivity.class, started(mine));
        click(mine, R.id.dzht);
        Activity contract = follow(mine, MyInsureOrderActivity.class);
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
    public void purchaseRecordsListEachStatusAndOpenAnOrder() throws Exception {
        login("13800000002");
        MyInsureListActivity records = open(MyInsureListActivity.class, new Intent());
        ViewPager pager = (ViewPager) records.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView rows = list(records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView());
        until(() -> rows(rows) > 0);
        rows.performItemClick(null, 1, 0);
        MyInsureOrderDetail detail = follow(records, MyInsureOrderDetail.class);
        until(() -> text(detail, R.id.statusExpr).equals("待购买"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomPay).getVisibility());
    }

    @Test
    public void payIsRefusedWithoutWeChatAndTheOrderStaysUnpaid() throws Exception {
        login("13800000002");
        MyInsureOrderDetail detail = open(MyInsureOrderDetail.class, order(3));
        until(() -> text(detail, R.id.statusExpr).equals("待购买"));
        click(detail, R.id.pay);
        until(() -> "调用微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, await(dm.getExtendOrder(3)).data.grStatus);
    }

    @Test
    public void cancelAsksThenCancelsAndReloads() throws Exception {
        register();
        await(dm.extendCreate(map("carYear", 1, "carType", 1, "insYear", 2, "fid", 1)));
        MyInsureOrderDetail detail = open(MyInsureOrderDetail.class, order(await(dm.getExtendOrderList(1)).data.get(0).id));
        until(() -> text(detail, R.id.statusExpr).equals("待验车"));
        click(detail, R.id.cancel);
        press(AlertDialog.BUTTON_POSITIVE);
        until(() -> text(detail, R.id.statusExpr).equals("已关闭"));
    }

    @Test
    public void noPolicyOrSeveralAnswered() throws Exception {
        register();
        MyExtendInsureActivity none = open(MyExtendInsureActivity.class, new Intent());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[]{R.id.dzht, R.id.wxjl, R.id.bfye, R.id.jbxx}) {
            ShadowToast.reset();
            click(none, id);
            assertEquals("无保单信息", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(none).getNextStartedActivity());
        assertEquals(View.GONE, none.findViewById(R.id.currentContent).getVisibility());
        MyInsureListActivity records = open(MyInsureListActivity.class, new Intent());
        ListView rows = list(records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView());
        until(() -> "暂无数据".equals(((TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getText()));

        login("13800000003");
        MyExtendInsureActivity several = open(MyExtendInsureActivity.class, new Intent());
        until(() -> "当前有多单生效中的保单".equals(ShadowToast.getTextOfLatestToast()));
        click(several, R.id.dzht);
        assertEquals("无保单信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceScreenHidesMissingTermsAndAsksForOne() throws Exception {
        login("13800000001");
        ProductPriceChooseActivity one = open(ProductPriceChooseActivity.class, new Intent().putExtra("data", await(dm.getExtendInsurePrice(4, 1))));
        assertEquals(View.VISIBLE, one.findViewById(R.id.r1).getVisibility());
        assertEquals(View.INVISIBLE, one.findViewById(R.id.r2).getVisibility());
        click(one, R.id.next);
        assertEquals("请选择投保年份", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        ProductPriceChooseActivity none = open(ProductPriceChooseActivity.class, new Intent().putExtra("data", await(dm.getExtendInsurePrice(5, 3))));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tip).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.mainLayout).getVisibility());
    }

    @Test
    public void expiredSessionSendsIntroAndQuoteToLogin() throws Exception {
        login("13800000001");
        TestServer.dropSession();
        ProductIntroActivity intro = open(ProductIntroActivity.class, new Intent());
        until(() -> "您还未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(EntityConstants.checkLogInfo());
        assertEquals(LoginActivity.class, started(intro));
        ShadowToast.reset();
        ProductBookActivity book = open(ProductBookActivity.class, new Intent());
        click(book, R.id.submit);
        until(() -> "您还未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class, started(book));
    }
}
