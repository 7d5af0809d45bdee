/*
 * Draws a weight chart grid: a left scale of seven labels from a rounded maximum down to zero, and
 * eight day columns along the bottom, each with a day number and a vertical grid line.
 * Construction builds the sorted history, then the scale, then a day list covering the current
 * month plus a neighbouring month when today is near an edge. It then sets index so that today
 * sits in the fourth column. onDraw reads entities from index to index + 7, shifts every column by
 * moveDp, and works out the column width once from the measured size on the first draw.
 */
package com.kx.baneat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.kx.baneat.R;
import com.kx.baneat.entity.BodyEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BodyWeightView extends View {

    private int leftH = DeviceUtils.dip2px(180);// 高
    private int bottomStart = DeviceUtils.dip2px(10);// 底部开始
    /**
     * Set on the first onDraw as the usable width split into seven gaps, so the eight columns span
     * the whole chart.
     */
    private int bottomItemW;// 底部每一项的宽
    private Bitmap btN;// 无数据
    private Bitmap btY;// 有数据
    private Paint txt;
    private Paint line;
    private Paint data;
    private int minNumber = 20;// 最小数据
    private int maxNumber = 100;// 最大数据
    /**
     * initLeft raises maxNumber to at least this value before rounding it.
     */
    private float goalNumber = 40;// 目标数据
    private List<String> lefts = new ArrayList<>();// 左边刻度文字
    private Rect txtRect = new Rect();// 文本范围矩形
    private int leftItemH;// 每一项的高
    private float leftTxtMaxW;// 左边数据最大的宽度
    /**
     * Holds whole months in date order; an entry takes its number from history when history
     * contains an equal entry.
     */
    private List<BodyEntity> entities = new ArrayList<>();// 按天排列的集合
    private List<BodyEntity> history = new ArrayList<>();// 历史数据
    /**
     * Added to the x of every column, so changing it slides the day columns sideways.
     */
    private float moveDp = 0;// 移动了多少

    public BodyWeightView(Context context) {
        this(context, null);
    }

    public BodyWeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        btN = BitmapFactory.decodeResource(getResources(), R.drawable.size_4b97ff_10dp);
        btY = BitmapFactory.decodeResource(getResources(), R.drawable.size_tz_y);

        txt = new Paint();
        txt.setAntiAlias(true);
        txt.setTextSize(22);

        line = new Paint();
        line.setAntiAlias(true);
        line.setColor(getResources().getColor(R.color.color_EEEEEE));
        line.setStrokeWidth(1);

        data = new Paint();
        data.setAntiAlias(true);

        // History must be built before initData, because add copies numbers from it; initLeft
        // measures text with the txt paint configured above.
        initHistory();
        initLeft();
        initData();

        BodyEntity bodyEntity = new BodyEntity();
        bodyEntity.year = DataUtils.getYear();
        bodyEntity.month = DataUtils.getMonth();
        bodyEntity.day = DataUtils.getDay();
        // Subtracting 3 puts today at index + 3, the fourth of the eight columns onDraw shows.
        index = entities.indexOf(bodyEntity) - 3;
    }

    private void initHistory() {
        BodyEntity b1 = new BodyEntity();
        b1.number = 30;
        b1.year = 2021;
        b1.month = 5;
        b1.day = 16;
        history.add(b1);
        BodyEntity b2 = new BodyEntity();
        b2.number = 40;
        b2.year = 2021;
        b2.month = 5;
        b2.day = 17;
        history.add(b2);
        BodyEntity b3 = new BodyEntity();
        b3.number = 30;
        b3.year = 2021;
        b3.month = 4;
        b3.day = 15;
        history.add(b3);
        Collections.sort(history);
    }

    private void initData() {
        int year = DataUtils.getYear();
        int month = DataUtils.getMonth();
        int day = DataUtils.getDay();
        int d = DataUtils.getDay(year, month);
        // In the first week, the whole previous month is prepended so the three columns left of
        // today exist; January reaches back to December of the year before.
        if (day < 8) {// 以前的数据
            if (month == 1) {
                int lastYear = year - 1;
                add(lastYear, 12, DataUtils.getDay(lastYear, 12));
            } else {
                int lastMonth = month - 1;
                add(year, lastMonth, DataUtils.getDay(year, lastMonth));
            }
        }
        add(year, month, d);
        // In the last four days, the next month is appended so the columns right of today exist.
        // For example, in a 30-day month on day 28, 28 > 26 holds.
        if (day > d - 4) {// 以后的数据
            if (month == 12) {
                add(year + 1, 1, DataUtils.getDay(year + 1, 1));
            } else {
                add(year, month + 1, DataUtils.getDay(year, month + 1));
            }
        }
    }

    private void add(int year, int month, int day) {
        List<BodyEntity> list1 = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            BodyEntity b = new BodyEntity();
            b.year = year;
            b.month = month;
            b.day = i;
            // contains and indexOf use BodyEntity equality, so a matching history entry supplies
            // the number. Days without a match keep the default.
            if (history.contains(b)) {
                b.number = history.get(history.indexOf(b)).number;
            }
            list1.add(b);
        }
        entities.addAll(list1);
    }

    /**
     * Prepends the whole month before the first entry, stepping from January back to December of
     * the previous year, so later indices move up by that month's day count.
     */
    private void addUp() {
        int year = entities.get(0).year;
        int month = entities.get(0).month;
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        int day = DataUtils.getDay(year, month);
        List<BodyEntity> list1 = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            BodyEntity b = new BodyEntity();
            b.year = year;
            b.month = month;
            b.day = i;
            if (history.contains(b)) {
                b.number = history.get(history.indexOf(b)).number;
            }
            list1.add(b);
        }
        entities.addAll(0,list1);

    }

    private void initLeft() {
        if (maxNumber < goalNumber) {
            maxNumber = (int) goalNumber;
        }
        // Example: 100 becomes 120, so jump is 20 and the labels read 120, 100, …, 0.
        maxNumber = getMax(maxNumber);
        Rect r = new Rect();
        // The widest label is the maximum itself; its width aligns the scale and offsets the first
        // column.
        txt.getTextBounds(maxNumber + "", 0, String.valueOf(maxNumber).length(), r);
        leftTxtMaxW = r.width();
        int jump = maxNumber / 6;
        for (int i = 6; i >= 0; i--) {
            lefts.add((i * jump) + "");
        }
        // Seven labels share leftH, so each row is leftH / 7 pixels high.
        leftItemH = leftH / lefts.size();
    }

    /**
     * Adds 20 minus the last digit, landing on the next multiple of ten at least ten higher: 100
     * gives 120, and 95 gives 110.
     */
    private int getMax(int number) {
        String numberText = "" + number;
        String substring = numberText.substring(numberText.length() - 1);
        return number + 20 - Integer.parseInt(substring);
    }

    private int index;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < lefts.size(); i++) {
            txt.getTextBounds(lefts.get(i), 0, lefts.get(i).length(), txtRect);
            // Right-aligns each label against leftTxtMaxW and centres it vertically on its grid
            // row.
            canvas.drawText(lefts.get(i), leftTxtMaxW - txtRect.width(),
                    leftItemH * i + txtRect.height() / 2f, txt);
        }

        // viewH stays 0 until the first draw, so the measured size is read once and cached.
        if (viewH <= 0) {
            viewH = getMeasuredHeight();
            bottomItemW = (int) ((getMeasuredWidth() - leftTxtMaxW - DeviceUtils.dip2px(12)) / 7f);
        }
        startDp = bottomStart + moveDp + leftTxtMaxW;
        // Eight columns span seven gaps of bottomItemW, and index + 7 must stay inside entities.
        for (int i = 0; i < 8; i++) {
            txt.getTextBounds(entities.get(index + i).day + "", 0, (entities.get(index + i).day + "").length(), txtRect);
            canvas.drawText("" + entities.get(index + i).day,
                    startDp + bottomItemW * i - txtRect.width() / 2f,
                    viewH - txtRect.height(), txt);
            canvas.drawLine(startDp + i * bottomItemW, 0,
                    startDp + bottomItemW * i, leftH, line);
        }
    }

    /**
     * Left edge of the first column: bottom margin plus scroll offset plus label width.
     */
    private float startDp;
    private int viewH;
}
