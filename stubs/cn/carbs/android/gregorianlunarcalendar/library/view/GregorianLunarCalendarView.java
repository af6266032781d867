// Stand-in for cn.carbs.android:GregorianLunarCalendar's picker view, which no reachable registry serves: three NumberPickers (year, month, day).
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elvedex.lunar.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;
    private final List<int[]> months = new ArrayList<>(); // shown lunar months as {month, leap}
    private boolean gregorian = true;
    private Calendar cal;

    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        /** The picked day as a Gregorian date, whichever mode is shown. */
        public Calendar getCalendar() {
            return calendar;
        }
    }

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        year = add();
        month = add();
        day = add();
        init();
    }

    private NumberPicker add() {
        NumberPicker p = new NumberPicker(getContext());
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public void init() {
        init(Calendar.getInstance());
    }

    public void init(Calendar calendar) {
        cal = (Calendar) calendar.clone();
        show();
    }

    /**
     * The anim flag is ignored and the pickers switch at once, while the library's view can
     * animate the change between modes.
     */
    public void setGregorian(boolean isGregorian, boolean anim) {
        gregorian = isGregorian;
        show();
    }

    public boolean getIsGregorian() {
        return gregorian;
    }

    public void toGregorianMode() {
        setGregorian(true, false);
    }

    public void toLunarMode() {
        setGregorian(false, false);
    }

    public CalendarData getCalendarData() {
        return new CalendarData((Calendar) cal.clone());
    }

    private void show() {
        int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1, d = cal.get(Calendar.DAY_OF_MONTH);
        String[] mNames = null, dNames = null;
        int mCount = 12, days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (!gregorian) {
            int[] l = LunarDate.calculateLunarDate(y, m - 1, d);
            y = l[0];
            d = l[2];
            months.clear();
            int leap = LunarDate.getLeapMonthInLunarYear(y);
            for (int i = 1; i <= 12; i++) {
                months.add(new int[]{i, 0});
                if (i == leap) months.add(new int[]{i, 1});
            }
            mCount = months.size();
            mNames = new String[mCount];
            for (int i = 0; i < mCount; i++) {
                int[] lm = months.get(i);
                mNames[i] = LunarDate.convertMonth2String(lm[0], lm[1] == 1);
                if (lm[0] == l[1] && lm[1] == l[3]) m = i + 1;
            }
            days = l[3] == 1 ? LunarDate.getLeapDaysInLunarYear(y) : LunarDate.getDaysInLunarMonth(y, l[1]);
            dNames = new String[days];
            for (int i = 0; i < days; i++) dNames[i] = LunarDate.convertDay2String(i + 1);
        }
        set(year, 1901, 2099, y, null);
        set(month, 1, mCount, m, mNames);
        set(day, 1, days, d, dNames);
    }

    private static void set(NumberPicker p, int min, int max, int value, String[] names) {
        p.setDisplayedValues(null);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setDisplayedValues(names);
        p.setValue(value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int y = year.getValue(), d = day.getValue();
        if (gregorian) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(y, month.getValue() - 1, 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            cal = c;
        } else {
            int[] lm = months.get(month.getValue() - 1);
            boolean leap = lm[1] == 1 && LunarDate.getLeapMonthInLunarYear(y) == lm[0];
            int days = leap ? LunarDate.getLeapDaysInLunarYear(y) : LunarDate.getDaysInLunarMonth(y, lm[0]);
            cal = LunarDate.calculateSolarDate(y, lm[0], Math.min(d, days), leap);
        }
        show();
    }
}
