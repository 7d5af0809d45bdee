/*
 * Shows a running fast. onStart loads the saved StartEntity, which holds a start time in
 * milliseconds and a target length in hours, and prints the start and end times. onResume calls
 * setTime, which splits the gap between now and the planned end into hours, minutes and seconds
 * and sets isOk once that end has passed. A Handler then ticks every second, counting those fields
 * down before the end and up after it. Each minute it refreshes the ring and the level bar, and
 * each hour the level. Ending the fast resets the saved StartEntity and posts a HomeEvent to show
 * the default page; a fast of 10 minutes or more is first stored as a record.
 */
package com.kx.baneat.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.dialog.FastingSymptomDialog;
import com.kx.baneat.entity.BloodSugarEntity;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.entity.TimingEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.ui.StatusNewActivity;
import com.kx.baneat.util.BloodSugarDataUtil;
import com.kx.baneat.util.RecordUtil;
import com.kx.baneat.util.StartUtil;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.widget.CircularProgressView;

import org.greenrobot.eventbus.EventBus;

//禁食
public class FastingFragment extends BaseFragment {
    /**
     * setLv overwrites this, so the starting value of 1 is never read.
     */
    private int level = 1;//等级
    /**
     * Only setTime writes this flag. It picks the counting direction in the Handler, the text and
     * the "+" prefix, the level formula and a full ring.
     */
    private boolean isOk = false;//是否超时 false 未超时 true 超时
    /**
     * Durations are in milliseconds: minuteTime is 60,000 and hourTime is 3,600,000. All elapsed
     * and remaining times below are divided by these.
     */
    private long minuteTime = 60 * 1000;
    private long hourTime = 60 * minuteTime;
    private TextView title;
    private TextView typeDesc;
    private TextView lv;
    private TextView bar;
    private TextView name;
    private TextView time;
    private TextView typeTime;
    private TextView startTime;
    private TextView endTime;
    private ImageView icon;
    private ProgressBar progressBar;
    private CircularProgressView progressView;
    /**
     * setTime replaces this with a fresh value, and every tick then changes its fields in place.
     */
    private TimingEntity entity;
    private StartEntity startEntity;
    //每秒刷新一次：未超时倒计时，超时后正计时
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Countdown example: 1:00:00 becomes 0:59:59, with setLv run on the hour wrap. From
            // 0:00:00 the hour drops to -1, so setTime recomputes from the clock with isOk now
            // true.
            if (!isOk&&entity!=null){
                entity.second--;
                if (entity.second<0){
                    entity.second = 59;
                    entity.minute --;
                    if (entity.minute<0){
                        entity.minute = 59;
                        entity.hour --;
                        setLv();
                        if (entity.hour<0){
                            // The planned end is reached: count the overtime up from there.
                            setTime();
                        }
                    }
                    // The ring and the level bar refresh only when the seconds wrap, so once a
                    // minute rather than every tick.
                    setProgressBar();
                }
            }else {
                // Overtime example: +0:59:59 becomes +1:00:00, and the level is recomputed for the
                // new hour.
                entity.second++;
                if (entity.second>59){
                    entity.second = 0;
                    entity.minute++;
                    if (entity.minute>59){
                        entity.minute = 0;
                        entity.hour ++;
                        setLv();
                    }
                    setProgressBar();
                }
            }
            // Reposting before the text update keeps the one-second chain alive. The null check
            // ends the chain after onDestroy.
            if (handler!=null)handler.sendEmptyMessageDelayed(1,1000);

