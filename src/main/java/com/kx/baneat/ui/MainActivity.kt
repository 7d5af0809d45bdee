/*
 * Builds a four-tab main screen on a base activity that owns the pager, the fragment list, the tab
 * text views, two icon lists and two colours, and fills all of them here in matching order. It
 * also receives HomeEvent posts through EventBus and, when the event's flag equals a fixed string,
 * jumps the pager back to page 0.
 */
package com.kx.baneat.ui

import android.view.View
import com.kx.baneat.R
import com.kx.baneat.event.HomeEvent
import com.kx.baneat.ui.fragment.HomeFragment
import com.kx.baneat.ui.fragment.MeFragment
import com.kx.baneat.ui.fragment.ThreeFragment
import com.kx.baneat.ui.fragment.TwoFragment
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.ViewPagerFixed
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BasisMainVpActivity() {

    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        // Each list below is filled in the same order, so entry i of each one belongs to the same
        // tab.
        mData.add(HomeFragment())
        mData.add(TwoFragment())
        mData.add(ThreeFragment())
        mData.add(MeFragment())

        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_three))
        textViews.add(findViewById(R.id.tv_main_four))

        // drawablesY takes the "_s" icon variants and drawablesN the plain ones, and colorY and
        // colorN below follow the same split.
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.jinshi_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.jihua_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.yinshui_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))

        drawablesN.add(DrawableUtil.getDrawable(R.drawable.jinshi))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.jihua))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.yinshui))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))
        colorY = getResources().getColor(R.color.main_color)
        colorN = getResources().getColor(R.color.color_AAAAAA)
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so setSelect can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(entity: HomeEvent) {
        if ("有数据的时候直接显示首页" == entity.flag){//有数据时直接切回首页
            setSelect(0)
        }
    }

    override fun baseClick(v: View?) {

    }
}
