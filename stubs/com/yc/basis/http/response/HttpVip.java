package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the maker's billing server, which is not rebuilt: its own small product list, and orders that are
 * handed unsigned to the chosen pay type's SDK, which answers unpaid. Nothing here makes a user VIP.
 */
public class HttpVip {
    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String orderInfo);

        void error();
    }

    public static void getVipList(BaseHttpListener listener) {
        listener.success(Arrays.asList(new VipEntity("1", "月度会员", "18", "18"),
                new VipEntity("2", "季度会员", "45", "45"), new VipEntity("3", "年度会员", "128", "128")));
    }

    public static void order(VipEntity vip, boolean weChat, PayTypeListener listener) {
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        if (weChat) {
            WeChatPayEntity entity = new WeChatPayEntity();
            entity.appId = BasisInfo.getWxId();
            entity.prepayId = orderNo;
            entity.packageValue = "Sign=WXPay";
            entity.nonceStr = UUID.randomUUID().toString().replace("-", "");
            entity.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            listener.weChat(entity);
        } else {
            listener.aliPay("out_trade_no=" + orderNo + "&subject=" + vip.name + "&total_amount=" + vip.zfbMoney);
        }
    }
}
