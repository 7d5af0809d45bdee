package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.widget.TitleLayout;

/**
 * Stand-in for the maker's base library (com.yc.basis): a screen that runs initView() then initData(), sends taps
 * (and a layout's android:onClick="onClick") to baseClick, finds its title bar and shows a loading overlay.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {
    protected TitleLayout titleLayout;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        titleLayout = findViewById(R.id.title_layout);
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            loadLayout = new ProgressBar(this);
            addContentView(loadLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            loadLayout = null;
        }
    }
}
