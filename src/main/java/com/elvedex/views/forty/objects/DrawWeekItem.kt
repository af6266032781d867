/*
 * Holds one grid row of seven day slots, which stay null until filled, with lookups that skip null
 * and blank cells.
 */
package com.elvedex.views.forty.objects

import java.io.Serializable

/**
 * 绘制每一星期
 */
class DrawWeekItem : Serializable {
    val drawDays = arrayOfNulls<DrawDayItem>(7)

    /**
     * drawDays里面的数据是否全部为空
     */
    val isAllEmpty: Boolean
        get() {
            for (item in drawDays) {
                // Returns true when every slot is null or blank, so a row holding only
                // placeholders counts as empty.
                if (item != null && !item.isEmpty) return false
            }
            return true
        }

    //获取第一个有效的item
    val firstValidData: DrawDayItem?
        get() {
            for (item in drawDays) {
                if (item != null && !item.isEmpty) {
                    return item
                }
            }
            return null
        }

    //获取第一个item
    val firstData: DrawDayItem?
        get() = drawDays.firstOrNull()

    fun getItem(position: Int): DrawDayItem? {
        // An out-of-range position returns null instead of throwing.
        return if (position in drawDays.indices) {
            drawDays[position]
        } else null
    }
}
