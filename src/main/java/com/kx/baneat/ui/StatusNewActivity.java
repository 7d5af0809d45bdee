/*
 * Shows the blood sugar levels as pages of a pager, with the level named in the intent preselected
 * and its progress taken from "pro". Each page shows an icon from BloodSugarDataUtil.mData and an
 * arrow toward the next page. Selecting a page fills in the level number, name, description and
 * hour range. It also sets the bar to 100% for levels before the current one, to pro for the
 * current one and to 0% for later ones.
 */
package com.kx.baneat.ui;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.kx.baneat.R;
import com.kx.baneat.entity.BloodSugarEntity;
import com.kx.baneat.util.BloodSugarDataUtil;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatusNewActivity extends BasisBaseActivity {

    private int index, pro;
    private TextView time, desc, lv, jd, name;
    private ViewPagerFixed pager;
    private ProgressBar progressBar;
    private String level;
    /**
     * Copy of BloodSugarDataUtil.mData: drawable ids, where -1 marks a page without an icon.
     */
    private List<Integer> mData=new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_status);
        level = getIntent().getStringExtra("level");
        pro = getIntent().getIntExtra("pro", 0);
        mData.addAll(BloodSugarDataUtil.mData);

        lv = findViewById(R.id.tv_status_lv);
        progressBar = findViewById(R.id.pb_status);
        jd = findViewById(R.id.tv_status_bar);
        name = findViewById(R.id.tv_status_name);
        time = findViewById(R.id.tv_status_time);
        desc = findViewById(R.id.tv_status_desc);
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());


        pager = findViewById(R.id.vp_status);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return mData.size();
            }


            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(StatusNewActivity.this).inflate(R.layout.activity_status_item, null, false);
                ImageView ivIcon = view.findViewById(R.id.iv_status_item_icon);
                ImageView ivJt = view.findViewById(R.id.iv_status_item_jt);
                view.setTag(position);
                // A -1 entry leaves both images invisible; the last page hides only its arrow,
                // because no level follows it.
                if (mData.get(position)==-1){
                    ivIcon.setVisibility(View.INVISIBLE);
                    ivJt.setVisibility(View.INVISIBLE);
                }else{
                    ivIcon.setVisibility(View.VISIBLE);
                    ivJt.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(mData.get(position));
                    if (mData.size()-1==position){
                        ivJt.setVisibility(View.INVISIBLE);
                    }
                }
                // The position tag lets a tap on a neighbouring page select that page.
                view.setOnClickListener(v -> {
                    int pos = (int) v.getTag();
                    pager.setCurrentItem(pos);
                });
                container.addView(view);
                return view;
            }
        });
        // A limit equal to the count keeps every page alive instead of destroying and recreating
        // it.
        pager.setOffscreenPageLimit(mData.size());
        ViewPagerFixed.pageChangeListener pageChangeListener = new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: level "Lv.3" gives index 2, so positions 0 and 1 show 100%, position 2
                // shows pro, and later positions show 0%.
                if (index == position) {
                    progressBar.setProgress(pro);
                    jd.setText(pro + "%");
                } else if (index > position) {
                    progressBar.setProgress(100);
                    jd.setText("100%");
                } else {

                    progressBar.setProgress(0);
                    jd.setText("0%");
                }
                lv.setText("Lv." + (position + 1));
                // position is passed straight through, so the util must hold an entity for every
                // page.
                BloodSugarEntity bloodSugarEntity = BloodSugarDataUtil.getBloodSugarEntity(position);
                name.setText(bloodSugarEntity.name);
                desc.setText(bloodSugarEntity.desc);
                time.setText(bloodSugarEntity.startTime + "h-" + bloodSugarEntity.endTime + "h");
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);

        // level must contain a digit. The first run of digits is taken, e.g. "3" from "Lv.3", and
        // 1 is subtracted to get a 0-based page; with no digits, find() fails and group() throws
        // IllegalStateException.
        Matcher matcher = Pattern.compile("\\d+").matcher(level);
        matcher.find();
        index = DataUtils.StrToInt(matcher.group()) - 1;
        pager.setCurrentItem(index);
        // The pager reports no selection of the page it is already on (page 0), so the level's fields are filled here.
        pageChangeListener.onPageSelected(index);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {

    }

}
