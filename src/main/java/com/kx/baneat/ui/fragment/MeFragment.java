/*
 * Shows the profile page: a card for the first fasting record after sorting, the total fasted
 * hours and days, and the account and membership rows. Each onResume rereads the stored records
 * through setData, while setUser, setVipText, login and startVipActivity override hooks declared
 * by MeBasisFragment. setData uses the views bound in initView, so initView must run before the
 * first onResume.
 */
package com.kx.baneat.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.kx.baneat.R;
import com.kx.baneat.dialog.LoginDialog;
import com.kx.baneat.entity.RecordEntity;
import com.kx.baneat.ui.FastingRecordNewActivity;
import com.kx.baneat.ui.VipActivity;
import com.kx.baneat.util.RecordUtil;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MeFragment extends MeBasisFragment {

    private View layoutJs;
    private View layoutNj;

    private TextView nameJs;
    private TextView timeJs;
    private TextView startJs;
    private TextView endJs;
    private TextView dayJs;
    private TextView timeNj;
    private TextView dayNj;

    /**
     * Cached copy of the stored records; setData compares its size with a fresh read to decide
     * whether to rebuild the card and totals.
     */
    private ArrayList<RecordEntity> mData = new ArrayList<>();


    @Override
    protected void initView() {
        super.initView();

        vivo();

        layoutJs = findViewById(R.id.ll_me_js);
        layoutNj = findViewById(R.id.fl_me_nj);


        dayJs = findViewById(R.id.tv_me_ds_tian);
        nameJs = findViewById(R.id.tv_me_js_name);
        timeJs = findViewById(R.id.tv_me_js_time);
        startJs = findViewById(R.id.tv_me_js_startTime);
        endJs = findViewById(R.id.tv_me_js_endTime);
        timeNj = findViewById(R.id.tv_me_total_time);
        dayNj = findViewById(R.id.tv_me_total_day);

        findViewById(R.id.tv_me_js_jl).setOnClickListener(v -> startActivity(new Intent(getActivity(), FastingRecordNewActivity.class)));

    }


    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        ArrayList<RecordEntity> data = RecordUtil.getRecord();
        // Rebuilds only when the record count differs from the cache; with no stored records on
        // the first resume both sizes are zero, so nothing is recomputed and the card keeps its
        // layout visibility.
        if (data.size() != mData.size()) {
            mData.clear();
            mData.addAll(data);
            // Uses RecordEntity's own ordering, which decides which record fills the card.
            Collections.sort(mData);
            // Hidden until the loop below fills it with the newest qualifying record.
            layoutJs.setVisibility(View.GONE);


            int hour = 0;
            int minute = 0;

            for (int i = 0; i < mData.size(); i++) {

                // Records of type 2 or lower are counted; type 2 is what PlanFragment saves when a
                // plan ends early.
                if (mData.get(i).type <= 2) {


                    // The card is filled from the first qualifying record only, so later
                    // qualifying records only add to the totals.
                    if (layoutJs.getVisibility() == View.GONE) {
                        layoutJs.setVisibility(View.VISIBLE);
                        RecordEntity entity = mData.get(i);
                        // Whole days in the record, e.g. 50 hours shows 2.
                        dayJs.setText(entity.hour / 24 + "");
                        nameJs.setText(entity.name);

                        // Enlarges the hour and minute numbers to size 20 within text such as
                        // 16小时8分钟.
                        SpannableUtils spannableUtils = new SpannableUtils(entity.hour + "小时" + entity.minute + "分钟");
                        spannableUtils.setTextSize(20, entity.hour + "");
                        spannableUtils.setTextSize(20, entity.minute + "");

                        timeJs.setText(spannableUtils.getSpannableString());
                        startJs.setText(entity.startTime);
                        endJs.setText(entity.endTime);
                    }


                    hour += mData.get(i).hour;
                    minute += mData.get(i).minute;
                }


            }


            // Carries whole hours out of the summed minutes and drops the remainder: 10h50m plus
            // 5h20m sums to 15 hours and 70 minutes, giving 16 hours and 0 days.
            hour += minute / 60;
            timeNj.setText(hour + "");
            dayNj.setText(hour / 24 + "");
        }


    }


    @Override
    protected void setUser() {
        // An empty stored token means logged out, which shows the default photo and a login label;
        // otherwise the stored user's photo and name appear with a logout label.
        if (DataUtils.isEmpty(SPUtils.getToken())) {

            userPhoto.setImageResource(R.drawable.user_default);

            userName.setText("未登录");
            login.setText("登录");
        } else {

            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);

            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // Expiry values of 1000 or less show no date, only the plain label.
            if (time > 1000) {
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }


        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }

        // Links in linkTv are made clickable again each time this runs.
        TextView linkTv = findViewById(R.id.linkTv);
        Linkify.addLinks(linkTv, Linkify.ALL);

    }

    @Override
    protected void login() {
        // Only a logged-out user gets the dialog; the base class logs a signed-in user out instead.
        if (!SPUtils.isLogin()) {
            LoginDialog loginDialog = new LoginDialog(getActivity());
            loginDialog.myShow();
        }

    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
