package com.yc.basis.base;

import android.view.View;

/**
 * Stand-in for the maker's base library (com.yc.basis): an item of a CommonAdapter.
 */
public class ViewHolder {
    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }
}
