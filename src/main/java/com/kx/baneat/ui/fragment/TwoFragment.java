/*
 * Lists four fixed plan names vertically and opens PlanListNewActivity when one is tapped. The
 * tapped name goes into the "name" extra. initView fills mData and builds the adapter, and
 * initData then attaches the click listener to that adapter.
 */
package com.kx.baneat.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.R;
import com.kx.baneat.adapter.TwoAdapter;
import com.kx.baneat.ui.PlanListNewActivity;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划
 */
public class TwoFragment extends BaseFragment {
    private RecyclerView rlv;
    private TwoAdapter adapter;
    private List<String> mData = new ArrayList<>();

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_two_title));

        // Insertion order is the row order, and a tapped position indexes straight back into this
        // list.
        mData.add("初级");
        mData.add("中级");
        mData.add("高级");
        mData.add("自噬");
        rlv = findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TwoAdapter(getContext(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view,position)->{
            Intent intent = new Intent(getContext(), PlanListNewActivity.class);
            // The extra carries the label string itself, not the position.
            intent.putExtra("name",mData.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }
}
