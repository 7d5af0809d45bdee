/*
 * Robolectric tests of the free-fast flow on the first tab: starting a fast from the list, the
 * login and VIP gates on paid options, the countdown and overtime, the level row and its
 * percentage, ending a fast early or with a record, and the level screen. Most tests store a
 * running fast through StartUtil before launching. They then read view texts and advance the main
 * looper to drive the one-second ticks.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.ui.FastingStartNewActivity;
import com.kx.baneat.ui.MainActivity;
import com.kx.baneat.ui.StatusNewActivity;
import com.kx.baneat.ui.VipActivity;
import com.kx.baneat.util.RecordUtil;
import com.kx.baneat.util.StartUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FastingTest {
    /**
     * One hour in milliseconds, the unit used for the startDay offsets below.
     */
    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() {
        // Every test begins from the state Ui.reset leaves, and the resets inside a test start
        // each later scenario from it again.
        Ui.reset();
    }

    /**
     * Saves a running fast of fastingHour hours that started ago ms before now.
     */
    private static void fasting(int fastingHour, long ago) {
        StartEntity start = new StartEntity();
        start.type = 1;
        start.fastingHour = fastingHour;
        // The name pairs fasting and eating hours of a 24-hour day: 14 gives "14-10", the same
        // name the start screen saves.
        start.name = fastingHour + "-" + (24 - fastingHour);
        // startDay is backdated by ago, so the screen launches as if the fast had already run that
        // long.
        start.startDay = System.currentTimeMillis() - ago;
        StartUtil.save(start);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsTheFreeFastAndFollowsIt() throws Exception {
        Activity main = Ui.launch();
        RecyclerView list = main.findViewById(R.id.rlv_one);
        // Row r shows r + 1 selected stars: row 0 has only its first star on, row 3 its first
        // four.
        for (int row = 0; row < 4; row++) {
            ViewGroup stars = list.getChildAt(row).findViewById(R.id.ll_one_item_xx);
            for (int i = 0; i < stars.getChildCount(); i++) assertEquals(i <= row, stars.getChildAt(i).isSelected());
        }

        // Row 0 is the free 14-10 option and opens the start screen without any login.
        Ui.tap(list.getChildAt(0).findViewById(R.id.tv_one_item_start));
        Activity start = Ui.next(main);
        assertTrue(start instanceof FastingStartNewActivity);
        assertTrue(Ui.texts(start).startsWith("14-10\n开始时间\n"));
        Ui.tap(start, "开始禁食");
        assertTrue(start.isFinishing());
        StartEntity saved = StartUtil.getStart();
        assertEquals(1, saved.type);
        assertEquals(14, saved.fastingHour);
        assertEquals("14-10", saved.name);

        String shown = Ui.texts(main);
        // Just started, the remaining time is a little under 14 hours, so it reads 13:59: and some
        // seconds.
        assertTrue(shown, shown.contains("禁食时间剩余\n13:59:"));
        assertTrue(shown.contains("结束时间\n"));
        assertTrue(shown.contains("Lv.1\n血糖升高\n"));
        String before = text(main, R.id.tv_fasting_time);
        // Advancing the main looper one second fires a tick and changes the displayed time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(before.equals(text(main, R.id.tv_fasting_time)));

        // With a fast saved, the start button does nothing.
        Activity again = Ui.start(start.getIntent());
        Ui.tap(again, "开始禁食");
        assertFalse(again.isFinishing());
        // Comparing startDay proves the saved fast was not replaced by the second start screen.
        assertEquals(saved.startDay, StartUtil.getStart().startDay);
    }

    @Test
    public void paidOptionsAskForLoginThenVip() throws Exception {
        Activity main = Ui.launch();
        RecyclerView list = main.findViewById(R.id.rlv_one);
        View start168 = list.getChildAt(1).findViewById(R.id.tv_one_item_start);

        // Row 1 is the 16-8 option; signed out, it opens the login dialog instead of the start
        // screen.
        Ui.tap(start168);
        assertTrue(Ui.dialogTexts().contains("手机登录"));
        Ui.dialog().dismiss();

        // After Ui.signIn(null, 0) the login check passes but the VIP one does not, so the VIP
        // prompt shows.
        Ui.signIn(null, 0);
        Ui.tap(start168);
        assertTrue(Ui.dialogTexts().contains("开通vip解锁所有功能和资源哦！么么哒~"));
        Ui.tapDialog("开通VIP");
        assertTrue(Ui.next(main) instanceof VipActivity);

        // After Ui.signIn("1", 0) the same tap goes straight to the start screen for 16-8.
        Ui.signIn("1", 0);
        Ui.tap(start168);
        Activity start = Ui.next(main);
        assertTrue(start instanceof FastingStartNewActivity);
        assertTrue(Ui.texts(start).startsWith("16-8\n"));
    }

    @Test
    public void countsOvertimeFromThePlannedEnd() throws Exception {
        // 14 h minus 2.5 s elapsed leaves about 2 s on the 14-hour countdown.
        fasting(14, 14 * HOUR - 2500);
        Activity main = Ui.launch();
        assertEquals("禁食时间剩余", text(main, R.id.tv_fasting_typeDesc));
        // The countdown ends on the tick after 00:00:00, once the real clock is past the planned end too.
        Thread.sleep(2600);
        // The 2.6 s real sleep puts the system clock past the end; idling 3 s then fires ticks
        // until the screen flips to overtime, whose seconds are still a single digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已超时", text(main, R.id.tv_fasting_typeDesc));
        assertTrue(text(main, R.id.tv_fasting_time), text(main, R.id.tv_fasting_time).matches("\\+00:00:0\\d"));
        // At the planned end the row is Lv.6 with its bar at 0%.
        assertEquals("Lv.6", text(main, R.id.tv_fasting_lv));
        assertEquals("0%", text(main, R.id.tv_fasting_bar));

        Ui.reset();
        // 15 h 30 s into a 14-hour fast is 1 h 0 min 30 s over, so overtime reads +01:00: and Lv.6
        // progress is full at 100.
        fasting(14, 15 * HOUR + 30_000);
        main = Ui.launch();
        assertEquals("已超时", text(main, R.id.tv_fasting_typeDesc));
        assertTrue(text(main, R.id.tv_fasting_time).startsWith("+01:00:"));
        assertEquals("Lv.6", text(main, R.id.tv_fasting_lv));
        assertEquals("酮症状态", text(main, R.id.tv_fasting_name));
        // The progress widget is read through reflection from its progress field.
        assertEquals(100, (int) ReflectionHelpers.getField(main.findViewById(R.id.progress_fasting), "progress"));
    }

    @Test
    public void levelRowFollowsTheElapsedTime() throws Exception {
        // 1.5 h into a 16-hour fast leaves just under 14:30:00, shown as 14:29:, and 1.5 h of the
        // 0h-2h Lv.1 range is 75%.
        fasting(16, 3 * HOUR / 2);
        Activity main = Ui.launch();
        assertTrue(text(main, R.id.tv_fasting_time).startsWith("14:29:"));
        assertEquals("Lv.1", text(main, R.id.tv_fasting_lv));
        assertEquals("75%", text(main, R.id.tv_fasting_bar));

        Ui.reset();
        // 3 h minus 29.5 s elapsed leaves 13 h 0 min 29.5 s, still 13:00:, while the row has moved
        // to Lv.2 at 33%.
        fasting(16, 3 * HOUR - 29_500);
        main = Ui.launch();
        assertTrue(text(main, R.id.tv_fasting_time).startsWith("13:00:"));
        assertEquals("Lv.2", text(main, R.id.tv_fasting_lv));
        assertEquals("33%", text(main, R.id.tv_fasting_bar));

        Ui.reset();
        // 17 h into a 16-hour fast is 1 h over with the bar at 50%; idling 30 min 1 s gives
        // +01:30: and 75% in Lv.7.
        fasting(16, 17 * HOUR);
        main = Ui.launch();
        assertEquals("50%", text(main, R.id.tv_fasting_bar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30 * 60 + 1));
        assertTrue(text(main, R.id.tv_fasting_time), text(main, R.id.tv_fasting_time).startsWith("+01:30:"));
        assertEquals("Lv.7", text(main, R.id.tv_fasting_lv));
        assertEquals("75%", text(main, R.id.tv_fasting_bar));
    }

    @Test
    public void recreatedScreenAndPageKeepOneTickingFastingPage() throws Exception {
        // One hour in leaves 15 h, shown as 14:59:.
        fasting(16, HOUR);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate rebuilds the activity and its fragments; the child fragment manager must still
        // hold a single page.
        controller.recreate();
        Ui.idle();
        FragmentManager pages = controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        assertEquals(1, pages.getFragments().size());
        assertTrue(Ui.texts(controller.get()).contains("禁食时间剩余\n14:59:"));

        Fragment page = pages.getFragments().get(0);
        // Detaching and reattaching the page, then idling 2 s, must leave one page still counting
        // in the 14:59: minute.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Ui.texts(controller.get()).contains("禁食时间剩余\n14:59:"));
    }

    @Test
    public void endingEarlyDropsTheFastAndLaterSavesARecord() throws Exception {
        // One minute into a fast counts as ending too early, checked by the shared
        // Ui.endsTooEarly.
        fasting(14, 60_000);
        Activity main = Ui.launch();
        Ui.endsTooEarly(main, "结束禁食");

        Ui.reset();
        // 2 h 5 min 10 s elapsed becomes a record of 2 hours and 5 minutes; the seconds are
        // dropped.
        fasting(16, 2 * HOUR + 5 * 60_000 + 10_000);
        main = Ui.launch();
        Ui.tap(main, "结束禁食");
        assertTrue(Ui.dialogTexts().contains("目标尚未达成"));
        // Answering 否 keeps the fast running and saves no record.
        Ui.tapDialog("否");
        assertEquals(1, StartUtil.getStart().type);
        assertTrue(RecordUtil.getRecord().isEmpty());

        Ui.tap(main, "结束禁食");
        Ui.tapDialog("是");
        ArrayList<RecordEntity> records = RecordUtil.getRecord();
        assertEquals(1, records.size());
        RecordEntity record = records.get(0);
        assertEquals(1, record.type);
        assertEquals("16-8", record.name);
        assertEquals(2, record.hour);
        assertEquals(5, record.minute);
        // Ending clears the start to type 0 and the tab shows the free-fast list again.
        assertEquals(0, StartUtil.getStart().type);
        assertTrue(Ui.texts(main).contains("14小时禁食\n"));
    }

    @Test
    public void symptomDialogAndLevelScreen() throws Exception {
        // Half an hour in sits in Lv.1, whose range reads 0h-2h, and the level screen's bar must
        // match the main tab's bar.
        fasting(14, HOUR / 2);
        Activity main = Ui.launch();
        Ui.tap(main, "禁食症状");
        assertTrue(Ui.dialogTexts().contains("饥饿"));
        Ui.dialog().dismiss();

        Ui.tap(main.findViewById(R.id.ll_fasting_xt));
        Activity status = Ui.next(main);
        assertTrue(status instanceof StatusNewActivity);
        String pro = text(main, R.id.tv_fasting_bar);
        assertEquals("Lv.1", text(status, R.id.tv_status_lv));
        assertEquals("血糖升高", text(status, R.id.tv_status_name));
        assertEquals("0h-2h", text(status, R.id.tv_status_time));
        assertTrue(text(status, R.id.tv_status_desc).length() > 0);
        assertEquals(pro, text(status, R.id.tv_status_bar));

        androidx.viewpager.widget.ViewPager pager = status.findViewById(R.id.vp_status);
        // Page 2 is Lv.3, not yet reached, so its bar is 0%.
        pager.setCurrentItem(2);
        Ui.idle();
        assertEquals("Lv.3", text(status, R.id.tv_status_lv));
        assertEquals("0%", text(status, R.id.tv_status_bar));

        Ui.reset();
        // 9 h in, the level screen opens on Lv.4, and page 0, already passed, shows 100%.
        fasting(14, 9 * HOUR);
        main = Ui.launch();
        Ui.tap(main.findViewById(R.id.ll_fasting_xt));
        status = Ui.next(main);
        assertEquals("Lv.4", text(status, R.id.tv_status_lv));
        pager = status.findViewById(R.id.vp_status);
        pager.setCurrentItem(0);
        Ui.idle();
        assertEquals("100%", text(status, R.id.tv_status_bar));
        assertEquals("血糖升高", text(status, R.id.tv_status_name));
    }
}
