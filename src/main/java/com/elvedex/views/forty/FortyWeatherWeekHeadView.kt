/*
 * Draws a single row of the seven weekday labels in equal-width columns between the horizontal
 * paddings. Each label is centered horizontally in its column and vertically in the content
 * height.
 */
package com.elvedex.views.forty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.qt.common.utils.UIUtils

/**
 * description：一周的上半部分，上面显示星期几
 */
class FortyWeatherWeekHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Drawn left to right in this order, starting with 日.
     */
    private val mWeekDayNameStrings = arrayOf("日", "一", "二", "三", "四", "五", "六")
    private val mPaint: Paint

    init {
        // Center alignment makes drawText treat x as the middle of the text, which is why onDraw
        // passes each column's midpoint.
        mPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = UIUtils.sp2px(14f).toFloat()
            color = Color.parseColor("#B3FFFFFF")
        }
        initializeView(context)
    }

    private fun initializeView(context: Context) {
    }

    private fun calculateAllYPosition() {

    }


    private fun computeDayLeftPosition(position: Int): Float {
        // Splits the padded width into seven equal columns. With width 700 and no padding, column
        // 3 starts at 300, and index 7 gives the right edge.
        return paddingLeft + position * (width - paddingLeft - paddingRight) / 7f
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            val fontMetrics = mPaint.fontMetrics
            // Centers the text vertically in the content height. With height 100, no padding, top
            // −30 and bottom 8, baseY = 100 − 8 − (100 − 38) / 2 = 61, so the glyphs span 31 to
            // 69.
            val baseY =
                height - paddingTop - paddingBottom - fontMetrics.bottom - (height - paddingTop - paddingBottom - (fontMetrics.bottom - fontMetrics.top)) / 2.0f + paddingTop
            for (weekIter in mWeekDayNameStrings.indices) {
                val left = computeDayLeftPosition(weekIter)
                val right = computeDayLeftPosition(weekIter + 1)
                val middleLine = (right - left) / 2.0f + left
                canvas.drawText(mWeekDayNameStrings[weekIter], middleLine, baseY, mPaint)
            }
        }
    }
}
