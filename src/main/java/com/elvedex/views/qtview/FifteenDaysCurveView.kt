/*
 * Draws two smoothed temperature curves, daily highs and nightly lows, across a row of fixed-width
 * columns, with a degree label and a dot at every point. setData parses the temperatures and
 * derives a pixels-per-degree scale from the highest high and the lowest low. It then sizes the
 * point arrays and calls initPoint, which places each point and builds bezier control points
 * through getAssistPoint; requestLayout and invalidate then resize and repaint the view. onDraw
 * rebuilds the paths from those arrays on every pass, and when the first entry is yesterday, that
 * column's segment, labels and dots are drawn faded.
 */
package com.elvedex.views.qtview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.elvedex.common.ConvertUtil
import com.elvedex.common.base.BaseApplication
import com.elvedex.views.entity.DailyWeather
import com.elvedex.views.util.SizeUtils
import java.util.ArrayList
import java.util.Collections

/**
 * Measured width grows with the number of entries, while height stays fixed at 100dp plus vertical
 * padding.
 */
class FifteenDaysCurveView : View {

    private var mPaintDayDot: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintNightDot: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintDayInnerDot: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintNightInnerDot: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintDayLine: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintNightLine: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPaintText: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mDayTempList = ArrayList<Int>()
    private val mNightTempList = ArrayList<Int>()

    /**
     * Day labels sit this far above their point and night labels this far below it, both measured
     * to the text baseline.
     */
    private val mTopTextOffsetY = dp(7F)
    private val mBottomTextOffsetY = dp(15F)

    /**
     * Number of non-null entries parsed in setData; it sizes the point arrays and the measured
     * width.
     */
    private var mPointCount = 0

    private var mHasYesterday = false
    private var mItemWidth = 0
    private var mTextHeight = 0
    /**
     * Pixels per degree, set in setData; getY multiplies it by a temperature's distance below
     * mMaxTemp.
     */
    private var mPerTempHeight = 0f

    /**
     * Highest day temperature, which maps to the top of the drawing band.
     */
    private var mMaxTemp = 0

    private var mDayPath: Path? = null
    private var mNightPath: Path? = null

    private var mHeight = 0
    private var mWidth = 0

    private var mHeightWithoutPadding = 0

    /**
     * Each entry is {x, y} in view pixels, filled by initPoint.
     */
    private var mDayPoints: Array<IntArray>? = null
    private var mNightPoints: Array<IntArray>? = null

    /**
     * Two entries per point: index 2k is the control just before point k+1 and 2k+1 the one just
     * after it, as built by getAssistPoint.
     */
    private var mDayControlPoints: Array<IntArray>? = null
    private var mNightControlPoints: Array<IntArray>? = null

    /**
     * Captured once in init, so padding changed after construction does not shift the curves.
     */
    private var mPaddingTop = 0
    private var mPaddingBottom = 0
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // six items per screen width, each separated by a 0.5dp gap
        mItemWidth = Math.round((SizeUtils.getScreenWidth(context).toFloat() - dp(0.5F) * 6F) / 6F)
        // Fixed drawing band; mHeight adds the captured top and bottom padding around it.
        mHeightWithoutPadding = dp(100F)
        mPaddingTop = paddingTop
        mPaddingBottom = paddingBottom
        mHeight = mHeightWithoutPadding + mPaddingTop + mPaddingBottom

        val dayDotColor = Color.parseColor("#ffdd8c")
        val dayFloatColor = Color.parseColor("#ffcf57")
        val nightDotColor = Color.parseColor("#70c5ff")
        val nightFloatColor = Color.parseColor("#f770c5ff")
        val textColor = Color.parseColor("#222222")

        mPaintDayDot.color = dayDotColor
        mPaintDayInnerDot = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintDayInnerDot.color = 0xFFFFCC66.toInt()

        mPaintNightDot.color = nightDotColor
        mPaintNightInnerDot = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintNightInnerDot.color = 0xFF66CCFF.toInt()

