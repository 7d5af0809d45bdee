/*
 * Binds a mixed record list, choosing the layout from the entity type: types 1 and 2 show a timed
 * card with start, end, name and a duration line, and differ only in background. Type 3 shows a
 * weight and any other type a water amount, both reusing the hour field as the number. Each branch
 * sets the visibility of both the card and the number block, so a recycled row never keeps the
 * block chosen for its previous record.
 */
package com.kx.baneat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.entity.RecordEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.SpannableUtils;

import java.util.List;

public class RecordAdapter extends CommonRecyclerAdapter<RecordEntity> {
    public RecordAdapter(Context context, List<RecordEntity> list) {
        super(context, list, R.layout.activity_fasting_record_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, RecordEntity data, int position) {
        TextView tvDay = (TextView) holder.getView(R.id.tv_fasting_record_item_day);
        View rlItem1 = holder.getView(R.id.rl_fasting_record_item1);
        TextView tvName = (TextView) holder.getView(R.id.tv_fasting_record_item_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_fasting_record_item_time);
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_fasting_record_item_startTime);
        TextView tvEndTime = (TextView) holder.getView(R.id.tv_fasting_record_item_endTime);

        View flItem2 = holder.getView(R.id.fl_fasting_record_item2);
        TextView tvName2 = (TextView) holder.getView(R.id.tv_fasting_record_item_name2);
        TextView tvNumber = (TextView) holder.getView(R.id.tv_fasting_record_item_number);


        tvDay.setText(data.day);
        if (data.type == 1) {
            rlItem1.setVisibility(View.VISIBLE);
            flItem2.setVisibility(View.GONE);
            rlItem1.setBackgroundResource(R.drawable.lan_bg);
            tvStartTime.setText(data.startTime);
            tvEndTime.setText(data.endTime);
            tvName.setText(data.name);
            // The duration text is built from hour and minute, such as 2 and 30 giving 2小时30分钟,
            // and then the hour and minute strings are handed to setTextSize with size 20.
            SpannableUtils spannableUtils = new SpannableUtils(data.hour + "小时" + data.minute + "分钟");
            spannableUtils.setTextSize(20, data.hour + "");
            spannableUtils.setTextSize(20, data.minute + "");
            tvTime.setText(spannableUtils.getSpannableString());

        } else if (data.type == 2) {
            rlItem1.setVisibility(View.VISIBLE);
            flItem2.setVisibility(View.GONE);
            rlItem1.setBackgroundResource(R.drawable.ds_bj);
            tvStartTime.setText(data.startTime);
            tvEndTime.setText(data.endTime);
            tvName.setText(data.name);

            SpannableUtils spannableUtils = new SpannableUtils(data.hour + "小时" + data.minute + "分钟");
            spannableUtils.setTextSize(20, data.hour + "");
            spannableUtils.setTextSize(20, data.minute + "");
            tvTime.setText(spannableUtils.getSpannableString());

        } else {
            rlItem1.setVisibility(View.GONE);
            flItem2.setVisibility(View.VISIBLE);
            // Here hour holds the measured amount rather than a time: a type 3 record with hour 65
            // shows 65kg, and a type 4 with hour 500 shows 500ml.
            if (data.type == 3) {
                tvName2.setText("体重");
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.main_color));
                tvNumber.setText(data.hour + "kg");
            } else {
                tvName2.setText("喝水");
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.color_55C1FF));
                tvNumber.setText(data.hour + "ml");
            }
        }

    }

}
