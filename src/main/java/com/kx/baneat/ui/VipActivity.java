/*
 * Runs the membership purchase screen. initView sets the inherited payment callback so a WeChat or
 * Alipay order is handed to the matching pay helper, and any result removes the loading layer. It
 * then binds the inherited plan list mData to a grid, where each cell shows its prices and is
 * marked when its position equals the inherited index. initData either opens the login dialog or
 * shows the stored user's time and refreshes it after a server call. A main-thread EventBus
 * subscriber refreshes the user and the time after a login result.
 */
package com.kx.baneat.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.dialog.LoginDialog;
import com.kx.baneat.pay.WeChatPay;
import com.kx.baneat.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    private TextView vipName;
    private TextView time;
    private GridView gv;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // All three callbacks end with removeLoadLayout, so the loading layer is cleared whether
        // the order goes to WeChat, to Alipay or fails.
        typeListener = new HttpVip.PayTypeListener(){
            @Override
            public void weChat(WeChatPayEntity entity) {
                WeChatPay.pay(VipActivity.this,entity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String orderInfo) {
                ZFBPay.startAlipay(VipActivity.this,orderInfo);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        // zfbZf, wxZf and their layouts are inherited fields that are only looked up here.
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);

        // convert runs for each cell the grid draws, so a cell's selected state follows the
        // inherited index whenever the grid redraws it.
        adapter = new CommonAdapter<VipEntity>(this,mData,R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity entity, int pos) {
               View ll = holder.getView(R.id.ll_vip_item);
               TextView name = holder.getView(R.id.tv_vip_item_name);
               TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
               TextView wx = holder.getView(R.id.tv_vip_item_wx);
               ImageView tj = holder.getView(R.id.iv_vip_tj);
                ll.setSelected(pos == index);
                name.setText(entity.name);
                zfb.setText(DataUtils.getYuan()+entity.zfbMoney);
                wx.setText(DataUtils.getYuan()+entity.wxMoney);
                // Each price line shows only when payType enables that way of paying; with both
                // enabled a plan shows both prices.
                wx.setVisibility(payType.isWxPay?View.VISIBLE:View.GONE);
                zfb.setVisibility(payType.isZfbPay?View.VISIBLE:View.GONE);
                // The membership name label takes the name of the plan whose id equals user.vipId.
                // With no user, or an empty vipId, the label is left as it was.
                if (user!=null&&!DataUtils.isEmpty(user.vipId)&&user.vipId.equals(entity.id)){
                    vipName.setText(entity.name);
                }
                tj.setVisibility(View.GONE);
           }
        };
        gv.setAdapter(adapter);
        // A tapped cell's position goes to the inherited setIndex.
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        super.initData();
        // When not logged in, user stays null, so no grid cell sets the membership name until a
        // login event supplies a user.
        if (!SPUtils.isLogin()){
            new LoginDialog(this).myShow();
        }else {
            user = SPUtils.getUser();
            setTimeText(user,time);
            // The stored user is shown at once and read again from SPUtils once the server call
            // succeeds; on error the stored values stay on screen.
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    setTimeText(user,time);
                }

                @Override
                public void error(String errorMsg) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity eventEntity){
        // Only flag "1" reloads the user; any other flag keeps the previous user, which may be
        // null, and still refreshes the time text with it.
        if ("1".equals(eventEntity.flag)){
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        }else {
            Toaster.toast("登录失败");
        }
        setTimeText(user,time);
    }

    @Override
    public void baseClick(View view) {

    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }
}
