/*
 * Launches the app from its manifest and checks that Home lists the fast plans and the bottom
 * tabs. It then taps the plans tab and posts a HomeEvent with code4 on EventBus, which brings the
 * pager back to page 0. The text colour of each tab shows which one is selected.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Runs before each test, so every test starts with a fresh EventBus and no saved start,
        // records or water.
        Ui.reset();
    }

    @Test
    public void startsOnHomeListAndSwitchesTabs() throws Exception {
        Activity main = Ui.launch();
        View home = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
        // This line only prints the Home page and tab bar texts to the test output and asserts
        // nothing.
        System.out.println("First screen:\n" + Ui.texts(home) + Ui.texts((View) main.findViewById(R.id.tv_main_one).getParent()));

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(main instanceof MainActivity);
        String shown = Ui.texts(main);
        for (String text : new String[]{"14-10", "16-8", "18-6", "20-4", "14小时禁食", "10小时用餐", "禁食", "计划", "饮水", "我的"}) {
            // Ui.texts puts a newline after each text, so the word must end a shown text rather
            // than just appear inside one.
            assertTrue(text + " is not shown", shown.contains(text + "\n"));
        }
        ViewPager pager = main.findViewById(R.id.vp_main);
        TextView homeTab = main.findViewById(R.id.tv_main_one);
        TextView plans = main.findViewById(R.id.tv_main_two);
        // Selection shows only as text colour, so later checks compare against this colour.
        int selected = main.getResources().getColor(R.color.main_color, null);
        assertEquals(selected, homeTab.getCurrentTextColor());

        Ui.tap(plans);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, plans.getCurrentTextColor());
        assertTrue(homeTab.getCurrentTextColor() != selected);
        // This text only appears once the plans page is showing.
        assertTrue(Ui.texts(main).contains("自噬\n"));

        EventBus.getDefault().post(new HomeEvent(HomeEvent.code4));
        // Runs queued main-looper work before asserting, in case the subscriber handles the event
        // on the main thread.
        Ui.idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected, homeTab.getCurrentTextColor());
    }
}
