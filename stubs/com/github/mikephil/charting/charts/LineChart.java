// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): no reachable registry serves it (JitPack only).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.List;

/**
 * Draws its LineData as lines through the entries, scaled into the view minus its offsets: x from
 * the first to the last x value, y over the left axis range.
 */
public class LineChart extends View implements LineDataProvider {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    /**
     * The default no-data text differs from MPAndroidChart, whose default is "No chart data
     * available.".
     */
    private String mNoDataText = "暂无数据";
    /** px when mCustomViewPort, else extra dp around the x labels. */
    private final float[] mOffsets = new float[4];
    private boolean mCustomViewPort;
    private boolean mDrawGridBackground;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mMaxHighlightDistance = 500f;
    private float mXMin;
    private float mXMax;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        // A null LineData throws a NullPointerException here, while MPAndroidChart's setData
        // accepts null and shows the no-data text.
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
            }
        }
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** Fixed offsets in px of the drawing area from the view edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPort = true;
        setOffsets(left, top, right, bottom);
    }

    /** Extra offsets in dp on top of the room the x labels take. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mCustomViewPort = false;
        setOffsets(left, top, right, bottom);
    }

    private void setOffsets(float left, float top, float right, float bottom) {
        mOffsets[0] = left;
        mOffsets[1] = top;
        mOffsets[2] = right;
        mOffsets[3] = bottom;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // Touch settings are stored only: the stand-in takes no touches.
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setMaxHighlightDistance(float distance) {
        mMaxHighlightDistance = distance;
    }

    /** Grows the drawn part of the lines from left to right (x) and from the bottom up (y). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(durationMillisX, true);
        animatePhase(durationMillisY, false);
    }

    private void animatePhase(int duration, boolean x) {
        if (duration <= 0) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getDataSets().isEmpty() || mXMin > mXMax) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * d);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float left = mOffsets[0], top = mOffsets[1], right = getWidth() - mOffsets[2], bottom = getHeight() - mOffsets[3];
        if (!mCustomViewPort) {
            float labels = mXAxis.isEnabled() ? (mXAxis.getTextSize() + mXAxis.getYOffset()) * d : 0;
            boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            left *= d;
            right = getWidth() - mOffsets[2] * d;
            top = top * d + (atTop ? labels : 0);
            bottom = getHeight() - mOffsets[3] * d - (atTop ? 0 : labels);
        }
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        if (mXAxis.isEnabled()) drawXAxis(canvas, d, left, top, right, bottom);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int n = (int) Math.ceil(entries.size() * mPhaseX);
            float[] xs = new float[n];
            float[] ys = new float[n];
            Path path = new Path();
            float k = set.getCubicIntensity();
            for (int i = 0; i < n; i++) {
                xs[i] = toX(entries.get(i).getX(), left, right);
                ys[i] = toY(entries.get(i).getY(), top, bottom);
                if (i == 0) {
                    path.moveTo(xs[0], ys[0]);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Control points follow the slope from the point before to the point after.
                    int p = Math.max(i - 2, 0);
                    float nx = i + 1 < n ? toX(entries.get(i + 1).getX(), left, right) : xs[i];
                    float ny = i + 1 < n ? toY(entries.get(i + 1).getY(), top, bottom) : ys[i];
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[p]) * k, ys[i - 1] + (ys[i] - ys[p]) * k,
                            xs[i] - (nx - xs[i - 1]) * k, ys[i] - (ny - ys[i - 1]) * k, xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (n == 0) continue;
            if (set.isDrawFilledEnabled()) {
                // With no fill formatter this stub fills down to the left axis minimum, while
                // MPAndroidChart's default formatter fills to zero when the set has values both
                // above and below zero.
                float fillY = toY(set.getFillFormatter() != null
                        ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum(), top, bottom);
                Path fill = new Path(path);
                fill.lineTo(xs[n - 1], fillY);
                fill.lineTo(xs[0], fillY);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            float radius = set.isDrawCirclesEnabled() ? set.getCircleRadius() * d : 0;
            ValueFormatter formatter = mData.getValueFormatter();
            for (int i = 0; i < n; i++) {
                if (radius > 0) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], radius, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2, mPaint);
                    }
                }
                // Values are drawn here however many entries there are, while MPAndroidChart stops
                // drawing them once the data holds more entries than its max visible count, which
                // is 100 by default.
                if (mData.isDrawValuesEnabled()) {
                    float y = entries.get(i).getY();
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextSize(mData.getValueTextSize() * d);
                    canvas.drawText(formatter != null ? formatter.getFormattedValue(y) : String.valueOf(y),
                            xs[i], ys[i] - radius - 4 * d, mPaint);
                }
            }
        }
    }

    /** Labels at labelCount evenly spaced x values, with optional grid lines and axis line. */
    private void drawXAxis(Canvas canvas, float d, float left, float top, float right, float bottom) {
        boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float textSize = mXAxis.getTextSize() * d;
        float baseline = atTop ? top - mXAxis.getYOffset() * d : bottom + mXAxis.getYOffset() * d + textSize;
        int count = Math.max(1, mXAxis.getLabelCount());
        ValueFormatter formatter = mXAxis.getValueFormatter();
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(textSize);
        for (int i = 0; i < count; i++) {
            float value = count == 1 ? mXMin : mXMin + i * (mXMax - mXMin) / (count - 1);
            float x = toX(value, left, right);
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value), x, baseline, mPaint);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(left, atTop ? top : bottom, right, atTop ? top : bottom, mPaint);
        }
    }

    private float toX(float x, float left, float right) {
        return mXMax == mXMin ? (left + right) / 2 : left + (x - mXMin) / (mXMax - mXMin) * (right - left);
    }

    private float toY(float y, float top, float bottom) {
        float min = mAxisLeft.getAxisMinimum();
        return bottom - (y - min) * mPhaseY / (mAxisLeft.getAxisMaximum() - min) * (bottom - top);
    }
}
