/*
 * Shows a vertical list of plan entries inside this layout, using PlanAdapter over a list the view
 * owns. setData replaces that list's contents, labels each entry with a weekday name counted from
 * the given time, and then tells the adapter to refresh.
 */
package com.kx.baneat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.R;
import com.kx.baneat.adapter.PlanAdapter;
import com.kx.baneat.entity.PlanTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanView extends LinearLayout {

    public PlanView(Context context) {
        this(context, null);
    }

    public PlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RecyclerView rlv;
    private PlanAdapter adapter;
    private List<PlanTimeEntity> mData = new ArrayList<>();

    private void init() {
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.g_plan_view, this, false);
        rlv = view.findViewById(R.id.rlv_plan);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets mData itself, so setData changes its contents in place rather than
        // replacing the list.
        adapter = new PlanAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
        addView(view);
    }

    public void setData(List<PlanTimeEntity> data,long time) {
        mData.clear();
        mData.addAll(data);
        // Weekday labels are set before the adapter is notified, so rows bind with them already
        // filled in.
        initWeek(time);
        adapter.notifyDataSetChanged();
    }

    private String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private List<String> weeks = new ArrayList<>();

    private void initWeek(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes weekNames directly.
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        weeks.clear();
        // Labels exactly eight entries, so data needs at least eight. Starting on Wednesday (index
        // 3), the eighth entry gets index 10 % 7 = 3, Wednesday again.
        for (int i = 0; i < 8; i++) {
            mData.get(i).day = weekNames[dayIndex % 7];
            dayIndex++;
        }
    }

}
