/*
 * Draws a ring with a progress arc and centered text. update stores the values, and invalidate
 * makes onDraw repaint with them.
 */
package com.elvedex.calendar.CircleProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上从顶部顺时针画出给定角度的弧，中间是文字。
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mSweep;
    private String mText = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** sweep: arc in degrees, 0-360 */
    public void update(int sweep, String text) {
        mSweep = sweep;
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width and the rect is inset by that much: width 120 gives
        // a 10 px stroke on a rect from 10 to 110, so the ring's outer edge sits 5 px in.
        float stroke = getWidth() / 12f;
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFFC8102E);
        // Starting at -90 puts the arc's start at twelve o'clock; a positive sweep runs clockwise,
        // so 180 fills the right half.
        canvas.drawArc(mRect, -90, mSweep, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(getHeight() / 4f);
        // Subtracting ascent (negative) and descent centers the text's glyphs vertically rather
        // than its baseline.
        canvas.drawText(mText, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
    }
}
