/*
 * Calls DataManager methods directly, blocking on each with TestServer.await, and asserts status
 * codes and data returned by the test server. setUp starts the server and drops its session, so
 * every test begins logged out and logs in through register() or login(). The get() helper fetches
 * URLs the server hands back, proving they resolve to a non-error response. The tests cover the
 * account lifecycle, article paging, lookups by area and distance, comments and ratings, orders,
 * withdrawals, car-circle posts and behaviour without a session.
 */
package com.galnoza.repair.data;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.galnoza.repair.Screens;
import com.galnoza.repair.TestServer;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.entity.param.CityParam;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.entity.param.MaintenancerParam;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.param.WbCommentParam;
import com.galnoza.repair.entity.query.QueryArticleList;
import com.galnoza.repair.entity.query.QueryRepairList;
import com.galnoza.repair.entity.query.QueryShopList;
import com.galnoza.repair.entity.query.QueryWeibo;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultTweetNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import static com.galnoza.repair.Screens.*;
import static com.galnoza.repair.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** DataManager, as the screens call it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * The same singleton in every test; setUp resets only the server-side session.
     */
    private final DataManager dm = DataManager.getInstance();

    @Before
    public void setUp() {
        TestServer.start();
        // Every test starts logged out; noSessionGives1000AndWrongSmsCodeFails depends on this.
        TestServer.dropSession();
    }

    /**
     * Only username and password are set, the two fields the login and registration calls here are
     * given.
     */
    private static UserParam user(String mobile, String password) {
        UserParam u = new UserParam();
        u.username = mobile;
        u.password = password;
        return u;
    }

    /** A fresh user, logged in (Screens.user), as its login form has it. */
    private static UserParam register() {
        // Pairs the new account with "pw", which later login() calls rely on being its registered
        // password.
        return user(Screens.user().account, "pw");
    }

    private void login(UserParam u) {
        // Dropped first so a 0 status proves this login succeeded rather than an earlier session
        // carrying over.
        TestServer.dropSession();
        assertEquals(0, await(dm.doLogin(u)).status);
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any non-200 answer fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void accountRegisterProfileIdentityAndPasswords() throws IOException {
        UserParam u = register();
        // The profile fetched for the new session must name the account just registered.
        UserParam me = await(dm.getUserInfo()).data;
        assertEquals(u.username, me.account);
        me.nickname = "老张";
        assertEquals("老张", await(dm.doUpdataUser(me)).data.nickname);
        // The avatar call returns a URL, which must serve a non-empty body.
        assertFalse(get(await(dm.doUpdateAvatar(new ColorDrawable(Color.RED))).data).isEmpty());
        // The licence URL returned by the upload is fed straight into the identity request.
        String licence = await(dm.doPostCarPic(picture().getPath())).data;
        assertEquals(0, await(dm.doIdentityCar(map("cartype", "六缸牵引", "license_url", licence))).status);
        assertEquals(3, await(dm.getUserInfo()).data.is_identify_car);

        // The password is changed to "second" while logged in, then reset to "third" with a code
        // fetched for the same user; the reset must win.
        u.new_password1 = "second";
        assertEquals(0, await(dm.doUpdatePassword(u)).status);
        u.new_password1 = "third";
        assertEquals(0, await(dm.doResetPassword(u, await(dm.getValidCode4Psw(u)).data.validateCode)).status);
        // The intermediate password must no longer work after the reset, while "third" logs in and
        // the profile change survives.
        u.password = "second";
        TestServer.dropSession();
        assertNotEquals(0, await(dm.doLogin(u)).status);
        u.password = "third";
        login(u);
        assertEquals("老张", await(dm.getUserInfo()).data.nickname);
    }

    @Test
    public void homeArticlesPagesAndVersion() throws IOException {
        assertFalse(await(dm.getIndex()).data.picList.isEmpty());
        QueryArticleList q = new QueryArticleList();
        // Filtering on category 3 must return only articles carrying that category.
        q.categoryId = 3;
        q.currentPage = 1;
        List<ArticleParam> cases = await(dm.getArticle(q)).data.list;
        assertFalse(cases.isEmpty());
        for (ArticleParam a : cases) assertEquals(3, a.categoryId);
        // The article page served at this path must contain the listed title.
        assertTrue(get(TestServer.url() + "kache-http/cms/articleInfo?articleId=" + cases.get(0).id).contains(cases.get(0).title));
        assertEquals(0, await(dm.checkVer()).status);
    }

    @Test
    public void articlePagingEnds() {
        QueryArticleList q = new QueryArticleList();
        Set<Integer> seen = new HashSet<>();
        ResultArticle page;
        // Pages are fetched from 1 until an empty page comes back; seen.add returns false on a
        // repeated id, so no article may appear on two pages.
        for (q.currentPage = 1; !(page = await(dm.getArticleAll(q))).data.list.isEmpty(); q.currentPage++) {
            for (ArticleParam a : page.data.list) assertTrue(seen.add(a.id));
        }
        // The loop exits on the first empty page, e.g. with totalPage 3 pages 1 to 3 hold rows,
        // page 4 is empty and currentPage ends at 4; totals are read from that empty page.
        assertEquals(page.data.totalPage + 1, q.currentPage);
        assertEquals(page.data.totalRow, seen.size());
    }

    @Test
    public void factoriesShopsRegionsAndInsurersByAreaAndDistance() {
        QueryRepairList q = new QueryRepairList();
        // City code 330900 with a position and intelligent sort; the nearest factory comes first.
        q.areacode = "330900";
        q.sort = "intelligent";
        q.lat = "29.947";
        q.lng = "122.303";
        List<FactoryParam> factories = await(dm.getList(q)).data.list;
        assertEquals("普陀沈家门货车修理部", factories.get(0).name);
        for (int i = 0; i < factories.size(); i++) {
            // Integer division drops the last two digits, e.g. 330903 / 100 = 3309, so every
            // factory must lie within the city; distances must not decrease down the list.
            assertEquals(3309, factories.get(i).areacode / 100);
            if (i > 0) assertTrue(factories.get(i - 1).distance <= factories.get(i).distance);
        }
        QueryShopList s = new QueryShopList();
        // The narrower code 330903 with the same position must yield exactly one rescue team.
        s.areacode = "330903";
        s.type = "o";
        s.lat = q.lat;
        s.lng = q.lng;
        List<ShopParam> rescue = await(dm.getRescueList(s)).data.list;
        assertEquals(1, rescue.size());
        assertEquals("普陀快捷救援队", rescue.get(0).name);

        RegionParam province = null;
        // Region 0 lists provinces; the matching province's code is parsed as an int to fetch its
        // cities, and parseInt throws if that code is not numeric.
        for (RegionParam p : await(dm.getRegion(0)).list) if (p.name.equals("浙江省")) province = p;
        assertNotNull(province);
        Set<String> cities = new HashSet<>();
        for (RegionParam c : await(dm.getRegion(Integer.parseInt(province.code))).list) cities.add(c.name);
        assertTrue(cities.contains("舟山市"));
        for (CityParam c : await(dm.getCity()).data) {
            // Only the city with this name is checked; if getCity returns no such city the loop
            // asserts nothing.
            if (c.name.equals("舟山市")) assertEquals(3, await(dm.getInsuranceList(c.city_code)).data.size());
        }
    }

    @Test
    public void mechanicsRankedAndFactoryCommentsDeletedOnlyByAuthor() {
        List<MaintenancerParam> ranking = await(dm.getMaintenancerRanking(330900)).data;
        // The ranking must not increase in ratePraise from one entry to the next.
        for (int i = 1; i < ranking.size(); i++) assertTrue(ranking.get(i - 1).ratePraise >= ranking.get(i).ratePraise);
        // The first registered user comments on factory 2 and the newest comment's id is kept; a
        // second user is then registered and must not be able to delete it.
        register();
        assertEquals(0, await(dm.doComments(2, "师傅手艺好")).status);
        int id = await(dm.getComments(2, 1)).data.list.get(0).id;
        register();
        assertNotEquals(0, await(dm.delComment(id)).status);
        assertEquals(0, await(dm.doComments(2, "价格公道")).status);
        // The second user can delete their own newest comment, after which the first user's
        // comment is newest again.
        assertEquals(0, await(dm.delComment(await(dm.getComments(2, 1)).data.list.get(0).id)).status);
        assertEquals(id, await(dm.getComments(2, 1)).data.list.get(0).id);
    }

    @Test
    public void secondRatingSameDayGives1() {
        register();
        MaintenancerParam m = await(dm.getMaintenancerList(1)).data.get(0);
        // Rating the same mechanic twice: the first call gives 0, the second 1, and only the good
        // count rises.
        assertEquals(0, await(dm.doEvaluate(m.id, "good")).status);
        assertEquals(1, await(dm.doEvaluate(m.id, "bad")).status);
        assertEquals(m.evaluateGood + 1, await(dm.getMaintenancerList(1)).data.get(0).evaluateGood);
        assertEquals(m.evaluateBad, await(dm.getMaintenancerList(1)).data.get(0).evaluateBad);
    }

    @Test
    public void extendedWarrantyOrderCreatedListedCancelled() {
        register();
        assertNotNull(await(dm.getExtendInsurePrice(1, 2)).data.oneYear);
        // An order is created with a promo code and then found at the head of the user's order
        // list.
        assertEquals(0, await(dm.extendCreate(map("carYear", 1, "carType", 2, "insYear", 1, "fid", 1, "oPromoCode", "WANG01"))).status);
        int id = await(dm.getExtendOrderList(1)).data.get(0).id;
        assertEquals(200, await(dm.getCurrentOrder()).status);
        // Payment is refused for this order, while cancelling succeeds and leaves grStatus 4.
        assertNotEquals(0, await(dm.extendPay(map("eid", id))).status);
        assertEquals(0, await(dm.extendCancel(map("eid", id))).status);
        assertEquals(4, await(dm.getExtendOrder(id)).data.grStatus);
    }

    @Test
    public void withdrawalCheckedAgainstBalanceAndPromotionCounted() {
        // A fixed server account with a known balance; the test assumes that balance is at least
        // 100.
        login(user("13800000001", "123456"));
        int balance = await(dm.getUserInfo()).data.totalamount;
        // One more than the balance is refused; money is sent as a string built from the int.
        assertNotEquals(0, await(dm.doMoneyWithDrawls(map("money", "" + (balance + 1), "bankName", "工商银行", "card", "6222", "name", "王大海"))).status);
        assertEquals(0, await(dm.doMoneyWithDrawls(map("money", "100", "bankName", "工商银行", "card", "6222", "name", "王大海"))).status);
        // An accepted withdrawal of 100 is deducted at once, and the newest money entry has
        // changeType 3.
        assertEquals(balance - 100, await(dm.getUserInfo()).data.totalamount);
        assertEquals(3, await(dm.getMoneyDetail()).data.list.get(0).changeType);
        assertTrue(await(dm.getMyLV()).data.count > 0);
        assertFalse(await(dm.getSubOrder()).list.isEmpty());
        assertFalse(await(dm.getSubPerson()).list.isEmpty());
        assertFalse(await(dm.getOrderList()).data.isEmpty());
    }

    @Test
    public void carCirclePostLikeCommentAndNewsForTheAuthor() throws IOException {
        UserParam author = register();
        ArrayList<String> files = new ArrayList<>();
        files.add(picture().getPath());
        // The upload returns an image id, passed to addTweet as a string; the tweet's first photo
        // URL must serve content.
        int image = await(dm.postWbImage(files)).data;
        TweetParam t = await(dm.addTweet(map("content", "新车提回来了", "imageParams", "" + image))).data;
        assertFalse(get(t.imageList.get(0).photo).isEmpty());

        // A second user likes, comments and replies using the comment's tid, and cannot delete the
        // author's tweet.
        register();
        assertEquals(1, await(dm.wbDoDig(t.tid, "dig")).data);
        WbCommentParam c = await(dm.wbDoComment(t.tid, "恭喜")).data;
        assertEquals(0, await(dm.wbDoReplyComment(t.tid, c.tid, "@车友 ：好车")).status);
        assertNotEquals(0, await(dm.wbDel(t.tid)).status);

        login(author);
        ResultTweetNews news = await(dm.getTweenNews());
        assertEquals(0, news.data.status);
        // The author's news count of 3 matches the like, comment and reply just made; clearing
        // moves the status from 0 to 1.
        assertEquals(3, news.data.totalCount);
        await(dm.clearTweenNews());
        assertEquals(1, await(dm.getTweenNews()).data.status);
        TweetParam d = await(dm.detailTweet(t.tid)).data;
        assertEquals(1, d.digcounts);
        // The detail shows the one like and two comments, the comment and its reply.
        assertEquals(2, d.commentList.size());
        // The author cannot delete another user's comment but can delete the tweet.
        assertNotEquals(0, await(dm.wbCommentDel(t.tid, c.tid)).status);
        assertEquals(0, await(dm.wbDel(t.tid)).status);
    }

    @Test
    public void noSessionGives1000AndWrongSmsCodeFails() {
        // Without a session each of these calls answers status 1000.
        assertEquals(1000, await(dm.getUserInfo()).status);
        assertEquals(1000, await(dm.getMoneyDetail()).status);
        assertEquals(1000, await(dm.publicTweets(new QueryWeibo())).status);
        UserParam u = user(mobile(), "pw");
        String code = await(dm.getValidCode(u)).data.validateCode;
        // A code guaranteed to differ from the real one: "111111" if the server's code is
        // "000000", otherwise "000000".
        assertNotEquals(0, await(dm.doReg(u, code.equals("000000") ? "111111" : "000000")).status);
        // A failed registration must leave no session, so the real code still registers
        // afterwards.
        assertEquals(1000, await(dm.getUserInfo()).status);
        assertEquals(0, await(dm.doReg(u, code)).status);
    }
}
