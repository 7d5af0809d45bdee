/*
 * Lists four fixed fasting schedules and starts the chosen one. initView builds the list and
 * adapter, and initData then attaches the click handler, so the adapter must exist before initData
 * runs. The handler puts every row after the first behind login and then VIP membership before
 * passing the chosen FastingEntity to FastingStartNewActivity.
 */
package com.kx.baneat.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.baneat.R;
import com.kx.baneat.adapter.OneAdapter;
import com.kx.baneat.dialog.LoginDialog;
import com.kx.baneat.entity.FastingEntity;
import com.kx.baneat.ui.FastingStartNewActivity;
import com.kx.baneat.ui.VipActivity;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OneFragment extends BaseFragment {

    private List<FastingEntity> mData = new ArrayList<>();
    private RecyclerView rlv;
    private OneAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {

        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_one_title));

        // Each entry pairs a label with two hour counts and a trailing number; the row position,
        // not that number, decides which schedules are free.
        mData.add(new FastingEntity("14-10", 14, 10, 1));
        mData.add(new FastingEntity("16-8", 16, 8, 2));
        mData.add(new FastingEntity("18-6", 18, 6, 3));
        mData.add(new FastingEntity("20-4", 20, 4, 4));


        rlv = findViewById(R.id.rlv_one);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OneAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((v, i) -> {

            // Row 0 is open to all; the login check comes first, so a logged-out user sees the
            // login dialog rather than the VIP offer.
            if (i > 0 && !SPUtils.isLogin()) {
                LoginDialog loginDialog = new LoginDialog(getActivity());
                loginDialog.myShow();
                return;
            }


            // A logged-in user without VIP gets a dialog whose ok button opens the VIP page, and
            // the schedule does not start.
            if (i > 0 && !SPUtils.isVip()) {
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        startActivity(new Intent(getContext(), VipActivity.class));
                    }
                });
                dialog.myShow();
                return;
            }


            Intent intent = new Intent(getContext(), FastingStartNewActivity.class);
            // putExtra with an object requires FastingEntity to be Serializable or Parcelable.
            intent.putExtra("FastingEntity", mData.get(i));
            startActivity(intent);
        });

    }


    @Override
    public void baseClick(View v) {

    }


}
