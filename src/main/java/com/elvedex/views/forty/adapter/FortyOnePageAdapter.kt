/*
 * Binds a list of DrawWeekItem pages into RecyclerView rows, each a FortyWeatherWeekView. The
 * adapter keeps one selected day, hands it to every view on bind, and acts as each view's tap
 * listener, forwarding taps to the one listener set by setSelectedListener.
 */
package com.elvedex.views.forty.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvedex.qt.qtcommon.adapter.BaseRecyclerAdapter
import com.elvedex.views.forty.FortyWeatherWeekView
import com.elvedex.views.forty.listener.OnItemSelectedListener
import com.elvedex.views.forty.objects.DrawDayItem
import com.elvedex.views.forty.objects.DrawWeekItem

import java.util.Calendar

class FortyOnePageAdapter(context: Context, data: MutableList<DrawWeekItem>?) :
        BaseRecyclerAdapter<DrawWeekItem, FortyOnePageAdapter.FortyOnePageHolder>(context, data), OnItemSelectedListener {

    private var mSelectedCalendar: Calendar? = null
    private var mSelectedListener: OnItemSelectedListener? = null

    /**
     * Rebinds every row so each view redraws its highlight.
     */
    fun notifySelectedChanged(calendar: Calendar?) {
        this.mSelectedCalendar = calendar
        notifyDataSetChanged()
    }

    fun setSelectedListener(listener: OnItemSelectedListener?) {
        this.mSelectedListener = listener
    }

    class FortyOnePageHolder : RecyclerView.ViewHolder {
        val weekView: FortyWeatherWeekView

        constructor(view: FortyWeatherWeekView) : super(view) {
            weekView = view
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FortyOnePageHolder {
        val view: FortyWeatherWeekView = FortyWeatherWeekView(mContext)
        // Wiring the adapter rather than the outer listener lets a later setSelectedListener call
        // reach views created earlier.
        view.setSelectListener(this)
        return FortyOnePageHolder(view)
    }

    override fun onBindViewHolder(holder: FortyOnePageHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.weekView.setDrawWeekItem(item, mSelectedCalendar)
    }

    override fun onSelected(selected: DrawDayItem?) {
        mSelectedListener?.onSelected(selected)
    }

    /**
     * Returns the first non-null firstValidData in page order, or null when none has one.
     */
    fun getFirstValidData(): DrawDayItem? {
        for (i in 0 until itemCount) {
            val firstValidData = getItem(i)?.firstValidData
            firstValidData ?: continue
            return firstValidData
        }
        return null
    }

    /**
     * Looks only at the first page.
     */
    fun getFirstData(): DrawDayItem? {
        val firstItem = getItem(0)
        return firstItem?.firstData
    }
}
