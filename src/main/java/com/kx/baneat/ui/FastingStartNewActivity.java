/*
 * Confirms the start of a fast chosen on another screen. It shows the FastingEntity from the
 * intent, a start time of now and an end time one day later. On confirmation it saves a
 * StartEntity of type 1 and posts code2 so the home screen switches to the fasting view.
 */
package com.kx.baneat.ui;

import android.view.View;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.entity.FastingEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.util.StartUtil;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DataUtils;

import org.greenrobot.eventbus.EventBus;

public class FastingStartNewActivity extends BasisBaseActivity {

    private TextView startTime, endTime;
    private FastingEntity fastingEntity;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fasting_start);
        startTime = findViewById(R.id.tv_me_js_startTime);
        endTime = findViewById(R.id.tv_me_js_endTime);
        // The intent must carry "FastingEntity"; initData and baseClick read its fields without a
        // null check.
        fastingEntity = (FastingEntity) getIntent().getSerializableExtra("FastingEntity");
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText(fastingEntity.time);
        startTime.setText(DataUtils.timeToData(System.currentTimeMillis(), "MM-dd HH:mm"));
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int; the end shown is always 24 hours
        // ahead, whatever fastingTime holds.
        endTime.setText(DataUtils.timeToData(System.currentTimeMillis() + (24 * 3600 * 1000), "MM-dd HH:mm"));
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.iv_fasting_start_ok) {

            // A positive startDay means a saved start already exists, so the tap is ignored and
            // nothing is saved.
            if (StartUtil.getStart().startDay > 0) {
                return;
            }


            StartEntity startEntity = new StartEntity();
            startEntity.startDay = System.currentTimeMillis();
            startEntity.fastingHour = fastingEntity.fastingTime;
            startEntity.type = 1;
            startEntity.name = fastingEntity.time;

            StartUtil.save(startEntity);
            EventBus.getDefault().post(new HomeEvent(HomeEvent.code2));
            finish();
        }
    }

}
