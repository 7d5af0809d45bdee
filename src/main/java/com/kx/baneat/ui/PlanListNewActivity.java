/*
 * Shows a plan's name, description and up to four week labels, and opens PlanDetailsNewActivity
 * for the tapped week. Opening a week needs login and VIP, except the first week of the "初级" plan
 * when BuildConfigUtils.isHuaWei() is true. Without login a LoginDialog shows; without VIP a
 * dialog offers VipActivity. The activity is registered on EventBus from initView to onDestroy and
 * finishes when code4 arrives.
 */
package com.kx.baneat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.dialog.LoginDialog;
import com.kx.baneat.entity.PlanEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.util.BuildConfigUtils;
import com.kx.baneat.util.PlanDataUtil;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanListNewActivity extends BasisBaseActivity {

    private ImageView vip1;
    private TextView tg1, tg2, tg3, tg4, name, desc;
    private PlanEntity planEntity;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_plan_list);
        EventBus.getDefault().register(this);
        vip1 = findViewById(R.id.iv_plan_list_vip_1);
        name = findViewById(R.id.tv_plan_list_name);
        desc = findViewById(R.id.tv_plan_list_desc);
        tg1 = findViewById(R.id.tv_plan_list_tg1);
        tg2 = findViewById(R.id.tv_plan_list_tg2);
        tg3 = findViewById(R.id.tv_plan_list_tg3);
        tg4 = findViewById(R.id.tv_plan_list_tg4);

        // The plan is looked up by the intent's "name" extra, and its name, desc and weeks are
        // then used without null checks.
        planEntity = PlanDataUtil.getPlanEntity(getIntent().getStringExtra("name"));
        name.setText(planEntity.name);
        desc.setText(planEntity.desc);
        // Weeks beyond the fourth get no label; with fewer than four, the remaining labels keep
        // their layout text.
        for (int i = 0; i < planEntity.weeks.size(); i++) {
            switch (i) {
                case 0:
                    tg1.setText(planEntity.weeks.get(i).jumpOver);
                    break;
                case 1:
                    tg2.setText(planEntity.weeks.get(i).jumpOver);
                    break;
                case 2:
                    tg3.setText(planEntity.weeks.get(i).jumpOver);
                    break;
                case 3:
                    tg4.setText(planEntity.weeks.get(i).jumpOver);
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        if (BuildConfigUtils.isHuaWei()) {
            // Hides the VIP badge on the first week only in the same free case that baseClick lets
            // through.
            if (planEntity.name.equals("初级")) {
                vip1.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui线程执行
    public void onEventMainThread(HomeEvent event) {
        // code4 is posted when a plan starts or when the user chooses to view a running one, so
        // this list closes too.
        if (HomeEvent.code4.equals(event.flag)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        Intent intent = new Intent(getApplicationContext(), PlanDetailsNewActivity.class);
        intent.putExtra("title", planEntity.name);
        // index is the 1-based week tapped; for any other view id it stays 0 and no PlanWeekEntity
        // is added.
        int index = 0;
        switch (v.getId()) {
            case R.id.fl_plan_list_one:
                index = 1;
                intent.putExtra("PlanWeekEntity", planEntity.weeks.get(0));
                break;
            case R.id.fl_plan_list_two:
                index = 2;
                intent.putExtra("PlanWeekEntity", planEntity.weeks.get(1));
                break;
            case R.id.fl_plan_list_three:
                index = 3;
                intent.putExtra("PlanWeekEntity", planEntity.weeks.get(2));
                break;
            case R.id.fl_plan_list_four:
                index = 4;
                intent.putExtra("PlanWeekEntity", planEntity.weeks.get(3));
                break;
        }

        // b is false only in the free case. Example: with isHuaWei() true, plan "初级" and the first
        // card, the result is false || false || false = false, so the intent starts at once. The
        // second card gives index 2, so b is true and login and VIP are checked.
        boolean b = !BuildConfigUtils.isHuaWei() || !planEntity.name.equals("初级") || index != 1;
        if (b) {
            // Login is checked before VIP, so a logged-out user sees only the login dialog.
            if (!SPUtils.isLogin()) {//未登录
                new LoginDialog(this).myShow();
                return;
            } else {
                if (!SPUtils.isVip()) {//不是会员
                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                    commonDialog.setOk("开通VIP");
                    commonDialog.setBaseDialogListener(new BaseDialogListener() {
                        @Override
                        public void ok(Object flag) {
                            startActivity(new Intent(getApplicationContext(), VipActivity.class));
                        }
                    });
                    commonDialog.myShow();
                    return;
                }
            }
        }

        // Reached in the free case, or when the user is both logged in and VIP.
        startActivity(intent);
    }

}
