/*
 * Holds one of three child pages in fl_home: the default OneFragment, FastingFragment for a
 * running fast and PlanFragment for a plan. The page is picked from the saved StartEntity type
 * when the view is built, and later from HomeEvent flags received on the main thread. Each switch
 * hides the other pages that exist and shows the chosen one, adding it only if it has no instance
 * yet, so each page exists at most once. EventBus registration is tied to the view, from initView
 * to onDestroyView.
 */
package com.kx.baneat.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.kx.baneat.R;
import com.kx.baneat.entity.StartEntity;
import com.kx.baneat.event.HomeEvent;
import com.kx.baneat.util.StartUtil;
import com.yc.basis.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//首页
public class HomeFragment extends BaseFragment {
    /**
     * The child manager ties the pages to this fragment's lifecycle rather than the activity's.
     */
    private FragmentManager manager;
    private OneFragment oneFragment;
    private FastingFragment fastingFragment;
    private PlanFragment planFragment;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Registering here and unregistering in onDestroyView gives one registration for each
        // view, so events posted while there is no view are not received.
        EventBus.getDefault().register(this);

        manager = getChildFragmentManager();
        // After a restart the manager brings back the pages it held, so they are reused, not added again.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof OneFragment) oneFragment = (OneFragment) fragment;
            else if (fragment instanceof FastingFragment) fastingFragment = (FastingFragment) fragment;
            else if (fragment instanceof PlanFragment) planFragment = (PlanFragment) fragment;
        }
        StartEntity startEntity = StartUtil.getStart();
        // Type 1 and type 2 pick the fasting and plan pages. Any other type falls to the default
        // page, which is added only if it was not restored.
        if (startEntity.type == 1){//禁食
            setFragment2();
        }else if (startEntity.type == 2){//计划
            setFragment3();
        }else if (oneFragment == null){
            oneFragment = new OneFragment();
            // commitAllowingStateLoss still commits after the host state is saved, at the cost of
            // that change possibly not being kept in the state.
            manager.beginTransaction().add(R.id.fl_home,oneFragment).commitAllowingStateLoss();
        }
    }

    //没有禁食 开始禁食
   private void setFragment1(){
       FragmentTransaction transaction = manager.beginTransaction();
       if (fastingFragment!=null)transaction.hide(fastingFragment);
       if (planFragment!=null)transaction.hide(planFragment);
       // A null page is not hidden. The chosen page is shown if it exists; otherwise it is
       // created, stored in its field and added, so later switches reuse it.
       if (oneFragment!=null)transaction.show(oneFragment).commitAllowingStateLoss();
       else transaction.add(R.id.fl_home,oneFragment = new OneFragment()).commitAllowingStateLoss();
   }

   //有禁食
   private void setFragment2(){
       FragmentTransaction transaction = manager.beginTransaction();
       if (oneFragment!=null)transaction.hide(oneFragment);
       if (planFragment!=null)transaction.hide(planFragment);
       if (fastingFragment!=null)transaction.show(fastingFragment).commitAllowingStateLoss();
       else transaction.add(R.id.fl_home,fastingFragment = new FastingFragment()).commitAllowingStateLoss();
   }

    //有禁食计划
   private void setFragment3(){
       FragmentTransaction transaction = manager.beginTransaction();
       if (oneFragment!=null)transaction.hide(oneFragment);
       if (fastingFragment!=null)transaction.hide(fastingFragment);
       if (planFragment!=null)transaction.show(planFragment).commitAllowingStateLoss();
       else transaction.add(R.id.fl_home,planFragment = new PlanFragment()).commitAllowingStateLoss();
   }

   //刷新首页Fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent eventEntity){
        // Flags are matched as exact strings; any other flag leaves the visible page unchanged.
        if ("显示默认界面".equals(eventEntity.flag)){
            setFragment1();
        }else if ("显示禁食界面".equals(eventEntity.flag)){
            setFragment2();
        }else if ("显示计划界面".equals(eventEntity.flag)){
            setFragment3();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void baseClick(View v) {

    }
}
