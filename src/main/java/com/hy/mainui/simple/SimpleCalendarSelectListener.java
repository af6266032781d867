/*
 * Base for calendar listeners that need only the selection: out-of-range days are ignored, and
 * onCalendarSelect is left to subclasses.
 */
package com.hy.mainui.simple;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/**
 * 只关心选中日期的监听：超出范围不处理。
 */
public abstract class SimpleCalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }
}
