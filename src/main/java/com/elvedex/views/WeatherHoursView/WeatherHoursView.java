/*
 * Shows an hourly temperature line chart inside a horizontal scroller. initView inflates a layout
 * whose HoursLineView supplies the LineChart, and initChart sets the chart's fixed look once, with
 * no axes, legend, description or touch. setAdapter then sets the chart width to one screen-sixth
 * per entry, so about six points fit on screen at once. It copies the adapter's entries into the
 * shared values list, and setChartData rebuilds a single line data set from that list. The
 * constructor must run initView before setAdapter, because setAdapter reads the chart's layout
 * params.
 */
package com.elvedex.views.WeatherHoursView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import cn.norbelix.module.customizedUI.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.ScreenUtils;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.AppHelper;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherHoursView extends HorizontalScrollView {
    static Logger mLogger = LoggerFactory.getLogger("WeatherHoursView");

    private LineChart mChart;


    private HoursLineView mHourView;
    LayoutInflater mInflater;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public WeatherHoursView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public interface Adapter {

        int getCount();

        View getView(int position);


        void setWeatherView(View view, int position);

        void setAqiView(View view, int position);

        ArrayList<Entry> getEntrys();

    }


    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.weather_hours_view2, this);
        // The cast requires the inflated layout to hold a HoursLineView with this id.
        mHourView = (HoursLineView) findViewById(R.id.my_view);
        mChart = mHourView.getLineChart();
        initChart(mChart);
    }

    private void initChart(LineChart mChart) {
        // The left and right offsets are each half of 60 dp, the top is 20 dp, and the bottom is a
        // raw 10 px.
        int lineChartPadLeft = ConvertUtil.dip2px(BaseApplication.getInstance(), 60) / 2;
        int lineChartPadTop = ConvertUtil.dip2px(BaseApplication.getInstance(), 20);
        mLogger.info("padLeft:{},padTop:{}", lineChartPadLeft, lineChartPadTop);
        mChart.setViewPortOffsets(lineChartPadLeft, lineChartPadTop, lineChartPadLeft, 10);
        mChart.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // no description text
        mChart.getDescription().setEnabled(false);
        // disable touch gestures
        mChart.setTouchEnabled(false);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setMaxHighlightDistance(300);

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.animateXY(0, 0);
        mChart.clearAnimation();

        // An empty no-data text keeps the chart blank until entries are set.
        mChart.setNoDataText("");
        mChart.invalidate();
    }




    /**
     * Cleared on each setAdapter, so entries from an earlier adapter are never mixed in.
     */
    ArrayList<Entry> values = new ArrayList<>();


    public void setAdapter(Adapter adapter) {
        // A null adapter leaves the chart width and data as they were.
        if (adapter == null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int lineWidth = ConvertUtil.dip2px(getContext(), 0.5f);
        // If the screen is 1080 px wide and lineWidth is 2 px, each slot is round(1068 / 6) = 178
        // px, so 24 entries make the chart 4272 px wide.
        int screenDivide = Math.round((screenWidth - 6 * lineWidth) / 6.0f);
        ViewGroup.LayoutParams layoutParams = mChart.getLayoutParams();
        layoutParams.width = adapter.getCount() * (screenDivide);
        mChart.setLayoutParams(layoutParams);
        values.clear();
        values.addAll(adapter.getEntrys());
        // The data is rebuilt only when the list passes this check. Otherwise the chart keeps its
        // earlier data, even though its width has already changed.
        if (AppHelper.checkCollection(values)) {
            setChartData();
        }

    }

    private void setChartData() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelCount(values.size());
        xAxis.setEnabled(false);
        // Clearing first removes the previous data set before the new one is attached.
        mChart.clear();

        LineDataSet set1;
        set1 = new LineDataSet(values, "DataSet 1");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(true);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setCircleColor(Color.parseColor("#70c5ff"));
        set1.setDrawCircleHole(false);

        set1.setHighlightEnabled(false);
        set1.setColor(Color.parseColor("#f770c5ff"));
        set1.setFillColor(Color.parseColor("#70c5ff"));
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Any fill is drawn down to the left axis minimum.
                return mChart.getAxisLeft().getAxisMinimum();
            }
        });

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextSize(13f);
        data.setDrawValues(true);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero: 23.7 shows as "23°" and -3.5 shows as "-3°".
                return (int) value + "°";
            }
        });
        data.setValueTextColor(Color.parseColor("#333333"));
        // set data
        mChart.setData(data);
    }

    /**
     * 是否已滚动到最右端
     */
    private boolean isScrollToRight() {
        // True only when the scroll offset plus the view width reaches the last child's right
        // edge. For example, with a child right edge of 4272 and a width of 1080, that happens at
        // scrollX 3192.
        return getChildAt(getChildCount() - 1).getRight() == getScrollX() + getWidth();
    }

    /**
     * 是否已滚动到最左端
     */
    private boolean isScrollToLeft() {
        return getScrollX() == 0;
    }
}
