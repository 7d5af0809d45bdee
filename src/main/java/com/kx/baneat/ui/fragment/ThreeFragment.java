/*
 * Shows water intake for the last seven days and adds 200 ml per tap. setData builds seven day
 * slots, oldest first, and fills them from DrinkWaterUtil. initView hands that same mData list to
 * a horizontal ThreeAdapter. initData and baseClick find today's slot in it to drive the progress
 * ring and the millilitre label. Each tap writes the new total to both DrinkWaterUtil and
 * RecordUtil, then refreshes the adapter, vibrates and shows a toast.
 */
package com.kx.baneat.ui.fragment;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.R;
import com.kx.baneat.adapter.ThreeAdapter;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.util.DrinkWaterUtil;
import com.kx.baneat.util.RecordUtil;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 喝水
 */
public class ThreeFragment extends BaseFragment {
    private CircularProgressView progressView;
    private TextView ml;
    private RecyclerView rlv;
    private ThreeAdapter adapter;
    private Vibrator vibrator;
    /**
     * Day slots, oldest first, shared with the adapter by reference, so changes here show after
     * notifyDataSetChanged.
     */
    private List<RecordEntity> mData = new ArrayList<>();
    /**
     * Timing in milliseconds: wait 100, vibrate 400, pause 100, vibrate 400; it plays once because
     * baseClick passes -1 as the repeat index.
     */
    private long[] pattern =new long[]{100,400,100,400};


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_three_title));
        progressView = findViewById(R.id.progress_view);
        findViewById(R.id.tv_three_add).setOnClickListener(this::baseClick);
        // setData runs before the adapter is built, so the adapter sees all seven slots from the
        // start.
        setData();

        ml = findViewById(R.id.tv_three_ml);
        rlv = findViewById(R.id.rlv_three);
        rlv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        adapter = new ThreeAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    /**
     * 生成最近7天的数据
     */
    private void setData()
    {
        List<RecordEntity> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        // i counts days back from now; inserting at index 0 leaves the list ordered oldest to
        // today, so the i = 6 slot ends up first.
        for (int i=0;i<7;i++)
        {
            RecordEntity item = new RecordEntity();
            // For these water slots, hour holds millilitres drunk; it stays 0 unless a stored
            // entry matches the day.
            item.hour = 0;
            long n = now -(86400000L * i);
            item.day = DataUtils.timeToData(n,"yyyy-MM-dd");
            item.name = DataUtils.timeToData(n,"MM-dd");
            item.type = 4;
            list.add(0,item);
        }

        // Stored entries are matched to slots by their yyyy-MM-dd string; stored days outside the
        // seven-day window match nothing and are not shown.
        ArrayList<RecordEntity> water = DrinkWaterUtil.get();
        for (int i=0;i<water.size();i++)
        {
            for (int j=0;j<list.size();j++)
            {
                if(water.get(i).day.equals(list.get(j).day))
                {
                    list.get(j).hour= water.get(i).hour;
                    break;
                }
            }
        }
        mData.addAll(list);
    }

    @Override
    protected void initData() {
        //获取喝水数据
        for (int i=0;i<mData.size();i++)
        {
            RecordEntity item = mData.get(i);
            // Only today's slot sets the views; the ring shows the share of a 2000 ml target, so
            // 600 ml gives 30.
            if(DataUtils.timeToData(System.currentTimeMillis(),"yyyy-MM-dd").equals(item.day))
            {
                progressView.setProgress((int)((item.hour / 2000F) * 100));
                ml.setText(item.hour + "ml");
                break;
            }
        }
    }

    @Override
    public void baseClick(View v) {
        int id =v.getId();
        if(id==R.id.tv_three_add)
        {
            RecordEntity dayData = null;
            // This loop has no break, so if two slots carried today's date the last one would be
            // used.
            for (int i=0;i<mData.size();i++)
            {
                RecordEntity item = mData.get(i);
                if(DataUtils.timeToData(System.currentTimeMillis(),"yyyy-MM-dd").equals(item.day))
                {
                    dayData = item;
                }
            }

            // Today is missing only when the date has moved on since setData ran; the new entry
            // starts at 200 ml and is appended, making mData longer than seven.
            if(dayData==null)
            {
                dayData = new RecordEntity();
                dayData.hour = 200;
                dayData.day = DataUtils.timeToData(System.currentTimeMillis(),"yyyy-MM-dd");
                dayData.name = DataUtils.timeToData(System.currentTimeMillis(),"MM-dd");
                dayData.type = 4;
                DrinkWaterUtil.save(dayData);
                mData.add(dayData);
            }else {
                dayData.hour+=200;
                // Saving the whole mData replaces the stored list, zero-ml slots included.
                DrinkWaterUtil.save(mData);
            }
            adapter.notifyDataSetChanged();
            // Keeps the type 4 entry for this day in the record log in step with the water store.
            RecordUtil.saveWater(dayData);

            // Uses the same 2000 ml scale as initData: 1400 ml after this tap shows 70.
            progressView.setProgress((int)((dayData.hour / 2000F) * 100));
            ml.setText(dayData.hour + "ml");
            if(vibrator == null)
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(pattern,-1);

            Toaster.toast("又喝了200ml水咯。");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }
}
