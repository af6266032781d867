// Stand-in for com.haibin:calendarview (CalendarView's day class), which no reachable registry serves.
package com.haibin.calendarview;

public class Calendar {
    private int year, month, day, schemeColor;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    /** 1-12 */
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    /** 0 = Sunday .. 6 = Saturday */
    public int getWeek() { return toJava().get(java.util.Calendar.DAY_OF_WEEK) - 1; }

    /** Cell text: solar term, else lunar day (month name on the 1st). */
    public String getLunar() { return LunarCalendar.getLunarText(year, month, day); }

    public boolean isCurrentDay() { return differ(CalendarView.of(java.util.Calendar.getInstance())) == 0; }

    public long getTimeInMillis() { return toJava().getTimeInMillis(); }

    /** Days from the given day to this one. */
    public int differ(Calendar c) {
        return (int) Math.round((getTimeInMillis() - c.getTimeInMillis()) / 8.64E7);
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    @Override
    public String toString() { return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day; }
}
