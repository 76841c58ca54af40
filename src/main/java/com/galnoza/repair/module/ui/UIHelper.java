/*
 * Static navigation and toast helpers shared by the app's screens. Each show method builds an
 * explicit Intent for one target Activity, attaches its arguments as extras under fixed string
 * keys, and launches it from the given Activity. The receiving screen must read the same key with
 * the matching type. Most launches expect nothing back. Identity, text editing, address selection,
 * extended-warranty order detail and image selection are started for a result, so the caller's
 * onActivityResult receives REQUEST_CODE, REQUEST_ORDER_DETAIL or 6000. Apart from the constants
 * there is no state, except that showCircle calls a static method on MainActivity before launching
 * it.
 */
package com.galnoza.repair.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.param.ExtendInsureRepairParam;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.module.CommEditView;
import com.galnoza.repair.module.WebActivity;
import com.galnoza.repair.module.account.activity.AboutActivity;
import com.galnoza.repair.module.account.activity.AccountActivity;
import com.galnoza.repair.module.account.activity.IdentityActivity;
import com.galnoza.repair.module.account.activity.IdentityStateActivity;
import com.galnoza.repair.module.account.activity.InfoActivity;
import com.galnoza.repair.module.account.activity.LoginActivity;
import com.galnoza.repair.module.account.activity.MoneyActivity;
import com.galnoza.repair.module.account.activity.MoneyDetail;
import com.galnoza.repair.module.account.activity.MoneyWdrawals;
import com.galnoza.repair.module.account.activity.MyCodeActivity;
import com.galnoza.repair.module.account.activity.MyExtendCarInfo;
import com.galnoza.repair.module.account.activity.MyExtendInsureActivity;
import com.galnoza.repair.module.account.activity.MyExtendMoney;
import com.galnoza.repair.module.account.activity.MyExtendMoneyDetail;
import com.galnoza.repair.module.account.activity.MyInsureListActivity;
import com.galnoza.repair.module.account.activity.MyInsureOrderActivity;
import com.galnoza.repair.module.account.activity.MyInsureOrderDetail;
import com.galnoza.repair.module.account.activity.MyInsureRepairDetail;
import com.galnoza.repair.module.account.activity.MyInsureRepairList;
import com.galnoza.repair.module.account.activity.MyOrderCodeActivity;
import com.galnoza.repair.module.account.activity.MySubOrderList;
import com.galnoza.repair.module.account.activity.MySubPersonList;
import com.galnoza.repair.module.account.activity.MyVipActivity;
import com.galnoza.repair.module.account.activity.MyVipLevelActivity;
import com.galnoza.repair.module.account.activity.RegisterActivity;
import com.galnoza.repair.module.account.activity.ResetPasswordActivity;
import com.galnoza.repair.module.account.activity.Settings;
import com.galnoza.repair.module.account.activity.UpdatePasswordActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductBookActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductFactoryChooseActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductIntroActivity;
import com.galnoza.repair.module.extendInsure.activity.ProductPriceChooseActivity;
import com.galnoza.repair.module.fm.activity.FMTabActivity;
import com.galnoza.repair.module.main.activity.ArticleActivity;
import com.galnoza.repair.module.main.activity.ArticleTabActivity;
import com.galnoza.repair.module.main.activity.FactoryUpActivity;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.repair.activity.CommentActivity;
import com.galnoza.repair.module.repair.activity.FactoryDetailWeb;
import com.galnoza.repair.module.repair.activity.FactoryStarsActivity;
import com.galnoza.repair.module.repair.activity.MaintenancerRanking;
import com.galnoza.repair.module.rescue.activity.RescueActivity;
import com.galnoza.repair.module.rescue.activity.RescueDetailWeb;
import com.galnoza.repair.module.shop.activity.SelectAddressActivity;
import com.galnoza.repair.module.shop.activity.ShopActivity;
import com.galnoza.repair.module.shop.activity.ShopDetailWeb;
import com.galnoza.repair.module.weibo.activity.ActivitySelectImage;
import com.galnoza.repair.module.weibo.activity.WbPersonActivity;
import com.galnoza.repair.module.weibo.activity.WbPersonListActivity;
import com.galnoza.repair.module.wheel.activity.WheelActivity;
import com.galnoza.repair.module.wheel.activity.WheelDetailWeb;

