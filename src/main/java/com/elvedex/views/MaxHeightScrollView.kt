/*
 * Caps a ScrollView's height: each measure replaces the parent's height spec with an AT_MOST spec
 * of the cap, so shorter content wraps and taller content scrolls. The cap starts at 240 dp and
 * can be set by the maxScrollHeight attribute or by setMaxHeight.
 */
package com.elvedex.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import cn.norbelix.module.customizedUI.R
import com.elvedex.common.ConvertUtil
import com.elvedex.common.base.BaseApplication

class MaxHeightScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(
        context,
        attrs,
        defStyleAttr
) {

    private var mMaxHeight: Int = ConvertUtil.dip2px(BaseApplication.getInstance(), 240F)

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        if (null == attrs) {
            return
        }

        val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so leave the parent's spec in use.
        mMaxHeight =
                typedArray?.getLayoutDimension(
                        R.styleable.MaxHeightScrollView_maxScrollHeight,
                        mMaxHeight
                ) ?: mMaxHeight
        typedArray?.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMeasure =
                if (mMaxHeight > 0)
                        MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                else heightMeasureSpec

        super.onMeasure(widthMeasureSpec, heightMeasure)
    }

    fun setMaxHeight(maxHeight: Int) {
        // Value in pixels; zero or less turns the cap off.
        mMaxHeight = maxHeight
        // 高度上限变化需要重新测量
        requestLayout()
        invalidate()
    }
}
