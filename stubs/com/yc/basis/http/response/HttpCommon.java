package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * Stand-in for the maker's sign-in server, which is not rebuilt: the code is taken as sent, a phone login stores a
 * token and a user named by the phone (never VIP), and the user's info is the stored user.
 */
public class HttpCommon {
    public static void sms(String phone, BaseHttpListener listener) {
        listener.success(phone);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        User user = new User();
        user.name = phone;
        SPUtils.saveUser(UUID.randomUUID().toString(), user);
        EventBus.getDefault().post(new LoginEventEntity("1"));
        listener.success(user);
    }

    public static void getUserInfo(BaseHttpListener listener) {
        if (SPUtils.isLogin()) {
            listener.success(SPUtils.getUser());
        } else {
            listener.error("未登录");
        }
    }
}
