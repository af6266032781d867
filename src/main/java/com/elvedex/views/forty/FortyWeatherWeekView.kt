/*
 * Draws one row of day cells from a DrawWeekItem, each with a date label, a weather icon and high
 * and low temperature texts, and reports taps on a cell to a listener. The constructor fixes all
 * vertical positions once. setDrawWeekItem and updateSelectedDay store data and request a redraw,
 * and onDraw splits the padded width evenly among the days. Touches go through a GestureDetector
 * that reports only single taps; the tap's x is mapped to a cell index, and the matching day or
 * null is passed to OnItemSelectedListener.
 */
package com.elvedex.views.forty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import cn.norbelix.module.customizedUI.R

import com.elvedex.qt.extension.copy
import com.elvedex.qt.qtcommon.date.DateManager
import com.elvedex.qt.qtcommon.utils.DrawViewHelper
import com.elvedex.views.forty.listener.OnItemSelectedListener
import com.elvedex.views.forty.objects.DrawDayItem
import com.elvedex.views.forty.objects.DrawWeekItem
import com.qt.common.resource.ResourceManager
import com.qt.common.utils.UIUtils

import java.util.Calendar

class FortyWeatherWeekView : View, View.OnTouchListener {
    /**
     * Side of the square icon bounds, also added into the vertical layout that puts the
     * temperatures under the icon.
     */
    private val mIconSize: Float
    private val mPaddingLeftRight: Float
    private var mViewHeight: Float = 0f

    private val mSelectBgRect = RectF()

