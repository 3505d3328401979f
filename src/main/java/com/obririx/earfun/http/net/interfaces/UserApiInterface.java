/*
 * Declares Retrofit HTTP endpoints for accounts, logins and profile, firmware and voice updates,
 * notifications, usage reports, product and FAQ pages, feedback, white-noise audio, EQ presets,
 * translation and account cancellation. Each method returns an RxJava Observable that performs its
 * request on subscription and decodes the reply into BaseEmpty with a typed payload. Most writes
 * are form-encoded POSTs whose @Field values become body fields, while reads put their arguments
 * in the query string. Two multipart uploads return an ImageVo. Several paths also appear in
 * DevApiInterface, such as the notification list and ota-firmware, but here they are called with
 * different parameter names.
 */
package com.obririx.earfun.http.net.interfaces;

import com.obririx.earfun.http.model.base.BaseEmpty;
import com.obririx.earfun.http.model.webvo.AppVersion;
import com.obririx.earfun.http.model.webvo.CountryCode;
import com.obririx.earfun.http.model.webvo.DataList;
import com.obririx.earfun.http.model.webvo.EqVO;
import com.obririx.earfun.http.model.webvo.FaqFeedbackVO;
import com.obririx.earfun.http.model.webvo.FaqVO;
import com.obririx.earfun.http.model.webvo.FeedbackListVO;
import com.obririx.earfun.http.model.webvo.IdVO;
import com.obririx.earfun.http.model.webvo.ImageVo;
import com.obririx.earfun.http.model.webvo.Introduction;
import com.obririx.earfun.http.model.webvo.KeyVO;
import com.obririx.earfun.http.model.webvo.LoginState;
import com.obririx.earfun.http.model.webvo.MessageVO;
import com.obririx.earfun.http.model.webvo.MsgCountVO;
import com.obririx.earfun.http.model.webvo.OtaFirmwareVO;
import com.obririx.earfun.http.model.webvo.OtaVoiceVO;
import com.obririx.earfun.http.model.webvo.ProductFaqVO;
import com.obririx.earfun.http.model.webvo.ProductHeaderVO;
import com.obririx.earfun.http.model.webvo.ProductVO;
import com.obririx.earfun.http.model.webvo.ScreanVO;
import com.obririx.earfun.http.model.webvo.TokenVo;
import com.obririx.earfun.http.model.webvo.TranslateLanguageVO;
import com.obririx.earfun.http.model.webvo.TranslateOpenVO;
import com.obririx.earfun.http.model.webvo.TranslateVO;
import com.obririx.earfun.http.model.webvo.TutorialVO;
import com.obririx.earfun.http.model.webvo.UserInfoVo;
import com.obririx.earfun.http.model.webvo.WitheNoiseListVo;
import com.obririx.earfun.http.model.webvo.WitheNoiseTagVo;
import com.obririx.earfun.http.model.webvo.WxLoginVO;
import com.obririx.earfun.http.model.webvo.WxTicket;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApiInterface {

    /**
     * 检测登录状态
     */
    @GET("/m/api/auth/check")
    Observable<BaseEmpty<LoginState>> getAuthCheck();

    /**
     * 登录国家区号
     */
    @GET("/m/api/get-ip-country")
    Observable<BaseEmpty<CountryCode>> getCountryCode(@Query("lang") String lang);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("/m/api/login")
    Observable<BaseEmpty<TokenVo>> login(@Field("lang") String lang,
                                         @Field("email") String email,
                                         @Field("password") String password);

    /**
     * 注册验证
     */
    @FormUrlEncoded
    @POST("/m/api/register/verification")
    Observable<BaseEmpty<TokenVo>> registerVerification(@Field("lang") String lang,
                                                        @Field("email") String email,
                                                        @Field("captcha") String captcha);

    /**
     * 注册检查
     */
    @FormUrlEncoded
    @POST("/m/api/register/check")
    Observable<BaseEmpty<List>> registerCheck(@Field("lang") String lang,
                                              @Field("email") String email);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/m/api/register")
    Observable<BaseEmpty<List>> register(@Field("lang") String lang,
                                         @Field("country_code") String countryCode,
                                         @Field("email") String email,
                                         @Field("password") String password,
                                         @Field("confirm_password") String confirmPassword);

    /**
     * 重置密码（忘记密码）验证
     */
    @FormUrlEncoded
    @POST("/m/api/retrieve/verification")
    Observable<BaseEmpty<List>> retrieveVerification(@Field("lang") String lang,
                                                    @Field("email") String email,
                                                    @Field("captcha") String captcha);

    /**
     * 重置密码（忘记密码）
     */
    @FormUrlEncoded
    @POST("/m/api/reset-password")
    Observable<BaseEmpty<List>> resetPwd(@Field("lang") String lang,
                                         @Field("email") String email,
                                         @Field("password") String password,
                                         @Field("confirm_password") String confirmPassword);

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("/m/api/retrieve/captcha")
    Observable<BaseEmpty<List>> captcha(@Field("lang") String lang,
                                        @Field("email") String email);

    /**
     * 获取个人信息
     */
    @GET("/m/api/profile")
    Observable<BaseEmpty<UserInfoVo>> getProfile(@Query("lang") String lang);

    /**
     * 上传个人信息（不含图片）
     */
    @FormUrlEncoded
    @POST("/m/api/profile/update")
    Observable<BaseEmpty<UserInfoVo>> updateProfile(@Field("lang") String lang,
                                                    @Field("first_name") String first_name,
                                                    @Field("last_name") String last_name,
                                                    @Field("birthday") String birthday,
                                                    @Field("gender") int gender);


    /**
     * 上传个人信息（含图片）
     */
    @FormUrlEncoded
    @POST("/m/api/profile/update")
    Observable<BaseEmpty<UserInfoVo>> updateProfile(@Field("lang") String lang,
                                                    @Field("first_name") String first_name,
                                                    @Field("last_name") String last_name,
                                                    @Field("birthday") String birthday,
                                                    @Field("gender") int gender,
                                                    @Field("profile_photo") String profile_photo);

    /**
     * 上传个人信息（任意字段）
     */
    @FormUrlEncoded
    @POST("/m/api/profile/update")
    Observable<BaseEmpty<UserInfoVo>> updateProfile(@FieldMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/m/api/logout")
    Observable<BaseEmpty<List>> logout(@Field("lang") String lang);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/m/api/profile/photo")
    Observable<BaseEmpty<ImageVo>> uploadProFilePhoto(@Part List<MultipartBody.Part> files);

    /**
     * 根据语言获取ota
     */
    @GET("/m/api/ota-firmware")
    Observable<BaseEmpty<OtaFirmwareVO>> getOtaFirmware(@Query("lang") String lang,
                                                        @Query("deviceKeyid") String deviceKeyid,
                                                        @Query("firmware_version") String firmwareVersion,
                                                        @Query("hardware_model") String hardwareModel,
                                                        @Query("voice_lang") String voiceLang);

    /**
     * 获取语音升级地址
     */
    @GET("/m/api/ota-voice-guide")
    Observable<BaseEmpty<OtaVoiceVO>> getOtaVoice(@Query("hardware_model") String hardwareModel,
                                                  @Query("hardware_firmware_version") String hardwareVersion);



    /**
     * 获取key
     */
    @GET("/m/api/auth/social-client-init")
    Observable<BaseEmpty<KeyVO>> getKey();

    /**
     * wx login
     */
    @FormUrlEncoded
    @POST("/m/api/hybrid/wechat-login")
    Observable<BaseEmpty<WxLoginVO>> wxLogin(@Field("access_code") String token);

    /**
     * 得到wx的ticket
     */
    @GET("/m/api/auth/wechat-sdk-ticket")
    Observable<BaseEmpty<WxTicket>> getWxTicket(@Query("app_id") String appId);

    /**
     * 绑定手机输入验证码登录
     */
    @FormUrlEncoded
    @POST("/m/api/auth/bind-sms")
    Observable<BaseEmpty<TokenVo>> bindWxPhoneCode(@Field("lang") String lang,
                                                          @Field("phone") String phone,
                                                          @Field("sms_code") String smsCode,
                                                          @Field("openid") String openid,
                                                          @Field("is_agree") int auth);

    /**
     * phone获取验证码
     */
    @FormUrlEncoded
    @POST("/m/api/auth/send-sms")
    Observable<BaseEmpty<List>> getPhoneCode(@Field("lang") String lang,
                                             @Field("phone") String phone,
                                             @Field("is_agree") int auth);

    /**
     * phone登录
     */
    @FormUrlEncoded
    @POST("/m/api/auth/sms-login")
    Observable<BaseEmpty<TokenVo>> loginPhoneCode(@Field("lang") String lang,
                                                  @Field("phone") String phone,
                                                         @Field("sms_code") String smsCode,
                                                         @Field("is_agree") int auth);



    /**
     * apple登录
     */
    @FormUrlEncoded
    @POST("/m/api/hybrid/apple-login")
    Observable<BaseEmpty<TokenVo>> appleLogin(@Field("lang") String lang,
                                           @Field("uid") String uid,
                                           @Field("password") String password);

    /**
     * google登录
     */
    @FormUrlEncoded
    @POST("/m/api/google/login")
    Observable<BaseEmpty<TokenVo>> googleLogin(@Field("lang") String lang,
                                               @Field("email") String email,
                                               @Field("input_token") String idToken,
                                               @Field("name") String name,
                                               @Field("avatar") String photoUrl,
                                               @Field("first_name") String firstName,
                                               @Field("last_name") String lastName);



    /**
     * 获取教程
     */
    @GET("/m/api/product/tutorial")
    Observable<BaseEmpty<TutorialVO>> getTutorial(@Query("lang") String lang,
                                                  @Query("hardware_model") String hardwareModel);

    /**
     * 获取app版本信息
     */
    @GET("/m/api/version")
    Observable<BaseEmpty<AppVersion>> getAppVersion(@Query("marketplace") String channel);


    /**
     * 修改message为已读
     */
    @FormUrlEncoded
    @POST("/m/api/set-read")
    Observable<BaseEmpty<Object>> setMsgRead(@Field("lang") String lang,
                                             @Field("deviceKeyid") String deviceKeyid,
                                             @Field("messageKeyid") int ids);



    /**
     * 获取通知列表
     */
    @GET("/m/api/notification/list")
    Observable<BaseEmpty<DataList<MessageVO>>> getMessageListCheckRead(@Query("lang") String lang,
                                                                                      @Query("limit") int limit,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("deviceKeyid") String deviceKeyid);


    /**
     * 获取全部设置为已读
     */
    @FormUrlEncoded
    @POST("/m/api/set-all-read")
    Observable<BaseEmpty<List>> getMsgAllRead(@Field("lang") String lang,
                                             @Field("deviceKeyid") String deviceKeyid);

    /**
     * Fetches one introduction entry, sending its numeric id as the "id" query parameter.
     */
    @GET("/m/api/introduction")
    Observable<BaseEmpty<Introduction>> getIntroduction(@Query("id") long id);

    /**
     * Parameters run offset then limit, the reverse of getMessageListCheckRead; both are ints, so
     * swapping them still compiles but requests the wrong page. For example, offset 20 and limit
     * 10 fetches the third page of ten.
     */
    @GET("/m/api/introduction/list")
    Observable<BaseEmpty<DataList<Introduction>>> getIntroductionList(
                                                @Query("lang") String lang,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    /**
     * Returns the same MsgCountVO payload as getMessageUnReadCount in DevApiInterface, but sends
     * "lang" rather than "language" and uses its own path.
     */
    @GET("/m/api/unread-count")
    Observable<BaseEmpty<MsgCountVO>> getMSGUnReadCount(@Query("lang") String lang,
                                                        @Query("deviceKeyid") String deviceKeyid);

    /**
     * Ota升级数据接口
     */
    @FormUrlEncoded
    @POST("/m/api/ota/upgrade-log")
    Observable<BaseEmpty<List>> postOTA(@Field("lang") String lang,
                                        @Field("device_key_id") String deviceKeyId,
                                        @Field("hardware_model") String hardwareModel,
                                        @Field("firmware_version") String firmwareVersion,
                                        @Field("new_firmware_version") String newFirmwareVersion,
                                        @Field("app_version") String appVersion,
                                        @Field("log") String log);



    /**
     * 上报连接状态
     */
    @FormUrlEncoded
    @POST("/m/api/connected/option")
    Observable<BaseEmpty<List>> postUploadConnection(@Field("lang") String lang,
                                                     @Field("device_key_id") String deviceKeyId,
                                                     @Field("device_model") String deviceModel,
                                                     @Field("os_version") String osVersion,
                                                     @Field("app_version") String appVersion,
                                                     @Field("signal") String signal,
                                                     @Field("product_name") String productName);

    /**
     * 上传打点(授权访问)
     */

    @FormUrlEncoded
    @POST("/m/api/usage/auth-access")
    Observable<BaseEmpty<List>> postUsageAuthAccess(@Field("lang") String lang,
                                                    @Field("deviceKeyid") String deviceKeyId,
                                                    @Field("device_model") String deviceModel,
                                                    @Field("os_version") String osVersion,
                                                    @Field("app_version") String appVersion);


    /**
     * 上传打点(设备已连接成功)
     */

    @FormUrlEncoded
    @POST("/m/api/usage/connected")
    Observable<BaseEmpty<List>> postUsageConnected(@Field("lang") String lang,
                                                   @Field("deviceKeyid") String deviceKeyId,
                                                   @Field("device_model") String deviceModel,
                                                   @Field("os_version") String osVersion,
                                                   @Field("app_version") String appVersion,
                                                   @Field("product_model") String productModel,
                                                   @Field("firmware_version") String firmwareVersion);




    /**
     * 发现
     */

    // 获取产品列表
    @GET("/m/api/product-list")
    Observable<BaseEmpty<DataList<ProductVO>>> getProductList(@Query("lang") String authToken,
                                                              @Query("limit") int limit,
                                                              @Query("offset") int offset,
                                                              @Query("app_version") String version);



    // 获取connection
    @GET("/m/api/menu/discovery")
    Observable<BaseEmpty<DataList<ProductHeaderVO.Connection>>> getProductConnection(@Query("lang") String lang);
    // 获取faq
    @GET("/m/api/product/faq-category")
    Observable<BaseEmpty<DataList<FaqVO>>> getFAQ(@Query("lang") String authToken,
                                                  @Query("sku") String sku);

    // 获取faq list
    @GET("/m/api/product/faq-list")
    Observable<BaseEmpty<DataList<ProductFaqVO>>> getFAQList(@Query("lang") String authToken,
                                                             @Query("sku") String sku,
                                                             @Query("type") int type,
                                                             @Query("limit") int limit,
                                                             @Query("offset") int offset);

    // faq信号
    @FormUrlEncoded
    @POST("/m/api/product/faq-feedback")
    Observable<BaseEmpty<List>> postFaqFeedback(@Field("lang") String lang,
                                                @Field("faq_id") long faqId,
                                                @Field("deviceKeyid") String deviceKeyid,
                                                @Field("signal") int signal);


    // 获取faq反馈状态
    @GET("/m/api/product/get-faq-feedback")
    Observable<BaseEmpty<FaqFeedbackVO>> getFAQFeedback(@Query("lang") String lang,
                                                @Query("faq_id") long faqId,
                                                @Query("deviceKeyid") String deviceKeyid);




    /**
     * 反馈
     */

    // 反馈
    @FormUrlEncoded
    @POST("/m/api/feedback")
    Observable<BaseEmpty<List>> feedback(@Field("device_key_id") String deviceKeyId,
                                         @Field("lang") String lang,
                                         @Field("content") String content,
                                         @Field("email") String email,
                                         @Field("sku") String sku,
                                         @Field("image[]") String[] images);

    @Multipart
    @POST("/m/api/upload/image")
    Observable<BaseEmpty<ImageVo>> uploadImage(@Part List<MultipartBody.Part> files);


    // 获取反馈记录
    @GET("/m/api/user/feedback-list")
    Observable<BaseEmpty<DataList<FeedbackListVO>>> getFeedbackList(@Query("device_key_id") String deviceKeyid,
                                                                    @Query("lang") String lang,
                                                                    @Query("limit") int limit,
                                                                    @Query("offset") int offset);

    // 开始欢迎页
    @GET("/m/api/media/home-screen")
    Observable<BaseEmpty<ScreanVO>> getWelcomeAd(@Query("lang") String lang);

    // 提交产品ad点击
    @FormUrlEncoded
    @POST("/m/api/view/discover-menu-log")
    Observable<BaseEmpty<List>> postAdEvent(@Field("lang") String lang,
                                            @Field("device_key_id") String deviceKeyId,
                                            @Field("app_version") String appName,
                                            @Field("link") String link);


    // 获取tag分类
    @GET("/m/api/media/category-list")
    Observable<BaseEmpty<DataList<WitheNoiseTagVo>>> getWitheNoiseTag(@Query("lang") String lang);

    // 获取列表
    @GET("/m/api/media/audio-list")
    Observable<BaseEmpty<DataList<WitheNoiseListVo>>> getWitheNoiseList(@Query("lang") String lang,
                                                                        @Query("cid") int classId,
                                                                        @Query("limit") int limit);

    // 获取收藏的白噪音
    @GET("/m/api/user/favorite-audio-list")
    Observable<BaseEmpty<DataList<WitheNoiseListVo>>> getCollectWitheNoise(@Query("lang") String lang,
                                                                           @Query("limit") int limit);

    // collect白噪音
    @FormUrlEncoded
    @POST("/m/api/audio/add-favorite")
    Observable<BaseEmpty<List>> collectWitheNoise(@Field("lang") String lang,
                                                  @Field("id") int witheNoiseId);

    // uncollect
    @FormUrlEncoded
    @POST("/m/api/audio/remove-favorite")
    Observable<BaseEmpty<List>> unCollectWitheNoise(@Field("lang") String lang,
                                                    @Field("id") int witheNoiseId);


    // 播放上报
    @FormUrlEncoded
    @POST("/m/api/media/play-audio")
    Observable<BaseEmpty<List>> postPlayWitheNoise(@Field("lang") String lang,
                                                   @Field("id") int witheNoiseId,
                                                   @Field("device_key_id") String deviceKeyId);




    // 获取eq
    @GET("/m/api/product/eq-list")
    Observable<BaseEmpty<DataList<EqVO>>> getEqList(@Query("lang") String authToken,
                                                    @Query("eq_type") int eqType,
                                                    @Query("mac") String deviceKeyid,
                                                    @Query("hardware_model") String hardwareModel);
    // 保存eq
    @POST("/m/api/product/save-eq")
    Observable<BaseEmpty<IdVO>> saveEq(@Query("lang") String authToken,
                                       @Query("eq_id") String id,
                                       @Query("eq_type") int type,
                                       @Query("eq_index") String index,
                                       @Query("eq_value") String value,
                                       @Query("eq_name") String name,
                                       @Query("mac") String mac,
                                       @Query("hardware_model") String hardware_model,
                                       @Query("bg_color") String bgColor,
                                       @Query("active") int active);

    // 删除eq
    @POST("/m/api/product/remove-eq")
    Observable<BaseEmpty<Object>> deleteEq(@Query("eq_id") String id,
                                           @Query("mac") String mac);

    // 获取翻译语言
    @GET("/m/api/translate/supported-languages")
    Observable<BaseEmpty<DataList<TranslateLanguageVO>>> getTranslateLanguage(@Query("lang") String lang,
                                                                              @Query("hardware_model") String platform);

    // 获取翻译语言开启状态
    @GET("/m/api/control/translate")
    Observable<BaseEmpty<TranslateOpenVO>> getTranslateOpen(@Query("lang") String lang,
                                                            @Query("device_key_id") String deviceKeyId,
                                                            @Query("hardware_model") String deviceModel);

    // 调用翻译接口
    @FormUrlEncoded
    @POST("/m/api/text/translate")
    Observable<BaseEmpty<TranslateVO>> translate(@Field("text") String text,
                                               @Field("target") String target,
                                               @Field("source") String source,
                                               @Field("device_key_id") String deviceKeyId,
                                               @Field("mac") String mac,
                                               @Field("hardware_model") String hardware_model);

    // 注销一个用户
    @FormUrlEncoded
    @POST("/m/api/cancel-account")
    Observable<BaseEmpty<List>> cancelAccount(@Field("lang") String language);

}
