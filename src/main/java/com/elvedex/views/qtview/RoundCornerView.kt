/*
 * Fills the whole measured area with one colour as a rounded rectangle whose corner radius is half
 * its height. The colour starts at 0, which is transparent, and is applied at draw time, so
 * nothing visible is drawn until setRoundCornerColor sets it and invalidates.
 */
package com.elvedex.views.qtview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoundCornerView : View {

    private val mBackgroundPaint = Paint()
    private val mBackgroundRect = RectF()
    private var mRoundCornerRadius = 0f
    private var mBackgroundColor = 0


    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeView(context)
    }

    constructor(context: Context?) : this(context, null) {}
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    private fun initializeView(context: Context?) {
        //背景矩形绘制
        mBackgroundPaint.isAntiAlias = true
        // mBackgroundColor is still 0 here; onDraw reassigns the colour on every draw.
        mBackgroundPaint.color = mBackgroundColor
        mBackgroundPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        //矩形框
        mBackgroundRect?.left = 0f
        mBackgroundRect?.top = 0f
        mBackgroundRect?.right = measuredWidth.toFloat()
        mBackgroundRect?.bottom = measuredHeight.toFloat()
        //背景色
        mBackgroundPaint.color = mBackgroundColor
        //圆角
        mRoundCornerRadius = mBackgroundRect.height() / 2
        // Half the height turns the short sides into semicircles when the view is wider than it is
        // tall.
        if(canvas !=null){
            //画布-圆角矩形
            canvas.drawRoundRect(mBackgroundRect, mRoundCornerRadius, mRoundCornerRadius, mBackgroundPaint)
        }
    }

    //设置背景 颜色
    fun setRoundCornerColor(color: Int) {
        mBackgroundColor = color
        invalidate()
    }

}