import java.io.Serializable;

/**
 * Holds only static members. Every show method and releaseWB take an Activity rather than a plain
 * Context, because startActivityForResult exists only on Activity and an Activity can start
 * another without FLAG_ACTIVITY_NEW_TASK.
 */
public class UIHelper {
    public static final String TAG = "UIHelper";
    /**
     * Request code shared by showGoIdentity, showUpdateText and showAddressList. A caller that
     * opens more than one of these sees requestCode 1 for each, so it must tell the results apart
     * by the returned data or its own state.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code of the extended-warranty order detail. Being 0 (non-negative), it still
     * delivers a result to the caller.
     */
    public static final int REQUEST_ORDER_DETAIL = 0;

    /**
     * Shows a short toast. It returns without doing anything when either the context or the text
     * is null, so Toast.makeText is never reached with a null argument.
     */
    public static void ToastMessage(Context cont, String msg) {
        if (cont == null || msg == null) {
            return;
        }
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resource-id variant: any id of 0 or less is skipped, so an unset id of 0 shows nothing
     * instead of being looked up as a string resource.
     */
    public static void ToastMessage(Context cont, int msg) {
        if (cont == null || msg <= 0) {
            return;
        }
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Has the same null checks as the two-argument version, but the caller picks the duration.
     * That value is handed to Toast.makeText unchanged, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void ToastMessage(Context cont, String msg, int time) {
        if (cont == null || msg == null) {
            return;
        }
        Toast.makeText(cont, msg, time).show();
    }

    /**
     * 跳转到首页
     *
     * @param context
     */
    public static void showHome(Activity context) {
        // A plain explicit intent with no flags, so MainActivity starts according to its manifest
        // launch mode and the calling Activity is not finished here.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人中心
     *
     * @param context
     */
    public static void showAccount(Activity context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到登录
     *
     * @param context
     */
    public static void showLogin(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到配件导航
     *
     * @param context
     */
    public static void showShop(Activity context) {
        // No extras are sent. The four-argument showShop below opens ShopDetailWeb for a single
        // shop instead, so the argument list decides which screen appears.
        Intent intent = new Intent(context, ShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到救援服务和联系人
     *
     * @param context
     */
    public static void showRescue(Activity context) {
        // This argument-free overload opens the rescue list, while the four-argument showRescue
        // opens RescueDetailWeb for one site.
        Intent intent = new Intent(context, RescueActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到ARC管家
     *
     * @param context
     */
    public static void showWheel(Activity context) {
        // This argument-free overload opens WheelActivity, while the four-argument showWheel opens
        // WheelDetailWeb for one store.
        Intent intent = new Intent(context, WheelActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到web页(主要是公告，服务条款)
     *
     * @param context
     * @param title   网页的标题
     * @param url     网页的链接
     * @param share   是否显示分享按钮
     */
    public static void showWeb(Activity context, String title, String url, Boolean share) {
        // title, url and share travel inside a Bundle stored under "data". WebActivity must
        // therefore call getBundleExtra("data") and read each key from that bundle, not from the
        // intent itself.
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // putBoolean takes a primitive, so the Boolean share is unboxed here, and a null share
        // throws NullPointerException before the screen starts.
        bundle.putBoolean("share", share);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到文章详情的列表
     *
     * @param context
     * @param title      文章标题
     * @param categoryId 文章目录id
     */
    public static void showArticle(Activity context, String title, int categoryId) {
        // Uses the same Bundle-under-"data" layout as showWeb. categoryId is stored as an int, so
        // ArticleActivity reads it from the bundle with getInt.
        Intent intent = new Intent(context, ArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("categoryId", categoryId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到文章标签的列表
     *
     * @param context
     * @param index   标签的索引：0，保养条；1，常见故障；2，设备配置；
     */
    public static void showArticleTab(Activity context, int index) {
        // Unlike the bundle-based launchers, index is put directly on the intent, so
        // ArticleTabActivity reads it with getIntExtra. The value is passed through without any
        // range check.
        Intent intent = new Intent(context, ArticleTabActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 跳转到维修工厂标签的列表
     *
     * @param context
     */
    public static void showFactoryUp(Activity context) {
        Intent intent = new Intent(context, FactoryUpActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到联网热线
     *
     * @param context
     */
    public static void showFM(Activity context) {
        Intent intent = new Intent(context, FMTabActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到修理工排行榜
     *
     * @param context
     * @param areaCode
     */
    public static void showMaintenancerRanking(Activity context,int areaCode) {
        // areaCode is wrapped in a Bundle under "data", as in showArticle, rather than put
        // directly on the intent as showArticleTab does.
        Intent intent = new Intent(context, MaintenancerRanking.class);
        Bundle bundle = new Bundle();
        bundle.putInt("areaCode",areaCode);
        intent.putExtra("data",bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到维修工厂、经销商、救援网点的网页
     *
     * @param context
     * @param mParam
     * @param lat
     * @param lng
     */
    public static void showFactory(Activity context, FactoryParam mParam, String lat, String lng) {
        // lat and lng go on the intent as String extras next to the FactoryParam stored under
        // "data", so FactoryDetailWeb reads three top-level extras and must read the coordinates
        // as strings.
        Intent intent = new Intent(context, FactoryDetailWeb.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到商铺的网页
     *
     * @param context
     * @param mParam
     * @param lat
     * @param lng
     */
    public static void showShop(Activity context, ShopParam mParam, String lat, String lng) {
        // Uses the same three-extra layout as showFactory, but with a ShopParam. showWheel and
        // showRescue below repeat it for WheelDetailWeb and RescueDetailWeb, so any change to the
        // keys has to be made in all four launchers and their screens.
        Intent intent = new Intent(context, ShopDetailWeb.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到ARC管家门店的网页
     *
     * @param context
     * @param mParam
     * @param lat
     * @param lng
     */
    public static void showWheel(Activity context, ShopParam mParam, String lat, String lng) {
        Intent intent = new Intent(context, WheelDetailWeb.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到救援网点的网页
     *
     * @param context
     * @param mParam
     * @param lat
     * @param lng
     */
    public static void showRescue(Activity context, ShopParam mParam, String lat, String lng) {
        // Repeats the lat, lng and "data" keys used by showShop and showWheel; only the target
        // class differs.
        Intent intent = new Intent(context, RescueDetailWeb.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到维修师傅评星列表
     *
     * @param context
     * @param factoryId
     */
    public static void showMaintenancerList(Activity context, int factoryId) {
        // The target is FactoryStarsActivity. factoryId is nested in a Bundle under "data", the
        // same layout showComments uses for CommentActivity.
        Intent intent = new Intent(context, FactoryStarsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("factoryId", factoryId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转到评论列表
     *
     * @param context
     * @param factoryId
     */
    public static void showComments(Activity context, int factoryId) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("factoryId", factoryId);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人基本资料
     *
     * @param context
     */
    public static void showUserInfo(Activity context, UserParam mParam) {
        // UserParam is stored directly under "data", not inside a Bundle, so InfoActivity reads it
        // with the getter for that object type.
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到钱包
     *
     * @param context
     */
    public static void showMoney(Activity context, UserParam mParam) {
        // showVip, showVipLevel, showMyCode and showOrderCode share this layout: one UserParam
        // directly under "data".
        Intent intent = new Intent(context, MoneyActivity.class);
        intent.putExtra("data", mParam);
        context.startActivity(intent);
    }

    /**
     * 跳转到钱包：收支明细
     *
     * @param context
     */
    public static void showMoneyDetail(Activity context) {
        Intent intent = new Intent(context, MoneyDetail.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到钱包：提现
     *
     * @param context
     */
    public static void showMoneyWithdrawals(Activity context, int total) {
        // Here "data" holds a bare int, whereas other launchers use that key for a Bundle or a
        // param object. MoneyWdrawals must therefore read it with getIntExtra("data", ...).
        Intent intent = new Intent(context, MoneyWdrawals.class);
        intent.putExtra("data", total);
        context.startActivity(intent);
    }

    public static void showMySubPerson(Activity context) {
        Intent intent = new Intent(context, MySubPersonList.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到订单列表
     *
     * @param context
     */
    public static void showSubOrder(Activity context) {
        Intent intent = new Intent(context, MySubOrderList.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保金额明细
     *
     * @param context
     * @param param
     */
    public static void showExtendMoneyDetail(Activity context, ExtendInsureOrderParam param) {
        // ExtendInsureOrderParam goes directly under "data". The other launchers that take this
        // type (order detail, repair list, contract, balance and car info) use the same key, so
        // each receiver reads it the same way.
        Intent intent = new Intent(context, MyExtendMoneyDetail.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的会员
     *
     * @param context
     */
    public static void showVip(Activity context, UserParam param) {
        Intent intent = new Intent(context, MyVipActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的会员等级
     *
     * @param context
     */
    public static void showVipLevel(Activity context, UserParam param) {
        Intent intent = new Intent(context, MyVipLevelActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到邀请码
     *
     * @param context
     */
    public static void showMyCode(Activity context, UserParam param) {
        Intent intent = new Intent(context, MyCodeActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到体验码
     *
     * @param context
     */
    public static void showOrderCode(Activity context, UserParam param) {
        Intent intent = new Intent(context, MyOrderCodeActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到我的延保列表
     *
     * @param context
     */
    public static void showMyExtend(Activity context) {
        Intent intent = new Intent(context, MyExtendInsureActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保订单的详情
     *
     * @param context
     * @param param
     */
    public static void showMyExtendOrderDetail(Activity context, ExtendInsureOrderParam param) {
        // This is the only launcher taking an ExtendInsureOrderParam that starts its screen for a
        // result, so MyInsureOrderDetail can hand data back to the calling Activity through
        // setResult.
        Intent intent = new Intent(context, MyInsureOrderDetail.class);
        intent.putExtra("data", param);
        // Started for a result under REQUEST_ORDER_DETAIL, so the caller's onActivityResult sees
        // requestCode 0, not REQUEST_CODE.
        context.startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    /**
     * 跳转到延保的理赔列表
     *
     * @param context
     * @param param
     */
    public static void showExtendRepairList(Activity context, ExtendInsureOrderParam param) {
        Intent intent = new Intent(context, MyInsureRepairList.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保的理赔详情
     *
     * @param context
     * @param param
     */
    public static void showExtendRepairDetail(Activity context, ExtendInsureRepairParam param) {
        // Takes an ExtendInsureRepairParam instead of the order param, but it still travels
        // directly under "data".
        Intent intent = new Intent(context, MyInsureRepairDetail.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保的查询列表
     *
     * @param context
     */
    public static void showInsureList(Activity context) {
        Intent intent = new Intent(context, MyInsureListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保的电子合同
     *
     * @param context
     * @param param
     */
    public static void showDZHT(Activity context, ExtendInsureOrderParam param) {
        // Opens MyInsureOrderActivity with the order under "data". The similarly named
        // MyInsureOrderDetail is reached through showMyExtendOrderDetail instead.
        Intent intent = new Intent(context, MyInsureOrderActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保的赔付余额
     *
     * @param context
     * @param param
     */
    public static void showBFYE(Activity context, ExtendInsureOrderParam param) {
        Intent intent = new Intent(context, MyExtendMoney.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到延保的车辆信息
     *
     * @param context
     * @param param
     */
    public static void showExtendCar(Activity context, ExtendInsureOrderParam param) {
        Intent intent = new Intent(context, MyExtendCarInfo.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * 跳转到实名认证
     *
     * @param context
     */
    public static void showGoIdentity(Activity context, int type) {
        // Integer.valueOf yields a boxed Integer, which Java matches to putExtra(String,
        // Serializable) before any overload that would need unboxing. type is therefore stored as
        // an Integer under "data", and any result returns under REQUEST_CODE.
        Intent intent = new Intent(context, IdentityActivity.class);
        intent.putExtra("data", Integer.valueOf(type));
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转到实名认证的状态
     *
     * @param context
     */
    public static void showIdentityState(Activity context, int type, String name, String image, int state) {
        // The Serializable casts and the Integer.valueOf calls all select putExtra(String,
        // Serializable). Four top-level extras are sent: type under "data", plus "name", "image"
        // and "state".
        Intent intent = new Intent(context, IdentityStateActivity.class);
        intent.putExtra("data", Integer.valueOf(type));
        intent.putExtra("name", (Serializable) name);
        intent.putExtra("image", (Serializable) image);
        intent.putExtra("state", Integer.valueOf(state));
        context.startActivity(intent);
    }

    /**
     * 跳转到设置
     *
     * @param context
     */
    public static void showSettings(Activity context) {
        Intent intent = new Intent(context, Settings.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到修改密码
     *
     * @param context
     */
    public static void showUpdatePassword(Activity context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到注册
     *
     * @param context
     */
    public static void showRegister(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到重置密码
     *
     * @param context
     */
    public static void showResetPassword(Activity context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到关于ARC
     *
     * @param context
     */
    public static void showAbout(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到修改提示框：比如修改昵称
     *
     * @param context
     */
    public static void showUpdateText(Activity context, Bundle bundle) {
        // The caller builds the Bundle, so the keys CommEditView expects are set at each call
        // site. Any result comes back to the caller's onActivityResult with requestCode
        // REQUEST_CODE.
        Intent intent = new Intent(context, CommEditView.class);
        intent.putExtra("data", bundle);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转到ARC延保的介绍
     *
     * @param context
     */
    public static void showExtendIntro(Activity context) {
        Intent intent = new Intent(context, ProductIntroActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到ARC延保的计算
     *
     * @param context
     */
    public static void showCalculate(Activity context) {
        Intent intent = new Intent(context, ProductBookActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到ARC延保车辆收费选择
     *
     * @param context
     */
    public static void showChoosePrice(Activity context, ResultExtendInsurePrice data) {
        // The ResultExtendInsurePrice object is put under "data" as given. showChooseFactory sends
        // the same type under the same key to ProductFactoryChooseActivity.
        Intent intent = new Intent(context, ProductPriceChooseActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转到ARC延保工厂选择
     *
     * @param context
     */
    public static void showChooseFactory(Activity context, ResultExtendInsurePrice data) {
        Intent intent = new Intent(context, ProductFactoryChooseActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 跳转到地址列表：选择地址
     *
     * @param context
     */
    public static void showAddressList(Activity context) {
        // No extras are sent. A selection, if SelectAddressActivity sets one, can only reach the
        // caller through the result delivered with requestCode REQUEST_CODE.
        Intent intent = new Intent(context, SelectAddressActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转到微博页面
     *
     * @param context
     */
    public static void showCircle(Activity context) {
        // The tab choice is passed by calling a static method on MainActivity rather than as an
        // extra, so that call must stay ahead of startActivity. The intent itself names no tab.
        Intent intent = new Intent(context, MainActivity.class);
        MainActivity.switchFragment(3);           //参数为3时，跳转到微博页面
        context.startActivity(intent);
    }

    /**
     * 跳转到发微博页面
     *
     * @param context
     */
    public static void releaseWB(Activity context) {
        // setClass gives the same explicit target as the two-argument Intent constructor used by
        // the other launchers.
        Intent intent = new Intent();
        intent.setClass(context, ActivitySelectImage.class);
        // 6000 is a literal, not one of the class constants, so the caller's onActivityResult must
        // test for 6000 to handle the result from ActivitySelectImage.
        context.startActivityForResult(intent, 6000);
    }

    /**
     * 跳转到微论坛个人信息
     *
     * @param context
     * @param uid
     */
    public static void showWbPerson(Activity context, int uid) {
        // uid goes directly on the intent as an int, not in a Bundle, so WbPersonActivity reads it
        // with getIntExtra("uid", ...).
        Intent intent = new Intent(context, WbPersonActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * 跳转到微论坛个人发表的主题列表
     *
     * @param context
     * @param uid
     */
    public static void showWbPersonList(Activity context, String name, int uid) {
        // uid and name are separate top-level extras. If name is null, the receiver's
        // getStringExtra("name") returns null.
        Intent intent = new Intent(context, WbPersonListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
}
