/*
 * Receives WeChat Open SDK payment results: the API is built and registered with the app id from
 * BasisInfo, and each launching or new intent is handed to it. onResp turns the result code into a
 * success event or a toast and then closes the activity.
 */
package com.kx.baneat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, BasisInfo.getWxId(),true);
		api.registerApp(BasisInfo.getWxId());
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this result, not the original
		// launch.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
		// Codes other than 0, -1 and -2 show nothing but still close the screen.
		switch (errCode) {
			case 0:
				// Success is announced through EventBus, so subscribers on other screens receive
				// it.
				EventBus.getDefault().post(new PayEntity("支付成功"));
				//支付成功
				break;
			case -1:
				//错误
				Toaster.toast("支付失败");
				break;
			case -2:
				//用户取消
				Toaster.toast("取消支付");
				break;
		}
		finish();
		// Passing 0 for both animations makes the close happen without a visible transition.
		overridePendingTransition(0, 0);
	}
}
