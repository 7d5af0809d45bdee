/*
 * Fills each plan-schedule row with the day text and hands the whole time entity to the custom bar
 * view, which draws from it.
 */
package com.kx.baneat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.entity.PlanTimeEntity;
import com.kx.baneat.widget.PlanBarView;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

public class PlanAdapter extends CommonRecyclerAdapter<PlanTimeEntity> {
    public PlanAdapter(Context context, List<PlanTimeEntity> list) {
        super(context, list, R.layout.fragment_plan_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PlanTimeEntity data, int position) {
        TextView time = (TextView) holder.getView(R.id.tv_plan_item_name);
        PlanBarView planBarView = (PlanBarView) holder.getView(R.id.plan_bar_view);

        time.setText(data.day);
        // The bar view takes the same PlanTimeEntity instance, so later edits to that entity only
        // show once the row is bound again.
        planBarView.setEntity(data);
    }

}
