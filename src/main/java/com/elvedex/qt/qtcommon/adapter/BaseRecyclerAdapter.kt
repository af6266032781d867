package com.elvedex.qt.qtcommon.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvedex.qt.qtcommon.assitant.OnMultiClickListener

abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> constructor(context: Context, data: MutableList<T>? = null) : RecyclerView.Adapter<VH>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnItemLongClickListener: OnItemLongClickListener? = null
    protected var mContext = context
    private var mDataList: MutableList<T>? = data

    interface OnItemClickListener {
        /**
         * When clicked on the item.
         * @param view  The itemView of Item view.
         * @param position The index of click item.
         */
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        /**
         * When long clicked on the item.
         * @param view  The itemView of Item view.
         * @param position The index of click item.
         */
        fun onItemLongClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        this.mOnItemLongClickListener = listener
    }

    fun setAdapterData(data: MutableList<T>?) {
        mDataList = data
        // The list is held by reference, not copied, so later outside changes show up at the next
        // bind.
        notifyDataSetChanged()
    }

    protected fun removeDataAt(position: Int): T?{
        // Returns null instead of throwing for an out-of-range position or null list; no notify
        // call is made, so the caller must refresh the view.
        return if(position in 0  until itemCount) mDataList?.removeAt(position) else null
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        // Listeners are attached only when registered at bind time; setting one later affects only
        // rows bound afterwards.
        if (mOnItemClickListener != null) {
            // Clicks inside one OnMultiClickListener interval are dropped, so a double tap reports
            // the item only once.
            viewHolder.itemView.setOnClickListener(object : OnMultiClickListener() {
                override fun onMultiClick(v: View?) {
                    if (v == null) return
                    // The position is read at click time, so it follows removals made after the bind.
                    val clickPosition = viewHolder.adapterPosition
                    if (clickPosition == RecyclerView.NO_POSITION) return
                    mOnItemClickListener?.onItemClick(v, clickPosition)
                }
            })
        }

        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    if (view == null) return false
                    mOnItemLongClickListener?.onItemLongClick(view, position)
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-click handling still runs.
                    return false
                }
            })
        }
    }

    override fun getItemCount(): Int = mDataList?.size ?: 0

    fun getItem(position: Int): T? {
        // Out-of-range positions give null rather than an exception.
        return if(position in 0 until itemCount) mDataList?.get(position) else null
    }
}
