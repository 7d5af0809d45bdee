package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's base library (com.yc.basis): a screen's title bar.
 */
public class TitleLayout extends TextView {
    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setText(title);
    }
}
