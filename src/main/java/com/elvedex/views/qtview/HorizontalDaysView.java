/*
 * Draws a row of daily weather columns directly on the canvas and hosts a FifteenDaysCurveView
 * child placed between the top block (week, date, day icon and day text) and the bottom block
 * (night icon and text, wind lines, AQI badge). setData copies the list for drawing and hands the
 * caller's list to the curve. dispatchDraw paints the columns before the children, so the curve
 * sits on top. Touch events only record pointer state and invalidate; the next draw shades the
 * pressed column, or after a release reports it to the SelectListener. initSize computes every
 * pixel size first, because the paints and the child's margins read them.
 */
package com.elvedex.views.qtview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elvedex.common.Constants;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.utils.AppHelper;
import com.elvedex.common.utils.CompareDate;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.views.constant.MgrAirQuality;
import com.elvedex.views.constant.MgrConditions;
import com.elvedex.views.entity.DailyWeather;
import com.elvedex.views.util.AqiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 横向显示多日天气的view
 */

public class HorizontalDaysView extends FrameLayout {
    private static Logger mLogger = LoggerFactory.getLogger("HorizontalDaysView");
    /**
     * Week text size in px; it is also part of the curve's bottom margin.
     */
    int weakSize;

    //星期 Paint
    Paint paintWeek = new Paint(Paint.ANTI_ALIAS_FLAG);
    //星期 距离 顶部的 位置
    int weakTop;

    int dateSize;   //日期大小
    int dateTop;    //日期距离顶部的位置
    /**
     * Static formatters shared by all instances; "M/d" renders March 7 as 3/7.
     */
    static SimpleDateFormat sdfDate = UTCUtil.createSdf("M/d");
    static SimpleDateFormat sdfWeek = UTCUtil.createSdf("E");
    Paint paintDate = new Paint(Paint.ANTI_ALIAS_FLAG);

    // icon 图标的画笔
    Paint paintIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
    // icon 图标 距离上部的大小
    int iconSize;
    int dayIconTop;

    // weather 文本 画笔
    Paint paintWea = new Paint(Paint.ANTI_ALIAS_FLAG);
    // weather 文本 大小
    int weaSize;
    // weather 文本 距离顶部的位置
    int dayWeaTop;

    //折线图
    FifteenDaysCurveView lineView;
    //日期距离 折线图的高度
    int lineViewTop;
    //折线图控件的大小
    int lineViewMarginTop, lineViewMarginBottom;

    // 夜间图标距离 折线图的高度
    int nightIconTop;

    //夜间天气文本距离夜间图标的高度
    int nightWeaTop;

    //Aqi
    int aqiSize;
    Paint paintAqi = new Paint(Paint.ANTI_ALIAS_FLAG);
    int aqiTop;
    // aqi 背景 大小
    int aqiBgBottom;//aqi 背景
    int aqiBgWidth, aqiBgHeight;

    //line
    Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintWeekEnd = new Paint(Paint.ANTI_ALIAS_FLAG);
    int windDirTop, windDirSize;
    int windValueSize, windValueTop;
    Paint paintWindDir = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintWindValue = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Caches keyed by AQI color and by icon resource id; they grow with each distinct key for the
     * life of the view.
     */
    Map<Integer, Paint> aqiBgPaint = new HashMap<>();
    Map<Integer, Bitmap> weaBit = new HashMap<>();
    /**
     * Reused and mutated by needHighlight and getWeek; each of them resets it from the server time
     * before comparing.
     */
    Calendar today = UTCUtil.createGMT8();
    List<DailyWeather> mWeathers = new ArrayList<>();


    //是否有昨天的数据
    boolean mHasYesterday = false;
    /**
     * Translucent overlay for the first column when it holds yesterday; that column also gets no
     * touch shading and never reports a selection.
     */
    Paint paintYester = new Paint(Paint.ANTI_ALIAS_FLAG);


