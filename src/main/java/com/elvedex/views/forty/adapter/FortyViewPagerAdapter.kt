/*
 * Pager adapter over a list of ready-made RecyclerViews. The page count is mShowCount, capped at
 * the list size, and pages are added to and removed from the container as the pager asks.
 */
package com.elvedex.views.forty.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

/**
 * 40天日历的翻页：每页是一个RecyclerView，只显示前showCount页
 */
class FortyViewPagerAdapter : PagerAdapter() {
    private var mViews: List<RecyclerView> = emptyList()
    private var mShowCount = 0

    fun setData(views: List<RecyclerView>) {
        mViews = views
        notifyDataSetChanged()
    }

    fun setShowCount(count: Int) {
        // The cap uses the list as it is when this is called, so setData must come first; for
        // example, 5 views and a count of 8 give 5.
        mShowCount = minOf(count, mViews.size)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mShowCount

    /**
     * Each page object is the view itself, so an identity comparison is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = mViews[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
