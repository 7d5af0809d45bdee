/*
 * Runs an Alipay payment off the main thread and reports the outcome on EventBus as a PayEntity
 * with a success or failure text. startAlipay stores the activity and order string in static
 * fields, then starts a thread running payRunnable. That runnable reads those fields, calls payV2
 * and hands the result map to mHandler as a message tagged SDK_PAY_FLAG.
 */
package com.kx.baneat.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {
    private static final int SDK_PAY_FLAG = 1001;
    private static String orderInfo="";
    private static Activity myActivity;

    public static void startAlipay(Activity myActivity, String orderInfo) {

        ZFBPay.myActivity = myActivity;
        ZFBPay.orderInfo = orderInfo;
        //开启多线程去调用支付宝SDK
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {

            PayTask alipay = new PayTask(myActivity);

            // payV2 blocks until the payment flow ends, so it must not run on the main thread; the
            // second argument asks the SDK to show its loading view.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };



    // mHandler（主线程）
    private static Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();//获得返回码

                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // Any other status, including a null one or a cancelled payment, is posted
                        // as failure.
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
            }
        }
    };

}
