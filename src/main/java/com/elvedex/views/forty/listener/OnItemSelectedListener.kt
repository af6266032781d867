/*
 * Callback that receives the chosen day cell, which may be null.
 */
package com.elvedex.views.forty.listener

import com.elvedex.views.forty.objects.DrawDayItem

/**
 * 选中哪一天的监听
 */
interface OnItemSelectedListener {
    fun onSelected(selected: DrawDayItem?)
}
