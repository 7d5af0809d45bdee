/*
 * Binds each bar row: the record's name is shown and the bar view's height is scaled from the hour
 * field, capped at a fixed maximum.
 */
package com.kx.baneat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.entity.RecordEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DeviceUtils;

import java.util.List;

public class ThreeAdapter extends CommonRecyclerAdapter<RecordEntity> {
    /**
     * Pixel height for a value of 2000; the bar scales linearly against it.
     */
    private int normal = DeviceUtils.dip2px(90);
    /**
     * Upper limit in pixels for the bar, so large values do not overflow the row.
     */
    private int max = DeviceUtils.dip2px(110);

    public ThreeAdapter(Context context, List<RecordEntity> list) {
        super(context, list, R.layout.fragment_three_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecordEntity data, int position) {
        View view = holder.getView(R.id.view_three_item_pro);
        TextView tvName = (TextView) holder.getView(R.id.tv_three_item_name);

        tvName.setText(data.name);
        // The cast requires the bar's parent in the item layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The float result is truncated to whole pixels; 1000 gives half the 90dp height, while
        // 3000 gives 135dp worth, which the next check cuts to 110dp.
        layoutParams.height = (int) (data.hour / 2000.0f * normal);
        if (layoutParams.height > max) {
            layoutParams.height = max;
        }
        view.setLayoutParams(layoutParams);
    }
}
