/*
 * Reaches the VIP screen through the fourth tab and checks how it behaves when signed in, signed
 * out and as a VIP. It also checks plan selection in the grid, an Alipay attempt that ends unpaid,
 * the WeChat-missing toast and the three WeChat pay result codes. Ui.signIn stores a user directly
 * instead of going through sign-in. Payment outcomes are caught by registering the test on
 * EventBus and collecting each PayEntity's message.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kx.baneat.ui.VipActivity;
import com.kx.baneat.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> payments = new ArrayList<>();

    @Before
    public void setUp() {
        Ui.reset();
    }

    /**
     * With the default thread mode, EventBus calls this on whichever thread posts the event.
     */
    @Subscribe
    public void onPay(PayEntity entity) {
        payments.add(entity.msg);
    }

    private static Activity vip() throws Exception {
        Activity main = Ui.launch();
        Ui.tap(main.findViewById(R.id.tv_main_four));
        Ui.tap(main.findViewById(R.id.tv_me_vip));
        // Starts the activity that the tap on the VIP link asked for, and fails if none was asked
        // for.
        Activity vip = Ui.next(main);
        assertTrue(vip instanceof VipActivity);
        return vip;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean highlighted(GridView grid, int position) {
        // Builds a fresh item view (convertView is null), so the result reflects the adapter's
        // current selection rather than a child laid out earlier.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.ll_vip_item).isSelected();
    }

    /**
     * Looks for the loading overlay, which the base screen adds to the content view as a
     * ProgressBar.
     */
    private static boolean hasProgressBar(View view) {
        if (view instanceof ProgressBar) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (hasProgressBar(((android.view.ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void paysWithAlipayAndEndsUnpaid() throws Exception {
        EventBus.getDefault().register(this);
        Ui.signIn(null, 0);
        Activity vip = vip();
        assertEquals("未开通会员", text(vip, R.id.tv_vip_time));
        GridView grid = vip.findViewById(R.id.gv_vip);
        assertEquals(3, grid.getChildCount());
        // The item shows its name and then two price texts, each followed by a newline.
        assertEquals("月度会员\n¥18\n¥18\n", Ui.texts(grid.getChildAt(0)));
        assertTrue(highlighted(grid, 0));

        // The position and id are both 2, matching CommonAdapter, whose getItemId returns the
        // position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        for (int i = 0; i < 3; i++) assertEquals(i == 2, highlighted(grid, i));

        Ui.tap(vip.findViewById(R.id.fl_vip_zfb));
        assertFalse(hasProgressBar(vip.findViewById(android.R.id.content)));
        // The result arrives asynchronously, so this polls up to 200 × 50 ms = 10 s, idling the
        // main looper each round. It stops as soon as one message arrives.
        for (int i = 0; i < 200 && payments.isEmpty(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        // Exactly one PayEntity was posted, and it reports failure.
        assertEquals("[支付失败]", payments.toString());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isVip());
    }

    @Test
    public void weChatPayTellsThatWeChatIsMissing() throws Exception {
        Ui.signIn(null, 0);
        Activity vip = vip();
        Ui.tap(vip.findViewById(R.id.fl_vip_wx));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(hasProgressBar(vip.findViewById(android.R.id.content)));
        assertFalse(SPUtils.isVip());
    }

    @Test
    public void asksALoggedOutUserToLogIn() throws Exception {
        // Without Ui.signIn, the test expects the screen to open a phone-login dialog at once.
        Activity vip = vip();
        assertTrue(Ui.dialogTexts().contains("手机登录"));
        Ui.dialog().dismiss();
        Ui.tap(vip.findViewById(R.id.fl_vip_zfb));
        // While signed out, tapping Alipay opens the login dialog again instead of paying.
        assertTrue(Ui.dialog().isShowing());

        // The assertions follow each post with no idle, so they rely on the subscriber running
        // during post. A flag other than "1" gives the failure toast.
        EventBus.getDefault().post(new LoginEventEntity("0"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The user is stored before the success event so the screen can read it back and show the
        // non-VIP text.
        Ui.signIn(null, 0);
        EventBus.getDefault().post(new LoginEventEntity("1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通会员", text(vip, R.id.tv_vip_time));
    }

    @Test
    public void showsTheProductAVipUserHolds() throws Exception {
        // 90 × 86,400,000 ms = 7,776,000,000, which is beyond the int range, so the L suffix keeps
        // the multiplication in long.
        long expires = System.currentTimeMillis() + 90 * 86400000L;
        // The test expects product id "2" to be shown under the name checked next.
        Ui.signIn("2", expires);
        Activity vip = vip();
        assertEquals("季度会员", text(vip, R.id.tv_vip_name));
        // The expected date is formatted by the same DataUtils call, so the check holds in any
        // time zone.
        assertEquals("到期时间:" + com.yc.basis.utils.DataUtils.timeToData(expires, "yyyy-MM-dd"), text(vip, R.id.tv_vip_time));
    }

    @Test
    public void weChatPayResultScreen() throws Exception {
        EventBus.getDefault().register(this);
        // Each code gets a fresh entry screen, with onResp called directly. Every result must
        // finish the screen, and only -1 and -2 show a toast.
        int[] codes = {0, -1, -2};
        for (int code : codes) {
            Activity entry = Ui.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
            PayResp resp = new PayResp();
            resp.errCode = code;
            ((WXPayEntryActivity) entry).onResp(resp);
            assertTrue(entry.isFinishing());
            if (code == -1) assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            if (code == -2) assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        }
        // Out of the three codes, exactly one PayEntity is posted, for code 0.
        assertEquals("[支付成功]", payments.toString());
    }
}
