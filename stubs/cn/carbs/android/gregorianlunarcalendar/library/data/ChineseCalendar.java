// Stand-in for cn.carbs.android:GregorianLunarCalendar's ChineseCalendar, which no reachable registry serves.
package cn.carbs.android.gregorianlunarcalendar.library.data;

import com.elvedex.lunar.LunarDate;

import java.util.Date;
import java.util.GregorianCalendar;

/** A GregorianCalendar whose getChinese gives the Chinese (lunar) reading of the date. */
public class ChineseCalendar extends GregorianCalendar {
    public static final int CHINESE_HEAVENLY_STEM = 806;

    public ChineseCalendar(Date date) {
        setTime(date);
    }

    public String getChinese(int field) {
        // Any field but CHINESE_HEAVENLY_STEM throws here. The library's ChineseCalendar also
        // answers its other Chinese fields, such as year, month and zodiac.
        if (field != CHINESE_HEAVENLY_STEM) throw new IllegalArgumentException("field " + field);
        // stem of the lunar year
        return LunarDate.getCelestialStem(LunarDate.getCyclicalYear(get(YEAR), get(MONTH), get(DAY_OF_MONTH)));
    }
}
