/*
 * Draws a 270° air-quality gauge: an outline arc, seven ticks, a gradient progress arc with a dot
 * at its tip, the AQI number and description in the middle, and a value and label beside each
 * tick. setAirQuality maps the raw AQI onto a 0–100 progress value and invalidates. onSizeChanged
 * fixes the centre and the label anchors, and onDraw paints the layers in a fixed order, later
 * ones over earlier ones. Each arc-based step translates the canvas to the centre and rotates it
 * 135° so that angle zero sits at the gauge's lower-left start.
 */
package com.elvedex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.elvedex.common.ConvertUtil
import com.elvedex.views.constant.MgrAirQuality
import com.qt.common.utils.UIUtils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class AqiDashboardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context,
        attrs,
        defStyleAttr
) {

    private val mDashCirclePaint: Paint = Paint()
    private val mDashScalePaint: Paint = Paint()
    private val mDashProgressPaint: Paint = Paint()
    private val mDashEndPointPaint: Paint = Paint()

    private val mDashOutTextPaint: Paint = Paint()
    private val mDashAqiTextPaint: Paint = Paint()
    private val mDashAqiDescPaint: Paint = Paint()

    /**
     * Bounds of the circle centred on the origin, because every arc is drawn after translating the
     * canvas to the centre.
     */
    private val mCircleRect: RectF

    private val mCircleRadius = ConvertUtil.dip2px(context, 86f).toFloat()
    private val mScaleWidth = ConvertUtil.dip2px(context, 5f).toFloat()
    private val mScaleMargin = ConvertUtil.dip2px(context, 22f).toFloat()

    // 中心坐标
    private var mCenterX: Float = 0f
    private var mCenterY: Float = 0f

    // 各AQI刻度坐标
    private var mOutTextX: FloatArray? = null
    private var mOutTextY: FloatArray? = null

    // 实时进度
    private var mCurProgress: Float = 0f
    // 仪表盘进度
    private var mDashProgress: Float = 0f

    private var mAirQualityDesc: String? = null

    // 空气质量属性
    private var mAirQuality = 0

    // AQI刻度值
    private val mAqiValue = arrayOf("0", "50", "100", "150", "200", "300", "500")
    // AQI TIPS
    private val mAqiDesc = arrayOf("健康", "优", "良", "轻度", "中度", "重度", "严重")

    // 宽高
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    init {
        mCircleRect = RectF()
        initializeView(context)
    }

    private fun initializeView(context: Context) {
        // 外边框圆圈笔
        mDashCirclePaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#4DFFFFFF")
            strokeWidth = 2 * UIUtils.getScreenDensity()
            style = Paint.Style.STROKE
        }
        // 刻度画笔
        mDashScalePaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#4DFFFFFF")
            strokeWidth = UIUtils.getScreenDensity()
            style = Paint.Style.STROKE
        }
        // 扇形进度条画笔
        val colors: IntArray = intArrayOf(
                Color.parseColor("#7ACC7A"), // 优
                Color.parseColor("#F5DC62"), // 良
                Color.parseColor("#FFA64D"), // 轻度污染
                Color.parseColor("#E66045"), // 中度污染
                Color.parseColor("#E64545"), // 重度污染
                Color.parseColor("#992E52"), // 严重污染
                Color.TRANSPARENT, // 透明
                Color.parseColor("#7ACC7A")
        )

        // With null positions the eight colours are spread evenly round the whole circle, one
        // every 360/7 ≈ 51.4°, so the transparent stop at about 308.6° lies past the 270° arc. The
        // centre is (0, 0) to match the translated canvas, and the end dot shares this shader so
        // it takes the colour at the tip.
        val shader = SweepGradient(0f, 0f, colors, null)

        // 扇形进度条
        mDashProgressPaint.apply {
            isAntiAlias = true
            strokeWidth = 6 * UIUtils.getScreenDensity()
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            setShader(shader)
        }

        // 终点
        mDashEndPointPaint.apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            setShader(shader)
        }

        // 刻度文字
        mDashOutTextPaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#B3FFFFFF")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = ConvertUtil.dip2px(context, 12f).toFloat()
        }

        // 中心AQI数值
        mDashAqiTextPaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = ConvertUtil.dip2px(context, 70f).toFloat()
        }

        // 空气质量描述文字
        mDashAqiDescPaint.apply {
            isAntiAlias = true
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            textSize = ConvertUtil.dip2px(context, 16f).toFloat()
        }
    }

    fun setAirQuality(value: Int) {
        this.mAirQuality = value
        // Each of the six bands between tick values takes one sixth of the scale. Up to 200 the
        // mapping is linear, so 150 gives 50. From 201 to 300 it is (v + 200) / 6, so 300 gives
        // 83.3. From 301 to 500 it is (v + 700) / 12, so 500 gives 100, and anything above 500 is
        // pinned at 100.
        if (mAirQuality <= 200) {
            mCurProgress = mAirQuality / 3f
        } else if (mAirQuality <= 300) {
            mCurProgress = (mAirQuality + 200) / 6f
        } else if (mAirQuality > 500) {
            mCurProgress = (100f)
        } else {
            mCurProgress = (mAirQuality + 700) / 12f
        }
        mDashProgress = mCurProgress
        mAirQualityDesc = MgrAirQuality.getAirQualityDesc(this.mAirQuality,false)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any mode other than EXACTLY, AT_MOST included, ignores the given size and asks for the
        // diameter plus room for the labels: 2 × (radius + dimensionToPixel(38)) wide and the
        // diameter + dimensionToPixel(40) tall.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        // 宽
        mWidth =
                if (widthModel == MeasureSpec.EXACTLY) {
                    widthSize
                } else {
                    ((mCircleRadius + UIUtils.dimensionToPixel(38f)) * 2).toInt()
                }
        // 高
        mHeight =
                if (heightModel == MeasureSpec.EXACTLY) {
                    heightSize
                } else {
                    ((mCircleRadius * 2) + UIUtils.dimensionToPixel(40f)).toInt()
                }

        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 布局变化
        mCenterX = (w / 2f)
        // The centre sits one radius above the bottom edge, so the lowest point of the circle
        // touches the bottom and the open 90° gap faces down.
        mCenterY = h - mCircleRadius

        mCircleRect.left = -mCircleRadius
        mCircleRect.top = -mCircleRadius
        mCircleRect.right = (mCircleRadius)
        mCircleRect.bottom = mCircleRadius

        // 45度三角形三边比例为1:1:√2
        val dx = (sin(Math.toRadians(45.0))* mCircleRadius).toFloat()
        val dy = (cos(Math.toRadians(45.0))* mCircleRadius).toFloat()

        // Seven label anchors, one per tick, running from the lower-left over the top to the
        // lower-right in 45° steps. The diagonal ones are pushed outward horizontally by 6/5 of
        // the margin, and the side and top ones by the full margin. mAqiValue and mAqiDesc are
        // indexed in the same order.
        mOutTextX =
                floatArrayOf(
                        mCenterX - dx - mScaleMargin * 6f / 5f,
                        mCenterX - mCircleRadius - mScaleMargin,
                        mCenterX - dx - mScaleMargin * 6f / 5f,
                        mCenterX,
                        mCenterX + dx + mScaleMargin * 6f / 5f,
                        mCenterX + mCircleRadius + mScaleMargin,
                        mCenterX + dx + mScaleMargin * 6f / 5f
                )
        mOutTextY =
                floatArrayOf(
                        mCenterY + dy,
                        mCenterY,
                        mCenterY - dy,
                        mCenterY - mCircleRadius - mScaleMargin,
                        mCenterY - dy,
                        mCenterY,
                        mCenterY + dy
                )
    }

    override fun onDraw(canvas: Canvas?) {
        if (null == canvas) {
            return
        }
        // The progress arc is drawn over the outline and the ticks, and the dot over the end of
        // the arc.
        drawDashCircle(canvas)
        drawDashScale(canvas)
        drawProgress(canvas)
        drawEndPoint(canvas)
        drawCenterText(canvas)
        drawOutText(canvas)
    }

    /** 绘制仪表盘圆圈 */
    private fun drawDashCircle(canvas: Canvas) {
        canvas.save()
        canvas.translate(mCenterX, mCenterY)
        // Rotating 135° clockwise puts angle zero at the lower-left, so the 270° sweep passes over
        // the top and ends at the lower-right.
        canvas.rotate(135f)
        canvas.drawArc(mCircleRect, 0f, 270f, false, mDashCirclePaint)
        canvas.restore()
    }

    /** 绘制仪表盘刻度 */
    private fun drawDashScale(canvas: Canvas) {
        canvas.save()
        // Turning back 45° about the centre moves the left tick position to the lower-left start
        // of the arc.
        canvas.rotate(-45f, mCenterX, mCenterY)
        canvas.drawLine(
                mCenterX - mCircleRadius,
                mCenterY,
                mCenterX - mCircleRadius + mScaleWidth,
                mCenterY,
                mDashScalePaint
        )

        // Seven ticks 45° apart cover the 270° span and land on the progress values 0, 16.7, 33.3
        // and so on, the band boundaries of setAirQuality.
        for (i in 0..6) {
            canvas.drawLine(
                    mCenterX - mCircleRadius,
                    mCenterY,
                    mCenterX - mCircleRadius + mScaleWidth,
                    mCenterY,
                    mDashScalePaint
            )
            canvas.rotate(45f, mCenterX, mCenterY)
        }
        canvas.restore()
    }

    /** 绘制进度 */
    private fun drawProgress(canvas: Canvas) {
        canvas.save()
        canvas.translate(mCenterX, mCenterY)
        canvas.rotate(135f)
        // 2.7° per progress unit, so 100 fills the full 270°, and an AQI of 100 (progress 33.3)
        // sweeps 90°.
        canvas.drawArc(mCircleRect, 0f, mCurProgress * 2.7f, false, mDashProgressPaint)
        canvas.restore()
    }

    /** 绘制进度终点圆点 */
    private fun drawEndPoint(canvas: Canvas) {
        canvas.save()
        canvas.translate(mCenterX, mCenterY)
        canvas.rotate(135f)

        val radian = Math.toRadians(mCurProgress * 2.7)
        val cx = (mCircleRadius * cos(radian)).toFloat()
        val cy = (mCircleRadius * sin(radian)).toFloat()

        canvas.drawCircle(cx, cy, 5 * UIUtils.getScreenDensity(), mDashEndPointPaint)
        canvas.restore()
    }

    /** 绘制文字 */
    private fun drawCenterText(canvas: Canvas) {
        val value: String = mAirQuality.toString()
        // The baseline is chosen so that the top of the number lines up with the 45° points of the
        // circle, level with the upper diagonal labels.
        val ty = (mCenterY - mCircleRadius * cos(Math.toRadians(45.0)).toFloat() + abs(mDashAqiTextPaint.ascent()))
        canvas.drawText(value, mCenterX, ty, mDashAqiTextPaint)
        if (null != mAirQualityDesc) {
            // The description sits directly under the number, lowered by the number's descent plus
            // its own ascent.
            val ty2 = (ty + abs(mDashAqiTextPaint.descent()) + abs(mDashAqiDescPaint.ascent()))
            canvas.drawText(mAirQualityDesc!!, mCenterX, ty2, mDashAqiDescPaint)
        }
    }

    /** 绘制刻度文字 */
    private fun drawOutText(canvas: Canvas) {
        val outTextX = mOutTextX
        val outTextY = mOutTextY
        // The anchors stay null until the first onSizeChanged, so no labels are drawn before a
        // size is known.
        if ((null == outTextX) || (null == outTextY)) {
            return
        }

        for (i in outTextX.indices) {
            // The value is drawn just above the anchor (baseline raised by the descent) and the
            // label just below it (baseline lowered by the ascent), so the pair straddles the
            // anchor.
            canvas.drawText(
                    mAqiValue[i],
                    outTextX[i],
                    outTextY[i] - abs(mDashOutTextPaint.descent()),
                    mDashOutTextPaint
            )
            canvas.drawText(
                    mAqiDesc[i],
                    outTextX[i],
                    outTextY[i] + abs(mDashOutTextPaint.ascent()),
                    mDashOutTextPaint
            )
        }
    }
}
