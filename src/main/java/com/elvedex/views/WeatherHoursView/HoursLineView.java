/*
 * Hourly weather strip: a LinearLayout that holds a LineChart and, after its children draw, paints
 * one column per chart entry. Each column has a time label, a weather icon and a weather label
 * above the chart, and an AQI value in a rounded pill below it. init adds the chart with top and
 * bottom margins that leave room for these rows. The column count comes from the chart's first
 * data set, so callers fill the chart through getLineChart before a redraw. The labels are fixed
 * strings and each pill takes a random background colour on every draw.
 */
package com.elvedex.views.WeatherHoursView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.norbelix.module.customizedUI.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.elvedex.common.ConvertUtil;

public class HoursLineView extends LinearLayout {
    /**
     * Pixel sizes below are set once from dp values in initSize and used both for chart margins
     * and for drawing positions.
     */
    LineChart mChart;
    int mChartHeight;
    int mChartTop;
    int mTimeSize;
    int mIconWidth;
    int mWeaTop;
    int mAqiSize;
    int mAqiPadLeft;
    int mAqiPadTop;
    int mChartBottom;
    int mIconTop;

    public HoursLineView(Context context) {
        super(context);
        init(context);
    }

    public HoursLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the labels and pills paint over the chart.
        super.dispatchDraw(canvas);
        drawLine(canvas);
    }

    /**
     * 在图表上方绘制时间、天气图标和天气文字，在图表下方绘制AQI
     */
    private void drawLine(Canvas canvas) {
        // Returns when the chart has no data or the first data set is empty, which also keeps the
        // division at 312 from dividing by zero.
        if (mChart == null || mChart.getData() == null || ((LineData) mChart.getData()).getDataSetByIndex(0).getEntryCount() == 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int dataSize = ((LineData) mChart.getData()).getDataSetByIndex(0).getEntryCount();
        // Integer width per column. With 1000 px and 24 entries each column is 41 px, and the
        // remaining 16 px on the right stay empty.
        int itemWidth = width / dataSize;
        for (int i = 1; i <= dataSize; i++) {
            //时间
            String text = getHourTime();
            float textwidth = mTextPaint.measureText(text);
            //横向坐标:图形下面总宽度/绘制个数-第几个/总个数
            int left = i * itemWidth - itemWidth / 2;
            // The time's baseline sits mTimeSize px below the top, the same value as its text
            // size.
            canvas.drawText(text, left - textwidth / 2, mTimeSize, mTextPaint);
            //图标
            Bitmap bitmap = getWeaBitmap();
            int iconSize = ConvertUtil.dip2px(getContext(),24);
            int startleft = left - iconSize / 2;
            // The icon top sits mIconTop below the time row.
            int startTop = mIconTop + mTimeSize;

            //图片大小
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            //绘制区域 左上-右下
            Rect desRect = new Rect(startleft, startTop, startleft + iconSize, startTop + iconSize);
            // The whole bitmap is scaled into the 24 dp square.
            canvas.drawBitmap(bitmap, srcRect, desRect, mTextAqiBG1);
            //天气
            String wText = getWeaText();
            float wwidth = mTextPaint.measureText(wText);
            // Baseline below the icon bottom by the weather gap plus one text size.
            canvas.drawText(wText, left - wwidth / 2, startTop + iconSize + mWeaTop + mTimeSize, mTextPaint);
            // AQI值
            String aqiText = getAqi();
            float aqiWidth = mTextAqi.measureText(aqiText);
            float aLeft = (left - aqiWidth / 2);
            // Solving for the bottom gives aBottom = height - mAqiSize, so the pill, one text size
            // plus top and bottom padding tall (16 dp), ends 10 dp above the view's bottom.
            float aTop = getMeasuredHeight() - mAqiSize - mAqiPadTop - mAqiSize - mAqiPadTop;
            float aBottom = aTop + mAqiSize + mAqiPadTop * 2;
            // A corner radius of half the height gives fully round ends.
            float round = (aBottom - aTop) / 2f;
            RectF rectF = new RectF(aLeft - mAqiPadLeft, aTop, aLeft + aqiWidth + mAqiPadLeft, aBottom);
            //绘制图形
            canvas.drawRoundRect(rectF, round, round, getAqiBgPaint());
            // 重新调整指标baseline，  fontMetricsInt中会设大基准值
            Paint.FontMetricsInt fontMetricsInt = mTextAqi.getFontMetricsInt();
            // Subtracting the font's top and bottom from the rect's top and bottom centres the
            // glyphs vertically on the pill's middle.
            int baseline = (int) ((rectF.bottom + rectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
            // Centre alignment lets the x of centerX place the text in the middle of the pill.
            mTextAqi.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(aqiText, rectF.centerX(), baseline, mTextAqi);
        }
    }

    private Paint getAqiBgPaint() {
        // pi falls in 0 to 4, so one of the first five background paints is picked, and the colour
        // can differ on each redraw.
        int pi = (int) (Math.random() * 5);
        Paint result = mTextAqiBG1;
        if (pi == 0) {
            result = mTextAqiBG1;
        } else if (pi == 1) {
            result = mTextAqiBG2;
        } else if (pi == 2) {
            result = mTextAqiBG3;
        } else if (pi == 3) {
            result = mTextAqiBG4;
        } else if (pi == 4) {
            result = mTextAqiBG5;
        } else if (pi == 5) {
            result = mTextAqiBG6;
        }
        return result;
    }

    Bitmap cloudyBit;

    private Bitmap getWeaBitmap() {
        // Decodes once and reuses the bitmap across draws, decoding again only if it has been
        // recycled.
        if (cloudyBit == null || cloudyBit.isRecycled()) {
            cloudyBit = BitmapFactory.decodeResource(getResources(), R.drawable.wea_icon_test);
        }
        return cloudyBit;
    }

    Paint paint = new Paint();
    Paint mTextPaint = new Paint();//绘制文本paint
    Paint mTextAqi = new Paint();//绘制文本paint
    Paint mTextAqiBG1 = new Paint();//AQI背景paint
    Paint mTextAqiBG2 = new Paint();//AQI背景paint
    Paint mTextAqiBG3 = new Paint();//AQI背景paint
    Paint mTextAqiBG4 = new Paint();//AQI背景paint
    Paint mTextAqiBG5 = new Paint();//AQI背景paint
    Paint mTextAqiBG6 = new Paint();//AQI背景paint

    /**
     * initSize must run before initPaint and the margin maths, since both read the sizes it sets.
     */
    private void init(Context context) {
        initSize(context);
        initPaint(context);

        mChart = new LineChart(getContext());
        // Top room is the time row, icon gap, icon, weather gap, weather row and chart gap:
        // 14+8+24+8+14+8 = 76 dp.
        int leftmargin = mTimeSize + mIconTop + mIconWidth + mWeaTop + mTimeSize + mChartTop;//顶部间距
        // Bottom room is 10 + 3 + 10 + 3 + 3 = 29 dp, enough for the 16 dp pill and its 10 dp lift
        // off the bottom.
        int bottommargin = mChartBottom + mAqiPadTop + mAqiSize + mAqiPadTop + mAqiPadTop;//底部间距
        // The chart is full width and a fixed 70 dp tall.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mChartHeight);
        layoutParams.bottomMargin = bottommargin;
        layoutParams.topMargin = leftmargin;
        addView(mChart, layoutParams);
    }

    private void initSize(Context context) {
        mChartHeight = ConvertUtil.dip2px(getContext(), 70);
        mChartTop = ConvertUtil.dip2px(getContext(), 8);
        mChartBottom = ConvertUtil.dip2px(getContext(), 10);

        mTimeSize = ConvertUtil.dip2px(context, 14);
        mIconWidth = ConvertUtil.dip2px(context, 24);
        mWeaTop = ConvertUtil.dip2px(context, 8);
        mIconTop = ConvertUtil.dip2px(context, 8);

        mAqiSize = ConvertUtil.dip2px(context, 10);
        mAqiPadLeft = ConvertUtil.dip2px(context, 8);
        mAqiPadTop = ConvertUtil.dip2px(context, 3);
    }

    private void initPaint(Context context) {
        paint.setColor(Color.rgb(34, 34, 34));
        paint.setTextSize(ConvertUtil.dip2px(getContext(), 14));

        //字
        mTextPaint.setTextSize(mTimeSize);
        mTextPaint.setColor(Color.rgb(51, 51, 51));

        //aqi 值
        mTextAqi.setColor(Color.rgb(255, 255, 255));
        mTextAqi.setTextSize(mAqiSize);
        mTextAqi.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);


        mTextAqiBG1.setColor(Color.parseColor("#6BCE01"));
        mTextAqiBG1.setAntiAlias(true);

        mTextAqiBG2.setColor(Color.parseColor("#FBD124"));
        mTextAqiBG2.setAntiAlias(true);

        mTextAqiBG3.setColor(Color.parseColor("#FFA73F"));
        mTextAqiBG3.setAntiAlias(true);

        mTextAqiBG4.setColor(Color.parseColor("#EB5B0B"));
        mTextAqiBG4.setAntiAlias(true);

        mTextAqiBG5.setColor(Color.parseColor("#970052"));
        mTextAqiBG5.setAntiAlias(true);

        mTextAqiBG6.setColor(Color.parseColor("#620018"));
        mTextAqiBG6.setAntiAlias(true);
    }


    private String getAqi() {
        // Fixed label shown in every AQI pill.
        return "轻度";
    }

    private String getHourTime() {
        // Fixed time shown in every column.
        return "10:00";
    }


    private String getWeaText() {
        // Fixed weather label shown in every column.
        return "多云";
    }

    /**
     * Callers set data on this chart; drawLine reads its first data set on each draw to count the
     * columns.
     */
    public LineChart getLineChart() {
        return mChart;
    }
}
