/*
 * Draws a vertical list of per-day weather rows from a ListWeaAdapter straight onto one canvas:
 * the weekday label on the left, a weather icon and description in the middle, and the temperature
 * right-aligned. onMeasure sizes the view from itemHeight and the adapter's row count, and onDraw
 * passes every row through drawItem. onTouchEvent only records the touch state and invalidates;
 * the next drawItem pass then paints the press highlight or calls the SelectListener, so selection
 * happens during drawing. Weather bitmaps are decoded once per resource id and reused from a map.
 */
package com.elvedex.views.WeatherHoursView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.norbelix.module.customizedUI.R;

import com.elvedex.common.Constants;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.CompareDate;
import com.elvedex.common.utils.UTCUtil;
import com.elvedex.views.adapter.ListWeaAdapter;
import com.elvedex.views.util.SizeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListWeaView extends View {

    final static String TAG = "ListWeaView";
    Logger logger = LoggerFactory.getLogger(TAG);

    Paint mPaintWeek = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintDate = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintWeekend = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintDateWeekend = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintWea = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintImg = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintTemp = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint mPaintSwitch = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintTouch = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintYester = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface SelectListener {
        void onSelected(int position);
    }

    int mColorWeek, mColorDate, mColorWeekend, mColorDateend, mColorWea, mColorImg, mColorTemp, mColorSwitch;
    int mSizeWeak, mSizeDate, mSizeWea, mSizeImg, mSizeTemp, mSizeSwitch;

    int itemHeight = 100;
    int switchHeight = 100;
    int defWidth = 500;
    int defHeight = 0;
    int mPadLeft = 13;
    int mPadRight = 13;
    int mItemPadTop = 7;
    int mItemPadBottom = 7;

    int mDateMargeLeft = 5;
    int mDateMargeRight = 5;
    int mTempMargeLeft = 10;
    int mWeaImgMargeRight = 3;

    SelectListener mSelectListener;
    boolean isTouchDown, isTouchUp;
    int touchX, touchY;
    /**
     * Shared by every instance: needHighlight overwrites it with the server time on each call
     * before comparing dates.
     */
    static Calendar today = UTCUtil.createGMT8();
    /**
     * Static and shared, used only to parse the date part of adapter dates in needHighlight.
     */
    static SimpleDateFormat sdf = UTCUtil.createSdf("yyyy-MM-dd");

    public ListWeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaintColor and initPaintSize must run before initPaint, which copies the colour and
        // size fields into the Paint objects.
        initViewSize(context);
        initPaintColor(context);
        initPaintSize(context);
        initPaint(context);
    }

    private void initViewSize(Context context) {
        defWidth = SizeUtils.getScreenWidth(context);
        int imgId = R.mipmap.weather_icon_blue_sunny;
        int[] wh = getImageWidthHeight(context, imgId);
        // Row height in px is the top and bottom padding plus wh[0], the decoded width of the
        // sunny icon resource.
        itemHeight = ConvertUtil.dip2px(context, mItemPadBottom) + ConvertUtil.dip2px(context, mItemPadTop) + wh[0];
    }

    public static int[] getImageWidthHeight(Context context, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
        // memory is allocated.
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width;
        final int height;
        // With no adapter or no rows the view collapses to 0x0; defWidth is kept so that a later
        // measure with data still uses it as the AT_MOST or UNSPECIFIED width.
        if (mAdapter != null && mAdapter.getTotalCount() > 0) {
            width = measureDimension(defWidth, widthMeasureSpec);
            height = measuredHeight();
        } else {
            defHeight = 0;
            width = 0;
            height = defHeight;
        }
        setMeasuredDimension(width, height);

        logger.info("onMeasure,width={},height={}", width, height);
    }

    private int measuredHeight() {
        // For example, itemHeight 150 with 7 rows gives 1050 px, or 1150 px once the adapter asks
        // for the switch area.
        int h = itemHeight * mAdapter.getTotalCount();
        if (mAdapter.showSwitch()) {
            h += switchHeight;
        }
        return h;
    }

    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        // 获取测量模式
        int specMode = MeasureSpec.getMode(measureSpec);
        // 获取测量模式尺寸大小
        int specSize = MeasureSpec.getSize(measureSpec);
        // Example: with defaultSize 1080, EXACTLY 720 gives 720, AT_MOST 720 gives 720, AT_MOST
        // 1440 gives 1080, and UNSPECIFIED keeps 1080.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int status = event.getAction();
        switch (status) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                isTouchUp = false;
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // There is no break here, so ACTION_UP runs on into the CANCEL branch, which
                // re-reads the coordinates and invalidates again while isTouchUp stays true.
                isTouchUp = true;
                isTouchDown = false;
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                invalidate();
            case MotionEvent.ACTION_CANCEL:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                isTouchDown = false;
                invalidate();
                break;
        }
        // Returning true for every event, including DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter != null && mAdapter.getTotalCount() > 0) {
            for (int i = 0; i < mAdapter.getTotalCount(); i++) {
                drawItem(canvas, i);
            }
        }
    }

    public void setSelectedListener(SelectListener listener) {
        this.mSelectListener = listener;
    }

    private void drawItem(Canvas canvas, int position) {
        int cw = getMeasuredWidth();
        // Rows are stacked with no gap. With itemHeight 150, row 2 spans 300 to 450 and is centred
        // at 375.
        int start_h = position * itemHeight + 0 + 0;
        int end_h = itemHeight + start_h;
        int center_h = (start_h + end_h) / 2;
        // When the adapter has a yesterday row, row 0 gets no press highlight and never fires the
        // listener.
        if (!(position == 0 && mAdapter.hasYesterday())) {
            if (isTouchDown) {
                // The comparisons are strict, so a touch exactly on the boundary between two rows
                // hits neither of them.
                if (start_h < touchY && end_h > touchY) {
                    canvas.drawRect(new Rect(0, start_h, cw, end_h), paintTouch);
                }
            } else if (isTouchUp) {
                if (start_h < touchY && end_h > touchY) {
                    if (mSelectListener != null) {
                        mSelectListener.onSelected(position);
                        // Moving the touch point to -1 puts it outside every row, since start_h is
                        // never negative. Later redraws with isTouchUp still true then do not fire
                        // again. This reset happens only when a listener is set.
                        touchX = -1;
                        touchY = -1;
                    }
                }
            }
        }
        Paint wp = mPaintWeek;
        // Weekend dates and the current server date draw the weekday label in the highlight paint.
        if (needHighlight(mAdapter.getDate(position))) {
            wp = mPaintWeekend;
        }
        // Adding half the text size to the row centre places the baseline so the text sits roughly
        // centred vertically.
        int baseline = (int) (center_h + wp.getTextSize() / 2);
        //draw week
        int x = 0 + ConvertUtil.dip2px(getContext(), mPadLeft);
        String week = mAdapter.getWeek(position);
        canvas.drawText(week, x, baseline, wp);
        //draw date
        int dx = (int) (x + wp.measureText("00/00 周一"));
        Paint dp = mPaintDate;
        if (mAdapter.isWeekEnd(position)) {
            dp = mPaintDateWeekend;
        }
        dx = dx + ConvertUtil.dip2px(getContext(), mDateMargeLeft);
        int dy = 0;
        dy += dp.getTextSize();
        Paint textPaint = mPaintTemp;
        String text1 = "";
        dx = (int) (dx + dp.measureText(text1));
        //draw temp
        float tw = mPaintTemp.measureText(mAdapter.getTemp(position));
        int ty = (int) (center_h + mPaintTemp.getTextSize() / 2);
        // Right-aligned: the text ends mPadRight dp before the measured width of the view.
        int tx = (int) (getMeasuredWidth() - tw - ConvertUtil.dip2px(getContext(), mPadRight));
        canvas.drawText(mAdapter.getTemp(position), tx, ty, textPaint);
        //draw wea img
        int weaImgResId = mAdapter.getWeaImgId(position);
        Bitmap bitmap = getCacheBitmap(weaImgResId);
        int cx = 0 + (ConvertUtil.dip2px(getContext(), mDateMargeRight) + dx
                + (tx - ConvertUtil.dip2px(getContext(), mTempMargeLeft))) / 2;
        // The icon starts a fixed 50 dp after the weekday column, measured with the application
        // context.
        dx = dx + ConvertUtil.dip2px(BaseApplication.getInstance(), 50);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
        // The destination is a square whose side is the bitmap width, centred vertically on the
        // row.
        Rect dst = new Rect(dx, center_h - bitmap.getWidth() / 2, dx + bitmap.getWidth(),
                bitmap.getWidth() + center_h - bitmap.getWidth() / 2);
        canvas.drawBitmap(bitmap, src, dst, mPaintImg);
        dx = dx + bitmap.getWidth();
        dx = dx + ConvertUtil.dip2px(getContext(), mWeaImgMargeRight);
        //draw wea
        dy = (int) (center_h + mPaintWea.getTextSize() / 2);
        // The weather text starts right after the icon plus mWeaImgMargeRight dp.
        canvas.drawText(mAdapter.getWea(position), dx, dy, mPaintWea);

        if (position == 0 && mAdapter.hasYesterday()) {
            // Drawn last, so the translucent white overlay covers everything already painted in
            // row 0.
            canvas.drawRect(new Rect(0, start_h, cw, end_h), paintYester);
        }
    }

    /**
     * Decoded icons keyed by resource id; entries stay for the life of the view.
     */
    Map<Integer, Bitmap> weaBit = new HashMap<>();

    private Bitmap getCacheBitmap(int weaImgResId) {
        Bitmap bitmap = weaBit.get(weaImgResId);
        // The bitmap is decoded again if it is missing or was recycled, and the new one replaces
        // the map entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(getResources(), weaImgResId);
            weaBit.put(weaImgResId, bitmap);
        }
        return bitmap;
    }

    private boolean needHighlight(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            // Only the part before "T" is parsed, so a value with a time part is matched on its
            // calendar date alone.
            date = date.split("T")[0];
            Date d = sdf.parse(date);
            Calendar dc = UTCUtil.createGMT8();
            dc.setTimeInMillis(d.getTime());
            // Saturday and Sunday return true before the server time is looked at.
            if (dc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || dc.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                return true;
            }
            today.setTime(Constants.getServerTime());
            if (CompareDate.isSameDate(dc, today)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initPaintSize(Context context) {
        mSizeWeak = ConvertUtil.dip2px(context, 16);
        mSizeDate = ConvertUtil.dip2px(context, 16);
        mSizeWea = ConvertUtil.dip2px(context, 16);
        mSizeImg = ConvertUtil.dip2px(context, 26);
        mSizeTemp = ConvertUtil.dip2px(context, 16);
        mSizeSwitch = ConvertUtil.dip2px(context, 13);
    }

    private void initPaintColor(Context context) {
        mColorWeek = Color.parseColor("#333333");
        mColorDate = Color.parseColor("#666666");
        mColorWeekend = Color.parseColor("#44aaFF");
        mColorDateend = Color.parseColor("#44aaFF");
        mColorWea = Color.parseColor("#333333");
        mColorImg = Color.parseColor("#333333");
        mColorTemp = Color.parseColor("#333333");
        mColorSwitch = Color.parseColor("#44aaFF");
        // ARGB colours: a faint black for the pressed row and a half-transparent white for the
        // yesterday overlay.
        paintTouch.setColor(Color.parseColor("#10000000"));
        paintYester.setColor(Color.parseColor("#88ffffff"));
    }

    private void initPaint(Context context) {
        mPaintWeek.setColor(mColorWeek);
        mPaintWeek.setTextSize(mSizeWeak);
        mPaintDate.setColor(mColorDate);
        mPaintDate.setTextSize(mSizeDate);
        mPaintWeekend.setColor(mColorWeekend);
        mPaintWeekend.setTextSize(mSizeWeak);
        mPaintDateWeekend.setColor(mColorDateend);
        mPaintDateWeekend.setTextSize(mSizeDate);
        mPaintWea.setColor(mColorWea);
        mPaintWea.setTextSize(mSizeWea);
        mPaintImg.setColor(mColorImg);
        mPaintImg.setTextSize(mSizeImg);
        mPaintTemp.setColor(mColorTemp);
        mPaintTemp.setTextSize(mSizeTemp);
        mPaintSwitch.setColor(mColorSwitch);
        mPaintSwitch.setTextSize(mSizeSwitch);
    }

    /**
     * Null until setAdapter is called; onMeasure and onDraw both check for that before touching
     * it.
     */
    ListWeaAdapter mAdapter;

    public void setAdapter(ListWeaAdapter adapter) {
        this.mAdapter = adapter;
        // Row count changes height, so a new measure is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

}
