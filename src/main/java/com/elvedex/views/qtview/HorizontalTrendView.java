/*
 * Draws a horizontally scrolling strip of hourly weather, one fixed-width column per hour, with a
 * smoothed temperature curve running across the columns. setWeatherData turns each HourWeather
 * into a TrendViewData, works out the pixels per degree from the list's temperature range, and
 * builds the curve path once, then onDraw paints the columns, the path, and the temperature labels
 * and dots from that stored state. The vertical position of every row comes from
 * calculateAllYPosition, which must run after initializeTrendView because it reads that method's
 * paints and scaled sizes. Touch handling splits drags into vertical ones, handed back to the
 * parent, and horizontal ones, which scroll the view directly or through a Scroller fling driven
 * from computeScroll, with every scroll position clamped by scrollTo.
 */
package com.elvedex.views.qtview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.common.ConvertUtil;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.views.constant.MgrAirQuality;
import com.elvedex.views.constant.MgrConditions;
import com.elvedex.views.entity.HourWeather;
import com.qt.common.utils.NumberUtils;
import com.elvedex.views.util.SizeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 小时天气趋势图，可以左右滑动。<br/>
 * 每个item从上到下依次绘制：时刻、天气图标、天气文字、温度趋势点、风向、风力、AQI标签
 */

public class HorizontalTrendView extends ViewGroup {

    /**
     * 趋势图的整体高度
     */
    private float TREND_VIEW_HEIGHT = 238;
    /**
     * These sizes are in dp until initializeTrendView multiplies each one by mDensity once, and
     * from then on they hold pixels.
     */
    private float TIME_SIZE = 15;
    private float COND_SIZE = 15;
    private float TEMP_SIZE = 15;
    private float AQI_SIZE = 10;

    /**
     * Static, so it is read from the system display metrics by the first instance and shared by
     * every later one.
     */
    private static float mDensity;
    /**
     * 一个item的宽度
     */
    private float ONE_ITEM_WIDTH;

    /**
     * These two paints keep the default left text alignment, so drawOneItemView subtracts half the
     * measured text width to center wind text on the column.
     */
    Paint paintWindDir = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintWindValue = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float windDirSize;
    private float windValueSize;

    /**
     * Pixel height available to the temperature span; setWeatherData divides it by the high minus
     * low temperature to get mOneTempHeight, the pixels per degree.
     */
    private float mTrendAreaHeight;
    private float mOneTempHeight;
    /**
     * Y of the highest temperature; lower temperatures sit mOneTempHeight pixels further down per
     * degree.
     */
    private float mTrendStartY;
    /**
     * Distance from a dot up to its temperature baseline: the temperature font's bottom extent
     * plus 8dp.
     */
    private float mTrendInterval;

    /**
     * 时间y
     */
    private float mTimeBaselineY;
    /**
     * 天气文字y
     */
    private float mCondBaselineY;

    /**
     * 天气图标的矩形和AQI标签的矩形
     */
    private Rect mIconRect = new Rect();
    /**
     * Both rects are shared by every column: their top and bottom are fixed once by
     * calculateAllYPosition, and drawOneItemView only rewrites left and right for each item.
     */
    private RectF mAqiTagRect = new RectF();

    /**
     * AQI标签y
     */
    private float mAqiBaselineY;

    private Paint mTimePaint;
    private Paint mCondPaint;
    private Paint mTempPaint;
    private Paint mPointPaint;
    private Path mTrendPath;
    private Paint mTrendPaint;
    private Paint mAqiPaint;
    private Paint mAqiTagPaint;
    /**
     * One x,y pair per data item, rebuilt by generateControlPoints; it stays null until weather
     * data has been set, which drawTrendTextAndPoint checks.
     */
    private float[][] mTrendPoints;

    /**
     * 提供滚动的数据
     */
    private List<TrendViewData> mData = new ArrayList<>();

