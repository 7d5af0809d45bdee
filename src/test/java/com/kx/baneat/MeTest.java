/*
 * Robolectric tests of the Me tab: the account row when signed out, signed in and VIP, the VIP
 * switch, logout, the card for the latest fast, the fasting totals and the record list screen.
 * Records are written through RecordUtil before the tab is opened, and switching tabs away and
 * back makes the page read them again.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.ui.FastingRecordNewActivity;
import com.kx.baneat.ui.VipActivity;
import com.kx.baneat.util.RecordUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Before
    public void setUp() {
        Ui.reset();
    }

    private static void record(int type, String name, String day, int hour, int minute) {
        RecordEntity record = new RecordEntity();
        record.type = type;
        record.name = name;
        record.day = day;
        record.hour = hour;
        record.minute = minute;
        // day.substring(5) drops the year and dash of a yyyy-MM-dd day, so the times read MM-dd
        // 08:00 and MM-dd 20:00.
        record.startTime = day.substring(5) + " 08:00";
        record.endTime = day.substring(5) + " 20:00";
        RecordUtil.saveRecord(record);
    }

    private static Activity me() throws Exception {
        Activity main = Ui.launch();
        // tv_main_four is the Me tab.
        Ui.tap(main.findViewById(R.id.tv_main_four));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountTheLatestFastTotalsAndRecords() throws Exception {
        record(1, "16-8", "2026-01-02", 16, 30);
        // The type 4 water record, whose 600 the list shows as ml, has the newest day; type 2 is
        // the kind of record a plan leaves.
        record(4, "喝水", "2026-01-04", 600, 0);
        record(2, "28天计划", "2026-01-03", 50, 45);
        Activity main = me();

        assertEquals(R.drawable.user_default, shadowOf(((ImageView) main.findViewById(R.id.iv_me_photo)).getDrawable()).getCreatedFromResId());
        assertEquals("未登录", text(main, R.id.tv_me_name));
        assertEquals("会员中心", text(main, R.id.tv_me_vip));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_me_js).getVisibility());
        // The card skips the newer water record and shows the newest fasting record, the type 2
        // one.
        assertEquals("28天计划", text(main, R.id.tv_me_js_name));
        assertEquals("2", text(main, R.id.tv_me_ds_tian));
        assertEquals("50小时45分钟", text(main, R.id.tv_me_js_time));
        Spanned time = (Spanned) ((TextView) main.findViewById(R.id.tv_me_js_time)).getText();
        // The time text carries two AbsoluteSizeSpan ranges.
        assertEquals(2, time.getSpans(0, time.length(), AbsoluteSizeSpan.class).length);
        assertEquals("01-03 08:00", text(main, R.id.tv_me_js_startTime));
        assertEquals("01-03 20:00", text(main, R.id.tv_me_js_endTime));
        // Total time adds only the fasting records and floors to whole hours: 16 h 30 + 50 h 45 =
        // 67 h 15, shown as 67; counting the water record's 600 would give 667.
        assertEquals("67", text(main, R.id.tv_me_total_time));
        assertEquals("2", text(main, R.id.tv_me_total_day));

        Ui.tap(main, "登录");
        assertTrue(Ui.dialogTexts().contains("手机登录"));
        Ui.dialog().dismiss();
        Ui.tap(main, "会员中心");
        assertTrue(Ui.next(main) instanceof VipActivity);

        Ui.tap(main, "禁食记录");
        Activity records = Ui.next(main);
        assertTrue(records instanceof FastingRecordNewActivity);
        RecyclerView list = records.findViewById(R.id.rlv_fasting_record);
        // The list runs newest day first and includes the water record, which shows 600ml and no
        // start or end times.
        assertEquals("2026-01-04\n喝水\n600ml\n", Ui.texts(list.getChildAt(0)));
        assertEquals("2026-01-03\n28天计划\n50小时45分钟\n01-03 08:00\n01-03 20:00\n", Ui.texts(list.getChildAt(1)));
        // Type 2 rows use the ds_bj background and type 1 rows lan_bg.
        assertEquals(R.drawable.ds_bj, shadowOf(list.getChildAt(1).findViewById(R.id.rl_fasting_record_item1).getBackground()).getCreatedFromResId());
        assertEquals("2026-01-02\n16-8\n16小时30分钟\n01-02 08:00\n01-02 20:00\n", Ui.texts(list.getChildAt(2)));
        assertEquals(R.drawable.lan_bg, shadowOf(list.getChildAt(2).findViewById(R.id.rl_fasting_record_item1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void signedInVipSwitchAndLogout() throws Exception {
        // After Ui.signIn(null, 0) the phone shows as the name with the logout label and no
        // expiry, and the VIP switch will not turn on.
        Ui.signIn(null, 0);
        Activity main = me();
        assertEquals("13800000000", text(main, R.id.tv_me_name));
        assertEquals("退出登录", text(main, R.id.tv_me_login));
        assertEquals("会员中心", text(main, R.id.tv_me_vip));
        View vipSwitch = main.findViewById(R.id.iv_me_vip_kg);
        Ui.tap(vipSwitch);
        assertFalse(vipSwitch.isSelected());

        // An expiry 30 days ahead is shown formatted as yyyy-MM-dd after the label's three spaces.
        long expires = System.currentTimeMillis() + 30 * 86400000L;
        Ui.signIn("3", expires);
        main = me();
        vipSwitch = main.findViewById(R.id.iv_me_vip_kg);
        assertEquals("会员中心   到期时间:" + DataUtils.timeToData(expires, "yyyy-MM-dd"), text(main, R.id.tv_me_vip));
        // As VIP the switch turns on and SPUtils.getAd() reads true, then a second tap turns it
        // off.
        Ui.tap(vipSwitch);
        assertTrue(vipSwitch.isSelected());
        assertTrue(SPUtils.getAd());
        Ui.tap(vipSwitch);
        assertFalse(vipSwitch.isSelected());

        // Logging out restores every signed-out view at once, and 登录 opens the dialog again.
        Ui.tap(main, "退出登录");
        assertFalse(SPUtils.isLogin());
        assertEquals(R.drawable.user_default, shadowOf(((ImageView) main.findViewById(R.id.iv_me_photo)).getDrawable()).getCreatedFromResId());
        assertEquals("未登录", text(main, R.id.tv_me_name));
        assertEquals("会员中心", text(main, R.id.tv_me_vip));
        Ui.tap(main, "登录");
        assertTrue(Ui.dialogTexts().contains("手机登录"));
    }

    @Test
    public void cardAndTotalsFollowTheRecords() throws Exception {
        Activity main = me();
        // With no records the card is hidden and both totals read 0.
        assertEquals(View.GONE, main.findViewById(R.id.ll_me_js).getVisibility());
        assertEquals("0", text(main, R.id.tv_me_total_time));
        assertEquals("0", text(main, R.id.tv_me_total_day));

        record(1, "14-10", "2026-01-02", 14, 0);
        // Visiting another tab and returning makes the Me page read the records again.
        Ui.tap(main.findViewById(R.id.tv_main_one));
        Ui.tap(main.findViewById(R.id.tv_main_four));
        assertEquals("14-10", text(main, R.id.tv_me_js_name));

        record(1, "18-6", "2026-01-05", 18, 40);
        Ui.tap(main.findViewById(R.id.tv_main_one));
        Ui.tap(main.findViewById(R.id.tv_main_four));
        // The newer record takes the card; 14 h + 18 h 40 = 32 h 40, floored to 32.
        assertEquals("18-6", text(main, R.id.tv_me_js_name));
        assertEquals("32", text(main, R.id.tv_me_total_time));
        assertEquals("1", text(main, R.id.tv_me_total_day));
    }
}
