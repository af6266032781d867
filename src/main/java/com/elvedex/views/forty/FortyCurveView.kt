/*
 * Draws a 40-day temperature chart with high and low curves, three ordinate labels, date labels, a
 * rain or snow marker for each day, dashed guide lines, and a highlighted day with a text bubble.
 * setFortyWeatherData caches the list while the slot width mIncreaseDistance is still zero.
 * onSizeChanged then computes that width and replays the cache through dealWithFortyWeatherData.
 * That method fills 40 day slots, fixes the temperature range, builds curve paths and calls
 * invalidate so onDraw paints them. Touch events only move mCurrentTouchIndex, which onDraw reads
 * for the highlighted line, the dot on the high curve and the bubble.
 */
package com.elvedex.views.forty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import cn.norbelix.module.customizedUI.R
import com.elvedex.common.Constants
import com.elvedex.common.utils.UTCUtil
import com.elvedex.qt.qtcommon.date.DateManager
import com.elvedex.qt.qtcommon.utils.DrawViewHelper
import com.elvedex.views.entity.DailyWeather
import com.qt.common.resource.ResourceManager
import com.qt.common.utils.NumberUtils
import com.qt.common.utils.UIUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

/**
 * Holds geometry in pixels, the 40 processed day slots and the curve paths between a data update
 * and the next draw; all of it is rebuilt by dealWithFortyWeatherData and read by onDraw.
 */
class FortyCurveView : View {

    /**
     * 缓存未初始化时获取的数据
     */
    private var mFortyWeatherDataCache: MutableList<DailyWeather>? = null

    /**
     * 40条数据
     */
    private val mFortyDataCount = 40

    /** 触摸的[mFortyTrendData]的下标 */
    private var mCurrentTouchIndex: Int = 0

    /** X轴左右预留空间(pix) */
    private val mViewPaddingLeftRight = UIUtils.dimensionToPixel(10f)

    /** 一像素占用的尺寸(单位pix) */
    private val mOneDimenSize = UIUtils.dimensionToPixel(1f)

    /** 指示器高度(单位pix) */
    private val mIndicatorHeight = UIUtils.dimensionToPixel(25.5f)

    /** 指示器宽度 - 预留空间(单位pix) */
    private val mIndicatorPadding = UIUtils.dimensionToPixel(8f)

    /** 指示器颜色 */
    private val mIndicatorColor = Color.parseColor("#4791FF")

    /** 指示器背景 */
    private val mIndicatorRect = RectF()

    /** 温度点(最高气温)Bitmap */
    private var mTemperatureDotBitmap : Bitmap? = null

    /** 温度点(最高气温)bound */
    private var mTemperatureDotRectF : RectF = RectF()

    /** 温度点尺寸(pix) */
    private val mTemperatureDotSize = UIUtils.dimensionToPixel(18f)

    /** 空闲间隔(pix) */
    private val mSectionTopMargin = UIUtils.dimensionToPixel(2f)
    /** 坐标点space(单位pix) */
    private val mSectionTopHeight = UIUtils.dimensionToPixel(48.5f)
    /** 坐标点space(单位pix) */
    private val mSectionBottomHeight = UIUtils.dimensionToPixel(29.5f)
    /** 坐标点space(单位pix) */
    private val mSectionMiddleHeight = UIUtils.dimensionToPixel(32f)

    /** 横坐标文字高度 */
    private val mAbscissaTextSectionHeight = UIUtils.dimensionToPixel(20f)

    /** 横坐标文字开始Y坐标 */
    private var mAbscissaTextYPosition: Float = 0f

    /** 纵坐标起始x坐标 */
    private var mOrdinateTextStartX = 0f
    /**
     * Baseline Y of the top ordinate label, set once in calculateAllYPosition; the middle and low
     * labels are drawn at fixed offsets below it.
     */
    private var mOrdinateTextStartY = 0f

    /** 纵坐标占用宽度 */
    private val mOrdinateTextSectionWidth = UIUtils.dimensionToPixel(30f)

    /** 相邻40天预报x轴相差的距离(pix) */
    private var mIncreaseDistance = 0f

    /** 最高气温路径 */
    private val mHighTemperaturePaths: MutableList<Path> = ArrayList()
    /** 最高气温点(圆点X,Y) */
    private val mHighTrendPoints: MutableList<PointF> = ArrayList()

    /** 最低气温路径 */
    private val mLowTemperaturePaths: MutableList<Path> = ArrayList()

