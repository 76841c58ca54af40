/*
 * Acts as the single entry point between screens and the server. Each public method turns its
 * arguments into a request, either through one of the four model objects fetched in the
 * constructor or directly through HttpClient's service. It returns an RxJava Observable set to
 * work on the IO scheduler and deliver results on the Android main thread. Credential methods put
 * SHA1.encrypt output, not raw passwords, into the parameter map, and image uploads are wrapped
 * into a one-part multipart form by two private helpers. The lazily created instance also owns one
 * shared loading dialog, opened by startProgressDialog and cleared by stopProgressDialog.
 */
package com.galnoza.repair.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.esay.common.security.SHA1;
import com.esay.common.utils.StringUtils;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.galnoza.repair.common.http.HttpClient;
import com.galnoza.repair.common.http.HttpConstants;
import com.galnoza.repair.common.utils.UploadPhotoUtil;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.data.impl.IIndexModel;
import com.galnoza.repair.data.impl.IInsuranceModel;
import com.galnoza.repair.data.impl.IRepairModel;
import com.galnoza.repair.data.impl.IUserModel;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.query.QueryArticleList;
import com.galnoza.repair.entity.query.QueryRepairList;
import com.galnoza.repair.entity.query.QueryShopList;
import com.galnoza.repair.entity.query.QueryWeibo;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultCarousel;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.entity.result.ResultExtendInsureRepair;
import com.galnoza.repair.entity.result.ResultFacrotyCount;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;
import com.galnoza.repair.entity.result.ResultImage;
import com.galnoza.repair.entity.result.ResultIndex;
import com.galnoza.repair.entity.result.ResultInsuranceList;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.entity.result.ResultMyLV;
import com.galnoza.repair.entity.result.ResultOrderList;
import com.galnoza.repair.entity.result.ResultRegion;
import com.galnoza.repair.entity.result.ResultRepairList;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.entity.result.ResultSubOrderList;
import com.galnoza.repair.entity.result.ResultSubPersonList;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.entity.result.ResultUpgrade;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;
import com.galnoza.repair.entity.result.ResultWXPay;
import com.galnoza.repair.entity.result.ResultWbComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * <p/>
 * 数据管理层<br/>
 * 采用DataManager.getInstance()获取实例
 * <p/>
 */
public class DataManager {
    /**
     * The one instance handed out by getInstance; it stays null until the first call and is never
     * replaced afterwards.
     */
    private static DataManager dataManager;
    /**
     * Loading dialog shared by every caller of the singleton; null means none has been created yet
     * or the last one was dismissed by stopProgressDialog.
     */
    private LoadingProgressDialog proDialog = null;
    /**
     * These four model references are assigned only in the constructor, so every request routed
     * through a model goes to the same object for the life of the singleton.
     */
    private IUserModel userModel;
    private IIndexModel indexModel;
    private IRepairModel repairModel;
    private IInsuranceModel insuranceModel;

