/*
 * Drives the running plan screen: a one-second Handler tick counts down the current fasting or
 * eating phase, and setTime works out which phase the clock falls in and when it ends. onStart
 * loads the stored start and the week it points at, and onResume recomputes the countdown and
 * restarts the tick. Each tick that runs the countdown below zero calls setTime again for the next
 * phase. Once the plan's days have passed, isOk stops the tick and the screen shows completion;
 * ending early writes a type 2 record and clears the stored start.
 */
package com.kx.baneat.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.dialog.FastingSymptomDialog;
import com.kx.baneat.entity.PlanTimeEntity;
import com.kx.baneat.entity.PlanWeekEntity;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.entity.TimingEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.util.PlanDataUtil;
import com.kx.baneat.util.RecordUtil;
import com.kx.baneat.util.StartUtil;
import com.kx.baneat.widget.PlanView;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;
import com.yc.basis.widget.CircularProgressView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PlanFragment extends BaseFragment {

    private PlanWeekEntity weekEntity;

    /**
     * Millisecond lengths of a minute, an hour (3,600,000) and a day (86,400,000), used to step
     * from startDay to each plan day and to split intervals.
     */
    private long minuteTime = 1000 * 60;
    private long hourTime = minuteTime * 60;
    private long dayTime = hourTime * 24;

    /**
     * Set once the plan is finished or its target time has passed; it stops the tick from
     * requeuing and makes setTimeText show completion.
     */
    private boolean isOk = false;
    /**
     * Index into weekEntity.times of the day the countdown targets; 7 or more means past the plan.
     */
    private int dayIndex = 0;
    /**
     * Length of the current phase, taken from the day's fastingTime or noFastingTime;
     * setProgressBar divides the remaining hours and minutes by it.
     */
    private int downTime;//倒计时时间
    private CircularProgressView progressView;

    private StartEntity startEntity;
    private int state = 1;//1-禁食 2-进食

    private TextView title;
    private TextView name;
    private TextView typeTime;
    private TextView typeDesc;
    private TextView time;
    private PlanView planView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.tv_plan_title);
        StatusBarUtil.setStatusBarHeight(title);
        name = findViewById(R.id.tv_plan_name);

        typeTime = findViewById(R.id.tv_plan_typeTime);
        progressView = findViewById(R.id.progress_plan);
        typeDesc = findViewById(R.id.tv_plan_typeDesc);
        time = findViewById(R.id.tv_plan_time);

        planView = findViewById(R.id.plan_view);
        // First tick is queued here; onResume clears and requeues it, so repeated resumes do not
        // stack ticks.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.i(" onStart ");
        startEntity = StartUtil.getStart();
        // Once the plan has ended this page is only hidden, and the stored start holds no week.
        if (startEntity.type != 2) return;

        // level is 1-based, so level 1 picks week index 0.
        weekEntity = PlanDataUtil.getPlanEntity(startEntity.name).weeks.get(startEntity.level - 1);

        planView.setData(weekEntity.times, startEntity.startDay);

    }

    /**
     * Remaining hours, minutes and seconds of the current phase; null until setTime first runs.
     */
    private TimingEntity entity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Takes one second off and updates the ring before borrowing, so a second of -1
            // becomes 59 and costs a minute; when the hours go below zero the phase is over and
            // setTime computes the next one.
            if (entity != null) {
                entity.second--;
                setProgressBar();

                if (entity.second < 0) {
                    entity.second = 59;
                    entity.minute--;
                    if (entity.minute < 0) {
                        entity.minute = 59;
                        entity.hour--;
                        if (entity.hour < 0) {
                            setTime();
                        }
                    }
                }
            }
            // The tick requeues itself every second until isOk is set.
            if (handler != null && !isOk) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }


            if (time != null) {
                setTimeText();
            }


        }
    };

    private void setProgressBar() {

        if (isOk) {
            return;
        }

        // Remaining time in minutes; e.g. 4h 0m left of a downTime of 960 gives 240/960 = 0.25 and
        // progress 75.
        int time = entity.hour * 60 + entity.minute;

        float intervalP = (float) time / downTime;
        int progress = (int) ((1 - intervalP) * 100);

        // A downTime of 0 makes the float ratio infinite or NaN, and the cast plus this clamp
        // turns either into 0.
        if (progress < 0) progress = 0;
        else if (progress > 100) progress = 100;


        progressView.setProgress(progress);
    }

    private void setTimeText() {
        if (isOk) {
            time.setText("已完成");
            name.setText(startEntity.name + "计划-第" + startEntity.level + "周-已完成");
        } else {
            time.setText(DataUtils.addZero(entity.hour) + ":" + DataUtils.addZero(entity.minute) + ":" + DataUtils.addZero(entity.second));
        }
    }

    private void setTime() {

        isOk = false;
        //当前时间
        long systemTime = System.currentTimeMillis();
        //今天的日期：年月日
        String day = DataUtils.timeToData(systemTime, "yyyy-MM-dd");
        Date date = new Date(systemTime);


        // Finds the plan day whose date, startDay plus i days, equals today's date string.
        for (int i = 0; i < weekEntity.times.size(); i++) {

            String timeDay = DataUtils.timeToData(startEntity.startDay + dayTime * i, "yyyy-MM-dd");


            if (day.equals(timeDay)) {
                name.setText(startEntity.name + "计划-第" + startEntity.level + "周-第" + (i + 1) + "天");

                // This local shadows the countdown field of the same name.
                PlanTimeEntity entity = weekEntity.times.get(i);

                // startTime and endTime hold hours as strings; with 12 and 20, the hour 15 means
                // eating (state 2) and 21 means fasting (state 1).
                if (!(date.getHours() >= Integer.parseInt(entity.startTime)
                        && Integer.parseInt(entity.endTime) > date.getHours())) {
                    state = 1;
                    downTime = entity.fastingTime;

                } else {
                    state = 2;
                    downTime = entity.noFastingTime;
                }
                dayIndex = i;
                break;
            } else if (i == weekEntity.times.size() - 1) {
                dayIndex = 7;
                state = 2;
            }


        }


        // A fresh countdown each time replaces any half-finished one.
        entity = new TimingEntity();


        if (dayIndex >= 7) {
            title.setText("当前可用餐");
            typeDesc.setText("用餐时间");
            typeTime.setText("已完成");
            time.setText("已完成");
            isOk = true;
            progressView.setProgress(100);
            name.setText(startEntity.name + "计划-第" + startEntity.level + "周-已完成");
            return;
        }


        long dayCountTime = 0;
        PlanTimeEntity planTimeEntity = weekEntity.times.get(dayIndex);

        // 正在禁食
        if (state == 1) {

            //当天没有用餐时间 去下一天
            if (planTimeEntity.noFastingTime == 0) {

                // Searches forward for the next day with an eating window; if none is found,
                // dayIndex ends at times.size() and the target is midnight after the last day.
                for (dayIndex = dayIndex + 1; dayIndex < weekEntity.times.size(); dayIndex++) {
                    PlanTimeEntity timeEntity = weekEntity.times.get(dayIndex);
                    if (timeEntity.noFastingTime != 0) {

                        // timeToData works both ways here: the long form gives the day's date
                        // string, and the string form parses date plus hour back into epoch
                        // milliseconds.
                        dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + timeEntity.startTime, "yyyy-MM-dd H");

                        typeTime.setText("下次用餐开始于\n" + timeEntity.day + timeEntity.startTime + "点");


                        break;
                    }
                }
                if (dayIndex >= weekEntity.times.size()) {
                    dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " 0", "yyyy-MM-dd H");
                }
            } else if (date.getHours() < Integer.parseInt(planTimeEntity.startTime)) {

                // Before today's window, the fast ends at today's startTime hour.
                dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + planTimeEntity.startTime, "yyyy-MM-dd H");
                typeTime.setText("下次用餐开始于\n" + planTimeEntity.day + planTimeEntity.startTime + "点");
            } else if (date.getHours() >= Integer.parseInt(planTimeEntity.endTime)) {
                //没了 下一天开始

                dayIndex++;
                // Past today's window, the target is the next day's start hour, or midnight after
                // the final day with a completed label.
                if (dayIndex < weekEntity.times.size()) {
                    planTimeEntity = weekEntity.times.get(dayIndex);
                    dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + planTimeEntity.startTime, "yyyy-MM-dd H");
                    typeTime.setText("下次用餐开始于\n" + planTimeEntity.day + planTimeEntity.startTime + "点");
                } else {
                    dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " 0", "yyyy-MM-dd H");
                    typeTime.setText("已完成");
                }


            }


        }
        //需用餐
        else {
            // Inside today's window with a fast still due, eating ends at endTime; an endTime of
            // "24" or a day without fasting falls to the search below.
            if (date.getHours() >= Integer.parseInt(planTimeEntity.startTime)
                    && date.getHours() < Integer.parseInt(planTimeEntity.endTime)
                    && !planTimeEntity.endTime.equals("24") && planTimeEntity.fastingTime != 0) {

                dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + planTimeEntity.endTime, "yyyy-MM-dd H");
                typeTime.setText("下次禁食开始于\n" + planTimeEntity.day + planTimeEntity.endTime + "点");

            } else {

                for (dayIndex = dayIndex + 1; dayIndex < weekEntity.times.size(); dayIndex++) {

                    planTimeEntity = weekEntity.times.get(dayIndex);
                    if (planTimeEntity.fastingTime != 0) {
                        // The next fast starts at that day's startTime, unless startTime is "0",
                        // in which case it starts at endTime.
                        if (!planTimeEntity.startTime.equals("0")) {
                            dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + planTimeEntity.startTime, "yyyy-MM-dd H");
                            typeTime.setText("下次禁食开始于\n" + planTimeEntity.day + planTimeEntity.startTime + "点");

                        } else {
                            dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " " + planTimeEntity.endTime, "yyyy-MM-dd H");
                            typeTime.setText("下次禁食开始于\n" + planTimeEntity.day + planTimeEntity.endTime + "点");
                        }
                        break;
                    }
                }
                if (dayIndex >= weekEntity.times.size()) {
                    dayCountTime = DataUtils.timeToData(DataUtils.timeToData(startEntity.startDay + dayTime * dayIndex, "yyyy-MM-dd") + " 0", "yyyy-MM-dd H");
                }
            }
        }


        // Milliseconds to the target; a negative value means the target has passed and the plan is
        // shown as complete.
        long interval = dayCountTime - (systemTime);


        if (interval < 0) {
            title.setText("当前可用餐");
            typeDesc.setText("用餐时间");
            typeTime.setText("已完成");
            isOk = true;
            progressView.setProgress(100);
            name.setText(startEntity.name + "计划-第" + startEntity.level + "周-已完成");
            return;
        }


        // Splits the interval: 5,025,000 ms gives 1 hour, then 23 minutes (1,380,000), then 45
        // seconds.
        entity.hour = (int) (interval / hourTime);
        entity.minute = (int) ((interval - entity.hour * hourTime) / minuteTime);
        entity.second = (int) ((interval - entity.hour * hourTime - entity.minute * minuteTime) / 1000);


        if (state == 1) {
            title.setText("当前正在禁食");
            typeDesc.setText("禁食时间剩余");
        } else {
            title.setText("当前可用餐");
            typeDesc.setText("用餐时间剩余");
            //进食的话 需要判断一次是不是进食结束的
            if (dayIndex >= 7) {
                typeTime.setText("已完成");
                typeDesc.setText("已完成");
                isOk = true;
                progressView.setProgress(100);
            }
        }

        setTimeText();


    }

    @Override
    public void onResume() {
        super.onResume();
        setTime();
        // setTime has just filled the countdown, so the ring shows its progress before the first
        // tick.
        setProgressBar();
        // The tick stops once a plan is done, so it starts again for the plan shown now.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        // onResume starts the tick again, so it ends here with the view.
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_plan_ok).setOnClickListener(this);
        findViewById(R.id.tv_plan_ts).setOnClickListener(this);

    }

    private boolean isClose() {

        // Under ten minutes since the start, a dialog offers to drop the fast without saving a
        // record; returning true keeps the caller from showing its own dialog.
        if (System.currentTimeMillis() - startEntity.startDay < 10 * minuteTime) {
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setDesc("禁食时间太短，不计入统计\n确认结束么?");
            // "是" (yes) sits on the cancel button, so the cancel callback is the confirming path.
            dialog.setcancel("是");
            dialog.setOk("否");
            dialog.setBaseDialogListener(new BaseDialogListener() {
                @Override
                public void cancel(Object o) {
                    // An empty StartEntity replaces the stored start, and the event asks the home
                    // screen to show its default view.
                    StartUtil.save(new StartEntity());
                    EventBus.getDefault().post(new HomeEvent("显示默认界面"));
                }
            });
            dialog.myShow();
            return true;
        }


        return false;
    }

    @Override
    public void baseClick(View v) {

        switch (v.getId()) {
            case R.id.tv_plan_ok:
                if (isClose()) return;

                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setDesc("目标尚未达成，确定要\n提前结束禁食吗？");
                dialog.setcancel("是");
                dialog.setOk("否");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void cancel(Object o) {
                        // Saved as type 2, so MeFragment counts it; e.g. 9,000,000 ms since the
                        // start records 2 hours and 30 minutes.
                        RecordEntity recordEntity = new RecordEntity();
                        recordEntity.type = 2;
                        recordEntity.name = "28天计划";
                        recordEntity.day = DataUtils.timeToData(startEntity.startDay, "yyyy-MM-dd");
                        recordEntity.startTime = DataUtils.timeToData(startEntity.startDay, "MM-dd HH:mm");
                        recordEntity.endTime = DataUtils.timeToData(System.currentTimeMillis(), "MM-dd HH:mm");
                        recordEntity.hour = (int) ((System.currentTimeMillis() - startEntity.startDay) / hourTime);
                        recordEntity.minute = (int) ((System.currentTimeMillis() - startEntity.startDay - recordEntity.hour * hourTime) / minuteTime);
                        RecordUtil.saveRecord(recordEntity);

                        //重新计时
                        StartUtil.save(new StartEntity());

                        EventBus.getDefault().post(new HomeEvent("显示默认界面"));
                    }
                });
                dialog.myShow();
                break;
            case R.id.tv_plan_ts:
                FastingSymptomDialog symptomDialog = new FastingSymptomDialog(getActivity());
                symptomDialog.myShow();
                break;
        }

    }


}
