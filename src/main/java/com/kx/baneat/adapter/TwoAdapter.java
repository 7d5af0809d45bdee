/*
 * Binds a list of plain strings as cards: the text is shown, the background is chosen from the row
 * position, and taps on the start text go to the shared listener with that position.
 */
package com.kx.baneat.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kx.baneat.R;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

public class TwoAdapter extends CommonRecyclerAdapter<String> {
    public TwoAdapter(Context context, List<String> list) {
        super(context, list, R.layout.fragment_two_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String data, int position) {
        FrameLayout flItem = (FrameLayout) holder.getView(R.id.fl_two_item);
        TextView tvName = (TextView) holder.getView(R.id.tv_two_item_name);
        TextView tvStart = (TextView) holder.getView(R.id.tv_two_item_start);

        tvName.setText(data);
        // Rows 0, 1 and 2 each get their own background; row 3 and every later row share the
        // fourth one, so row 7 looks the same as row 3.
        if (position == 0) {
            flItem.setBackgroundResource(R.drawable.two_bg_1);
        } else if (position == 1) {
            flItem.setBackgroundResource(R.drawable.two_bg_2);
        } else if (position == 2) {
            flItem.setBackgroundResource(R.drawable.two_bg_3);
        } else {
            flItem.setBackgroundResource(R.drawable.two_bg_4);
        }

        tvStart.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(tvStart, position);
            }
        });

    }
}
