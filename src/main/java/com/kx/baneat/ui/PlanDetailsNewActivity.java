/*
 * Shows one week of a plan from the intent's PlanWeekEntity in a PlanView and starts it as a
 * StartEntity of type 2. If a saved start already exists, it shows a dialog instead, and that
 * dialog's button posts code4 and closes the screen.
 */
package com.kx.baneat.ui;

import android.view.View;

import com.kx.baneat.R;
import com.kx.baneat.entity.PlanWeekEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.util.StartUtil;
import com.kx.baneat.widget.PlanView;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class PlanDetailsNewActivity extends BasisBaseActivity {

    private PlanView planView;
    private PlanWeekEntity weekEntity;
    private CommonDialog commonDialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_plan_details);
        planView = findViewById(R.id.plan_view);

        commonDialog = new CommonDialog(this);
        commonDialog.setDesc("已经有开始的计划");
        commonDialog.setOk("前往查看");
        commonDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object flag) {
                EventBus.getDefault().post(new HomeEvent(HomeEvent.code4));
                finish();
            }
        });

        weekEntity = (PlanWeekEntity) getIntent().getSerializableExtra("PlanWeekEntity");
        // The intent must carry "PlanWeekEntity"; the view is drawn from its times, using now as
        // the reference time.
        planView.setData(weekEntity.times, System.currentTimeMillis());
    }

    @Override
    protected void initData() {
       titleLayout.setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.tv_plan_details_ok) {

            if (StartUtil.getStart().startDay > 0) {
                // Nothing is saved here; choosing "前往查看" posts code4, which also closes
                // PlanListNewActivity through its subscriber.
                commonDialog.myShow();
                return;
            }


            StartEntity startEntity = new StartEntity();
            startEntity.startDay = System.currentTimeMillis();
            startEntity.type = 2;
            startEntity.level = weekEntity.week;
            startEntity.name = getIntent().getStringExtra("title");
            StartUtil.save(startEntity);
            // code3 goes first, then code4; code4 also makes the list screen finish, so both
            // screens close after a start.
            EventBus.getDefault().post(new HomeEvent(HomeEvent.code3));
            EventBus.getDefault().post(new HomeEvent(HomeEvent.code4));
            finish();
        }

    }

}