    /** 最高气温 */
    private var mHighTemperature = Int.MIN_VALUE
    /** 最低气温 */
    private var mLowTemperature = Int.MAX_VALUE

    /** 下雨/下雪图标 */
    private var mRainBitmap: Bitmap? = null
    /**
     * Either bitmap may be null; onDraw then falls through to the next marker type and finally to
     * a plain circle.
     */
    private var mSnowBitmap: Bitmap? = null
    /** 圆/下雨/下雪 icon bound */
    private val mBitmapRect = RectF()
    /** 图标尺寸的一半 */
    private val mBitmapHalfSize = UIUtils.dimensionToPixel(4f)
    /** 手势处理-按下的起始x坐标 */
    private var mStartPositionX = 0f
    /** 手势处理-按下的起始y坐标 */
    private var mStartPositionY = 0f
    /** 手势判定-触屏移动最小距离 */
    private var mSlop = 0f
    /** 趋势数据 */
    private val mFortyTrendData: MutableList<FortyDrawItem> = ArrayList()

    /** 横坐标-时间文字 */
    private val mAbscissaText: MutableList<String> = ArrayList()

    /** 垂直线(选中)颜色 */
    private val mVerticalLineSelectColor = Color.parseColor("#8AC3FD")
    /** 垂直线(未选中)颜色 */
    private val mVerticalLineNormalColor = Color.parseColor("#F5F5F5")

