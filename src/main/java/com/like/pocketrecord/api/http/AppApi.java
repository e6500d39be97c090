/*
 * Declares the app's server calls as a Retrofit interface. Api.create turns it into a live
 * service, or null when offline, and getHistoryData belongs to the files host through
 * Api.createThird. Each method returns an RxJava 1 Observable that sends nothing until subscribed
 * and sends again on each new subscription, usually through a BaseSubscriber whose onError handles
 * failures. Answers come in one of the envelopes: BaseResp2Data or BaseRespList2Data with status,
 * msg and data, EmptyResp2Data with status and msg, or the older EmptyRespData. In the account
 * calls, checkPhone and verifImage decide how the SMS code is requested, and that code then goes
 * to registerAndLogin, register or updatePwd.
 */
package com.like.pocketrecord.api.http;

import com.like.pocketrecord.api.response.ProductListRes;
import com.like.pocketrecord.api.response.UpdateInfo;
import com.like.pocketrecord.api.services.BaseResp2Data;
import com.like.pocketrecord.api.services.BaseRespList2Data;
import com.like.pocketrecord.api.services.EmptyResp2Data;
import com.like.pocketrecord.api.services.EmptyRespData;
import com.like.pocketrecord.model.CheckInfo;
import com.like.pocketrecord.model.HomeProductInfo;
import com.like.pocketrecord.model.Messages;
import com.like.pocketrecord.model.NewsModel;
import com.like.pocketrecord.model.PayInfo;
import com.like.pocketrecord.model.ProductType;
import com.like.pocketrecord.model.SwitchOnOff;
import com.like.pocketrecord.model.User;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The app's server API (base URL in Api). Every call is a form POST; "platform" is 0 for Android.
 */
public interface AppApi {

    // ---- switches and update
    @FormUrlEncoded
    @POST("app/onoff")
    Observable<BaseResp2Data<SwitchOnOff>> getOnoff(@Field("platform") int platform, @Field("versionCode") int versionCode);

    /**
     * Like getOnoff but keyed only by platform, without versionCode; the Integer in data is only
     * worth reading when status is "S000".
     */
    @FormUrlEncoded
    @POST("app/homePageOnoff")
    Observable<BaseResp2Data<Integer>> getHomePageOnoff(@Field("platform") int platform);

    /**
     * Channel, package name and both version fields all describe the running build; data holds an
     * UpdateInfo, to be read only when status is "S000".
     */
    @FormUrlEncoded
    @POST("app/checkUpdate")
    Observable<BaseResp2Data<UpdateInfo>> checkUpdate(@Field("platform") int platform, @Field("channel") String channel,
                                                      @Field("packageName") String packageName, @Field("versionCode") int versionCode,
                                                      @Field("versionName") String versionName);

    // ---- products
    @FormUrlEncoded
    @POST("product/home")
    Observable<BaseRespList2Data<HomeProductInfo>> getHomePageProduct(@Field("platform") int platform, @Field("position") int position);

    /**
     * Answers in the list envelope, so data is a List of ProductType rather than one object; kind,
     * mac and channel go with the request as given.
     */
    @FormUrlEncoded
    @POST("product/types")
    Observable<BaseRespList2Data<ProductType>> getProductType(@Field("platform") int platform, @Field("kind") int kind,
                                                              @Field("mac") String mac, @Field("channel") String channel);

    /**
     * Paged: a caller asks for one page of pageSize rows after another and stops at a short page,
     * e.g. with pageSize 10 a page of 7 rows ends the list, and so does a page of 0.
     */
    @FormUrlEncoded
    @POST("product/list")
    Observable<BaseResp2Data<ProductListRes>> getLoanList(@Field("platform") int platform, @Field("page") int page,
                                                          @Field("pageSize") int pageSize, @Field("typeId") int typeId,
                                                          @Field("userId") int userId);

    /**
     * The user's browsed products come as HomeProductInfo in the list envelope, the same item type
     * that getHomePageProduct and getUserBlackProduct answer.
     */
    @FormUrlEncoded
    @POST("product/browsed")
    Observable<BaseRespList2Data<HomeProductInfo>> getUserBrowsedProduct(@Field("platform") int platform, @Field("userId") int userId);

    /**
     * Same request and answer shape as getUserBrowsedProduct; only the path differs, so both
     * answers can go through one handler.
     */
    @FormUrlEncoded
    @POST("product/blackList")
    Observable<BaseRespList2Data<HomeProductInfo>> getUserBlackProduct(@Field("platform") int platform, @Field("userId") int userId);

    /** op 0 hides the product from the user's lists, 1 shows it again. */
    @FormUrlEncoded
    @POST("product/setBlack")
    Observable<EmptyResp2Data> setUserProdBlack(@Field("userId") int userId, @Field("prodId") int prodId,
                                                @Field("productType") int productType, @Field("op") int op);

    /** actionType 0 apply from a list, 1 apply from the detail page, 3 downloaded, 4 install. */
    @FormUrlEncoded
    @POST("product/view")
    Observable<EmptyResp2Data> productView(@Field("prodId") int prodId, @Field("prodName") String prodName, @Field("url") String url,
                                           @Field("businessType") int businessType, @Field("actionType") int actionType,
                                           @Field("platform") int platform, @Field("userId") int userId);

    // ---- accounts
    @FormUrlEncoded
    @POST("sms/sendBySign")
    Observable<EmptyResp2Data> sendBySign(@Field("phone") String phone, @Field("time") long time,
                                          @Field("channel") String channel, @Field("sign") String sign);