    public HorizontalDaysView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * initSize must run before initPaint and before the margins are read, since both use the
     * computed sizes.
     */
    private void init(Context context) {
        initSize(context);
        initPaint(context);
        lineView = new FifteenDaysCurveView(context);

        // The curve's top margin equals the height of the top text and icon block and its bottom
        // margin the bottom block, so it fills the band between them.
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = lineViewMarginTop;
        lp.bottomMargin = lineViewMarginBottom;
        addView(lineView, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Pointer state written by onTouchEvent and read by drawTouchSelector during the following
     * draw.
     */
    boolean isTouchDown;
    boolean isTouchUp;
    int touchX, touchY;

    /**
     * DOWN records the point, returns true so that later events arrive, and redraws to shade the
     * column. UP falls through to the shared tail with isTouchUp set, so the next draw fires the
     * selection. CANCEL reaches the tail with isTouchUp still false, which only clears the
     * shading. MOVE and other actions return without redrawing, so the shading stays on the
     * pressed column.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                isTouchUp = false;
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                isTouchUp = true;
                isTouchDown = false;
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        // Shared tail for UP and CANCEL: takes the final point, ends the pressed state and
        // requests the draw that acts on it.
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        isTouchDown = false;
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Columns are painted first so the curve child is drawn over them.
        drawWeaItem(canvas);
        super.dispatchDraw(canvas);
    }


    private void initPaint(Context context) {
        paintWeek.setColor(Color.parseColor("#333333"));
        paintWeek.setTextSize(weakSize);

        paintDate.setColor(Color.parseColor("#666666"));
        paintDate.setTextSize(dateSize);

        paintWea.setColor(Color.parseColor("#333333"));
        paintWea.setTextSize(weaSize);

        paintAqi.setColor(Color.parseColor("#ffffff"));
        paintAqi.setTextSize(aqiSize);

        paintLine.setColor(Color.parseColor("#fff5f5f5"));
        paintLine.setStrokeWidth(ConvertUtil.dip2px(getContext(), 0.5f));

        paintTouch.setColor(Color.parseColor("#10000000"));

        paintWeekEnd.setColor(Color.parseColor("#44aaFF"));
        paintWeekEnd.setTextSize(weakSize);

        paintWindDir.setColor(Color.parseColor("#333333"));
        paintWindDir.setTextSize(windDirSize);

        paintWindValue.setColor(Color.parseColor("#666666"));
        paintWindValue.setTextSize(windValueSize);

        paintYester.setColor(Color.parseColor("#88ffffff"));
    }

    /**
     * Returns at once when the copied list is empty. Column width uses integer division: a width
     * of 1080 with 7 days gives 154 px per column, and the 2 px left over on the right stay empty.
     * Every element is placed by baseline, working down from the top or up from the bottom of the
     * view.
     */
    private void drawWeaItem(Canvas canvas) {
        if (!AppHelper.checkCollection(mWeathers)) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int count = mWeathers.size();    //天气数量
        int last = count - 1;
        int iconLeft, iconTop;
        int itemWidth = width / count;

        // i is 1-based; column i spans (i-1)*itemWidth to i*itemWidth, and this same i is what
        // drawTouchSelector reports.
        for (int i = 1; i <= count; i++) {
            int index = i - 1;
            int right = i * itemWidth;
            int left = right - itemWidth;

            //第一个昨天的不可以选择
            if (i != 1 || !mHasYesterday) {
                // The yesterday column is skipped here, so it can be neither shaded nor selected.
                drawTouchSelector(i, left, right, 0, height, canvas);
            }

            //line
            if (i <= last)
                canvas.drawLine(right, weakTop, right, height - aqiBgBottom - aqiBgHeight - aqiTop, paintLine);

            String week = getWeek(mWeathers.get(index).getTime());
            float weekWidth = paintWeek.measureText(week);
            // right - itemWidth/2 is the column centre, so subtracting half the text width centres
            // the label; the same pattern is used for every element below.
            float weekLeft = right - itemWidth / 2 - weekWidth / 2;
            // drawText takes a baseline, so the week baseline sits one text size below weakTop.
            int weekTop = weakTop + weakSize;
            // Weekends and the current server date use the highlight paint.
            if (needHighlight(mWeathers.get(index).getTime())) {
                canvas.drawText(week, weekLeft, weekTop, paintWeekEnd);
            } else {
                canvas.drawText(week, weekLeft, weekTop, paintWeek);
            }

            String date = getDate(mWeathers.get(index).getTime());
            float dateWidth = paintDate.measureText(date);
            float dateLeft = right - itemWidth / 2 - dateWidth / 2;
            // This local shadows the field, so this.dateTop is the gap between the week and date
            // baselines.
            int dateTop = weekTop + dateSize + this.dateTop;
            canvas.drawText(date, dateLeft, dateTop, paintDate);


            // The bitmap is scaled from its full size into an iconSize square that starts
            // dayIconTop below the date baseline.
            Bitmap dayIcon = getWeaBitmap(mWeathers.get(index).getConditionIdDay(), true);
            Rect iconSrc = new Rect(0, 0, dayIcon.getWidth(), dayIcon.getHeight());
            iconLeft = right - itemWidth / 2 - iconSize / 2;
            iconTop = (int) (dateTop + dayIconTop);
            Rect iconDst = new Rect(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
            canvas.drawBitmap(dayIcon, iconSrc, iconDst, paintIcon);

            float daywea_left = right - itemWidth / 2 - paintWea.measureText(mWeathers.get(index).getConditionDay()) / 2;
            canvas.drawText(mWeathers.get(index).getConditionDay(), daywea_left, iconTop + iconSize + dayWeaTop + weaSize, paintWea);

            Bitmap nightIcon = getWeaBitmap(mWeathers.get(index).getConditionIdNight(), false);
            int nightIconLeft = right - itemWidth / 2 - iconSize / 2;
            // Stacked upward from the bottom edge past the AQI badge, aqiTop, both wind lines with
            // their gaps, the night text with its gap, and the icon itself. With a height of 400
            // and sizes of 10, 15, 10, 16, 10 and 25 plus 14, 5, 14 and 15 px, it lands at 266.
            int nightIconTop = height - aqiBgBottom - aqiBgHeight - aqiTop - weaSize - nightWeaTop - iconSize - (windValueSize + windValueTop + windDirSize + windDirTop);
            Rect iconSrc2 = new Rect(0, 0, nightIcon.getWidth(), nightIcon.getHeight());
            Rect iconDst2 = new Rect(nightIconLeft, nightIconTop, nightIconLeft + iconSize, nightIconTop + iconSize);
            canvas.drawBitmap(nightIcon, iconSrc2, iconDst2, paintIcon);

            float nightWeaLeft = right - itemWidth / 2 - paintWea.measureText(mWeathers.get(index).getConditionNight()) / 2;
            int nightWeaTop = nightIconTop + iconSize + this.nightWeaTop + weaSize;
            canvas.drawText(mWeathers.get(index).getConditionNight(), nightWeaLeft, nightWeaTop, paintWea);


            // Aqi
            String aqi = mWeathers.get(index).getAqi();
            // A non-numeric AQI string is parsed as 0 before the colour lookup.
            int colorAqi = MgrAirQuality.getAirQualityColor(ConvertUtil.String2Int(aqi, 0));
            //aqi背景 圈
            float aqiBgLeft = right - itemWidth / 2 - aqiBgWidth / 2;
            float aqiBgTop = height - aqiBgBottom - aqiBgHeight;
            float aqiBgRight = aqiBgLeft + aqiBgWidth;
            // This local shadows the field and holds the badge's bottom edge, so the wind lines
            // below use this.aqiBgBottom for the margin. dr is half the height, which fully rounds
            // both ends of the badge.
            float aqiBgBottom = aqiBgTop + aqiBgHeight;
            float dr = (aqiBgBottom - aqiBgTop) / 2;
            //aqi背景 画笔

            RectF rectF = new RectF(aqiBgLeft, aqiBgTop, aqiBgRight, aqiBgBottom);
            // The badge background is skipped for a null AQI or "-1", but the short level text is
            // still drawn.
            if (aqi != null && !aqi.equals("-1")) {
                canvas.drawRoundRect(rectF, dr, dr, getAqiBgPaint(colorAqi));
            }


            //aqi 文本
            String aqiShort = AqiUtil.getAqiLevelShort(aqi);
            Paint.FontMetricsInt fmi = paintAqi.getFontMetricsInt();
            // Centres the text vertically: the baseline is the rect centre minus the midpoint of
            // the font's top and bottom. For a rect 100..115 with top -12 and bottom 3, that is
            // (215 - 3 + 12) / 2 = 112.
            int dy = (int) ((rectF.bottom + rectF.top - fmi.bottom - fmi.top) / 2);
            // With CENTER alignment the x coordinate is the badge centre, not the text's left
            // edge.
            paintAqi.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(aqiShort, rectF.centerX(), dy, paintAqi);

            //风力风向
            String winValue = mWeathers.get(index).getWindDirDay();
            String leave = mWeathers.get(index).getWindLevelDay();
            float llw = paintWindValue.measureText(leave);
            float ll_left = right - itemWidth / 2 - llw / 2;
            canvas.drawText(leave, ll_left, height - this.aqiBgBottom - aqiBgHeight - aqiTop, paintWindValue);
            float wv_left = right - itemWidth / 2 - paintWindValue.measureText(winValue) / 2;
            canvas.drawText(winValue, wv_left, height - this.aqiBgBottom - aqiBgHeight - aqiTop - windValueSize - windValueTop, paintWindDir);


            // 昨天的
            //第一个昨天的不可以选择
            if (i == 1 && mHasYesterday) {
                canvas.drawRect(new Rect(left, 0, right, height), paintYester);
            }
        }
    }

    SelectListener mSelectListener;

    public void setSelectedListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * touchX must lie strictly inside the column, so a touch on a boundary pixel matches no
     * column. After a release the listener is called during the draw, and touchX is set to -1 so
     * that later redraws do not report the same column again; without a listener the release point
     * is kept.
     */
    private void drawTouchSelector(int i, int left, int right, int top, int height, Canvas canvas) {
        if (isTouchDown) {
            if (touchX > left && touchX < right) {
                canvas.drawRect(new Rect(left, top, right, height), paintTouch);
            }
        } else {
            if (isTouchUp && touchX > left && touchX < right) {
                if (mSelectListener != null) {
                    mSelectListener.onSelected(i);
                    touchX = -1;
                    touchY = -1;
                }
            }
        }
    }

    /**
     * AQi背景颜色 画笔
     */
    private Paint getAqiBgPaint(int color) {
        // Creates one anti-aliased paint per distinct colour on first use, then reuses it.
        Paint paintAqiBg = aqiBgPaint.get(color);
        if (paintAqiBg == null) {
            paintAqiBg = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintAqiBg.setColor(color);
            aqiBgPaint.put(color, paintAqiBg);
        }
        return paintAqiBg;
    }

    /**
     * 天气 图标
     */
    private Bitmap getWeaBitmap(String currentCondition, boolean isDay) {
        // The condition id string is parsed with 0 as the default. A bitmap is decoded once per
        // resource id and decoded again only if the cached one was recycled.
        int iconRes = MgrConditions.getWeatherIconResourceId(ConvertUtil.String2Int(currentCondition, 0), false, true, isDay);
        Bitmap bitmap = weaBit.get(iconRes);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
            weaBit.put(iconRes, bitmap);
        }
        return bitmap;
    }

    private boolean needHighlight(long time) {
        //周末特殊显示
        Calendar todayCal = UTCUtil.createGMT8();
        // Times are in seconds, hence the factor of 1000; the weekday is taken in the GMT+8
        // calendar from UTCUtil.
        todayCal.setTimeInMillis(time * 1000);
        int weakDay = todayCal.get(Calendar.DAY_OF_WEEK);
        if (weakDay == Calendar.SATURDAY || weakDay == Calendar.SUNDAY)
            return true;

        //当前日 高亮显示
        today.setTime(Constants.getServerTime());
        if (CompareDate.isSameDate(todayCal, today)) return true;

        return false;
    }

    /**
     * Compares against the server date, then shifts today by +1 and -2 to test tomorrow and
     * yesterday, leaving it one day back. Any other date gets the weekday pattern "E".
     */
    private String getWeek(long sec) {
        today.setTime(Constants.getServerTime());
        Calendar date = UTCUtil.createGMT8();
        date.setTimeInMillis(sec * 1000);

        if (CompareDate.isSameDate(date, today)) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (CompareDate.isSameDate(date, today)) {
            return "明天";
        }
        today.add(Calendar.DAY_OF_YEAR, -2);
        if (CompareDate.isSameDate(date, today)) {
            return "昨天";
        }
        return sdfWeek.format(date.getTime());
    }

    /**
     * Formats seconds since the epoch as month/day in the GMT+8 calendar.
     */
    private String getDate(long sec) {
        Calendar date = UTCUtil.createGMT8();
        date.setTimeInMillis(sec * 1000);
        return sdfDate.format(date.getTime());
    }

    /**
     * Converts every dp size to px once for this context; the margins below are sums of these
     * values.
     */
    private void initSize(Context context) {
        weakSize = ConvertUtil.dip2px(context, 16);
        weakTop = ConvertUtil.dip2px(context, 8);
        dateSize = ConvertUtil.dip2px(context, 14);
        dateTop = ConvertUtil.dip2px(context, 8);
        iconSize = ConvertUtil.dip2px(context, 25);
        dayIconTop = ConvertUtil.dip2px(context, 10);
        weaSize = ConvertUtil.dip2px(context, 16);
        dayWeaTop = ConvertUtil.dip2px(context, 8);
        lineViewTop = ConvertUtil.dip2px(context, 10);

        nightIconTop = ConvertUtil.dip2px(context, 10);
        nightWeaTop = ConvertUtil.dip2px(context, 10);
        windDirSize = ConvertUtil.dip2px(context, 14);
        windDirTop = ConvertUtil.dip2px(context, 15);
        windValueSize = ConvertUtil.dip2px(context, 14);
        windValueTop = ConvertUtil.dip2px(context, 5);

        aqiTop = ConvertUtil.dip2px(context, 10);
        aqiSize = ConvertUtil.dip2px(context, 11);
        aqiBgWidth = ConvertUtil.dip2px(context, 30);
        aqiBgHeight = ConvertUtil.dip2px(context, 15);
        aqiBgBottom = ConvertUtil.dip2px(context, 10);

        //折线图的位置
        lineViewMarginTop = weakSize + weakTop + dateSize + dateTop + iconSize + dayIconTop + weaSize + dayWeaTop + lineViewTop;
        lineViewMarginBottom = iconSize + nightIconTop + nightWeaTop + weakSize + aqiTop + aqiBgHeight + aqiBgBottom + windValueTop + windValueSize + windDirTop + windDirSize;

    }

    /**
     * The curve view gets the caller's list itself, which may be null, not the copy in mWeathers.
     * A redraw is requested here.
     */
    public void setData(boolean hasYesterday, List<DailyWeather> weathers) {
        // Clearing first makes each call replace the previous days; a null list leaves mWeathers
        // empty, so nothing is drawn.
        mWeathers.clear();
        mHasYesterday = hasYesterday;
        if (weathers != null) mWeathers.addAll(weathers);
        lineView.setData(hasYesterday, weathers);
        invalidate();
    }


    /**
     * onSelected receives the 1-based column number, which counts the yesterday column when it is
     * present.
     */
    public interface SelectListener {
        void onSelected(int index);
    }
}