    /** 指示器画笔 */
    private val mIndicatorPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        this.textSize = UIUtils.sp2px(13f).toFloat()
        color = Color.parseColor("#ffffff")
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    /** 画纵坐标text画笔 */
    private val mOrdinateTextPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = UIUtils.sp2px(14f).toFloat()
        color = Color.parseColor("#333333")
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    /** 横坐标text画笔 */
    private val mAbscissaTextPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = UIUtils.sp2px(12f).toFloat()
        color = Color.parseColor("#666666")
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    /** 最高气温画笔 */
    private val mHighTempTrendPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = UIUtils.dp2px(1.5f).toFloat()
        color = Color.parseColor("#FFCC66")
        style = Paint.Style.STROKE
    }

    /** 最低气温画笔 */
    private val mLowTempTrendPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = UIUtils.dp2px(1.5f).toFloat()
        color = Color.parseColor("#66CCFF")
        style = Paint.Style.STROKE
    }

    /** 画垂直线画笔 */
    private val mVerticalLinePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = UIUtils.sp2px(1f).toFloat()
        color = Color.parseColor("#F5F5F5")
        style = Paint.Style.FILL
    }

    /** 画水平线(虚线)path */
    private val mVirtualLinePath: Path = Path()

    /** 画横坐标圆画笔 */
    private val mAbscissaCirclePaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#DDEBFF")
        style = Paint.Style.FILL
    }

    /** 画水平线样式 */
    private val mHorizontalLinePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = UIUtils.sp2px(1f).toFloat()
        color = Color.parseColor("#E3E3E3")
        style = Paint.Style.STROKE
        // Dashes and gaps are each two units long, starting with no phase offset.
        pathEffect = DashPathEffect(floatArrayOf(2 * mOneDimenSize, 2 * mOneDimenSize), 0f)
    }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Bitmaps and touch slop are loaded before anything can be drawn or touched.
        initializeView(context)
        // Depends only on paint metrics and fixed dimensions, not on the measured size, so it can
        // run in the constructor.
        calculateAllYPosition()
    }

    private fun initializeView(context: Context?) {
        if (context == null) return

        // Loaded once per view and reused on every frame.
        mTemperatureDotBitmap = ResourceManager.getResourceBitmap(R.mipmap.forty_curve_temperature_dot)
        mRainBitmap = ResourceManager.getResourceBitmap(R.mipmap.forty_curve_rain_icon)
        mSnowBitmap = ResourceManager.getResourceBitmap(R.mipmap.forty_curve_snow_icon)
        // Platform touch slop, used in onTouchEvent to tell a horizontal drag from a jitter.
        mSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }

    /**
     * 计算纵坐标text Y轴位置
     */
    private fun calculateAllYPosition() {
        // Baseline = -(ascent + descent) / 2 + top offset, which puts the centre of the glyph box
        // exactly on mSectionTopMargin + mSectionTopHeight, the Y where the highest temperature is
        // plotted.
        mOrdinateTextStartY = (Math.abs(mOrdinateTextPaint.ascent() - mOrdinateTextPaint.descent()) / 2f
                - Math.abs(mOrdinateTextPaint.descent()) + mSectionTopHeight + mSectionTopMargin)
        // The paint is centre-aligned, so X is the middle of the ordinate column.
        mOrdinateTextStartX = mViewPaddingLeftRight + mOrdinateTextSectionWidth / 2f

        // Places the date baseline so the text's descent ends 2dp above the fixed view height.
        mAbscissaTextYPosition = getViewHeight() - Math.abs(mAbscissaTextPaint.descent()) - UIUtils.dp2px(2f)
    }

    /**
     * 每次外部数据更新后，都需要调用该方法来设置数据
     */
    fun setFortyWeatherData(fortyWeather: MutableList<DailyWeather>?) {
        // A null or empty list is ignored, so the previously drawn data stays on screen.
        if (fortyWeather.isNullOrEmpty()) return

        // mIncreaseDistance stays zero until onSizeChanged runs, so points cannot be placed yet.
        // Only the latest list is kept, and an earlier cached list is overwritten.
        if (mIncreaseDistance <= 0f) {
            /** 当前view还没有绘制成功，没有测量好大小 */
            mFortyWeatherDataCache = fortyWeather
            return
        }

        /** 缓存为空或处理完了 */
        mFortyWeatherDataCache = null
        // Width is known, so the data is processed immediately.
        dealWithFortyWeatherData(fortyWeather)
    }

    /**
     * 处理绘图逻辑
     */
    private fun dealWithFortyWeatherData(fortyWeather: MutableList<DailyWeather>) {
        if (fortyWeather.isEmpty()) return

        // Both lists are rebuilt to exactly 40 entries below, so index i in one matches index i in
        // the other.
        mFortyTrendData.clear()
        mHighTrendPoints.clear()
        // Fixed reference time for day offsets, while the separate calendar below advances one day
        // per slot.
        var cal = Calendar.getInstance()
        cal.time = Constants.getServerTime()

        val calendar = Calendar.getInstance()
        calendar.time = Constants.getServerTime()
        // Each slot starts invalid, with a date-only "暂无" description, so days without data still
        // show a bubble.
        for (i in 0 until mFortyDataCount) {
            val item = FortyDrawItem()
            item.valid = false
            item.timeMillis = calendar.timeInMillis
            item.indicatorDesc = getIndicatorDescription(calendar.timeInMillis)
            mFortyTrendData.add(item)
            mHighTrendPoints.add(PointF())
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        var max = Int.MIN_VALUE
        var min = Int.MAX_VALUE
        for (dailyWeather: DailyWeather in fortyWeather) {
            // Items outside offsets 0..39 are dropped. If two items share a day, the later one
            // overwrites the slot fields, but both still took part in max and min.
            val diffDaysCount = DateManager.getDiffDaysCount(cal.timeInMillis, dailyWeather.millionSeconds)
            if (diffDaysCount in 0L until mFortyTrendData.size) {
                val curDrawItem = mFortyTrendData.get(diffDaysCount.toInt())
                curDrawItem.valid = true
                curDrawItem.indicatorDesc = getIndicatorDescription(curDrawItem.timeMillis, dailyWeather)
                curDrawItem.tempHigh = NumberUtils.parseIntNumber(dailyWeather.tempDay)
                curDrawItem.tempLow = NumberUtils.parseIntNumber(dailyWeather.tempNight)
                curDrawItem.sleetType = dailyWeather.rainSnow

                // Max comes only from highs and min only from lows of days that landed in a slot.
                max = Math.max(max, curDrawItem.tempHigh)
                min = Math.min(min, curDrawItem.tempLow)
            }
        }
        // Forces a span of at least 5 degrees. For example, max 20 and min 18 become min 15, so a
        // flat forecast still spreads over the chart instead of dividing by a tiny range.
        if (max-min < 5) {
            min = max-5
        }
        mHighTemperature = max
        mLowTemperature = min

        // Date labels come from a calendar built by UTCUtil.createGMT8, not from the server time
        // used for the slots.
        cal = UTCUtil.createGMT8()
        mAbscissaText.clear()
        // Steps of 8, 8, 8, 8 and 7 days give labels for offsets 0, 8, 16, 24, 32 and 39. The step
        // taken after the sixth label is never used.
        for (i in 0 until 6) {
            val dateString = DateManager.getFormatTimeString(cal.timeInMillis, "M/d") ?: ""
            mAbscissaText.add(dateString)
            if(i == 4) {
                cal.add(Calendar.DAY_OF_YEAR,7)
            }else{
                cal.add(Calendar.DAY_OF_YEAR,8)
            }
        }

        // The range maps onto 2 * mSectionMiddleHeight pixels, with max at startY. Example: max
        // 30, min 20 and a middle height of 32px give 6.4px per degree, so 25° sits 32px below the
        // top.
        if (max - min > 0) {
            // Slot i is centred at half a spacing plus i spacings right of the ordinate column.
            val startX = mViewPaddingLeftRight + mOrdinateTextSectionWidth + mIncreaseDistance / 2f
            val startY = mSectionTopMargin + mSectionTopHeight
            val middleHeight = 2 * mSectionMiddleHeight
            val pxPerTemp: Float = middleHeight / (max - min)

            val curHighDrawPoints : MutableList<PointF> = ArrayList()
            val curLowDrawPoints : MutableList<PointF> = ArrayList()

            mHighTemperaturePaths.clear()
            mLowTemperaturePaths.clear()
            // An invalid day closes the current run of points, so each stretch of consecutive
            // valid days becomes its own path. For example, valid 0–4, invalid 5 and valid 6–39
            // give two high paths and two low paths, with a gap between them.
            mFortyTrendData.forEachIndexed { index, fortyDrawItem ->
                // 数据无效
                if (!fortyDrawItem.valid) {
                    // 构造trend曲线
                    if (curHighDrawPoints.isNotEmpty()) {
                        val drawHighLinePath = DrawViewHelper.generateCurvePath(curHighDrawPoints)
                        drawHighLinePath?.let { mHighTemperaturePaths.add(it) }
                        curHighDrawPoints.clear()
                    }
                    if (curLowDrawPoints.isNotEmpty()) {
                        val drawLowLinePath = DrawViewHelper.generateCurvePath(curLowDrawPoints)
                        drawLowLinePath?.let { mLowTemperaturePaths.add(it) }
                        curLowDrawPoints.clear()
                    }

                    return@forEachIndexed
                }

                // 最高气温点
                val maxTemp = fortyDrawItem.tempHigh
                // Stored per slot so onDraw can place the selection dot. Invalid slots keep an
                // untouched PointF, but onDraw never draws a dot for them.
                mHighTrendPoints[index].apply {
                    x = startX + index * mIncreaseDistance
                    y = startY + (max - maxTemp) * pxPerTemp
                }
                // A separate PointF is added so the curve input does not share objects with
                // mHighTrendPoints.
                curHighDrawPoints.add(PointF(mHighTrendPoints[index].x, mHighTrendPoints[index].y))

                // 最低气温点
                val minTemp = fortyDrawItem.tempLow
                curLowDrawPoints.add(PointF(
                    startX + index * mIncreaseDistance,
                    startY + (max - minTemp) * pxPerTemp
                ))
            }
            // 构造trend曲线
            if (curHighDrawPoints.isNotEmpty()) {
                // Flushes the last run, which no invalid day closed.
                val drawHighLinePath = DrawViewHelper.generateCurvePath(curHighDrawPoints)
                drawHighLinePath?.let { mHighTemperaturePaths.add(it) }
                curHighDrawPoints.clear()
            }
            if (curLowDrawPoints.isNotEmpty()) {
                val drawLowLinePath = DrawViewHelper.generateCurvePath(curLowDrawPoints)
                drawLowLinePath?.let { mLowTemperaturePaths.add(it) }
                curLowDrawPoints.clear()
            }
        }

        // Data changes only take effect on screen through this redraw request.
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {

        // Nothing is painted until data has been processed at least once.
        if (canvas == null || mFortyTrendData.isEmpty()) return


        // Reset every frame because the same paint is switched to 12sp for the "雨雪" label further
        // down.
        mOrdinateTextPaint.textSize = UIUtils.sp2px(14f).toFloat()
        // 最高气温平行于最高气温点的线(整数温度点)文字
        canvas.drawText(
            "$mHighTemperature°",
            mOrdinateTextStartX,
            mOrdinateTextStartY,
            mOrdinateTextPaint
        )
        //中间
        val tempMarigin = (mOrdinateTextStartY + mSectionMiddleHeight)
        // Middle label is one middle height below the top one, matching the linear curve mapping.
        // Integer division truncates, so 30 and 15 give 22.
        canvas.drawText(
            ((mHighTemperature + mLowTemperature) / 2).toString() + "°",
            mOrdinateTextStartX,
            tempMarigin,
            mOrdinateTextPaint
        )
        //最低气温平行于最低气温点的线(整数温度点)文字
        val tempLowMarigin = (tempMarigin + mSectionMiddleHeight)
        canvas.drawText(
            "$mLowTemperature°",
            mOrdinateTextStartX,
            tempLowMarigin,
            mOrdinateTextPaint
        )
        //雨雪
        mOrdinateTextPaint.textSize = UIUtils.sp2px(12f).toFloat()
        // Sits one mSectionBottomHeight below the low label, the same offset the day markers use
        // below the low level.
        canvas.drawText(
            "雨雪",
            mOrdinateTextStartX,
            tempLowMarigin+ mSectionBottomHeight,
            mOrdinateTextPaint
        )

        // 画横坐标
        var currentX = mViewPaddingLeftRight + mOrdinateTextSectionWidth

        // Labels are 8 slots apart from the chart's left edge. The first is shifted right by half
        // its width and the last left by half its width, so with 6 labels the last one ends at
        // left + 40 spacings, the chart's right edge.
        var textX = 0f
        for (i in 0 until mAbscissaText.size) {
            textX = when (i) {
                0 -> {
                    val textWidth = DrawViewHelper.getFontWidth(
                        mAbscissaText[i],
                        mAbscissaTextPaint
                    )
                    currentX + textWidth / 2f
                }
                mAbscissaText.size - 1 -> {
                    val textWidth = DrawViewHelper.getFontWidth(
                        mAbscissaText[i],
                        mAbscissaTextPaint
                    )
                    currentX - textWidth / 2f
                }
                else -> {
                    currentX
                }
            }

            canvas.drawText(
                mAbscissaText[i],
                textX,
                mAbscissaTextYPosition,
                mAbscissaTextPaint
            )
            currentX += mIncreaseDistance * 8
        }

        // Half a spacing, the offset from a slot's left edge to its centre.
        val dotDis = mIncreaseDistance / 2f
        // 横坐标圆点半径
        val singleWidth = mOneDimenSize * 2.5f

        // 垂直线起点
        var dotStartX: Float = mViewPaddingLeftRight + mOrdinateTextSectionWidth + dotDis
        val dotStartY: Float = mSectionTopHeight + mSectionTopMargin
        // Bottom of each vertical line, which is also the Y of the marker row.
        val dotEndY: Float = dotStartY + 2 * mSectionMiddleHeight + mSectionBottomHeight
        // 画横坐标圆点和垂直线
        for (i in mFortyTrendData.indices) {
            // The paint colour is mutated per line, so it must be set on every iteration.
            if (i == mCurrentTouchIndex) {
                mVerticalLinePaint.color = mVerticalLineSelectColor
            } else {
                mVerticalLinePaint.color = mVerticalLineNormalColor
            }
            canvas.drawLine(dotStartX, mSectionTopMargin, dotStartX, dotEndY, mVerticalLinePaint)

            val drawData = mFortyTrendData[i]
            val snowBitmap = mSnowBitmap
            val rainBitmap = mRainBitmap
            // 下雪
            if (drawData.isSnowDay() && snowBitmap != null) {
                mBitmapRect.left = dotStartX - (mBitmapHalfSize - mOneDimenSize / 2.0f)
                mBitmapRect.right = dotStartX + (mBitmapHalfSize - mOneDimenSize / 2.0f)
                mBitmapRect.top = dotEndY - (mBitmapHalfSize - mOneDimenSize / 2.0f)
                mBitmapRect.bottom = dotEndY + (mBitmapHalfSize - mOneDimenSize / 2.0f)
                canvas.drawBitmap(snowBitmap, null, mBitmapRect, mAbscissaCirclePaint)
            }
            // 下雨
            else if (drawData.isRainDay() && rainBitmap != null) {
                mBitmapRect.left = dotStartX - mBitmapHalfSize
                mBitmapRect.right = dotStartX + mBitmapHalfSize
                mBitmapRect.top = dotEndY - mBitmapHalfSize
                mBitmapRect.bottom = dotEndY + mBitmapHalfSize
                canvas.drawBitmap(rainBitmap, null, mBitmapRect, mAbscissaCirclePaint)
            }
            // 其他天气类型
            else {
                // Default marker: a circle with a radius of 2.5 units.
                canvas.drawCircle(dotStartX, dotEndY, singleWidth, mAbscissaCirclePaint)
            }

            dotStartX += mIncreaseDistance
        }

        dotStartX = mViewPaddingLeftRight + mOrdinateTextSectionWidth + dotDis
        // The right end equals the centre of the last slot, because 40 spacings fill the width
        // between the paddings and the ordinate column.
        var dotEndX: Float = getMeasuredWidth() - mViewPaddingLeftRight - dotDis
        // 画水平线
        var startHeight = mSectionTopHeight + UIUtils.dp2px(2.5f)
        // Three dashed guides, one middle height apart, roughly at the high, middle and low label
        // levels.
        for(i in 0..2) {
            mVirtualLinePath.reset()
            mVirtualLinePath.moveTo(dotStartX,startHeight)
            mVirtualLinePath.lineTo(dotEndX, startHeight)
            canvas.drawPath(mVirtualLinePath, mHorizontalLinePaint)

            startHeight += mSectionMiddleHeight
        }

        // draw trend line
        mHighTemperaturePaths.forEach { path ->
            canvas.drawPath(path, mHighTempTrendPaint)
        }
        mLowTemperaturePaths.forEach { path ->
            canvas.drawPath(path, mLowTempTrendPaint)
        }

        // 最高气温点
        val drawData = getTrendCureViewData(mCurrentTouchIndex)
        val tempDotBitmap = mTemperatureDotBitmap
        // The dot is drawn only over a day that has data; invalid slots have no plotted point.
        if (drawData != null && drawData.valid && tempDotBitmap != null) {
            if (mCurrentTouchIndex >= 0 && mCurrentTouchIndex < mHighTrendPoints.size) {
                val currentX = mHighTrendPoints[mCurrentTouchIndex].x
                val currentY = mHighTrendPoints[mCurrentTouchIndex].y
                mTemperatureDotRectF.left = currentX - mTemperatureDotSize / 2f
                mTemperatureDotRectF.top = currentY - mTemperatureDotSize / 2f
                mTemperatureDotRectF.right = currentX + mTemperatureDotSize / 2f
                mTemperatureDotRectF.bottom = currentY + mTemperatureDotSize / 2f
                canvas.drawBitmap(tempDotBitmap, null, mTemperatureDotRectF, mVerticalLinePaint)
            }
        }

        // draw indicator
        val indicatorText = drawData?.indicatorDesc
        if (indicatorText != null) {
            // 指示器文字高度
            val indicatorTextHeight = Math.abs(mIndicatorPaint.descent() - mIndicatorPaint.ascent())
            // 指示器文字宽度
            val indicatorTextWidth = DrawViewHelper.getFontWidth(indicatorText, mIndicatorPaint)
            // 指示器宽度
            val indicatorWidth = indicatorTextWidth + mIndicatorPadding * 2
            // 指示器文字baseLine
            val indicatorBaseLine = (mIndicatorHeight - indicatorTextHeight) / 2f + Math.abs(mIndicatorPaint.ascent())

            // Works out to the chart's left edge plus (index + 1) spacings before clamping.
            var indicatorCenterX = mViewPaddingLeftRight + mOrdinateTextSectionWidth + dotDis + mCurrentTouchIndex * mIncreaseDistance + dotDis
            mIndicatorRect.top = 0f
            mIndicatorRect.bottom = mIndicatorHeight
            // 超过起始位置
            val tempStartX = mViewPaddingLeftRight + mOrdinateTextSectionWidth + dotDis + indicatorWidth / 2f
            // 超过结束位置
            val tempEndX = measuredWidth - mViewPaddingLeftRight - indicatorWidth / 2f - dotDis
            // The clamps keep the bubble's left edge no further left than the first slot centre
            // and its right edge no further right than the last slot centre.
            if (indicatorCenterX < tempStartX) {
                indicatorCenterX = tempStartX
            }
            else if (indicatorCenterX > tempEndX) {
                indicatorCenterX = tempEndX
            }
            mIndicatorRect.left = indicatorCenterX - indicatorWidth / 2f
            mIndicatorRect.right = indicatorCenterX + indicatorWidth / 2f
            // 绘制指示器背景(圆角矩形)
            mIndicatorPaint.color = mIndicatorColor
            // One paint serves both background and text, so its colour is switched before each
            // call.
            canvas.drawRoundRect(mIndicatorRect, mOneDimenSize * 4, mOneDimenSize * 4, mIndicatorPaint)
            // 绘制指示器描述
            mIndicatorPaint.color = Color.WHITE
            canvas.drawText(indicatorText, indicatorCenterX, indicatorBaseLine, mIndicatorPaint)
        }
    }

    /**
     * Days without data get the date plus "暂无". Days with data add the conditions and the
     * whole-day temperature text.
     */
    private fun getIndicatorDescription(timeMills: Long, dailyWeather: DailyWeather? = null): String {
        val timeStr = DateManager.getFormatTimeString(timeMills, "M月d日")
        if (dailyWeather == null) return timeStr + " - 暂无"
        return timeStr + " " + dailyWeather.wholeConditions + " " +dailyWeather.getWholeTemperature("°")
    }
    /**
     * A bounds-checked lookup that returns null instead of throwing.
     */
    private fun getTrendCureViewData(index: Int):FortyDrawItem?{
        val size = mFortyTrendData.size
        if (index < 0 || size <= index) return null
        return mFortyTrendData[index]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Width is taken from the spec whatever its mode, while height is always the fixed
        // computed value.
        setMeasuredDimension(width, getViewHeight())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 计算相邻两个预报x轴相差的距离
        mIncreaseDistance = (w - mViewPaddingLeftRight * 2 - mOrdinateTextSectionWidth) / mFortyDataCount
        // view大小测量，再次处理绘图
        mFortyWeatherDataCache?.let {
            if (it.isNotEmpty()) {
                // Replays data that arrived before the size was known. The cache is then cleared
                // so it is processed once.
                dealWithFortyWeatherData(it)
                mFortyWeatherDataCache = null
            }
        }
    }

    /**
     * 计算view的高度
     */
    private fun getViewHeight(): Int {
        // A fixed sum of the section heights and the date row plus 5dp, independent of the data.
        return (mSectionTopHeight + mSectionBottomHeight
                + 2* mSectionMiddleHeight + mAbscissaTextSectionHeight + UIUtils.dp2px(5f)).toInt()
    }

    /**
     * 计算触摸点Index
     */
    private fun calculateIndexByTouchXPosition(x: Float) {
        // 向下取整
        val index = (x - mViewPaddingLeftRight - mOrdinateTextSectionWidth)/mIncreaseDistance
        // Floor maps x to the slot under the finger. For example, left edge + 2.5 spacings gives
        // 2. Touches left of the chart go negative and are clamped to 0, and touches past the end
        // are clamped to the last slot.
        val tempIndex = Math.floor(index.toDouble()).toInt()

        mCurrentTouchIndex = if (tempIndex < 0) {
            0
        } else if (tempIndex >= mFortyTrendData.size) {
            mFortyTrendData.size - 1
        } else {
            tempIndex
        }
    }

    /**
     * 处理手势事件(左右滑动时,让父控件不拦截事件)
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The down position is the reference for later move deltas.
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartPositionX = event.x
                mStartPositionY = event.y

                calculateIndexByTouchXPosition(event.x)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - mStartPositionX
                val deltaY = event.y - mStartPositionY
                // Once movement from the down point is mostly horizontal and at least the slop,
                // the parent is asked not to intercept, so a scrolling container does not take
                // over the drag.
                if (abs(deltaX) > abs(deltaY)) {
                    if (abs(deltaX) >= mSlop) {
                        parent?.let {
                            it.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }

                calculateIndexByTouchXPosition(event.x)
                invalidate()
            }
            // Gives interception back to the parent when the gesture ends.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.let {
                    it.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Every event is consumed, so this view keeps receiving the move stream after the down.
        return true
    }

    /** 绘图描述 */
    private class FortyDrawItem {
        var valid: Boolean = false
        var tempHigh: Int = 0
        var tempLow: Int = 0
        var timeMillis: Long = 0L
        var indicatorDesc: String? = null
        var sleetType: Int = 0
        /** 是否下雨 */
        fun isRainDay(): Boolean {
            // 1 means rain, 2 means snow, and 3 counts as both, so a type 3 day satisfies both
            // checks.
            return sleetType == 1 || sleetType == 3
        }

        /** 是否下雪 */
        fun isSnowDay(): Boolean {
            return sleetType == 2 || sleetType == 3
        }
    }
}