        mPaintDayLine = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintDayLine.strokeWidth = dp(1F).toFloat()
        mPaintDayLine.style = Paint.Style.STROKE
        mPaintDayLine.color = dayFloatColor

        mPaintNightLine = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintNightLine.strokeWidth = dp(1F).toFloat()
        mPaintNightLine.style = Paint.Style.STROKE
        mPaintNightLine.color = nightFloatColor

        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintText.color = textColor
        mPaintText.textAlign = Paint.Align.CENTER
        mPaintText.textSize = dp(14F).toFloat()

        mDayPath = Path()
        mNightPath = Path()

        // Space kept above the highest point and below the lowest one for labels, taken out of the
        // band in setData.
        mTextHeight = dp(19F)
    }

    /**
     * A null or empty list returns early and keeps the previously shown data and mHasYesterday.
     * Null entries are skipped, so the point count can be smaller than the list size; each
     * remaining entry adds one value to both lists, keeping them the same length.
     */
    fun setData(hasYesterday: Boolean, oneDayWeatherList: List<DailyWeather?>?) {
        if (oneDayWeatherList == null || oneDayWeatherList.isEmpty()) {
            return
        }
        mHasYesterday = hasYesterday
        mDayTempList.clear()
        mNightTempList.clear()
        for (temp in oneDayWeatherList) {
            if (temp == null) {
                continue
            }
            mDayTempList.add(ConvertUtil.String2Int(temp.tempDay, 0))
            mNightTempList.add(ConvertUtil.String2Int(temp.tempNight, 0))
        }
        // The scale spans the highest day value and the lowest night value, so both curves fit in
        // one shared band.
        mMaxTemp = Collections.max(mDayTempList)
        val minTemp: Int = Collections.min(mNightTempList)

        // Example: a 300px band, a 57px text height, a max of 30 and a min of 18 give (300 - 114)
        // / 12 = 15.5px per degree.
        mPerTempHeight = (mHeightWithoutPadding - 2 * mTextHeight) * 1.0f / (mMaxTemp - minTemp)
        mPointCount = mDayTempList.size
        mWidth = mItemWidth * mPointCount
        mDayPoints = Array(mPointCount) { IntArray(2) }
        mDayControlPoints = Array(mPointCount * 2) { IntArray(2) }
        mNightPoints = Array(mPointCount) { IntArray(2) }
        mNightControlPoints = Array(mPointCount * 2) { IntArray(2) }
        // Point positions depend on mPerTempHeight and mMaxTemp, so this must run after they are
        // set.
        initPoint()
        // A new layout pass is needed because the measured width depends on mPointCount.
        requestLayout()
        invalidate()
    }

    private fun initPoint() {
        if (mDayPoints == null || mDayPoints!!.isEmpty() || mNightPoints == null || mNightPoints!!.isEmpty()) {
            return
        }
        for (i in 0 until mPointCount) {
            // x is the centre of column i plus i half-dp gaps; day and night points share it, so
            // each column's two labels line up vertically.
            mDayPoints!![i][0] = mItemWidth * i + mItemWidth / 2 + dp(0.5f) * i
            mDayPoints!![i][1] = getY(mDayTempList[i])
            mNightPoints!![i][0] = mItemWidth * i + mItemWidth / 2 + dp(0.5f) * i
            mNightPoints!![i][1] = getY(mNightTempList[i])
        }
        mDayControlPoints = getAssistPoint(mDayPoints!!)
        mNightControlPoints = getAssistPoint(mNightPoints!!)
    }

    /**
     * C[i] is the midpoint of points i and i+1, and D[i] is the midpoint of C[i] and C[i+1]. Both
     * C[i] and C[i+1] are shifted vertically by point[i+1].y - D[i].y, which centres the pair on
     * point i+1 in height. Example: points (10,50), (30,30) and (50,50) give C0=(20,40),
     * C1=(40,40) and D0=(30,40), so the controls are (20,30) and (40,30), a flat tangent at the
     * peak. Integer division truncates halves, and entries from index 2*(length-2) onward stay
     * {0,0}.
     */
    private fun getAssistPoint(points: Array<IntArray>): Array<IntArray> {
        val length = points.size
        val C: Array<IntArray> = Array(length) { IntArray(2) }
        val D: Array<IntArray> = Array(length) { IntArray(2) }
        val control = Array(length * 2) { IntArray(2) }
        //求C点坐标
        for (i in 0 until length - 1) {
            C[i][0] = (points[i][0] + points[i + 1][0]) / 2
            C[i][1] = (points[i][1] + points[i + 1][1]) / 2
        }
        //求D点坐标
        for (i in 0 until length - 2) {
            D[i][0] = (C[i][0] + C[i + 1][0]) / 2
            D[i][1] = (C[i][1] + C[i + 1][1]) / 2
        }
        //求控制点B1、B2的坐标
        for (i in 0 until length - 2) {
            control[2 * i][0] = C[i][0]
            control[2 * i][1] = C[i][1] + points[i + 1][1] - D[i][1]
            control[2 * i + 1][0] = C[i + 1][0]
            control[2 * i + 1][1] = C[i + 1][1] + points[i + 1][1] - D[i][1]
        }
        return control
    }

    private fun getY(temp: Int): Int {
        // Higher temperatures get smaller y. With the numbers above, 30 maps to 57 + paddingTop
        // and 18 maps to 243 + paddingTop, leaving 57px below the lowest point inside the 300px
        // band.
        return (mPerTempHeight * (mMaxTemp - temp)).toInt() + mTextHeight + mPaddingTop
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's constraints; before setData the width is 0.
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mDayTempList.size == 0 || mDayPoints == null || mDayPoints!!.isEmpty() || mNightPoints == null || mNightPoints!!.isEmpty()
                || mPaintDayDot == null || mPaintNightDot == null || mPaintText == null) {
            return
        }
        // The faded full curves are drawn first, from the first point, so the opaque curves drawn
        // next cover them everywhere except the first segment.
        if (mHasYesterday) {
            mPaintDayLine.color = Color.parseColor("#50ffcf57")
            mPaintNightLine.color = Color.parseColor("#5070c5ff")
            drawPath(mHasYesterday, canvas, mDayPath, mDayPoints, mDayControlPoints, mPaintDayLine)
            drawPath(mHasYesterday, canvas, mNightPath, mNightPoints, mNightControlPoints, mPaintNightLine)
        }
        // Colours are reset on every draw because the faded pass above changes the same paints.
        mPaintDayLine.color = Color.parseColor("#ffcf57")
        mPaintNightLine.color = Color.parseColor("#f770c5ff")
        // When yesterday is present, startFromFirst is false, so the opaque curves leave out the
        // segment into today and only the faded one shows there.
        drawPath(!mHasYesterday, canvas, mDayPath, mDayPoints, mDayControlPoints, mPaintDayLine)
        drawPath(!mHasYesterday, canvas, mNightPath, mNightPoints, mNightControlPoints, mPaintNightLine)
        drawText(canvas, mDayTempList, mDayPoints, mPaintText, -mTopTextOffsetY.toFloat())
        drawText(canvas, mNightTempList, mNightPoints, mPaintText, mBottomTextOffsetY.toFloat())
        // Dots are drawn last so they sit over the lines. An alpha of 77 out of 255 fades
        // yesterday's dots, and it is restored for the other columns because the paints are
        // shared.
        for (i in mDayTempList.indices) {
            if (mHasYesterday && i == 0) {
                mPaintDayDot.alpha = 77
                mPaintNightDot.alpha = 77
                mPaintDayInnerDot.alpha = 77
                mPaintNightInnerDot.alpha = 77
            } else {
                mPaintDayDot.alpha = 255
                mPaintNightDot.alpha = 255
                mPaintDayInnerDot.alpha = 255
                mPaintNightInnerDot.alpha = 255
            }
            canvas.drawCircle(mDayPoints!![i][0].toFloat(), mDayPoints!![i][1].toFloat(), dp(2F).toFloat(), mPaintDayDot)
            canvas.drawCircle(mNightPoints!![i][0].toFloat(), mNightPoints!![i][1].toFloat(), dp(2F).toFloat(), mPaintNightDot)

            canvas.drawCircle(mDayPoints!![i][0].toFloat(), mDayPoints!![i][1].toFloat(), dp(2F).toFloat(), mPaintDayInnerDot)
            canvas.drawCircle(mNightPoints!![i][0].toFloat(), mNightPoints!![i][1].toFloat(), dp(2F).toFloat(), mPaintNightInnerDot)
        }
    }

    /**
     * Each label is centred horizontally on its point and uses the point's y plus offsetY as its
     * baseline; the first label is half-transparent when yesterday is shown. tempList and points
     * are built from the same count, so their indexes match.
     */
    private fun drawText(canvas: Canvas, tempList: List<Int>, points: Array<IntArray>?, paintText: Paint?, offsetY: Float) {
        if (points == null || points.isEmpty()) {
            return
        }
        for (i in tempList.indices) {
            if (mHasYesterday && i == 0) {
                paintText!!.color = Color.parseColor("#80222222")
            } else {
                paintText!!.color = Color.parseColor("#222222")
            }
            canvas.drawText(tempList[i].toString() + "\u00b0", points[i][0].toFloat(), points[i][1] + offsetY, paintText)
        }
    }

    /**
     * The path is reset so the shared Path holds only this curve, then starts at point 0. Segment
     * 0 is a quadratic through control 0, or is skipped with a moveTo when startFromFirst is
     * false. Middle segments are cubics using the after-control of point i and the before-control
     * of point i+1. The last segment is a quadratic through the after-control of the
     * second-to-last point.
     */
    private fun drawPath(startFromFirst: Boolean, canvas: Canvas, mPath: Path?, mPoints: Array<IntArray>?, controlPoints: Array<IntArray>?, paint: Paint?) {
        if (mPath == null || mPoints == null || mPoints.isEmpty() || controlPoints == null || controlPoints.isEmpty()) {
            return
        }
        mPath.reset()
        mPath.moveTo(mPoints[0][0].toFloat(), mPoints[0][1].toFloat())
        val length: Int = mPoints.size
        for (i in 0 until length - 1) {
            if (i == 0) {
                if (startFromFirst) {
                    mPath.quadTo(controlPoints[i][0].toFloat(), controlPoints[i][1].toFloat(), mPoints[i + 1][0].toFloat(), mPoints[i + 1][1].toFloat())
                } else {
                    mPath.moveTo(mPoints[1][0].toFloat(), mPoints[1][1].toFloat())
                }
            } else if (i < length - 2) {
                mPath.cubicTo(controlPoints[2 * i - 1][0].toFloat(), controlPoints[2 * i - 1][1].toFloat(),
                        controlPoints[2 * i][0].toFloat(), controlPoints[2 * i][1].toFloat(), mPoints[i + 1][0].toFloat(), mPoints[i + 1][1].toFloat())
            } else if (i == length - 2) {
                // Begins a new contour at the current point before the closing quadratic.
                mPath.moveTo(mPoints[i][0].toFloat(), mPoints[i][1].toFloat())
                mPath.quadTo(controlPoints[2 * i - 1][0].toFloat(), controlPoints[2 * i - 1][1].toFloat(), mPoints[i + 1][0].toFloat(), mPoints[i + 1][1].toFloat())
            }
        }
        canvas.drawPath(mPath, paint!!)
    }

    private fun dp(dp: Float): Int {
        // Converts through the application context rather than this view's own context.
        return SizeUtils.dp2px(BaseApplication.getInstance() as Context?, dp)
    }

}
