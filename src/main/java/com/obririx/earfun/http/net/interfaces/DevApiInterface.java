/*
 * Declares Retrofit HTTP endpoints for saved devices, device notifications, firmware lookup and
 * file download. Each method returns an RxJava Observable that sends its request only when
 * subscribed. Paths that begin with "/" are resolved against the host of the base URL set on the
 * Retrofit instance that builds this proxy. The two methods without a path take a complete URL
 * instead. Responses except the download are decoded into BaseEmpty with a typed payload.
 */
package com.obririx.earfun.http.net.interfaces;

import com.obririx.earfun.http.model.base.BaseEmpty;
import com.obririx.earfun.http.model.base.OtaData;
import com.obririx.earfun.http.model.base.RecordData;
import com.obririx.earfun.http.model.webvo.DataList;
import com.obririx.earfun.http.model.webvo.DevMsg;
import com.obririx.earfun.http.model.webvo.MessageVO;
import com.obririx.earfun.http.model.webvo.MsgCountVO;
import com.obririx.earfun.http.model.webvo.NewDeviceVO;
import com.obririx.earfun.http.model.webvo.SyncDeviceBodyVO;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DevApiInterface {

    /**
     * POST with no body: both values travel as query parameters, userKeyid as "id" and deviceKeyid
     * as "mac", and the server's reply is decoded as a NewDeviceVO payload.
     */
    @POST("/m/api/user/remove-product")
    Observable<BaseEmpty<NewDeviceVO>> deleteDevice(@Query("id") int userKeyid,
                                                         @Query("mac") String deviceKeyid);


    // 获取通知列表
    @GET("/pushstring/get_pushstring_list_checkread.efbs")
    Observable<BaseEmpty<DataList<MessageVO>>> getMessageListCheckRead(@Query("language") String language,
                                                                                      @Query("limit") int limit,
                                                                                      @Query("offset") int offset,
                                                                                      @Query("deviceKeyid") String deviceKeyid);

    // 获取通知列表
    @GET("/m/api/notification/list")
    Observable<BaseEmpty<DataList<MessageVO>>> getMessageList(@Query("language") String language);


    // 获取通知单个已读
    @POST("/anon/deviceMessage/save.efbs")
    Observable<BaseEmpty<Object>> setMsgRead(@Body DevMsg devMsg);


    // 获取通知未读
    @GET("/pushstring/getReadCountAndTotalCount.efbs")
    Observable<BaseEmpty<MsgCountVO>> getMessageUnReadCount(@Query("language") String language,
                                                          @Query("deviceKeyid") String deviceKeyid);

    // 全部设为已读
    @GET("/pushstring/allToRead.efbs")
    Observable<BaseEmpty<String>> getMsgAllRead(@Query("language") String language,
                                                @Query("deviceKeyid") String deviceKeyid);

    // 获取ota升级
    @GET("/m/api/ota-firmware")
    Observable<BaseEmpty<RecordData<OtaData>>> getOtaByFirmware(@Query("languages") String languages,
                                                                           @Query("hardwareVersion") String hardwareVersion,
                                                                           @Query("isFormal") String isFormal);

    // 获取全量设备列表
    @GET("/m/api/user/product-list")
    Observable<BaseEmpty<DataList<NewDeviceVO>>> getDevList(@Query("userKeyid") String userKeyid);

    /**
     * The SyncDeviceBodyVO is serialized by the converter registered on the Retrofit instance and
     * sent as the request body, so its field names shape the JSON the server receives.
     */
    @POST("/m/api/user/batch-save-product")
    Observable<BaseEmpty<Object>> syncDevList(@Body SyncDeviceBodyVO sync);

    // 按用户删除设备
    @GET("/device/delete_devices_by_userkeyid.efbs")
    Observable<BaseEmpty<String>> delDevByUserId(@Query("userKeyid") String watchKeyid);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Everything is sent as query parameters on a POST, and datum goes out as "device_name"; a
     * null argument is left out of the URL.
     */
    @POST("/m/api/user/save-product")
    Observable<BaseEmpty<NewDeviceVO>> saveDevice(
            @Query("lang") String lang,
            @Query("mac") String mac,
            @Query("hardware_model") String model,
            @Query("device_name") String datum
    );

    /**
     * Issues a GET to any caller-built URL and expects the reply in the same BaseEmpty envelope
     * with a String payload.
     */
    @GET
    Observable<BaseEmpty<String>> baseRequest(@Url String url);

}
