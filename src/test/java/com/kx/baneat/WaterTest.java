/*
 * Opens the water tab, checks the seven-day bar chart and then taps +200ml twice. It verifies the
 * toast, vibration, progress, today's bar height and the stored record and water list. It then
 * relaunches without resetting to show the amount is read back from storage, and finds it in the
 * record list under the fourth tab.
 */
package com.kx.baneat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.util.DrinkWaterUtil;
import com.kx.baneat.util.RecordUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WaterTest {
    @Before
    public void setUp() {
        Ui.reset();
    }

    private static RecyclerView bars(Activity main) {
        Ui.tap(main.findViewById(R.id.tv_main_three));
        return main.findViewById(R.id.rlv_three);
    }

    private static int todaysBar(RecyclerView bars) {
        // Child 6 is the last of the seven bars, which is today's, and its fill height grows with
        // the water drunk.
        return bars.getChildAt(6).findViewById(R.id.view_three_item_pro).getLayoutParams().height;
    }

    @Test
    public void addsWaterAndKeepsItAfterARestart() throws Exception {
        Activity main = Ui.launch();
        RecyclerView bars = bars(main);
        assertEquals(7, bars.getAdapter().getItemCount());
        long now = System.currentTimeMillis();
        // 6 × 86,400,000 ms goes back six days, so the first bar is dated six days before today.
        assertEquals(DataUtils.timeToData(now - 6 * 86400000L, "MM-dd"), Ui.texts(bars.getChildAt(0)).trim());
        assertEquals(DataUtils.timeToData(now, "MM-dd"), Ui.texts(bars.getChildAt(6)).trim());
        assertEquals(0, todaysBar(bars));

        Ui.tap(main, "+200ml");
        Ui.tap(main, "+200ml");
        TextView ml = main.findViewById(R.id.tv_three_ml);
        assertEquals("400ml", ml.getText().toString());
        assertEquals("又喝了200ml水咯。", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(4, shadowOf(vibrator).getPattern().length);
        // Reads the progress field by reflection: 400 of 2000 ml gives 20.
        assertEquals(20, (int) ReflectionHelpers.getField(main.findViewById(R.id.progress_view), "progress"));
        // The full 2000 ml fills dip2px(90), so 400 ml gives 0.2 of it. For example, if dip2px(90)
        // were 90, the bar would be 18 px.
        assertEquals((int) (400 / 2000f * DeviceUtils.dip2px(90)), todaysBar(bars));
        String today = DataUtils.timeToData(now, "yyyy-MM-dd");
        int records = 0;
        for (RecordEntity record : RecordUtil.getRecord()) {
            if (record.type == 4 && record.day.equals(today)) {
                records++;
                assertEquals(400, record.hour);
            }
        }
        // Both taps add to one type-4 record for today, which holds the 400 ml total, instead of
        // making two records.
        assertEquals(1, records);
        assertEquals(400, DrinkWaterUtil.get().get(6).hour);

        // Ui.reset is not called again, so the new activity must show the 400 ml from storage.
        main = Ui.launch();
        bars = bars(main);
        assertEquals("400ml", ((TextView) main.findViewById(R.id.tv_three_ml)).getText().toString());
        assertEquals((int) (400 / 2000f * DeviceUtils.dip2px(90)), todaysBar(bars));

        Ui.tap(main.findViewById(R.id.tv_main_four));
        Ui.tap(main, "禁食记录");
        String list = Ui.texts(Ui.next(main));
        // In the record list, the date, a label and the amount appear consecutively.
        assertTrue(list, list.contains(today + "\n喝水\n400ml\n"));
    }
}