    /**
     * getInstance
     *
     * @return dataManager
     */
    public synchronized static DataManager getInstance() {
        // The method is static synchronized, so two threads calling it for the first time cannot
        // both see null and build two instances.
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * 如果需要，自己添加需要的Model
     */
    private DataManager() {
        // Each model is fetched once here; methods that need a model call it through these fields
        // rather than fetching it again per request.
        userModel = IUserModel.getInstance();
        indexModel = IIndexModel.getInstance();
        repairModel = IRepairModel.getInstance();
        insuranceModel = IInsuranceModel.getInstance();
    }
/* --------------------------------------------------------------WeiBo---------------------------------------------------------------------- */

    /**
     * 上传多图
     */
    public Observable<ResultImage> postImage(Drawable[] drawables) {
        // Observable.from emits each drawable in turn and flatMap starts one upload per drawable
        // and merges the results. With three drawables, up to three ResultImage values arrive, in
        // the order the uploads finish rather than the array order. An empty array completes with
        // no uploads.
        return Observable.from(drawables).flatMap(new Func1<Drawable, Observable<ResultImage>>() {
            @Override
            public Observable<ResultImage> call(Drawable drawable) {
                // The request body, including the image compression, is built inside call, which
                // runs on the thread that subscribed to the outer Observable, because only this
                // inner request is moved to the IO scheduler.
                return HttpClient.getInstance().getService().postImage(getRequestBodyDrawableZoom(drawable))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    /**
     * 获取子诊单
     */
    public Observable<ResultSubOrderList> getSubOrder() {
        // subscribeOn(Schedulers.io()) moves the subscription and the request off the calling
        // thread, and observeOn(AndroidSchedulers.mainThread()) hands results and errors back to
        // the main thread so subscribers can touch views; every method below follows the same
        // pairing.
        return HttpClient.getInstance().getService().getSubOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取子人员列表
     */
    public Observable<ResultSubPersonList> getSubPerson() {
        return HttpClient.getInstance().getService().getSubPerson()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/* --------------------------------------------------------------User---------------------------------------------------------------------- */

    /**
     * 获取用户信息
     */

    public Observable<ResultUser> getUserInfo() {
        // Goes through userModel rather than calling HttpClient's service directly, unlike the
        // neighbouring user methods.
        return userModel.getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取我的等级
     */
    public Observable<ResultMyLV> getMyLV() {
        return HttpClient.getInstance().getService().getMyLV()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 用户当前要延保信息
     */
    public Observable<ResultExtendInsure> getCurrentOrder() {
        return HttpClient.getInstance().getService().getUserCurrentOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订单列表
     */
    public Observable<ResultExtendInsureList> getExtendOrderList(int status) {
        // The status value is passed to the service as given; no check or mapping is applied here.
        return HttpClient.getInstance().getService().getExtendOrderList(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延保支付
     */
    public Observable<ResultWXPay> extendPay(Map<String, Object> params) {
        // The caller's map is forwarded unchanged, so the caller is responsible for filling every
        // key the payment request needs.
        return HttpClient.getInstance().getService().extendPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 登陆接口
     */
    public Observable<ResultUser> doLogin(UserParam userParam) {
        // Built on the calling thread at the moment doLogin is called, before anything is
        // subscribed.
        Map<String, Object> params = new HashMap<>();
        params.put("username", userParam.username);
        // Only the SHA1.encrypt result of the password goes into the map, and doReg,
        // doUpdatePassword and doResetPassword hash the same way.
        params.put("password", SHA1.encrypt(userParam.password));
        // The regId key is added only when isEmpty does not report EntityConstants.registrationID
        // as empty. For example, with an empty ID the map holds two entries, username and
        // password, otherwise three.
        if (!StringUtils.isEmpty(EntityConstants.registrationID))
            params.put("regId", EntityConstants.registrationID);
        // Wrapping the map in Observable.just and flatMap defers userModel.doLogin until
        // subscription, so the call runs on the IO scheduler set below rather than on the caller's
        // thread.
        return Observable.just(params).flatMap(new Func1<Map<String, Object>, Observable<ResultUser>>() {
            @Override
            public Observable<ResultUser> call(Map<String, Object> params) {
                // A null ResultUser is dropped by this filter, so the subscriber then sees
                // completion with no onNext and must not rely on always receiving a user.
                return userModel.doLogin(params).filter(new Func1<ResultUser, Boolean>() {
                    @Override
                    public Boolean call(ResultUser result) {

                        return result != null;
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 注册接口
     */
    public Observable<ResultUser> doReg(UserParam userParam, String code) {
        // Unlike doLogin, userModel.doReg is called right away on the calling thread, and only the
        // returned Observable is scheduled on IO.
        Map<String, Object> params = new HashMap<>();
        params.put("username", userParam.username);
        params.put("password", SHA1.encrypt(userParam.password));
        // The code goes under validateCode here, while doResetPassword sends its code under
        // validCode, so the two keys are not interchangeable.
        params.put("validateCode", code);
        if (!StringUtils.isEmpty(EntityConstants.registrationID))
            params.put("regId", EntityConstants.registrationID);
        return userModel.doReg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 更新密码
     */
    public Observable<ResultComm> doUpdatePassword(UserParam userParam) {
        Map<String, Object> params = new HashMap<>();
        // The current and the new password are both hashed; UserParam.new_password1 supplies the
        // new one.
        params.put("password", SHA1.encrypt(userParam.password));
        params.put("newPassword", SHA1.encrypt(userParam.new_password1));
        return userModel.doUpdatePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 获取验证码
     */

    public Observable<ResultValidCode> getValidCode(UserParam userParam) {
        // Only userParam.username is read, and the rest of the UserParam is ignored.
        return userModel.getValidCode(userParam.username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 获取验证码
     */

    public Observable<ResultValidCode> getValidCode4Psw(UserParam userParam) {
        return userModel.getValidCode4Psw(userParam.username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 重置密码
     */
    public Observable<ResultComm> doResetPassword(UserParam userParam, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", userParam.username);
        // In a reset the new password, new_password1, is what is sent under the password key,
        // together with the username and code.
        params.put("password", SHA1.encrypt(userParam.new_password1));
        params.put("validCode", code);
        return userModel.doResetPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 上传头像
     */
    public Observable<ResultCommString> doUpdateAvatar(Drawable drawable) {

        // getRequestBodyDrawableZoom runs here as an argument, so the compression happens on the
        // calling thread when doUpdateAvatar is invoked, not on the IO scheduler.
        return userModel.doUpdateAvatar(getRequestBodyDrawableZoom(drawable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 更新用户信息
     */
    public Observable<ResultUser> doUpdataUser(UserParam userParam) {
        Map<String, Object> params = new HashMap<>();
        // The map copies six fields from userParam, and no field is skipped when it is null or
        // empty.
        params.put("id", userParam.id);
        params.put("nickname", userParam.nickname);
        params.put("sex", userParam.sex);
        params.put("province", userParam.province);
        params.put("city", userParam.city);
        // carnum is always sent as an empty string, whatever the UserParam holds.
        params.put("carnum", "");
        params.put("driving", userParam.driving);
        return userModel.doUpdateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 获取用户当前订单
     */
    public Observable<ResultOrderList> getOrderList() {
        return userModel.getOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 车辆行驶证照片上传
     */
    public Observable<ResultCommString> doPostCarPic(String path) {
        // The String overload of the helper is chosen here, so the file at path is read and
        // compressed by compressWbImage on the calling thread before the request is scheduled.
        return userModel.doPostCarPic(getRequestBodyDrawableZoom(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 车主照片上传
     */
    public Observable<ResultCommString> doPostPersonPic(String path) {
        return userModel.doPostPersonPic(getRequestBodyDrawableZoom(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 车主中心认证中讲认证信息（身份证，姓名，身份证照片）传到服务器接口
     */
    public Observable<ResultIdentityPerson> doIdentityPerson(Map<String, Object> params) {
        // The map is forwarded as given, so the caller assembles the identity fields and any
        // uploaded picture references.
        return userModel.doIdentityPerson(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 车主中心认证中讲认证信息（车牌号，驾驶证，车辆照片）传到服务器接口
     */
    public Observable<ResultIdentityCar> doIdentityCar(Map<String, Object> params) {
        return userModel.doIdentityCar(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

/* --------------------------------------------------------------Repair---------------------------------------------------------------------- */


    /**
     * 延保页面
     */
    public Observable<ResultCommString> getExtendIntro() {
        return HttpClient.getInstance().getService().getExtendIntro()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 延保 价格
     */
    public Observable<ResultExtendInsurePrice> getExtendInsurePrice(int year, int type) {
        // year and type are passed through unchanged as separate query values.
        return HttpClient.getInstance().getService().getExtendInsurePrice(year, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/* --------------------------------------------------------------Index---------------------------------------------------------------------- */
    /**
     * 获取首页数据
     */
    public Observable<ResultIndex> getIndex() {
        return HttpClient.getInstance().getService().getData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取首页新闻
     */
    public Observable<ResultTweetNews> getTweenNews()
    {
        return HttpClient.getInstance().getService().getNews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 清空新闻
     */
    public Observable<ResultCommString> clearTweenNews()
    {
        return HttpClient.getInstance().getService().clearNews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/* --------------------------------------------------------------Index Module----------------------------------------------------------------- */

    /**
     * 首页 获取维修厂 保险 救援 美容 个数
     */
    public Observable<ResultFacrotyCount> getFactoryCount() {
        // The count request goes through indexModel; the scheduling is the same as for direct
        // service calls.
        return indexModel.getFactoryCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 首页 获取维修轮播图
     */
    public Observable<ResultCarousel> getPicList() {
        return indexModel.getPiclist().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 首页 获取全部文章列表
     */
    public Observable<ResultArticle> getArticleAll(QueryArticleList qal) {
        // Calls the service directly with only qal.currentPage; qal.categoryId is ignored, which
        // is what separates it from getArticle.
        return HttpClient.getInstance().getService().getArticleALl(qal.currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 首页 按分类获取文章列表
     */
    public Observable<ResultArticle> getArticle(QueryArticleList qal) {
        // Passes the category first and the page second, matching the argument order of
        // IndexModel.getArticle.
        return indexModel.getArticle(qal.categoryId, qal.currentPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


/* --------------------------------------------------------------Repair Module--------------------------------------------------------------- */
    /**
     * 按ID获取延保订单
     */
    public Observable<ResultExtendInsure> getExtendOrder(int id) {
        return HttpClient.getInstance().getService().getExtendOrder(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订单取消
     */
    public Observable<ResultComm> extendCancel(Map<String, Object> params) {
        return HttpClient.getInstance().getService().extendCancel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取地区 参数为0 获取省份 其他按照地区ID 获取城市
     */
    public Observable<ResultRegion> getRegion(int rid) {
        return HttpClient.getInstance().getService().getRegion(rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取 vip 用户列表
     */
    public Observable<ResultCarousel> getMaintenancerList() {
        // The no-argument overload returns a ResultCarousel from repairModel.getMaintenancerList,
        // while the int overload below returns a ranking type from the separately named
        // getmaintenancerList.
        return repairModel.getMaintenancerList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取维修技师排名
     */
    public Observable<ResultMaintenancerRanking> getMaintenancerRanking(int areaCode) {
        return repairModel.getMaintenancerRanking(areaCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 维修厂列表
     */
    public Observable<ResultRepairList> getList(QueryRepairList qrl) {
        // Four fields of QueryRepairList are forwarded in the order areacode, lat, lng, sort.
        return repairModel.getList(qrl.areacode, qrl.lat, qrl.lng, qrl.sort).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取支持保险的城市
     */
    public Observable<ResultCity> getCity() {
        return repairModel.getCity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 维修厂技师列表
     */
    public Observable<ResultMaintenancerRanking> getMaintenancerList(int factoryId) {
        // Same result type as getMaintenancerRanking, but filtered by factory ID instead of area
        // code.
        return repairModel.getmaintenancerList(factoryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 维修厂评论
     */
    public Observable<ResultComment> getComments(int factoryId, int page) {
        return repairModel.getComments(factoryId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 提交 维修厂评论
     */
    public Observable<ResultDoComment> doComments(int factoryId, String content) {
        // The single content string is wrapped in a one-entry map, while the factory ID travels as
        // its own argument.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        return repairModel.doComments(factoryId, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 删除 维修厂评论
     */
    public Observable<ResultComm> delComment(int commentID) {
        return repairModel.delComment(commentID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 对 技师 进行评价
     */
    public Observable<ResultComm> doEvaluate(int mId, String type) {
        // The evaluation type becomes the only entry of the map, and the technician ID mId is
        // passed separately.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return repairModel.doEvaluate(mId, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 汽车美容列表
     */
    public Observable<ResultShopList> getShopList(QueryShopList qrl) {
        // getShopList, getRescueList and getWheelList read the same four QueryShopList fields in
        // the same order and differ only in the service method they call.
        return HttpClient.getInstance().getService().getShopList(qrl.areacode, qrl.lat, qrl.lng, qrl.type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 救援公司列表
     */
    public Observable<ResultShopList> getRescueList(QueryShopList qrl) {
        return HttpClient.getInstance().getService().getRescueList(qrl.areacode, qrl.lat, qrl.lng, qrl.type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取 拖车公司列表
     */
    public Observable<ResultShopList> getWheelList(QueryShopList qrl) {
        return HttpClient.getInstance().getService().getWheelList(qrl.areacode, qrl.lat, qrl.lng, qrl.type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取余额明细
     */
    public Observable<ResultMoneyDetail> getMoneyDetail() {
        return HttpClient.getInstance().getService().getMoneyDetail().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 提款申请
     */
    public Observable<ResultComm> doMoneyWithDrawls(Map<String, Object> params) {
        return HttpClient.getInstance().getService().withDrawals(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 解除绑定
     */
    public Observable<ResultCommString> upFactory(Map<String, Object> params) {
        return HttpClient.getInstance().getService().upFactory(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 获取延保订单的维修记录
     */
    public Observable<ResultExtendInsureRepair> getOrderRepair(int id) {
        return HttpClient.getInstance().getService().getOrderRepairList(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 申请延保保险
     */
    public Observable<ResultComm> extendCreate(Map<String, Object> params) {
        return HttpClient.getInstance().getService().extendCreate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/* --------------------------------------------------------------Injury Module---------------------------------------------------------------------- */

    /**
     * 保险页面 列表
     */
    public Observable<ResultInsuranceList> getInsuranceList(int areacode) {
        return insuranceModel.getInsuranceList(areacode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/* --------------------------------------------------------------Weibo Module---------------------------------------------------------------------- */



    /**
     * 获取公共微博列表
     */
    public Observable<ResultTweets> publicTweets(QueryWeibo query) {
        // Paging uses since_id and max_id, with counts as the page size, all forwarded in that
        // order.
        return HttpClient.getInstance().getService().publicTweets(query.since_id, query.max_id,query.counts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取指定用户的微博列表
     */
    public Observable<ResultTweets> userPublic(QueryWeibo query) {
        // Same paging fields as publicTweets, with query.uid appended to limit the list to one
        // user.
        return HttpClient.getInstance().getService().userPublic(query.since_id, query.max_id,query.counts,query.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除微博
     */
    public Observable<ResultCommString> wbDel(int tid) {
        return HttpClient.getInstance().getService().wbDel(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除微博评论
     */
    public Observable<ResultWbComment> wbCommentDel(int tid,int cid) {
        return HttpClient.getInstance().getService().wbCommentDel(tid,cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微博点赞
     */
    public Observable<ResultCommInt> wbDoDig(int tid,String dig)
    {
        return HttpClient.getInstance().getService().wbDoDig(tid,dig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微博详情
     */
    public Observable<ResultTweet> detailTweet(int tid)
    {
        return HttpClient.getInstance().getService().detailTweet(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传微博图片
     */
    public Observable<ResultCommInt> postWbImage(ArrayList<String> files) {
        // Same fan-out as postImage, but from file paths: each path is compressed inside call on
        // the subscribing thread and uploaded on IO. Results merge in completion order, and an
        // empty list emits nothing.
        return Observable.from(files).flatMap(new Func1<String, Observable<ResultCommInt>>() {
            @Override
            public Observable<ResultCommInt> call(String path) {
                return HttpClient.getInstance().getService().postWbImage(getRequestBodyDrawableZoom(path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    /**
     * 上传微店图片
     */
    public Observable<ResultCommInt> postFactoryImage(ArrayList<String> files) {
        // Identical to postWbImage except that each body goes to postFactoryImage.
        return Observable.from(files).flatMap(new Func1<String, Observable<ResultCommInt>>() {
            @Override
            public Observable<ResultCommInt> call(String path) {
                return HttpClient.getInstance().getService().postFactoryImage(getRequestBodyDrawableZoom(path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }

    /**
     * 微博评论
     */
    public Observable<ResultWbComment> wbDoComment(int tid,String content) {
        return HttpClient.getInstance().getService().wbDoComment(tid,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微博回复评论
     */
    public Observable<ResultWbComment> wbDoReplyComment(int tid,int cid,String content) {
        // cid identifies the comment being answered inside tweet tid; content is sent as given.
        return HttpClient.getInstance().getService().wbDoReplyComment(tid,cid,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 写新的微博
     */
    public Observable<ResultTweet> addTweet(Map<String, Object> params) {
        return HttpClient.getInstance().getService().addTweet(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取微店详情
     */
    public Observable<ResultUser> getWbPerson(int uid) {
        return HttpClient.getInstance().getService().getWbPerson(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 版本更新
     */
    public Observable<ResultUpgrade> checkVer() {
        // The type sent with the version check is fixed at 2 here, not taken from any argument.
        int type = 2;
        return HttpClient.getInstance().getService().checkVer(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 传入drawable对象得到压缩后的上传请求体
     */
    private RequestBody getRequestBodyDrawableZoom(Drawable drawable) {
        // A multipart form body with exactly one part; both helpers build it the same way and
        // differ only in where the image bytes come from.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // The part is named file with the filename file and is labelled with
        // HttpConstants.MEDIA_TYPE_PNG, using the bytes that getUploadBitmapZoomByte produces from
        // the drawable.
        builder.addFormDataPart("file", "file", RequestBody.create(HttpConstants.MEDIA_TYPE_PNG, UploadPhotoUtil.getInstance()
                .getUploadBitmapZoomByte(drawable)));

        RequestBody requestBody = builder.build();
        return requestBody;
    }

    /**
     * 传入本地路径得到压缩后的上传请求体
     */
    private RequestBody getRequestBodyDrawableZoom(String filePath) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // The path variant takes its bytes from compressWbImage(filePath) instead; Java picks this
        // overload whenever the argument is a String.
        builder.addFormDataPart("file", "file", RequestBody.create(HttpConstants.MEDIA_TYPE_PNG, UploadPhotoUtil.getInstance()
                .compressWbImage(filePath)));

        RequestBody requestBody = builder.build();
        return requestBody;
    }

    /**
     * 显示等待框
     */
    public void startProgressDialog(String message, Context mcontext) {

        // message and mcontext are used only when a new dialog is created. For example,
        // startProgressDialog("A") then startProgressDialog("B") still shows "A"; only after
        // stopProgressDialog will a later call show "B".
        if (proDialog == null) {
            proDialog = LoadingProgressDialog.createDialog(mcontext);
            proDialog.setMessage(message);
            // Touches outside the dialog do not cancel it, so it stays up until stopProgressDialog
            // is called.
            proDialog.setCanceledOnTouchOutside(false);
        }

        // show is called on every start, including when the existing dialog is reused.
        proDialog.show();
    }

    /**
     * 关闭等待框
     */
    public void stopProgressDialog() {
        // Safe to call when nothing is showing, because a null dialog is skipped.
        if (proDialog != null) {
            proDialog.dismiss();
            // Clearing the field makes the next startProgressDialog build a fresh dialog with the
            // new message and context instead of reusing this one.
            proDialog = null;
        }
    }
}