    private val mSelectBgPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = UIUtils.dp2px(1f)
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    private val mDateDrawPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = UIUtils.sp2px(16f)
        color = Color.WHITE
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 1f, 1f, Color.parseColor("#33000000"))
    }

    private val mTempDrawPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = UIUtils.sp2px(13f)
        color = Color.parseColor("#D9FFFFFF")
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 1f, 1f, Color.parseColor("#33000000"))
    }
    private var mDrawWeekItem: DrawWeekItem? = null

    private var mDrawIconRect: Rect = Rect()

    private var mDrawDateYPosition: Float = 0f
    private var mDrawIconYPosition: Float = 0f
    private var mDrawTempHighYPosition: Float = 0f
    private var mDrawTempLowYPosition: Float = 0f

    private lateinit var mGestureDetector: GestureDetector

    private var mSelectedListener: OnItemSelectedListener? = null

    /**
     * Compared with each cell's calendar through DateManager.isSameDay to choose the highlighted
     * cell; null highlights none.
     */
    private var mSelectedDay: Calendar? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * mIconSize must be set before calculateAllYPosition, which adds it to the icon top to place
     * the temperature rows.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mIconSize = UIUtils.dimensionToPixel(24f)
        mPaddingLeftRight = UIUtils.dimensionToPixel(15f)
        initializeView(context)
        calculateAllYPosition()
    }

    private fun initializeView(context: Context?) {
        context ?: return
        // Fixed height used by onMeasure and as the lower limit of the selection background.
        mViewHeight = ResourceManager.getDimen(R.dimen.forty_week_view_default_height).toFloat()
        mGestureDetector = GestureDetector(context, WeekViewGestureDetector())
        // Because onTouch returns false for ACTION_DOWN, View's own handling runs, and being
        // clickable keeps the rest of the gesture coming, so the detector sees the closing
        // ACTION_UP.
        isClickable = true
        setOnTouchListener(this)
    }

    val drawWeekItem: DrawWeekItem?
        get() = mDrawWeekItem

    /**
     * A null week makes onDraw draw nothing.
     */
    fun setDrawWeekItem(weekItem: DrawWeekItem?, selectedDay: Calendar? = null) {
        this.mDrawWeekItem = weekItem
        this.mSelectedDay = selectedDay?.copy()
        invalidate()
    }

    fun updateSelectedDay(selectedDay: Calendar?) {
        this.mSelectedDay = selectedDay?.copy()
        invalidate()
    }

    fun setSelectListener(listener: OnItemSelectedListener?) {
        this.mSelectedListener = listener
    }

    /**
     * Runs once, since the text sizes never change. The date starts 6 dp from the top, the high
     * temperature starts 6 dp below the icon, and the low line sits one temperature font height
     * plus 4 dp under the high line.
     */
    private fun calculateAllYPosition() {
        val dateDrawStartPosition = UIUtils.dp2px(6f)
        mDrawDateYPosition = DrawViewHelper.getFontYPositionWitTop(dateDrawStartPosition, mDateDrawPaint)

        mDrawIconYPosition = UIUtils.dimensionToPixel(33.5f)

        val tempHighDrawStartPosition = mDrawIconYPosition + mIconSize + UIUtils.dimensionToPixel(6f)
        mDrawTempHighYPosition = DrawViewHelper.getFontYPositionWitTop(tempHighDrawStartPosition, mTempDrawPaint)
        mDrawTempLowYPosition = mDrawTempHighYPosition + DrawViewHelper.getFontHeight(mTempDrawPaint) + UIUtils.dp2px(4f)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        val drawData = mDrawWeekItem?.drawDays ?: return

        // For example, 990 px left after padding over 7 days gives about 141.4 px per cell.
        val itemWidth = ((measuredWidth - mPaddingLeftRight - mPaddingLeftRight) / drawData.size.toFloat())
        if (itemWidth <= 0) return

        // Cells are drawn by their center, so with 45 px padding the first center is 45 + 70.7 =
        // 115.7 px.
        var left = mPaddingLeftRight + itemWidth / 2f
        drawData.forEach {
            drawOneDayView(canvas, it, left, itemWidth)
            left += itemWidth
        }
    }

    private fun drawOneDayView(canvas: Canvas, drawItem: DrawDayItem?, centerX: Float, itemWidth: Float) {
        // Only a non-empty selected day gets the rounded box, spanning the full cell width from 1
        // dp below the top to 5 dp above mViewHeight.
        if (drawItem != null && drawItem.isEmpty.not() && DateManager.isSameDay(drawItem.calendar, mSelectedDay)) {
            mSelectBgRect.left = centerX - itemWidth/2f
            mSelectBgRect.top = UIUtils.dp2px(1f)
            mSelectBgRect.right = centerX + itemWidth/2f
            mSelectBgRect.bottom = mViewHeight - UIUtils.dp2px(5f)
            // The shared paint makes two passes, an outline at alpha 51 and a fill at alpha 25
            // (25.5 truncated); alpha and style are reset each time because they persist between
            // cells.
            mSelectBgPaint.alpha = (255f * 0.2f).toInt()
            mSelectBgPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(mSelectBgRect, UIUtils.dp2px(4f), UIUtils.dp2px(4f), mSelectBgPaint)
            mSelectBgPaint.alpha = (255f * 0.1f).toInt()
            mSelectBgPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(mSelectBgRect, UIUtils.dp2px(4f), UIUtils.dp2px(4f), mSelectBgPaint)
        }

        drawItem?.drawText?.let {
            // Empty days still show their label at half opacity.
            mDateDrawPaint.alpha = if (drawItem.isEmpty) 128 else 255
            canvas.drawText(it, centerX, mDrawDateYPosition, mDateDrawPaint)
        }

        // Empty or missing days show only the label.
        if (drawItem == null || drawItem.isEmpty) return
        // The icon fills a mIconSize square centered on the cell, truncated to whole pixels.
        drawItem.iconDrawable?.let {drawable ->
            mDrawIconRect.left = (centerX - mIconSize / 2f).toInt()
            mDrawIconRect.top = mDrawIconYPosition.toInt()
            mDrawIconRect.right = (centerX + mIconSize / 2f).toInt()
            mDrawIconRect.bottom = (mDrawIconYPosition + mIconSize).toInt()
            drawable.bounds = mDrawIconRect
            drawable.draw(canvas)
        }
        drawItem.drawHighTemp?.let {
            canvas.drawText(it, centerX, mDrawTempHighYPosition, mTempDrawPaint)
        }
        drawItem.drawLowTemp?.let {
            canvas.drawText(it, centerX, mDrawTempLowYPosition, mTempDrawPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs: width is always the screen width, height always mViewHeight.
        setMeasuredDimension(UIUtils.getScreenWidth(), mViewHeight.toInt())
    }

    /*** 点击相关的内容 */
    private fun getIndexFromLocation(xPosition: Float): Int? {
        if (xPosition < mPaddingLeftRight || xPosition > (measuredWidth - mPaddingLeftRight)) {
            return null
        }

        // Maps the offset across the padded width onto seven slots, e.g. 45 px padding, 990 px
        // inner width and x = 500 give 455 × 7 / 990 ≈ 3.2, index 3. A tap exactly on the right
        // edge gives 7, which getItemWithPosition turns into null.
        val index = ((xPosition - mPaddingLeftRight) * 7 / (measuredWidth - mPaddingLeftRight - mPaddingLeftRight))
        return index.toInt()
    }

    private fun getItemWithPosition(position: Int): DrawDayItem? {
        val size = mDrawWeekItem?.drawDays?.size ?: 0
        if (position < 0 || size <= position) return null

        return mDrawWeekItem?.drawDays?.get(position)
    }

    private class WeekViewGestureDetector : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent?) {
        }

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        /**
         * The only callback that claims an event, so the detector returns true just for the up
         * event ending a single tap.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return true
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false
        if (mGestureDetector.onTouchEvent(event)) {
            getIndexFromLocation(event.x)?.let {
                onDayTapped(it)
            }
            return true
        }
        return false
    }

    private fun onDayTapped(index: Int) {
        val didSelected = getItemWithPosition(index)
        // The listener is called even when no day matches, with null.
        this.mSelectedListener?.onSelected(didSelected)
    }

}
