/*
 * Bottom-sheet dialog offering QQ, WeChat and phone login plus cancel. The static login helper
 * builds and shows it, and each option starts its login path and then closes the dialog.
 */
package com.kx.baneat.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.kx.baneat.R;
import com.kx.baneat.pay.WeChatPay;
import com.kx.baneat.ui.LoginActivity;
import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        // Width is set before gravity so the sheet spans the screen and rests on the bottom edge.
        setWidth();
        setGravity(Gravity.BOTTOM);

        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_qq: //QQ登录
                // The cast means the dialog must be created with an Activity context; another
                // context type throws ClassCastException here.
                QqUtils.getInstance().login(((Activity) context));
                myDismiss();
                break;
            case R.id.iv_login_wx: //微信登录
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj: //手机登录
                // The dialog's own context launches the phone login screen, so it is started in
                // that context's task.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel: //取消
                myDismiss();
                break;
            default:
                break;
        }
    }
}
