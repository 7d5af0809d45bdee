/*
 * Robolectric tests of sign-in: the bottom login dialog opened from the Me tab with its four
 * choices, and the phone login screen with its input checks, code-sending countdown and agreement
 * toggle. Results are read from toasts, view state and SPUtils.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.baneat.ui.LoginActivity;
import com.yc.basis.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        Ui.reset();
    }

    /**
     * The login dialog, opened from the Me tab's login button.
     */
    private static Dialog loginDialog(Activity main) {
        // tv_main_four switches to the Me tab, whose button labelled 登录 opens the dialog.
        Ui.tap(main.findViewById(R.id.tv_main_four));
        Ui.tap(main, "登录");
        return Ui.dialog();
    }

    private static void type(Activity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText(code);
    }

    private static int agreementIcon(TextView xy) {
        // The left compound drawable's resource id tells which agreement icon is shown.
        return shadowOf(xy.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void logsInWithAPhone() throws Exception {
        Activity main = Ui.launch();
        Dialog dialog = loginDialog(main);
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // The options must appear in exactly this order, one per line.
        assertEquals("QQ登录\n微信登录\n手机登录\n取消\n", Ui.dialogTexts());
        // Choosing phone login closes the dialog before LoginActivity opens.
        Ui.tap(dialog.getWindow().getDecorView(), "手机登录");
        assertFalse(dialog.isShowing());
        Activity login = Ui.next(main);
        assertTrue(login instanceof LoginActivity);

        // An 11-digit phone, a 6-digit code and a ticked agreement pass every check; the account
        // is then logged in but not VIP.
        type(login, "13912345678", "123456");
        Ui.tap(login.findViewById(R.id.tv_login_xy));
        Ui.tap(login, "登录");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.isLogin());
        assertFalse(SPUtils.isVip());

        // Switching tabs away and back refreshes the Me page, which then shows the phone as the
        // name.
        Ui.tap(main.findViewById(R.id.tv_main_one));
        Ui.tap(main.findViewById(R.id.tv_main_four));
        assertEquals("13912345678", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
    }

    @Test
    public void otherChoicesFailHereAndCloseTheDialog() throws Exception {
        Activity main = Ui.launch();
        Dialog dialog = loginDialog(main);
        Ui.tap(dialog.getWindow().getDecorView(), "QQ登录");
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = loginDialog(main);
        // No WeChat is installed under Robolectric, so this choice ends in the same toast
        // WeChatPay shows before returning null.
        Ui.tap(dialog.getWindow().getDecorView(), "微信登录");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = loginDialog(main);
        Ui.tap(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        // Cancelling only closes the dialog and leaves the user signed out.
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void checksPhoneCodeAndAgreementInThatOrder() throws Exception {
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // A 10-digit phone with a bad code reports the phone, so the phone is checked first; a
        // good phone with a 5-digit code then reports the code, and only after that is the
        // agreement checked.
        type(login, "1391234567", "12345");
        Ui.tap(login, "登录");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, "13912345678", "12345");
        Ui.tap(login, "登录");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(login, "13912345678", "123456");
        Ui.tap(login, "登录");
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void sendsACodeAndCountsDown() throws Exception {
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView send = login.findViewById(R.id.tv_login_send);
        // A 3-digit phone is rejected and the button keeps its idle 获取 label.
        type(login, "139", "");
        Ui.tap(send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取", send.getText().toString());

        type(login, "13912345678", "");
        Ui.tap(send);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // One second after a successful send the label counts down in seconds, such as 59S, and
        // the button is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.getText().toString(), send.getText().toString().matches("5\\dS"));
        assertFalse(send.isEnabled());
        // After 60 more seconds the countdown is over, restoring 获取 and enabling the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void agreementTogglesAndOpensItsPages() throws Exception {
        Activity login = Ui.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView xy = login.findViewById(R.id.tv_login_xy);
        assertEquals(R.drawable.login_n, agreementIcon(xy));
        // Each tap flips the icon between login_n and login_y and stores the choice in SPUtils.
        Ui.tap(xy);
        assertEquals(R.drawable.login_y, agreementIcon(xy));
        assertTrue(SPUtils.getAgree());
        Ui.tap(xy);
        assertEquals(R.drawable.login_n, agreementIcon(xy));
        assertFalse(SPUtils.getAgree());

        Spanned text = (Spanned) xy.getText();
        // The agreement text holds exactly two links, 用户协议 first and 隐私政策 second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        for (ClickableSpan link : links) {
            link.onClick(xy);
            // Each link starts an ACTION_VIEW intent whose URL ends with its own page name.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().endsWith(link == links[0] ? "agreement.html" : "privacy.html"));
        }
    }
}