    /**
     * initializeTrendView must run first because calculateAllYPosition depends on the font metrics
     * of its paints and on the density-scaled view height.
     */
    public HorizontalTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeTrendView(context,attrs);
        calculateAllYPosition();
    }

    public HorizontalTrendView(Context context) {
        this(context, null);
    }

    public HorizontalTrendView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr into the three-argument constructor.
        this(context, attrs,-1);
    }

    /**
     * Divisor for the system maximum fling velocity, so a fling here is capped at a quarter of the
     * platform maximum.
     */
    private static final int SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT = 4;

    /**
     * 第一次down的x坐标
     */
    private float mLastDownEventX;
    /**
     * 上一次down或move的x坐标
     */
    private float mLastDownOrMoveEventX;
    /**
     * 第一次down的y坐标
     */
    private float mLastDownEventY;

    /**
     * down的时间
     */
    private long mLastDownEventTime;

    /**
     * 上一次计算滚动时，scroller的x
     */
    private int mPreviousScrollerX;

    /**
     * 竖直方向拖动时，触摸事件交给父控件处理
     */
    private boolean mAllowInterceptTouchEvent;

    /**
     * Starts idle; changes only through onScrollStateChange, which also decides whether a listener
     * is notified.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * The min velocity for fling action
     */
    private int mMinimumFlingVelocity;
    /**
     * The max velocity for fling action.
     * It's value depend on {@link #SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT}.
     */
    private int mMaximumFlingVelocity;
    private int mTouchSlop;

    /**
     * if need to perform click action on up event when finger is tap
     */
    private boolean mPerformClickOnTap;
    private VelocityTracker mVelocityTracker;
    /**
     * Use for scroll by fling action
     */
    private Scroller mFlingScroller;
    /**
     * Use for adjust self position
     */
    private Scroller mAdjustScroller;
    private OnScrollListener mOnScrollListener;

    /**
     * Interface for listening the scroll state  change for  change.
     */
    public interface OnScrollListener {
        /**
         * The dragger is moving after its own drive
         */
        int SCROLL_STATE_FLING = 2;
        /**
         * The dragger is not dragging.
         */
        int SCROLL_STATE_IDLE = 0;
        /**
         * The dragger is moving after touch,
         * or finger is still touched but it has not dragged out of the gap
         */
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        /**
         * Callback method to be invoked when the scroll state changes.
         *
         * @param view     The view whose state has changed.
         * @param scrollState The current scroll state change to.
         */
        void onScrollStateChange(HorizontalTrendView view, int scrollState);
    }
    /**
     * Set a listener that will be called when the scroll state is change
     *
     * @param onScrollListener The listener will be called when change.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }


    /**
     * Default colors; initializeTrendView replaces all seven when the white_text attribute is set.
     */
    int mTimeColor = Color.parseColor("#333333");
    int mCondColor = Color.parseColor("#333333");
    int mTempColor = Color.parseColor("#333333");
    int mPointColor = Color.parseColor("#66CCFF");
    int mTrendColor = Color.parseColor("#70c5ff");
    int mWindDirColor = Color.parseColor("#333333");
    int mWindValueColor = Color.parseColor("#666666");


    private void initializeTrendView(Context context, AttributeSet attrs) {

        // Only the white_text flag is read, and the TypedArray is recycled right after because
        // nothing else is taken from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.horizontal_trend);
        boolean isWhiteStyle = typedArray.getBoolean(R.styleable.horizontal_trend_white_text, false);
        typedArray.recycle();

        if (isWhiteStyle) {
            mTimeColor = Color.parseColor("#ffffff");
            mCondColor = Color.parseColor("#ffffff");
            mTempColor = Color.parseColor("#ffffff");
            mPointColor = Color.parseColor("#ffffff");
            mTrendColor = Color.parseColor("#ffffff");
            mWindDirColor = Color.parseColor("#ffffff");
            mWindValueColor = Color.parseColor("#ffffff");
        }


        // A ViewGroup skips onDraw by default; without this call the columns and curve would never
        // be drawn.
        setWillNotDraw(false);
        if (mDensity == 0) {
            mDensity = Resources.getSystem().getDisplayMetrics().density;
        }

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The quotient is an integer division, so the cap is rounded down.
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity()
                / SELECTOR_MAX_FLING_VELOCITY_ADJUSTMENT;
        // Six columns span one screen width no matter how wide the view itself is measured.
        ONE_ITEM_WIDTH = SizeUtils.getScreenWidth(context) / 6f;
        TREND_VIEW_HEIGHT *= mDensity;
        TIME_SIZE *= mDensity;
        COND_SIZE *= mDensity;
        TEMP_SIZE *= mDensity;
        AQI_SIZE *= mDensity;

        windDirSize = ConvertUtil.dip2px(context, 14);
        windValueSize = ConvertUtil.dip2px(context, 14);

        mTimePaint = new Paint();
        mTimePaint.setFakeBoldText(false);
        mTimePaint.setAntiAlias(true);
        mTimePaint.setTextSize(TIME_SIZE);
        mTimePaint.setColor(mTimeColor);
        mTimePaint.setStyle(Paint.Style.FILL);
        mTimePaint.setTextAlign(Paint.Align.CENTER);

        mCondPaint = new Paint();
        mCondPaint.setFakeBoldText(false);
        mCondPaint.setAntiAlias(true);
        mCondPaint.setTextSize(COND_SIZE);
        mCondPaint.setColor(mCondColor);
        mCondPaint.setStyle(Paint.Style.FILL);
        mCondPaint.setTextAlign(Paint.Align.CENTER);

        mTempPaint = new Paint();
        mTempPaint.setFakeBoldText(false);
        mTempPaint.setAntiAlias(true);
        mTempPaint.setTextSize(TEMP_SIZE);
        mTempPaint.setColor(mTempColor);
        mTempPaint.setStyle(Paint.Style.FILL);
        mTempPaint.setTextAlign(Paint.Align.CENTER);

        mPointPaint = new Paint();
        mPointPaint.setFakeBoldText(false);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(mPointColor);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);

        mTrendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrendPaint.setStrokeWidth(ConvertUtil.dip2px(getContext(), 1));
        mTrendPaint.setStyle(Paint.Style.STROKE);
        mTrendPaint.setColor(mTrendColor);
        // 255 * 4 / 10 in integer arithmetic gives an alpha of 102.
        mTrendPaint.setAlpha(255 * 4 / 10);

        mAqiPaint = new Paint();
        mAqiPaint.setFakeBoldText(false);
        mAqiPaint.setAntiAlias(true);
        mAqiPaint.setTextSize(AQI_SIZE);
        mAqiPaint.setColor(Color.WHITE);
        mAqiPaint.setStyle(Paint.Style.FILL);
        mAqiPaint.setTextAlign(Paint.Align.CENTER);

        paintWindDir.setColor(mWindDirColor);
        paintWindDir.setTextSize(windDirSize);

        paintWindValue.setColor(mWindValueColor);
        paintWindValue.setTextSize(windValueSize);

        mAqiTagPaint = new Paint();
        mAqiTagPaint.setAntiAlias(true);
        mAqiTagPaint.setStyle(Paint.Style.FILL);

        mFlingScroller = new Scroller(context);
        mAdjustScroller = new Scroller(context);
        // Obtained here for the first gesture; onTouchEvent recycles it on ACTION_UP and obtains a
        // new one when the next event arrives.
        mVelocityTracker = VelocityTracker.obtain();

        Paint.FontMetrics tempFontMetrics = mTempPaint.getFontMetrics();
        mTrendInterval = tempFontMetrics.bottom + 8 * mDensity;

        mTrendPath = new Path();
    }

    /**
     * 计算各行内容的纵向位置
     */
    private void calculateAllYPosition() {
        // Rows are stacked top to bottom from a running top value; FontMetrics.top is negative, so
        // subtracting it puts a baseline that far below the row top.
        float top;
        float bottom;
        float fontHeight;

        top = 10 * mDensity;
        Paint.FontMetrics timeFontMetrics = mTimePaint.getFontMetrics();
        mTimeBaselineY = top - timeFontMetrics.top;

        top = top + (timeFontMetrics.bottom - timeFontMetrics.top) + 10 * mDensity;
        mIconRect.top = (int) top;
        // The icon box is 20dp tall, while the next row begins 25dp below the icon top, leaving a
        // 5dp gap.
        mIconRect.bottom = (int) (top + (25 - 5) * mDensity);

        top = top + 25 * mDensity;
        Paint.FontMetrics condFontMetrics = mCondPaint.getFontMetrics();
        mCondBaselineY = top - condFontMetrics.top;

        bottom = top + (condFontMetrics.bottom - condFontMetrics.top);
        // The curve's top edge is 35dp below the bottom of the weather text, which leaves room for
        // the temperature labels above the highest dot.
        mTrendStartY = bottom + 35 * mDensity;

        // The AQI tag is 14dp tall and ends 12dp above the view's bottom; at density 1 with a 238
        // height it spans y 212 to 226.
        top = TREND_VIEW_HEIGHT - 12 * mDensity - 14 * mDensity;
        mAqiTagRect.top = top;
        mAqiTagRect.bottom = top + 14 * mDensity;

        Paint.FontMetrics aqiFontMetrics = mAqiPaint.getFontMetrics();
        fontHeight = aqiFontMetrics.bottom - aqiFontMetrics.top;
        // Centers the AQI text vertically in the tag: the spare height (tag height minus font
        // height) is split evenly, then the baseline is shifted down by the font's top extent.
        mAqiBaselineY = (mAqiTagRect.top + (mAqiTagRect.height() - fontHeight) / 2) - aqiFontMetrics.top;
        // Subtracts 10dp plus 45dp above the tag, the band where drawOneItemView places the two
        // wind rows, so the lowest dot stays clear of them.
        mTrendAreaHeight = mAqiTagRect.top - 10 * mDensity - 45 * mDensity - mTrendStartY;

    }


    /**
     * Drops repeated states, so the listener hears only real transitions, for example one IDLE
     * after a fling even if later calls also report IDLE.
     */
    private void onScrollStateChange(int scrollState) {
        if (mScrollState == scrollState) {
            return;
        }
        mScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChange(this, scrollState);
        }
    }

    /**
     * 绘制每个item和温度趋势
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Items are drawn at their content x; the view's scroll offset already shifts the canvas,
        // so no scroll value is subtracted here.
        for (int i = 0; i < mData.size(); i++) {
            drawOneItemView(canvas, i * ONE_ITEM_WIDTH, mData.get(i));
        }

        // The curve is drawn after the columns so it lies over them, and the labels and dots last
        // so they sit on top of the curve.
        drawTrendPath(canvas);
        drawTrendTextAndPoint(canvas);
    }


    /**
     * 绘制一个item view
     *
     * @param canvas
     * @param left
     * @param data
     */
    private void drawOneItemView(Canvas canvas, float left, TrendViewData data) {
        if (data == null) {
            return;
        }

        // x is the column center; every row of this item is centered on it.
        float x = left + ONE_ITEM_WIDTH / 2f;

        if (data.drawTime != null) {
            canvas.drawText(data.drawTime, x, mTimeBaselineY, mTimePaint);
        }

        if (data.drawIcon != null) {
            float half;
            // Keeps the icon's aspect ratio at the fixed box height: a 64 by 48 icon with a 60px
            // box gives half = 64 / 48 * 60 / 2 = 40, so an 80px wide box.
            if (data.drawIcon.getIntrinsicHeight() > 0) {
                half = data.drawIcon.getIntrinsicWidth() /
                        (float) data.drawIcon.getIntrinsicHeight() *
                        mIconRect.height() / 2f;
            } else {
                // Without a usable intrinsic height the icon gets a 25dp wide box.
                half = 25f / 2f * mDensity;
            }
            mIconRect.left = (int) (x - half);
            mIconRect.right = (int) (x + half);
            data.drawIcon.setBounds(mIconRect);
            data.drawIcon.draw(canvas);
        }

        if (data.drawCond != null) {
            canvas.drawText(data.drawCond, x, mCondBaselineY, mCondPaint);
        }

        // The tag background is drawn for every item, using its AQIColor, even when drawAQI is
        // null and no text goes on it.
        mAqiTagPaint.setColor(data.AQIColor);
        mAqiTagRect.left = x - 15f * mDensity;
        mAqiTagRect.right = x + 15f * mDensity;
        canvas.drawRoundRect(mAqiTagRect, 7f * mDensity, 7f * mDensity, mAqiTagPaint);
        if (data.drawAQI != null) {
            canvas.drawText(data.drawAQI, x, mAqiBaselineY, mAqiPaint);
        }

        String windDir = data.windDir == null ? "" : data.windDir;
        // Both wind rows are placed relative to the AQI baseline: direction 43dp higher and level
        // 24dp higher, each lowered by 3.5dp; null values are drawn as empty strings.
        canvas.drawText(windDir, x - paintWindDir.measureText(windDir) / 2,mAqiBaselineY + 7 * mDensity / 2-43 * mDensity , paintWindDir);
        String windValue = data.windValue == null ? "" : data.windValue;
        canvas.drawText(windValue, x - paintWindValue.measureText(windValue) / 2,mAqiBaselineY + 7 * mDensity / 2-24 * mDensity , paintWindValue);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows whatever the parent's spec gives, while height is always the fixed
        // TREND_VIEW_HEIGHT in pixels, whatever mode the spec uses.
        setMeasuredDimension(widthSize, (int) TREND_VIEW_HEIGHT);
    }

    /**
     * No children are positioned; all content is painted directly in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is intercepted; returning true there routes the whole gesture to
        // onTouchEvent, which receives that down event as well.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mAllowInterceptTouchEvent = false;
                mLastDownEventX = event.getX();
                mLastDownOrMoveEventX = mLastDownEventX;
                mLastDownEventY = event.getY();
                mLastDownEventTime = event.getEventTime();
                mPerformClickOnTap = false;

                // Stops the parent from taking the gesture until onTouchEvent decides it is
                // vertical and releases it.
                getParent().requestDisallowInterceptTouchEvent(true);

                // A touch on a running fling stops it and reports IDLE; when only the adjust
                // scroller runs, it is stopped without a state change because no FLING state was
                // reported for it.
                if (!mFlingScroller.isFinished()) {
                    mFlingScroller.forceFinished(true);
                    mAdjustScroller.forceFinished(true);
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                } else if (!mAdjustScroller.isFinished()) {
                    mFlingScroller.forceFinished(true);
                    mAdjustScroller.forceFinished(true);
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Once a drag was handed to the parent, the rest of the gesture skips the scrolling logic
        // here.
        if (mAllowInterceptTouchEvent) {
            return super.onTouchEvent(event);
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                // Until a horizontal drag is recognized, movement is measured from the down point;
                // the vertical test comes first and wins ties, so slop 8 with deltaX 6 and deltaY
                // 10 goes to the parent, while deltaX 10 and deltaY 4 starts TOUCH_SCROLL.
                if (mScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    int deltaX = (int) Math.abs(x - mLastDownEventX);
                    int deltaY = (int) Math.abs(y - mLastDownEventY);
                    if (deltaY > mTouchSlop && deltaY >= deltaX) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        mAllowInterceptTouchEvent = true;
                        return super.onTouchEvent(event);
                    } else if (deltaX > mTouchSlop) {
                        onScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    }
                } else {
                    // During a drag the view scrolls by the change since the previous move,
                    // negated so content follows the finger; the move that crosses the slop only
                    // changes state and does not scroll.
                    int deltaX = (int) (x - mLastDownOrMoveEventX);
                    scrollBy(-deltaX, 0);
                    invalidate();
                }
                // Updated on every move, including the one that crosses the slop, so dragging
                // resumes from there without a jump.
                mLastDownOrMoveEventX = x;
            }
            break;

            case MotionEvent.ACTION_UP: {
                VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second and capped at mMaximumFlingVelocity; only
                // speeds above the system minimum start a fling.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(initialVelocity) > mMinimumFlingVelocity) {
                    fling(initialVelocity);
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
                } else {
                    int deltaMoveX = (int) Math.abs(((int) event.getX()) - mLastDownEventX);
                    long deltaTime = event.getEventTime() - mLastDownEventTime;
                    // A tap is a release within the touch slop and the tap timeout; it clicks only
                    // when mPerformClickOnTap is set.
                    if (deltaMoveX <= mTouchSlop && deltaTime < ViewConfiguration.getTapTimeout()) {
                        if (mPerformClickOnTap) {
                            mPerformClickOnTap = false;
                            performClick();
                        }
                    }
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                }
                // Released after each gesture; the next onTouchEvent call obtains a fresh tracker.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
        return true;
    }

    /**
     * Reset so computeScroll takes the scroller's start x as the first reference point.
     */
    private void fling(int velocityX) {
        mPreviousScrollerX = 0;
        if (velocityX > 0) {
            // A positive velocity runs x up from 0 and a negative one runs it down from
            // Integer.MAX_VALUE, so x has room to move either way inside the 0 to
            // Integer.MAX_VALUE bounds.
            mFlingScroller.fling(0, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
        } else {
            mFlingScroller.fling(Integer.MAX_VALUE, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
        }

        invalidate();
    }

    @Override
    public void computeScroll() {
        // The fling scroller has priority; the adjust scroller runs only when no fling is active,
        // and with both finished nothing moves.
        Scroller scroller = mFlingScroller;
        if (scroller.isFinished())
        {
            scroller = mAdjustScroller;
            if (scroller.isFinished()) {
                return;
            }
        }
        scroller.computeScrollOffset();
        int currentScrollerX = scroller.getCurrX();
        if (mPreviousScrollerX == 0) {
            mPreviousScrollerX = scroller.getStartX();
        }
        // The scroller's x only supplies deltas; the change since the last frame is negated and
        // applied, so a rightward fling lowers the scroll x, and scrollTo clamps the result.
        scrollBy(-(currentScrollerX - mPreviousScrollerX), 0);
        mPreviousScrollerX = currentScrollerX;
        if (scroller.isFinished()) {
            onScrollerFinished(scroller);
        } else {
            // Requesting another frame keeps computeScroll being called until the scroller ends.
            invalidate();
        }
    }

    /**
     * 获取内容的宽度,可以滑动
     *
     * @return
     */
    private int getContentWidth() {
        if (mData != null && !mData.isEmpty()) {
            // For example 24 items of 180px each give 4320px of content.
            return (int) (ONE_ITEM_WIDTH * mData.size());
        }
        return 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        int viewWidth = getWidth();
        // With 4320px of content in a 1080px view, x is clamped to 0 through 3240; content
        // narrower than the view pins x at 0.
        int scrollerWidth = getContentWidth() - viewWidth;
        if (x < 0 || scrollerWidth < 0) {
            x = 0;
        } else if (x > scrollerWidth) {
            x = scrollerWidth;
        }
        super.scrollTo(x, y);
    }

    private void onScrollerFinished(Scroller scroller) {
        // Only a finished fling reports IDLE.
        if (scroller == mFlingScroller) {
            onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * 清空天气趋势图的数据
     */
    private void clearTrendViewData() {
        if (mData != null) {
            mData.clear();
        }
    }

    private void appendToTrendViewData(TrendViewData data) {
        if (mData != null && data != null) {
            mData.add(data);
        }
    }

    /**
     * 获取天气趋势图的数据的个数
     */
    private int getTrendViewDataSize() {
        // Returns 0 when there is no list.
        return mData != null ? mData.size() : 0;
    }

    /**
     * 获取指定位置的天气的温度
     *
     * @param position
     * @return
     */
    private int getTemperatureByPosition(int position) {
        // Any position outside the list yields 0.
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position).drawTemp;
        }
        return 0;
    }

    /**
     * 设置天气数据
     *
     * @param data 要显示的天气数据
     */
    public void setWeatherData(List<HourWeather> data) {
        // A null or empty list leaves the current data and drawing as they were.
        if (data == null || data.size() <= 0) {
            return;
        }

        clearTrendViewData();

        int highTemperature = Integer.MIN_VALUE;
        int lowTemperature = Integer.MAX_VALUE;

        TrendViewData trendViewData;
        for (HourWeather hourWeather : data) {
            trendViewData = analyseOneTrendData(hourWeather);
            if (trendViewData == null) {
                continue;
            }
            // Items that analyseOneTrendData rejects are skipped and take no part in the range.
            lowTemperature = Math.min(trendViewData.drawTemp, lowTemperature);
            highTemperature = Math.max(trendViewData.drawTemp, highTemperature);

            appendToTrendViewData(trendViewData);
        }
        int rangeTemperature = highTemperature - lowTemperature;
        // For example high 30 and low 20 with a 100px area give 10px per degree; when every
        // temperature is equal the slope is 0 and all dots lie on mTrendStartY.
        mOneTempHeight = rangeTemperature > 0 ? mTrendAreaHeight / rangeTemperature : 0;
        // The curve is built here, once per data set, instead of on every frame.
        generateControlPoints(highTemperature);
        invalidate();
    }

    /**
     * 计算两点之间的直线距离
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    private float calculateDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance between the two points.
        return (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }

    /**
     * 计算两个线段占了同一条直线的百分比
     *
     * @param xy1
     * @param xy2
     * @param xy3
     * @return
     */
    private float calculatePercent(float[] xy1, float[] xy2, float[] xy3) {
        // Returns the first segment's share of the two-segment length, so lengths 3 and 1 give
        // 0.75; if both are zero the result is NaN from 0/0.
        float firstDistance = calculateDistance(xy1[0], xy1[1], xy2[0], xy2[1]);
        float secondDistance = calculateDistance(xy2[0], xy2[1], xy3[0], xy3[1]);
        return (firstDistance / (firstDistance + secondDistance));
    }

    /**
     * 生成控制点
     *
     * @param highTemperature
     */
    private void generateControlPoints(int highTemperature) {
        int dataSize = getTrendViewDataSize();

        mTrendPoints = new float[dataSize][2];
        for (int i = 0; i < dataSize; i++) {
            int temp = getTemperatureByPosition(i);
            mTrendPoints[i][0] = ONE_ITEM_WIDTH * i + ONE_ITEM_WIDTH / 2f;
            // The highest temperature maps to mTrendStartY, and each degree lower moves the point
            // mOneTempHeight pixels down.
            mTrendPoints[i][1] = mTrendStartY +
                    (highTemperature - temp) * mOneTempHeight;
        }

        float[][] centerPoints = new float[dataSize][2];
        float[][] controlPoints = new float[2 * dataSize][2];

        //中点
        for (int i = 0; i < dataSize - 1; i++) {
            // Midpoint of each neighboring pair; the last slot is left at zero.
            centerPoints[i][0] = (mTrendPoints[i][0] + mTrendPoints[i + 1][0]) / 2;
            centerPoints[i][1] = (mTrendPoints[i][1] + mTrendPoints[i + 1][1]) / 2;
        }

        //根据中点产生控制点
        for (int i = 0; i < dataSize - 2; i++) {
            //控制点坐标
            int k = i + 1;
            // Each interior point k gets two control points, half the vector between the midpoints
            // on its two sides behind and ahead of it; with points (90,100), (270,50), (450,100)
            // the midpoints are (180,75) and (360,75), giving controls (180,50) and (360,50).
            controlPoints[2 * i][0] = mTrendPoints[k][0] - (centerPoints[k][0] - centerPoints[i][0]) * 0.5f;
            controlPoints[2 * i][1] = mTrendPoints[k][1] - (centerPoints[k][1] - centerPoints[i][1]) * 0.5f;
            controlPoints[2 * i + 1][0] = mTrendPoints[k][0] + (centerPoints[k][0] - centerPoints[i][0]) * 0.5f;
            controlPoints[2 * i + 1][1] = mTrendPoints[k][1] + (centerPoints[k][1] - centerPoints[i][1]) * 0.5f;
        }

        mTrendPath.reset();
        if (dataSize == 0) {
            return;
        }
        // The first segment is quadratic with the incoming control of point 1, middle segments are
        // cubic with the outgoing control of point i and the incoming control of point i+1, and
        // the last is quadratic with the outgoing control of the second-to-last point.
        mTrendPath.moveTo(mTrendPoints[0][0], mTrendPoints[0][1]);
        for (int i = 0; i < dataSize - 1; i++) {
            if (i == 0) {
                mTrendPath.quadTo(
                        controlPoints[i][0],
                        controlPoints[i][1],
                        mTrendPoints[i + 1][0],
                        mTrendPoints[i + 1][1]);
            } else if (i < dataSize - 2) {
                mTrendPath.cubicTo(controlPoints[2 * i - 1][0],
                        controlPoints[2 * i - 1][1],
                        controlPoints[2 * i][0],
                        controlPoints[2 * i][1],
                        mTrendPoints[i + 1][0],
                        mTrendPoints[i + 1][1]);
            } else if (i == dataSize - 2) {
                mTrendPath.moveTo(mTrendPoints[i][0], mTrendPoints[i][1]);
                mTrendPath.quadTo(
                        controlPoints[2 * (dataSize - 2) - 1][0],
                        controlPoints[2 * (dataSize - 2) - 1][1],
                        mTrendPoints[i + 1][0],
                        mTrendPoints[i + 1][1]);
            }
        }
    }


    /**
     * 绘制趋势线
     *
     * @param canvas
     */
    private void drawTrendPath(Canvas canvas) {
        canvas.drawPath(mTrendPath, mTrendPaint);
    }


    /**
     * 绘制温度和点
     *
     * @param canvas
     */
    private void drawTrendTextAndPoint(Canvas canvas) {
        if (mTrendPoints == null) {
            return;
        }
        //温度
        for (int i = 0; i < mTrendPoints.length; i++) {
            // The label is centered above its dot by mTrendInterval, and the dot has a 3dp radius.
            canvas.drawText(getTemperatureByPosition(i) + "°",
                    mTrendPoints[i][0],
                    mTrendPoints[i][1] - mTrendInterval,
                    mTempPaint);
            canvas.drawCircle(mTrendPoints[i][0], mTrendPoints[i][1], 3f * mDensity, mPointPaint);
        }
    }

    /**
     * 解析一条天气趋势。构建一条天气趋势图的数据
     *
     * @param hourWeather
     * @return 趋势图对象的数据
     */
    private TrendViewData analyseOneTrendData(HourWeather hourWeather) {
        if (hourWeather == null) {
            return null;
        }
        TrendViewData trendViewData = new TrendViewData();
        // The hour is read from the calendar that UTCUtil.createGMT8 returns.
        long dateMillis = hourWeather.getMillionSeconds();
        Calendar calendar = UTCUtil.createGMT8();
        calendar.setTimeInMillis(dateMillis);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // -1 is the fallback for the condition id and the AQI, and 0 for the temperature.
        int conditionId = NumberUtils.parseIntNumber(hourWeather.getConditionId(), -1);
        String weather = hourWeather.getCondition();
        int aqi = NumberUtils.parseIntNumber(hourWeather.getAqi(), -1);
        int temperature = NumberUtils.parseIntNumber(hourWeather.getTemperature(), 0);

        //时间
        if (UTCUtil.isTomorrow(dateMillis)) {
            // The day labels replace the hour text, so entries that UTCUtil reports as tomorrow or
            // the day after show a day label instead of a time.
            trendViewData.drawTime = "明天";
        } else if (UTCUtil.isAfterTomorrow(dateMillis)) {
            trendViewData.drawTime = "后天";
        } else {
            // Otherwise the label is the two-digit hour followed by ":00".
            trendViewData.drawTime = String.format(Locale.getDefault(), "%02d:00", hourOfDay);
        }

        //天气
        trendViewData.drawCond = weather != null && weather.contains("雾霾") ? "雾霾" : weather;

        //图标
        boolean isDay = (hourOfDay >= 6 && hourOfDay <= 18);
        // Hours 6 through 18 inclusive pick the daytime icon.
        int iconId = MgrConditions.getWeatherIconResourceId(conditionId, false, true, isDay);
        trendViewData.drawIcon = getResources().getDrawable(iconId);
        trendViewData.drawTemp = temperature;
        //AQI
        trendViewData.drawAQI = MgrAirQuality.getAirQualityDesc(aqi, true);
        // Both AQI text and color come from the parsed value, so an unparsable AQI yields whatever
        // MgrAirQuality returns for -1.
        trendViewData.AQIColor = MgrAirQuality.getAirQualityColor(aqi);
        // These assignments replace the field defaults even with null, which drawOneItemView then
        // draws as empty text.
        trendViewData.windDir=hourWeather.getWindDirection();
        trendViewData.windValue=hourWeather.getWindLevel();
        return trendViewData;
    }

    /**
     * 是否是今天当前小时
     *
     * @param dateMillis
     * @return
     */
    private boolean isTodayCurHour(long dateMillis) {
        // The calendar first holds the current time and is then moved to dateMillis, so both sets
        // of fields come from the same calendar.
        Calendar calendar = UTCUtil.createGMT8();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        int curHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        calendar.setTimeInMillis(dateMillis);
        return (curYear == calendar.get(Calendar.YEAR) &&
                curMonth == calendar.get(Calendar.MONTH) &&
                curDay == calendar.get(Calendar.DAY_OF_MONTH) &&
                curHourOfDay == calendar.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * 一个小时的天气趋势的数据
     */
    public static class TrendViewData {
        /**
         * Fields are package-private and filled only by analyseOneTrendData; drawTemp is the
         * whole-degree value used for both the label and the curve position.
         */
        String drawTime;
        String drawCond;
        Drawable drawIcon;
        int drawTemp;
        String drawAQI;
        int AQIColor;
        String windDir = "东风";
        String windValue = "2级";
    }
}
