package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

/**
 * Stand-in for the maker's base library (com.yc.basis): the Me page's header (photo, name, login button, VIP row and
 * its switch), filled by setUser() and setVipText() each time the page resumes. The login button logs a signed-in
 * user out; the switch flips the ad setting for a VIP user.
 */
public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_vip_kg);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * The vivo channel's package shows no VIP row.
     */
    protected void vivo() {
        if ("vivo".equalsIgnoreCase(WalleChannelReader.getChannel(getContext()))) {
            vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                SPUtils.clearUser();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        } else if (v == vipKg) {
            if (SPUtils.isVip()) SPUtils.setAd(!SPUtils.getAd());
            setVipText();
        }
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
