/*
 * Stand-in for the WeChat app's side of "sign in with WeChat" (the WeChat app cannot be had here). When the
 * user approves the app's SendAuth request, WeChat starts <package>.wxapi.WXEntryActivity with a SendAuth.Resp
 * in the extras, plus the message fields the WeChat SDK checks in IWXAPI.handleIntent (token key, sender
 * package, SDK version and their checksum). The code in it is issued by WeChat's side in BackendStandIn, so
 * the backend can exchange it once for the user's openid.
 */
package com.obririx.stub.backend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChatAppStandIn {
    private static final String WECHAT = "com.tencent.mm";

    private WeChatAppStandIn() {}

    /** The intent WeChat starts in the app of context after wechatUser approved its sign-in request. */
    public static Intent approve(Context app, BackendStandIn server, String wechatUser) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = server.wechatCode(wechatUser);
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, WECHAT));
    }
}
