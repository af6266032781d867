// Stand-in for com.haibin:calendarview's month view, which no reachable registry serves: a plain View drawing the shown month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {
    private static final int MIN_YEAR = 1901, MAX_YEAR = 2099, RED = 0xFFE8413C;
    private static final String WEEK = "日一二三四五六";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density, head = 28 * dp, cellH = 56 * dp;
    private final List<Calendar> cells = new ArrayList<>();
    private final GestureDetector detector;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private OnCalendarSelectListener listener;
    /**
     * This stub has no range-select mode, so onCalendarRangeSelect is never called and only the
     * out-of-range callback reaches this listener, while the library calls the range callbacks in
     * its range-select mode.
     */
    private OnCalendarRangeSelectListener rangeListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int col = (int) (e.getX() * 7 / getWidth()), row = (int) ((e.getY() - head) / cellH);
                if (e.getY() >= head && row < 6 && col < 7) select(cells.get(row * 7 + col), true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                // next/previous month: today if it lies there, else the 1st
                java.util.Calendar c = selected.toJava(), t = java.util.Calendar.getInstance();
                c.set(java.util.Calendar.DAY_OF_MONTH, 1);
                c.add(java.util.Calendar.MONTH, vx < 0 ? 1 : -1);
                boolean now = c.get(java.util.Calendar.YEAR) == t.get(java.util.Calendar.YEAR)
                        && c.get(java.util.Calendar.MONTH) == t.get(java.util.Calendar.MONTH);
                select(of(now ? t : c), false);
                return true;
            }
        });
        select(of(java.util.Calendar.getInstance()), false);
    }

    static Calendar of(java.util.Calendar c) {
        Calendar r = new Calendar();
        r.setYear(c.get(java.util.Calendar.YEAR));
        r.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        r.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return r;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        listener = l;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener l) {
        rangeListener = l;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smooth) {
        // smooth is ignored and the month is redrawn at once, while the library animates the
        // scroll when it is true.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        select(of(c), false);
    }

    /** Marks keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        for (Calendar c : cells) mark(c);
        mark(selected);
        invalidate();
    }

    private Calendar mark(Calendar c) {
        Calendar s = schemes.get(c.toString());
        c.setScheme(s == null ? null : s.getScheme());
        c.setSchemeColor(s == null ? 0 : s.getSchemeColor());
        return c;
    }

    private void select(Calendar c, boolean isClick) {
        if (c.getYear() < MIN_YEAR || c.getYear() > MAX_YEAR) {
            if (listener != null) listener.onCalendarOutOfRange(c);
            if (rangeListener != null) rangeListener.onCalendarSelectOutOfRange(c);
            return;
        }
        if (selected == null || selected.getYear() != c.getYear() || selected.getMonth() != c.getMonth()) {
            // 6 weeks from the Sunday on or before the 1st
            cells.clear();
            java.util.Calendar d = c.toJava();
            d.set(java.util.Calendar.DAY_OF_MONTH, 1);
            d.add(java.util.Calendar.DAY_OF_MONTH, 1 - d.get(java.util.Calendar.DAY_OF_WEEK));
            for (int i = 0; i < 42; i++, d.add(java.util.Calendar.DAY_OF_MONTH, 1)) cells.add(mark(of(d)));
        }
        selected = mark(c);
        invalidate();
        if (listener != null) listener.onCalendarSelect(selected, isClick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (head + 6 * cellH), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        paint.setTextSize(13 * dp);
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK.substring(i, i + 1), (i + .5f) * w, head * .7f, paint);
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            float x = (i % 7 + .5f) * w, y = head + i / 7 * cellH;
            boolean sel = c.differ(selected) == 0, other = c.getMonth() != selected.getMonth();
            if (sel) {
                paint.setColor(RED);
                canvas.drawCircle(x, y + cellH / 2, Math.min(w, cellH) / 2 - 2 * dp, paint);
            }
            int color = sel ? 0xFFFFFFFF : other ? 0xFFBBBBBB : c.isCurrentDay() ? RED : 0xFF333333;
            paint.setColor(color);
            paint.setTextSize(17 * dp);
            canvas.drawText(String.valueOf(c.getDay()), x, y + cellH * .5f, paint);
            paint.setTextSize(10 * dp);
            canvas.drawText(c.getLunar(), x, y + cellH * .78f, paint);
            if (c.getScheme() != null) {
                paint.setColor(sel ? color : c.getSchemeColor());
                canvas.drawText(c.getScheme(), x + w * .32f, y + cellH * .25f, paint);
            }
        }
    }
}
