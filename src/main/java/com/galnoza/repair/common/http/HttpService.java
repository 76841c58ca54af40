/*
 * Declares the server calls as Retrofit methods: each path is resolved against the base URL
 * HttpClient sets, and each call returns an Observable that runs the request when subscribed and
 * emits the body parsed by Gson into the given result type. Form calls send their Map as
 * url-encoded fields, uploads send a caller-built RequestBody unchanged, and @Query values go into
 * the URL, on POST calls too. Null @Query values are left out of the URL, while int ones are
 * always sent.
 */
package com.galnoza.repair.common.http;

import com.galnoza.repair.entity.ResultComm;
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
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * 服务器接口：表单参数为 Map，上传为整个 multipart 请求体
 */
public interface HttpService {

    /**
     * Takes no parameters, so the answer can depend only on what the request itself carries, such
     * as cookies.
     */
    @GET("api/getUser")
    Observable<ResultUser> getUser();

    /**
     * Map keys become form field names and values are sent as their string form; callers choose
     * the keys the server reads.
     */
    @FormUrlEncoded
    @POST("api/doLogin")
    Observable<ResultUser> doLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/doRegister")
    Observable<ResultUser> doRegister(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/doUpdatePassword")
    Observable<ResultComm> doUpdatePassword(@FieldMap Map<String, Object> params);

    /**
     * POST with no body: the mobile number travels in the query string.
     */
    @POST("api/getValidCode")
    Observable<ResultValidCode> getValidCode(@Query("mobile") String mobile);

    /**
     * Same request shape as getValidCode, at its own path.
     */
    @POST("api/getValidCode4Psw")
    Observable<ResultValidCode> getValidCode4Psw(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/doResetPassword")
    Observable<ResultComm> doResetPassword(@FieldMap Map<String, Object> params);

    /**
     * The body and its content type come from the caller and are sent as is; the answer carries a
     * string.
     */
    @POST("api/doUpdateAvatar")
    Observable<ResultCommString> doUpdateAvatar(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/doUpdateUser")
    Observable<ResultUser> doUpdateUser(@FieldMap Map<String, Object> params);

    /**
     * Same upload shape as doUpdateAvatar, and so is doPostPersonPic.
     */
    @POST("api/doPostCarPic")
    Observable<ResultCommString> doPostCarPic(@Body RequestBody body);

    @POST("api/doPostPersonPic")
    Observable<ResultCommString> doPostPersonPic(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/doIdentityCar")
    Observable<ResultIdentityCar> doIdentityCar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/doIdentityPerson")
    Observable<ResultIdentityPerson> doIdentityPerson(@FieldMap Map<String, Object> params);

    /**
     * This and the next few reads take no parameters, so they depend on the session alone.
     */
    @GET("api/getOrderList")
    Observable<ResultOrderList> getOrderList();

    @GET("api/getMyLV")
    Observable<ResultMyLV> getMyLV();

    @GET("api/getSubOrder")
    Observable<ResultSubOrderList> getSubOrder();

    @GET("api/getSubPerson")
    Observable<ResultSubPersonList> getSubPerson();

    @GET("api/getData")
    Observable<ResultIndex> getData();

    @GET("api/getNews")
    Observable<ResultTweetNews> getNews();

    /**
     * POST with neither parameters nor a body.
     */
    @POST("api/clearNews")
    Observable<ResultCommString> clearNews();

    /**
     * Pages through all articles; getArticle adds categoryId to page within one category.
     */
    @GET("api/getArticleALl")
    Observable<ResultArticle> getArticleALl(@Query("currentPage") int currentPage);

    @GET("api/getArticle")
    Observable<ResultArticle> getArticle(@Query("categoryId") int categoryId, @Query("currentPage") int currentPage);

    @GET("api/getPicList")
    Observable<ResultCarousel> getPicList();

    @GET("api/getFactoryCount")
    Observable<ResultFacrotyCount> getFactoryCount();

    /**
     * lat and lng are strings, so the server receives them exactly as the caller formatted them; a
     * null value is dropped from the URL.
     */
    @GET("api/getFacrotyList")
    Observable<ResultRepairList> getFacrotyList(@Query("areacode") String areacode, @Query("lat") String lat, @Query("lng") String lng, @Query("sort") String sort);

    /**
     * Shares its Java name with the next method: this no-argument overload calls
     * getMaintenancerPicList and returns carousel pictures, while the int overload calls
     * getMaintenancerList.
     */
    @GET("api/getMaintenancerPicList")
    Observable<ResultCarousel> getMaintenancerList();

    @GET("api/getMaintenancerList")
    Observable<ResultMaintenancerRanking> getMaintenancerList(@Query("factoryId") int factoryId);

    /**
     * areacode is an int here and in getInsuranceList, but a String in getFacrotyList and the shop
     * lists.
     */
    @GET("api/getMaintenancerRanking")
    Observable<ResultMaintenancerRanking> getMaintenancerRanking(@Query("areacode") int areacode);

    @GET("api/getCity")
    Observable<ResultCity> getCity();

    /**
     * Mixes both kinds: mId goes in the URL query, the Map as form fields in the body; doComment
     * does the same with factoryId.
     */
    @FormUrlEncoded
    @POST("api/doEvaluate")
    Observable<ResultComm> doEvaluate(@Query("mId") int mId, @FieldMap Map<String, Object> params);

    @GET("api/getComments")
    Observable<ResultComment> getComments(@Query("factoryId") int factoryId, @Query("page") int page);

    @FormUrlEncoded
    @POST("api/doComment")
    Observable<ResultDoComment> doComment(@Query("factoryId") int factoryId, @FieldMap Map<String, Object> params);

    /**
     * POST whose only parameter, id, is in the query string.
     */
    @POST("api/delComment")
    Observable<ResultComm> delComment(@Query("id") int id);

    @GET("api/getInsuranceList")
    Observable<ResultInsuranceList> getInsuranceList(@Query("areacode") int areacode);

    @FormUrlEncoded
    @POST("api/upFactory")
    Observable<ResultCommString> upFactory(@FieldMap Map<String, Object> params);

    @POST("api/postFactoryImage")
    Observable<ResultCommInt> postFactoryImage(@Body RequestBody body);

    /**
     * This and the next two calls share parameters and result type and differ only in path.
     */
    @GET("api/getShopList")
    Observable<ResultShopList> getShopList(@Query("areacode") String areacode, @Query("lat") String lat, @Query("lng") String lng, @Query("type") String type);

    @GET("api/getRescueList")
    Observable<ResultShopList> getRescueList(@Query("areacode") String areacode, @Query("lat") String lat, @Query("lng") String lng, @Query("type") String type);

    @GET("api/getWheelList")
    Observable<ResultShopList> getWheelList(@Query("areacode") String areacode, @Query("lat") String lat, @Query("lng") String lng, @Query("type") String type);

    @GET("api/getRegion")
    Observable<ResultRegion> getRegion(@Query("rid") int rid);

    @GET("api/getExtendIntro")
    Observable<ResultCommString> getExtendIntro();

    /**
     * Both values are ints, so both are always sent.
     */
    @GET("api/getExtendInsurePrice")
    Observable<ResultExtendInsurePrice> getExtendInsurePrice(@Query("year") int year, @Query("type") int type);

    @FormUrlEncoded
    @POST("api/extendCreate")
    Observable<ResultComm> extendCreate(@FieldMap Map<String, Object> params);

    @GET("api/getUserCurrentOrder")
    Observable<ResultExtendInsure> getUserCurrentOrder();

    @GET("api/getExtendOrderList")
    Observable<ResultExtendInsureList> getExtendOrderList(@Query("status") int status);

    @GET("api/getExtendOrder")
    Observable<ResultExtendInsure> getExtendOrder(@Query("id") int id);

    /**
     * A form call like extendCreate and extendCancel, but it answers with ResultWXPay.
     */
    @FormUrlEncoded
    @POST("api/extendPay")
    Observable<ResultWXPay> extendPay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/extendCancel")
    Observable<ResultComm> extendCancel(@FieldMap Map<String, Object> params);

    @GET("api/getOrderRepairList")
    Observable<ResultExtendInsureRepair> getOrderRepairList(@Query("id") int id);

    /**
     * All three ints are sent on every call, since primitives cannot be left out, so the caller
     * passes a value even for a bound it does not use; userPublic adds uid.
     */
    @GET("api/publicTweets")
    Observable<ResultTweets> publicTweets(@Query("since_id") int since_id, @Query("max_id") int max_id, @Query("counts") int counts);

    @GET("api/userPublic")
    Observable<ResultTweets> userPublic(@Query("since_id") int since_id, @Query("max_id") int max_id, @Query("counts") int counts, @Query("uid") int uid);

    @GET("api/detailTweet")
    Observable<ResultTweet> detailTweet(@Query("tid") int tid);

    @FormUrlEncoded
    @POST("api/addTweet")
    Observable<ResultTweet> addTweet(@FieldMap Map<String, Object> params);

    /**
     * Same upload shape as postFactoryImage; both answer ResultCommInt.
     */
    @POST("api/postWbImage")
    Observable<ResultCommInt> postWbImage(@Body RequestBody body);

    @POST("api/wbDel")
    Observable<ResultCommString> wbDel(@Query("tid") int tid);

    /**
     * Both tid and the dig string go in the query string.
     */
    @POST("api/wbDoDig")
    Observable<ResultCommInt> wbDoDig(@Query("tid") int tid, @Query("dig") String dig);

    /**
     * The comment text goes in the query string, URL-encoded into the URL, rather than in a form
     * body.
     */
    @POST("api/wbDoComment")
    Observable<ResultWbComment> wbDoComment(@Query("tid") int tid, @Query("content") String content);

    /**
     * Same pattern as wbDoComment with cid added; wbCommentDel sends tid and cid the same way.
     */
    @POST("api/wbDoReplyComment")
    Observable<ResultWbComment> wbDoReplyComment(@Query("tid") int tid, @Query("cid") int cid, @Query("content") String content);

    @POST("api/wbCommentDel")
    Observable<ResultWbComment> wbCommentDel(@Query("tid") int tid, @Query("cid") int cid);

    @GET("api/getWbPerson")
    Observable<ResultUser> getWbPerson(@Query("uid") int uid);

    /**
     * Generic image upload that answers ResultImage.
     */
    @POST("api/postImage")
    Observable<ResultImage> postImage(@Body RequestBody body);

    @GET("api/getMoneyDetail")
    Observable<ResultMoneyDetail> getMoneyDetail();

    /**
     * Form call whose fields come entirely from the caller's Map.
     */
    @FormUrlEncoded
    @POST("api/withDrawals")
    Observable<ResultComm> withDrawals(@FieldMap Map<String, Object> params);

    /**
     * type is an int query value, so it is always sent.
     */
    @GET("api/checkVer")
    Observable<ResultUpgrade> checkVer(@Query("type") int type);
}
