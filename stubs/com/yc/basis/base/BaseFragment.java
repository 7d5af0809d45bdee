package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's base library (com.yc.basis): a page that inflates setLayout(), runs initView() then
 * initData() when its view is made, and sends taps to baseClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        return view;
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }
}