            // time is null until initView runs; the text is built from entity as it stands after
            // this tick.
            if (time!=null)setTimeText();
        }
    };
    
    @Override
    protected int setLayout() {
        return R.layout.fragment_fasting;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.tv_fasting_title);
        StatusBarUtil.setStatusBarHeight(title);
        typeDesc = findViewById(R.id.tv_fasting_typeDesc);
        lv = findViewById(R.id.tv_fasting_lv);
        bar = findViewById(R.id.tv_fasting_bar);
        name = findViewById(R.id.tv_fasting_name);
        time = findViewById(R.id.tv_fasting_time);
        typeTime = findViewById(R.id.tv_fasting_typeTime);
        startTime = findViewById(R.id.tv_fasting_startTime);
        endTime = findViewById(R.id.tv_fasting_endTime);
        icon = findViewById(R.id.iv_fasting_lv);
        progressBar = findViewById(R.id.pb_fasting);
        progressView = findViewById(R.id.progress_fasting);

        // The first tick is queued one second out, and each tick queues the next.
        handler.sendEmptyMessageDelayed(1,1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every onStart, so the screen always shows the fast that is saved now;
        // setData and all later math read this object.
        startEntity = StartUtil.getStart();
        setData();
    }

    private void setData(){
        startTime.setText(DataUtils.timeToData(startEntity.startDay,"MM-dd HH:mm"));
        // End equals start plus fastingHour times hourTime: a start at 08:00 with fastingHour 16
        // ends at 00:00 the next day.
        String end = DataUtils.timeToData(startEntity.startDay + (startEntity.fastingHour * hourTime),"MM-dd HH:mm");
        endTime.setText(end);
        typeTime.setText("结束时间\n"+end);
    }

    private void setLv() {
        if (isOk){
            // Level counts whole elapsed hours. With fastingHour 16 and 3 h 20 min left, the level
            // is 12. When 2 h 10 min over, it is 18. Negative values are clamped to 0.
            level = startEntity.fastingHour + entity.hour;
        }else {
            // Before the end, this counts whole hours already passed, so in a 16-hour fast with
            // 15:59:59 left the level is 0.
            level = startEntity.fastingHour - entity.hour - 1;
        }
        if (level<0){
            level = 0;
        }
        // This local entity hides the field of the same name. The icon list is read at level - 1,
        // so level 1 maps to the first image.
        BloodSugarEntity entity = BloodSugarDataUtil.getLevel(level);
        lv.setText("Lv."+entity.level);
        name.setText(entity.name);
        icon.setImageResource(BloodSugarDataUtil.mData.get(entity.level-1));
    }

    private void setLvPro() {
        // The bar text reads the value back from the ProgressBar, so it shows the progress after
        // the bar clamps it to its range.
        progressBar.setProgress(BloodSugarDataUtil.getPro(entity,startEntity.fastingHour,isOk));
        bar.setText(progressBar.getProgress()+"%");
    }

    //设置进度圆环
    private void setProgressBar(){
        setLvPro();
        //计算进度
        if (isOk){
            progressView.setProgress(100);
        }else {
            // The ring is based on the clock, not on entity. Four hours into a 16-hour fast gives
            // 14,400,000 * 100 / 57,600,000 = 25. The product is a long, and the clamp to 0..100
            // covers a clock set before the start.
            long sj = System.currentTimeMillis();
            long progressTime = sj-startEntity.startDay;
            //禁食总时长
            long allTime = (startEntity.fastingHour * hourTime);
            int jd = (int)((progressTime*100)/allTime);
            if (jd<0){
                jd = 0;
            }else if (jd>100){
                jd = 100;
            }
            progressView.setProgress(jd);
        }
    }

    //设置禁食 时分秒
    private void setTimeText(){
        // With addZero the text reads like "+02:10:05" in overtime and "03:20:00" before the end.
        if (isOk){
            typeDesc.setText("已超时");
            time.setText("+"+DataUtils.addZero(entity.hour)+":"+DataUtils.addZero(entity.minute)+":"+DataUtils.addZero(entity.second));
        }else {
            typeDesc.setText("禁食时间剩余");
            time.setText(DataUtils.addZero(entity.hour)+":"+DataUtils.addZero(entity.minute)+":"+DataUtils.addZero(entity.second));
        }
    }

    //设置禁食进度条 时分秒 时间
    private void setTime(){
        entity = new TimingEntity();
        //当前时间
        long sj = System.currentTimeMillis();
        //开始时间
        long startTime = startEntity.startDay;
        //开始时间 + 时间段 = 结束时间
        long endTime = startTime + (startEntity.fastingHour * hourTime);
        //时间间隔
        long sjjg = endTime - sj;
        // Ten seconds before the end the gap is 10,000 ms, so isOk is false. At or after the end
        // the gap is made positive and counted as overtime.
        if (sjjg<=0){
            isOk = true;
            sjjg = Math.abs(sjjg);
        }else {
            isOk = false;
        }
        // Example: 12,005,000 ms left gives hour 3, then minute (12,005,000 - 10,800,000) / 60,000
        // = 20, then second 5. Integer division drops any part of a second.
        entity.hour = (int)(sjjg / hourTime);
        entity.minute = (int)((sjjg - (entity.hour * hourTime)) / minuteTime);
        entity.second = (int)((sjjg - (entity.hour * hourTime) - (entity.minute * minuteTime)) / 1000);
        setTimeText();
    }

    @Override
    public void onResume() {
        super.onResume();
        //计算差值
        setTime();
        setProgressBar();
        setLv();
        setLvPro();
    }

    @Override
    protected void initData() {
        // These views pass this fragment as their click listener, and baseClick switches on their
        // ids.
        findViewById(R.id.ll_fasting_xt).setOnClickListener(this);
        findViewById(R.id.tv_fasting_ok).setOnClickListener(this);
        findViewById(R.id.tv_fasting_ts).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Removing the messages stops the self-reposting tick from touching the views after they are
        // gone; initView starts it again with a new view.
        handler.removeMessages(0);
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        handler = null;
        super.onDestroy();
    }

    private boolean isClose(){
        long time = System.currentTimeMillis() - startEntity.startDay;
        //判断禁食时间
        if (time<(10 * minuteTime)){
            CommonDialog dialog = new CommonDialog(getActivity());
            dialog.setDesc("禁食时间太短，不计入统计\n确认结束么?");
            dialog.setcancel("是");
            dialog.setOk("否");
            dialog.setBaseDialogListener(new BaseDialogListener() {
                @Override
                public void cancel(Object o) {
                    //清空禁食 开启默认禁食
                    StartUtil.save(new StartEntity());
                    // Saving an empty StartEntity and posting this flag makes HomeFragment show
                    // its default page.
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
        switch (v.getId()){
            case R.id.tv_fasting_ok:
                if (isClose())return;
                // Here too "是" is the cancel button, so confirming runs cancel; "否" has no handler
                // set.
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setDesc("目标尚未达成，确定要\n提前结束禁食吗？");
                dialog.setcancel("是");
                dialog.setOk("否");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void cancel(Object o) {
                        //保存这次禁食到数据
                        RecordEntity recordEntity = new RecordEntity();
                        recordEntity.type = 1;
                        recordEntity.name = startEntity.name;
                        recordEntity.day = DataUtils.timeToData(startEntity.startDay,"yyyy-MM-dd");
                        recordEntity.startTime = DataUtils.timeToData(startEntity.startDay,"MM-dd HH:mm");
                        recordEntity.endTime = DataUtils.timeToData(System.currentTimeMillis(),"MM-dd HH:mm");
                        // Duration is stored as whole hours plus the minutes left over, so 5 h 47
                        // min gives hour 5 and minute 47. Each line reads the clock separately.
                        recordEntity.hour = (int)((System.currentTimeMillis()-startEntity.startDay)/hourTime);
                        recordEntity.minute = (int)((System.currentTimeMillis()-startEntity.startDay-(recordEntity.hour * hourTime))/minuteTime);
                        RecordUtil.saveRecord(recordEntity);
                        //清空禁食 开启默认禁食
                        StartUtil.save(new StartEntity());
                        EventBus.getDefault().post(new HomeEvent("显示默认界面"));
                    }
                });
                dialog.myShow();
                break;
                case R.id.tv_fasting_ts:
                    new FastingSymptomDialog(getActivity()).myShow();
                    break;
            case R.id.ll_fasting_xt:
                // StatusNewActivity gets the level label text as shown and the bar's current
                // percent.
                Intent intent = new Intent(getContext(), StatusNewActivity.class);
                intent.putExtra("level",lv.getText().toString());
                intent.putExtra("pro",progressBar.getProgress());
                startActivity(intent);
                break;
        }
    }
}
