/*
 * Binds each fasting plan row: it shows the label and the fasting and eating hours, lights a run
 * of indicator images from the entity's count, and forwards clicks on the start text to the
 * adapter's shared listener with the row position.
 */
package com.kx.baneat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.entity.FastingEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

public class OneAdapter extends CommonRecyclerAdapter<FastingEntity> {
    public OneAdapter(Context context, List<FastingEntity> list) {
        super(context, list, R.layout.fragment_one_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, FastingEntity data, int position) {
        TextView tvNumber = (TextView) holder.getView(R.id.tv_one_item_number);
        TextView tvFastingTime = (TextView) holder.getView(R.id.tv_one_item_js_time);
        TextView tvDiningTime = (TextView) holder.getView(R.id.tv_one_item_yc_time);
        TextView tvStart = (TextView) holder.getView(R.id.tv_one_item_start);
        LinearLayout llXx = (LinearLayout) holder.getView(R.id.ll_one_item_xx);
        ImageView ivVip = (ImageView) holder.getView(R.id.iv_one_item_vip);

        tvNumber.setText(data.time);
        tvFastingTime.setText(data.fastingTime + "小时禁食");
        tvDiningTime.setText(data.diningTime + "小时用餐");

        // The VIP marker is hidden on every row, whatever the data.
        ivVip.setVisibility(View.GONE);

        // Child i is selected only while i < count; with five children and count 3, children 0 to
        // 2 are selected and 3 to 4 are not.
        for (int i = 0; i < llXx.getChildCount(); i++) {
            ImageView imageView = (ImageView) llXx.getChildAt(i);
            imageView.setSelected(data.count > i);
        }

        // A recycled holder gets a new listener on each bind, so the position passed on is the row
        // currently shown.
        tvStart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(tvStart, position);
            }
        });


    }
}