    /** data true: the phone is known, the code may be sent without a captcha. */
    @FormUrlEncoded
    @POST("user/checkPhone")
    Observable<BaseResp2Data<Boolean>> checkPhone(@Field("phone") String phone);

    /**
     * The captcha path, for when checkPhone answers false: captchaToken and blackBox go along as
     * given, and type is an int here while vcSend takes it as a String.
     */
    @FormUrlEncoded
    @POST("sms/sendByToken")
    Observable<EmptyResp2Data> vcSendByToken(@Field("phone") String phone, @Field("type") int type,
                                             @Field("captchaToken") String captchaToken, @Field("blackBox") String blackBox);

    /** "S019": no image code needed; "S000": data is a base64 PNG of the code to type. */
    @FormUrlEncoded
    @POST("sms/verifImage")
    Observable<BaseResp2Data<String>> verifImage(@Field("phone") String phone);

    /**
     * Fits verifImage's "S019" answer, where no image code is needed; after "S000" the
     * three-argument overload on the same path carries the typed imageCode.
     */
    @FormUrlEncoded
    @POST("sms/send1")
    Observable<EmptyResp2Data> vcSend1(@Field("phone") String phone, @Field("type") String type);

    /** "S020": the image code is wrong. */
    @FormUrlEncoded
    @POST("sms/send1")
    Observable<EmptyResp2Data> vcSend1(@Field("phone") String phone, @Field("type") String type, @Field("imageCode") String imageCode);

    /** type "0" register, "1" forgotten password, "2" change password. */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<EmptyResp2Data> vcSend(@Field("phone") String phone, @Field("type") String type);

    /** "S012": the SMS code is wrong. */
    @FormUrlEncoded
    @POST("user/registerAndLogin")
    Observable<BaseResp2Data<User>> registerAndLogin(@Field("phone") String phone, @Field("smsCode") String smsCode,
                                                     @Field("type") String type, @Field("channel") String channel,
                                                     @Field("versionName") String versionName, @Field("mac") String mac);

    /**
     * Password login: type is an int here but a String in register and registerAndLogin; on
     * success data is a User, the type that GlobalConfig.setUser stores.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResp2Data<User>> login(@Field("phone") String phone, @Field("password") String password,
                                          @Field("versionName") String versionName, @Field("type") int type, @Field("mac") String mac);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResp2Data<User>> register(@Field("phone") String phone, @Field("password") String password,
                                             @Field("type") String type, @Field("inviteCode") String inviteCode,
                                             @Field("channel") String channel, @Field("smsCode") String smsCode);

    /**
     * The smsCode comes from vcSend with type "1" or "2"; data answers the User again, so a caller
     * can refresh the stored one.
     */
    @FormUrlEncoded
    @POST("user/updatePwd")
    Observable<BaseResp2Data<User>> updatePwd(@Field("phone") String phone, @Field("password") String password,
                                              @Field("smsCode") String smsCode);

    /**
     * Identified by phone alone; the answer carries only status and msg.
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<EmptyResp2Data> logout(@Field("phone") String phone);

    /**
     * Sends the device's identifiers with an event code; Retrofit omits any identifier passed as
     * null from the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("user/fingerprint")
    Observable<EmptyResp2Data> userFingerprint(@Field("event") int event, @Field("platform") int platform,
                                               @Field("channel") String channel, @Field("phone") String phone,
                                               @Field("imei") String imei, @Field("mac") String mac, @Field("imsi") String imsi,
                                               @Field("androidId") String androidId, @Field("serial") String serial,
                                               @Field("model") String model);

    // ---- feedback and messages (the older envelope: success and msg)
    @FormUrlEncoded
    @POST("user/feedBack")
    Observable<EmptyRespData> feedBack(@FieldMap Map<String, String> fields);

    /**
     * Answers Messages directly rather than a BaseResp2Data; its data holds the Message items of
     * the user's list.
     */
    @FormUrlEncoded
    @POST("user/messages")
    Observable<Messages> getMessages(@Field("phone") String phone);

    // ---- credit check
    /** reportTypeId: 0 intro, 1 input, 2 pay dialog, 3 credit or pay page, 4 report. */
    @FormUrlEncoded
    @POST("report/access")
    Observable<EmptyResp2Data> reportAccess(@Field("userId") int userId, @Field("reportTypeId") int reportTypeId,
                                            @Field("platform") int platform);

    /**
     * name and certNo are the pair that InputInfo holds, and getPayParameter takes the same pair,
     * so both calls should be given the same values.
     */
    @FormUrlEncoded
    @POST("report/status")
    Observable<BaseResp2Data<CheckInfo>> getPayReportStatus(@Field("userId") int userId, @Field("name") String name,
                                                            @Field("certNo") String certNo);

    /**
     * data is a PayInfo whose orderId, payStatus and errMsg describe the order; check for status
     * "S000" before reading it.
     */
    @FormUrlEncoded
    @POST("report/payParameter")
    Observable<BaseResp2Data<PayInfo>> getPayParameter(@Field("userId") int userId, @Field("name") String name,
                                                       @Field("certNo") String certNo);

    /**
     * Lists all of the user's credit checks as CheckInfo in the list envelope, the same type that
     * getPayReportStatus answers for a single check.
     */
    @FormUrlEncoded
    @POST("report/list")
    Observable<BaseRespList2Data<CheckInfo>> getPayReportList(@Field("userId") int userId);

    // ---- the files host (Api.createThird)
    @GET("{dir}/{file}")
    Observable<List<NewsModel>> getHistoryData(@Path("dir") String dir, @Path("file") String file);
}
