/*
 * Lists the saved fasting records in a vertical RecyclerView, in the order RecordEntity defines.
 * The adapter is given mData itself, so initData fills that same list and then notifies the
 * adapter.
 */
package com.kx.baneat.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.R;
import com.kx.baneat.adapter.RecordAdapter;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.util.RecordUtil;
import com.yc.basis.base.BasisBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FastingRecordNewActivity extends BasisBaseActivity {

    private List<RecordEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    private RecordAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fasting_record);
        rlv=findViewById(R.id.rlv_fasting_record);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter=new RecordAdapter(this,mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mData.addAll(RecordUtil.getRecord());
        // Sorting before the notify means the first layout already shows the ordered list;
        // RecordEntity must be Comparable.
        Collections.sort(mData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View v) {

    }

}
