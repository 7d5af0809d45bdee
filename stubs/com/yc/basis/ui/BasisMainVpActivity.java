package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's base library (com.yc.basis): a main screen whose pager holds mData's pages, one tab text
 * each; the selected tab shows drawablesY/colorY, the others drawablesN/colorN. It is on EventBus while it lives.
 */
public abstract class BasisMainVpActivity extends BasisBaseActivity {
    protected ViewPagerFixed pager;
    protected List<Fragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY, colorN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        // Every page stays alive, so a page on EventBus hears events while another tab shows.
        pager.setOffscreenPageLimit(mData.size());
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paintTabs(position);
            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            int position = i;
            textViews.get(i).setOnClickListener(v -> setSelect(position));
        }
        setSelect(0);
    }

    @Override
    protected void initData() {
    }

    public void setSelect(int position) {
        pager.setCurrentItem(position, false);
        paintTabs(position);
    }

    private void paintTabs(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            boolean selected = i == position;
            textViews.get(i).setTextColor(selected ? colorY : colorN);
            textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, (selected ? drawablesY : drawablesN).get(i), null, null);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
