/*
 * Robolectric tests of plans: the plan rows on the second tab, a plan's week list, the day screen
 * that starts a week, the login, VIP and one-plan-at-a-time gates, the plan countdown on the first
 * tab and ending a plan. A running plan is stored through StartUtil as a type 2 start whose level
 * holds the week. Some tests drive MainActivity through an ActivityController to cover and uncover
 * it while the stored state changes.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kx.baneat.entity.PlanTimeEntity;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.ui.MainActivity;
import com.kx.baneat.ui.PlanDetailsNewActivity;
import com.kx.baneat.ui.PlanListNewActivity;
import com.kx.baneat.ui.VipActivity;
import com.kx.baneat.util.PlanDataUtil;
import com.kx.baneat.util.RecordUtil;
import com.kx.baneat.util.StartUtil;
import com.kx.baneat.widget.PlanBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    /**
     * Indexed from Sunday, matching Calendar.DAY_OF_WEEK minus 1.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Before
    public void setUp() {
        Ui.reset();
    }

    /**
     * Saves a running plan of the given name and week that started ago ms before now.
     */
    private static void planning(String name, int week, long ago) {
        StartEntity start = new StartEntity();
        start.type = 2;
        start.name = name;
        start.level = week;
        start.startDay = System.currentTimeMillis() - ago;
        StartUtil.save(start);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the Plans tab, then the plan list of the named plan.
     */
    private static Activity planList(Activity main, String name) throws Exception {
        Ui.tap(main.findViewById(R.id.tv_main_two));
        RecyclerView plans = main.findViewById(R.id.rlv_two);
        for (int i = 0; i < plans.getChildCount(); i++) {
            // Taps 开始 only in the row whose text contains name.
            if (Ui.find(plans.getChildAt(i), name) != null) Ui.tap(plans.getChildAt(i), "开始");
        }
        return Ui.next(main);
    }

    @Test
    public void startsAWeekOfAPlan() throws Exception {
        Activity main = Ui.launch();
        Ui.tap(main.findViewById(R.id.tv_main_two));
        RecyclerView plans = main.findViewById(R.id.rlv_two);
        int[] backgrounds = {R.drawable.two_bg_1, R.drawable.two_bg_2, R.drawable.two_bg_3, R.drawable.two_bg_4};
        // The four rows come in the order 初级, 中级, 高级, 自噬, each with its own background.
        for (int i = 0; i < 4; i++) {
            assertEquals(new String[]{"初级", "中级", "高级", "自噬"}[i] + "\n开始\n", Ui.texts(plans.getChildAt(i)));
            assertEquals(backgrounds[i], shadowOf(plans.getChildAt(i).getBackground()).getCreatedFromResId());
        }

        Activity list = planList(main, "中级");
        assertTrue(list instanceof PlanListNewActivity);
        assertEquals("中级", text(list, R.id.tv_plan_list_name));
        // The description and the four week labels come straight from PlanDataUtil's data for the
        // plan.
        assertEquals(PlanDataUtil.getPlanEntity("中级").desc, text(list, R.id.tv_plan_list_desc));
        assertTrue(text(list, R.id.tv_plan_list_desc).length() > 0);
        for (int week = 0; week < 4; week++) {
            int id = new int[]{R.id.tv_plan_list_tg1, R.id.tv_plan_list_tg2, R.id.tv_plan_list_tg3, R.id.tv_plan_list_tg4}[week];
            assertEquals(PlanDataUtil.getPlanEntity("中级").weeks.get(week).jumpOver, text(list, id));
        }

        // After Ui.signIn("1", 0) both gates pass, so the second week opens its day screen.
        Ui.signIn("1", 0);
        Ui.tap(list.findViewById(R.id.fl_plan_list_two));
        Activity details = Ui.next(list);
        assertTrue(details instanceof PlanDetailsNewActivity);
        assertTrue(Ui.texts(details).startsWith("中级\n"));
        RecyclerView days = details.findViewById(R.id.rlv_plan);
        // The adapter holds 8 items, while the loop below checks only the rows laid out.
        assertEquals(8, days.getAdapter().getItemCount());
        // On a Wednesday DAY_OF_WEEK is 4, so row 0 is 周三 and row 4 wraps through % 7 to 周日.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < days.getChildCount(); i++) {
            assertEquals(WEEKDAYS[(today + i) % 7], ((TextView) days.getChildAt(i).findViewById(R.id.tv_plan_item_name)).getText());
            assertTrue(days.getChildAt(i).findViewById(R.id.plan_bar_view) instanceof PlanBarView);
        }

        Ui.tap(details, "开始计划");
        // Starting saves a type 2 start with level 2 for the second week, closes both plan screens
        // and returns the main pager to page 0.
        StartEntity saved = StartUtil.getStart();
        assertEquals(2, saved.type);
        assertEquals(2, saved.level);
        assertEquals("中级", saved.name);
        assertTrue(details.isFinishing());
        assertTrue(list.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("中级计划-第2周-第1天", text(main, R.id.tv_plan_name));
    }

    @Test
    public void weeksAskForLoginThenVipAndOneRunningAtATime() throws Exception {
        Activity main = Ui.launch();
        Activity list = planList(main, "初级");
        // Signed out, a week opens the login dialog; signed in without VIP, it opens the VIP
        // dialog.
        Ui.tap(list.findViewById(R.id.fl_plan_list_one));
        assertTrue(Ui.dialogTexts().contains("手机登录"));
        Ui.dialog().dismiss();

        Ui.signIn(null, 0);
        Ui.tap(list.findViewById(R.id.fl_plan_list_one));
        Ui.tapDialog("开通VIP");
        assertTrue(Ui.next(list) instanceof VipActivity);

        Ui.signIn("1", 0);
        // A running 高级 plan makes 开始计划 warn instead of replacing it; 前往查看 closes both screens and
        // keeps 高级 stored.
        planning("高级", 1, 60_000);
        Ui.tap(list.findViewById(R.id.fl_plan_list_four));
        Activity details = Ui.next(list);
        Ui.tap(details, "开始计划");
        assertTrue(Ui.dialogTexts().contains("已经有开始的计划"));
        Ui.tapDialog("前往查看");
        assertTrue(details.isFinishing());
        assertTrue(list.isFinishing());
        assertEquals("高级", StartUtil.getStart().name);
    }

    @Test
    public void planPageFollowsTodaysEatingWindow() throws Exception {
        planning("初级", 1, 1000);
        Activity main = Ui.launch();
        // The window of day one of week one is read as hour strings, and the expected texts are
        // derived from the current hour the same way, so the test holds at any time of day.
        PlanTimeEntity day = PlanDataUtil.getPlanEntity("初级").weeks.get(0).times.get(0);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Eating means startTime <= hour < endTime: for a window of 10 to 18, hour 18 already
        // counts as fasting.
        boolean eating = hour >= Integer.parseInt(day.startTime) && hour < Integer.parseInt(day.endTime);
        assertEquals("初级计划-第1周-第1天", text(main, R.id.tv_plan_name));
        assertEquals(eating ? "当前可用餐" : "当前正在禁食", text(main, R.id.tv_plan_title));
        assertEquals(eating ? "用餐时间剩余" : "禁食时间剩余", text(main, R.id.tv_plan_typeDesc));
        assertTrue(text(main, R.id.tv_plan_typeTime).startsWith(eating ? "下次禁食开始于\n" : "下次用餐开始于\n"));
        assertTrue(text(main, R.id.tv_plan_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.rlv_plan)).getAdapter().getItemCount());

        Ui.reset();
        // Ten days after starting a week-1 plan, the page shows 已完成 in both the time and the name.
        planning("初级", 1, 10 * 24 * 3600_000L);
        main = Ui.launch();
        assertEquals("已完成", text(main, R.id.tv_plan_time));
        assertEquals("初级计划-第1周-已完成", text(main, R.id.tv_plan_name));
    }

    @Test
    public void aPlanStartedAfterAFinishedOneCountsDown() throws Exception {
        planning("初级", 1, 10 * 24 * 3600_000L);
        // The controller is kept so the activity can be paused, stopped and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        Ui.idle();
        assertEquals("已完成", text(main, R.id.tv_plan_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.tap(main, "结束计划");
        Ui.tapDialog("是");

        // The plan list and details cover the app while a new plan starts.
        controller.pause().stop();
        // The new plan is saved and HomeEvent code3 is posted while the activity is stopped; on
        // resume the page must switch from 已完成 to a ticking countdown.
        planning("初级", 1, 1000);
        EventBus.getDefault().post(new HomeEvent(HomeEvent.code3));
        controller.restart().resume();
        Ui.idle();
        String before = text(main, R.id.tv_plan_time);
        assertTrue(before.matches("\\d\\d:\\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!before.equals(text(main, R.id.tv_plan_time)));
        // Once the app is gone, the countdown asks for no more ticks.
        controller.pause().stop().destroy();
        Ui.idle();
        // A zero next-task time means no task is left queued on the main looper after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void endingAPlanDropsItEarlyAndLaterSavesARecord() throws Exception {
        // One minute into week 3 of 自噬: the symptom dialog opens and ending counts as too early.
        planning("自噬", 3, 60_000);
        Activity main = Ui.launch();
        Ui.tap(main, "禁食症状");
        assertTrue(Ui.dialogTexts().contains("饥饿"));
        Ui.dialog().dismiss();
        Ui.endsTooEarly(main, "结束计划");

        Ui.reset();
        // 26 h in, ending still asks because the goal is not reached; 是 saves a type 2 record
        // named 28天计划 with 26 hours, and the first tab goes back to the free-fast list.
        planning("自噬", 3, 26 * 3600_000L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Ui.idle();
        Ui.tap(main, "结束计划");
        assertTrue(Ui.dialogTexts().contains("目标尚未达成"));
        Ui.tapDialog("是");
        ArrayList<RecordEntity> records = RecordUtil.getRecord();
        assertEquals(1, records.size());
        assertEquals(2, records.get(0).type);
        assertEquals("28天计划", records.get(0).name);
        assertEquals(26, records.get(0).hour);
        assertEquals(0, StartUtil.getStart().type);
        assertTrue(Ui.texts(main).contains("14小时禁食\n"));

        // Another screen covers the app and it comes back, before and after a 14-10 fast is started.
        controller.pause().stop().restart().resume();
        Ui.idle();
        assertTrue(Ui.texts(main).contains("14小时禁食\n"));
        // Row 0 starts a 14-10 fast; after another cover and return, the page shows its countdown
        // at 13:59:.
        Ui.tap(((RecyclerView) main.findViewById(R.id.rlv_one)).getChildAt(0).findViewById(R.id.tv_one_item_start));
        Ui.tap(Ui.next(main), "开始禁食");
        controller.pause().stop().restart().resume();
        Ui.idle();
        assertTrue(Ui.texts(main).contains("禁食时间剩余\n13:59:"));
    }
}
