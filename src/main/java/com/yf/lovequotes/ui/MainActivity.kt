/*
 * Sets up a four-tab main screen on a view pager from the base activity. initView fills
 * index-matched lists of fragments, tab labels, drawablesY, drawablesN and the colours colorY and
 * colorN, and initData then runs the base setup before calling setTextBlack(false).
 */
package com.yf.lovequotes.ui

import android.view.View
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.DrawableUtil
import com.yf.lovequotes.R
import com.yf.lovequotes.ui.fragment.MeFragment
import com.yf.lovequotes.ui.fragment.OneFragment
import com.yf.lovequotes.ui.fragment.ThreeFragment
import com.yf.lovequotes.ui.fragment.TwoFragment

class MainActivity: BasisMainVpActivity() {
    override fun initView() {
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.vp_main)

        // The four lists filled below are matched by index, so the first fragment, label and
        // drawables form one tab; adding or reordering a tab means changing every list in step.
        mData.add(OneFragment())
        mData.add(TwoFragment())
        mData.add(ThreeFragment())
        mData.add(MeFragment())

        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_two))
        textViews.add(findViewById(R.id.tv_main_three))
        textViews.add(findViewById(R.id.tv_main_four))

        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wenan_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.meiwen_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.shoucang_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))

        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wenan))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.meiwen))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.shoucang))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))

        colorY = resources.getColor(R.color.main_color)
        colorN = resources.getColor(R.color.color_33FFFFFF)

    }

    override fun initData() {
        super.initData()
        setTextBlack(false)
    }

    /**
     * Clicks passed to this override do nothing.
     */
    override fun baseClick(v: View) {

    }
}
