package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.util.DrinkWaterUtil;
import com.kx.baneat.util.RecordUtil;
import com.kx.baneat.util.StartUtil;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Drives the app as a user would: starts it from its manifest, taps views and reads what they show.
 */
final class Ui {
    /**
     * Clears what earlier tests left in the app's static state: the bus and the stored start, records and water.
     */
    static void reset() {
        // getDefault() caches the bus in this static field; clearing it makes the next call build
        // a new bus, so subscribers registered by an earlier test stop receiving posts.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // An empty entity and empty lists stand for "nothing started, recorded or drunk".
        StartUtil.save(new StartEntity());
        RecordUtil.saveAllRecord(new ArrayList<>());
        DrinkWaterUtil.save(new ArrayList<>());
    }

    /**
     * Starts the manifest's launcher activity, as Android does.
     */
    static Activity launch() throws Exception {
        // Resolves the manifest's MAIN/LAUNCHER activity; with none, this is null and start()
        // throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.kx.baneat");
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        // The class named by the intent must be on the test classpath, or Class.forName throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets posted work run so the screen is settled before the caller reads it.
        idle();
        return activity;
    }

    /**
     * Starts the activity that from asked for last.
     */
    static Activity next(Activity from) throws Exception {
        // Takes the intent off the shadow's queue, so each started activity can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    static void idle() {
        // Runs only what is due now; posts delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Whether a listener handled the click is not checked; callers assert the effect.
        view.performClick();
        idle();
    }

    /**
     * Taps the shown view whose text is exactly text.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        tap(view);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static View find(View root, String text) {
        // A hidden parent hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Exact match only; the first hit in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The texts that are shown under root, in order, one per line.
     */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so no blank lines appear; a VIP grid item gives
        // "月度会员\n¥18\n¥18\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Dialog dialog() {
        // The last dialog shown, which may already be dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static void tapDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    /**
     * Ends the running fast or plan with its end button under ten minutes in: it is dropped without a record and
     * Home lists the fasts again.
     */
    static void endsTooEarly(Activity main, String button) {
        tap(main, button);
        assertTrue(dialogTexts().contains("禁食时间太短"));
        tapDialog("是");
        assertEquals(0, StartUtil.getStart().type);
        assertTrue(RecordUtil.getRecord().isEmpty());
        assertTrue(texts(main).contains("14小时禁食\n"));
    }

    static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /**
     * Signs in as a user that this test stores itself; a vipId makes that user VIP.
     */
    static void signIn(String vipId, long expires) {
        User user = new User();
        user.name = "13800000000";
        user.vipId = vipId;
        user.time = expires;
        SPUtils.saveUser("test-token", user);
    }
}
