/*
 * Horizontally scrolling AQI strip: an inflated layout holds a row of per-hour views and a line
 * chart drawn in white on a transparent background. setAdapter first lets the adapter fill each
 * existing child of the row, then copies the adapter's chart entries into values and rebuilds the
 * chart data. The x-axis label formatter reads values by index at draw time, so values is state
 * shared between setAdapter and the chart. The chart's look is applied once at construction and
 * again after every layout pass.
 */
package com.elvedex.views.aqiHoursView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.norbelix.module.customizedUI.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.UTCUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AqiHoursView extends HorizontalScrollView {
    private LineChart mChart;

    static Logger mLogger = LoggerFactory.getLogger("AqiHoursView");
    private LinearLayout mAqiRoot;

    LayoutInflater mInflater;

    public AqiHoursView(Context context) {
        super(context);
        initView(context);
    }

    public AqiHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Copy of the adapter's entries. It is replaced only when the adapter returns a non-empty
     * collection, so the chart keeps its previous data otherwise.
     */
    ArrayList<Entry> values = new ArrayList<>();


    /**
     * The adapter fills views that already exist at the same positions in the aqis row; none are
     * created here, so the inflated layout must already hold getCount children.
     */
    public void setAdapter(Adapter adapter) {
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View aqiView = mAqiRoot.getChildAt(i);
            adapter.setView(aqiView, i);
        }

        ArrayList<Entry> entrys = adapter.getEntrys();
        if (AppHelper.checkCollection(entrys)) {
            values.clear();
            values.addAll(entrys);
            setChartData();
        }
    }

    /**
     * One x label per entry is placed above the plot, and a white cubic line with circles and
     * integer value labels is drawn. A cubic intensity of 0 gives straight segments between
     * points.
     */
    private void setChartData() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelCount(values.size());
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is cast to an int and used as an index into values, so entries must
                // have x values 0..size-1 and carry data whose string UTCUtil.caiyunDate2HH can
                // format.
                return UTCUtil.caiyunDate2HH(values.get((int) value).getData().toString());
            }
        });
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setYOffset(30f);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(13);
        // Clears the previous data so that the new set replaces it rather than being added to it.
        mChart.clear();
        LineDataSet set1 = new LineDataSet(values, "DataSet 1");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0);
        set1.setDrawFilled(false);
        set1.setDrawCircles(true);
        set1.setLineWidth(1.2f);
        set1.setCircleRadius(4f);
        set1.setCircleColor(Color.WHITE);
        set1.setHighlightEnabled(false);
        set1.setColor(Color.WHITE);
        set1.setFillColor(Color.WHITE);
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill's lower edge is the left axis minimum; that axis stays hidden by
                // initChart.
                return mChart.getAxisLeft().getAxisMinimum();
            }
        });

        // create a data object with the data sets
        LineData data = new LineData(set1);
        data.setValueTextSize(13);
        data.setDrawValues(true);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Casting truncates toward zero, so a value of 57.8 is shown as "57".
                return "" + (int) value;
            }
        });
        data.setValueTextColor(Color.rgb(255, 255, 255));

        mChart.setData(data);
    }

    /**
     * Inflates with this view as parent, so the layout's root becomes this scroll view's single
     * child, which isScrollToRight then reads.
     */
    private void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.aqi_hours_view, this);
        mAqiRoot = (LinearLayout) findViewById(R.id.aqis);
        mChart = (LineChart) findViewById(R.id.chart);
        initChart(mChart);
    }


    /**
     * Logs the measured width of the aqis row and re-applies the chart settings after every
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mLogger.info("width:{}",findViewById(R.id.aqis).getMeasuredWidth());
        initChart(mChart);
    }

    /**
     * Makes the chart non-interactive, hides both y axes, the description and the legend, and sets
     * an empty no-data text so nothing shows before data arrives. The zero-length animateXY
     * followed by clearAnimation leaves no running animation before invalidate.
     */
    private void initChart(final LineChart mChart) {
        mChart.setExtraOffsets(30, 15, 30, 0);
        mChart.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setMaxHighlightDistance(300);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setNoDataText("");

        mChart.animateXY(0, 0);
        mChart.clearAnimation();
        mChart.invalidate();
    }


    /**
     * True only when the right edge of the content exactly equals scrollX plus the view width. For
     * example, content right 1200, width 400 and scrollX 800 gives true.
     */
    private boolean isScrollToRight() {
        View childView = getChildAt(getChildCount() - 1);   //内容
        int right = childView.getRight();
        int end = getScrollX() + getWidth();
        return right == end;
    }

    private boolean isScrollToLeft() {
        int at = getScrollX();
        return at == 0;
    }

    /**
     * setView receives the existing row child at each index; getEntrys supplies the chart points,
     * whose x values index those same entries for labels.
     */
    public interface Adapter {

        int getCount();

        View getView(int index);

        void setView(View view, int index);

        ArrayList<Entry> getEntrys();
    }
}
