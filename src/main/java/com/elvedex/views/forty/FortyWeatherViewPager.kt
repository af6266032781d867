/*
 * Pages a list of forecast weeks two weeks at a time across a fixed set of four RecyclerViews, one
 * per page. setViewData pads the week list to an even count, slices it into pages and hands each
 * slice to that page's FortyOnePageAdapter. Selection arrives from three paths: taps forwarded by
 * the adapters to onSelected, page swipes through the page-change listener, and
 * selectedChangedFromOut from the host. All three end in notifySelectedChanged, which stores
 * mCurrentSelect and notifies the outer listener and every adapter. mIgnoreNextPageChangedAction
 * stops a page switch made by selectedChangedFromOut from overriding the chosen day with the first
 * day of the new page.
 */
package com.elvedex.views.forty

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elvedex.qt.extension.copy
import com.elvedex.qt.qtcommon.date.DateManager
import com.elvedex.qt.qtcommon.widget.FixedViewPager
import com.elvedex.views.forty.adapter.FortyOnePageAdapter
import com.elvedex.views.forty.adapter.FortyViewPagerAdapter
import com.elvedex.views.forty.convert.FortyWeatherConverter
import com.elvedex.views.forty.listener.OnItemSelectedListener
import com.elvedex.views.forty.objects.DrawDayItem
import com.elvedex.views.forty.objects.DrawWeekItem
import java.util.Calendar

class FortyWeatherViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FixedViewPager(
    context, attrs
), OnItemSelectedListener {

    private val mMaxViewPageCount = 4
    /**
     * Weeks per page, so a page covers 14 days; the page arithmetic in selectedChangedFromOut
     * relies on this.
     */
    private val mMaxWeekInOnePage = 2
    var pageShowCount: Int = 0
        private set
    private var mViewPagerAdapter: FortyViewPagerAdapter = FortyViewPagerAdapter()
    private val mRecyclerViews: Array<RecyclerView>
    private val mRecyclerAdapters: Array<FortyOnePageAdapter>
    /**
     * Set just before a programmatic setCurrentItem. It swallows exactly one onPageSelected
     * callback and is then cleared.
     */
    private var mIgnoreNextPageChangedAction: Boolean = false
    /**
     * Last selected day. It is compared by day so that repeated selections of the same day do not
     * notify again.
     */
    private var mCurrentSelect: DrawDayItem? = null
    fun setSelectedListener(selectedListener: OnItemSelectedListener?) {
        this.mSelectedListener = selectedListener
    }

    private var mSelectedListener: OnItemSelectedListener? = null

    private val mOnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            dealWithViewPageChanged(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    private fun getFirstValidItemWithPosition(position: Int): DrawDayItem? {
        val adapters = this.mRecyclerAdapters
        val arraySize = adapters.size
        // Positions outside the adapter array give null, which notifySelectedChanged ignores.
        return if (position >= 0 && arraySize > position) {
            val drawDayItems = mRecyclerAdapters[position]
            drawDayItems.getFirstValidData()
        } else null
    }

    /**
     * Calendar of the first entry on the current page. It is null when currentItem has no adapter
     * or that page has no data.
     */
    val currentFirstCalendar: Calendar?
        get() {
            val arraySize = this.mRecyclerAdapters.size
            val currentPostion = currentItem
            if (currentPostion < 0 || arraySize <= currentPostion) {
                return null
            }
            val dataItems = mRecyclerAdapters[currentPostion]
            val firstData = dataItems.getFirstData()

            return firstData?.calendar
        }

    /**
     * First entry of page 0. It is the origin from which selectedChangedFromOut counts days to
     * find a page.
     */
    private val firstData: DrawDayItem?
        get() {
            val adapters = this.mRecyclerAdapters
            return if (adapters.isNotEmpty()) {
                mRecyclerAdapters[0].getFirstData()
            } else null
        }

    /**
     * Each page is a RecyclerView with a LinearLayoutManager and its own adapter. This view
     * registers itself as every adapter's listener so taps reach onSelected.
     */
    init {
        mRecyclerViews = Array(mMaxViewPageCount) { RecyclerView(context) }
        mRecyclerAdapters = Array(mMaxViewPageCount) { FortyOnePageAdapter(context, null) }
        for (i in mRecyclerViews.indices) {
            val recyclerView = mRecyclerViews[i]
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = mRecyclerAdapters[i]
            adapter.setSelectedListener(this)
            recyclerView.adapter = adapter
        }
        mViewPagerAdapter.setData(mRecyclerViews.toList())
        adapter = mViewPagerAdapter
        addOnPageChangeListener(mOnPageChangeListener)
    }

    fun setViewData(dataList: List<DrawWeekItem>?, selected: DrawDayItem?) {
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        val weekDayCount = dataList.size
        // Counts how many weeks are needed to make the last page hold two. For example, 5 weeks
        // give 5 % 2 = 1, so notEnoughCount = 1; 4 weeks give 0.
        val needAddWeekCount = weekDayCount % mMaxWeekInOnePage
        val list = mutableListOf<DrawWeekItem>()
        list.addAll(dataList)
        val notEnoughCount = if (needAddWeekCount > 0) mMaxWeekInOnePage - needAddWeekCount else 0
        val lastLastData = list.lastOrNull()
        // Takes the calendar one day after the last day of the last week, or null if that week has
        // no dated day. It is passed along with notEnoughCount to addEmptyDrawWeekItem.
        val calendar = lastLastData
            ?.drawDays
            ?.lastOrNull()
            ?.calendar
            ?.copy()
        calendar?.add(Calendar.DAY_OF_YEAR,1)
        FortyWeatherConverter.addEmptyDrawWeekItem(calendar, notEnoughCount, list)
        // Integer division gives the page count; a padded list of 6 weeks gives 3 pages.
        refreshViewPagerData(list, list.size / mMaxWeekInOnePage)
        // Deferred to the message queue so the selection is applied after the adapters have
        // received the new page data.
        post {
            notifySelectedChanged(selected)
        }
    }

    private fun refreshViewPagerData(dataList: List<DrawWeekItem>?, pageCount: Int) {
        if (dataList == null || dataList.isEmpty()) {
            return
        }

        // Page pageIter takes weeks [2·pageIter, 2·pageIter + 2). A page whose index has no
        // adapter, or whose slice would run past the list, is skipped.
        for (pageIter in 0 until pageCount) {
            val start = pageIter * mMaxWeekInOnePage
            val end = start + mMaxWeekInOnePage
            if (pageIter < mRecyclerAdapters.size && start >= 0 && end <= dataList.size) {
                val adapter = mRecyclerAdapters[pageIter]
                adapter.setAdapterData(dataList.subList(start, end).toMutableList())
            }
        }
        // The visible page count is recorded and passed to the pager adapter even for pages
        // skipped above.
        this.pageShowCount=pageCount
        mViewPagerAdapter.setShowCount(pageCount)
    }

    private fun dealWithViewPageChanged(position: Int) {
        // Consumes the callback caused by selectedChangedFromOut, so the day chosen there stays
        // selected.
        if (mIgnoreNextPageChangedAction) {
            mIgnoreNextPageChangedAction = false
            return
        }
        // After a 100 ms delay, selects the first valid item of the page just shown, through the
        // same path as a tap.
        postDelayed({
            val item = getFirstValidItemWithPosition(position)
            notifySelectedChanged(item)
        }, 100)
    }

    fun selectedChangedFromOut(selected: DrawDayItem?) {
        if (selected == null || selected.isEmpty) {
            return
        }
        val targetCalendar = selected.calendar ?: return

        val firstData = firstData
        // With no data yet, counting starts from DateManager.getCurrentWeekStartDay().
        val firstCalendar = firstData?.calendar ?: DateManager.getCurrentWeekStartDay()

        val dayDiffs = DateManager.getDiffDaysCount(firstCalendar, targetCalendar)
        // A page spans 14 days. A target 20 days after the first day gives 20 / 14 = 1, which is
        // page 1; 13 days gives page 0.
        val pageIndex = dayDiffs / (mMaxWeekInOnePage * 7)
        // The selection is stored before the page moves, so the flag below keeps the page switch
        // from replacing it.
        notifySelectedChanged(selected)
        val currentPageIndex = currentItem
        if (currentPageIndex != pageIndex.toInt()) {
            mIgnoreNextPageChangedAction = true
            setCurrentItem(pageIndex.toInt(), false)
        }
    }

    override fun onSelected(selected: DrawDayItem?) {
        notifySelectedChanged(selected)
    }

    /**
     * Null or empty items are dropped. A different day replaces mCurrentSelect, is reported to the
     * outer listener, and its calendar copy is pushed to every page adapter so each can mark or
     * unmark its days.
     */
    private fun notifySelectedChanged(selected: DrawDayItem?) {
        if (selected == null || selected.isEmpty) {
            return
        }
        val targetCalendar = selected.calendar
        if (!DateManager.isSameDay(targetCalendar, mCurrentSelect?.calendar)) {
            if (!selected.isEmpty) {
                mCurrentSelect = selected
            }
            mSelectedListener?.onSelected(mCurrentSelect)
            val calendar = mCurrentSelect?.calendar
            val targetCalendar = calendar?.copy()
            for (itemAdapter in mRecyclerAdapters) {
                itemAdapter.notifySelectedChanged(targetCalendar)
            }
        }
    }

    /**
     * Asks every page's adapter to rebind, including pages that are not visible.
     */
    fun notifyDataChanged() {
        for (itemAdapter in mRecyclerAdapters) {
            itemAdapter.notifyDataSetChanged()
        }
    }
}
