package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's base library (com.yc.basis): the VIP screen's products, the chosen one (index), and
 * paying for it with WeChat or Alipay through HttpVip and typeListener; a PayEntity on EventBus shows the outcome.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View zfbZfLayout, wxZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    protected PayType payType = new PayType();

    /**
     * The pay types that are on.
     */
    public static class PayType {
        public boolean isWxPay = true;
        public boolean isZfbPay = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZfLayout.setOnClickListener(v -> pay(true));
        zfbZfLayout.setOnClickListener(v -> pay(false));
        HttpVip.getVipList(new BaseHttpListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void success(Object data) {
                mData.addAll((List<VipEntity>) data);
                setIndex(0);
            }

            @Override
            public void error(String msg) {
                Toaster.toast(msg);
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
        wxZf.setText("微信支付 " + DataUtils.getYuan() + mData.get(index).wxMoney);
        zfbZf.setText("支付宝支付 " + DataUtils.getYuan() + mData.get(index).zfbMoney);
    }

    private void pay(boolean weChat) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        showLoadLayout();
        HttpVip.order(mData.get(index), weChat, typeListener);
    }

    protected void setTimeText(User user, TextView view) {
        if (user == null) {
            view.setText("未登录");
        } else if (SPUtils.isVip()) {
            view.setText(user.time == 0 ? "永久会员" : "到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            view.setText("未开通会员");
        }
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEntity(PayEntity entity) {
        removeLoadLayout();
        Toaster.toast(entity.msg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
