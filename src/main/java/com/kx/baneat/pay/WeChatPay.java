/*
 * Builds WeChat SDK requests and sends them through an api registered with the app's WeChat id:
 * pay copies a server-made order into a PayReq, and weChatLogin asks for a user-info
 * authorization.
 */
package com.kx.baneat.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

/**
 * WeChat payment and login through the WeChat SDK; a payment's answer comes back to WXPayEntryActivity.
 */
public class WeChatPay {

    /**
     * The registered api, or null after telling the user that WeChat is not installed.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, BasisInfo.getWxId(), true);
        // Installation is checked before registerApp, so nothing is registered when WeChat is
        // missing, and callers must stop on the null.
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return null;
        }
        api.registerApp(BasisInfo.getWxId());
        return api;
    }

    public static void pay(Activity activity, WeChatPayEntity entity) {
        IWXAPI api = api(activity);
        if (api == null) return;
        PayReq req = new PayReq();
        // Every field, sign included, is passed through unchanged, so the entity must already hold
        // the complete signed order.
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        api.sendReq(req);
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context);
        if (api == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state with the auth response, so the reply can be matched to this login
        // request.
        req.state = "login";
        api.sendReq(req);
    }
}
