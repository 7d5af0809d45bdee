package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for QQ sign-in, which is not rebuilt: there is no QQ app here, so every login fails and says so.
 */
public class QqUtils {
    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Toaster.toast("QQ登录失败");
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
