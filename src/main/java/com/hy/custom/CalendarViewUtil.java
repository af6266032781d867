/*
 * Static month-view helpers: a birthday check delegated to a helper set through
 * initBirthDayHelper, and getFestival, which builds the day's label list. getFestival lazily
 * creates a shared festival DAO over the database from YiJiData. It queries solar rows by month
 * and day and lunar rows by the converted lunar date, keeps rows whose year range covers the year,
 * and appends the solar term last. Without a database the list holds at most the solar term.
 */
package com.hy.custom;

import android.database.sqlite.SQLiteDatabase;

import com.elvedex.YiJiData;
import com.elvedex.entity.FestivalEntity;
import com.elvedex.entity.FestivalEntityDao;
import com.elvedex.entity.FestivalEntityDao.Properties;
import com.elvedex.lunar.LunarDate;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.LunarUtil;
import com.hy.custom.entity.LineEntity;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 月历的定制：生日标记与节日查询。
 */
public class CalendarViewUtil {

    public interface BirthDayHelper {
        boolean isBirthday(Calendar calendar);
    }

    private static BirthDayHelper sBirthDayHelper;
    private static FestivalEntityDao sFestivalDao;

    public static void initBirthDayHelper(BirthDayHelper helper) {
        sBirthDayHelper = helper;
    }

    /** For the month view: the day is the saved user's birthday. */
    public static boolean isBirthday(Calendar calendar) {
        // Returns false until a helper has been installed.
        return sBirthDayHelper != null && sBirthDayHelper.isBirthday(calendar);
    }

    /** The day's festivals (solar and lunar, from calendar.db's festival table), then its solar term. */
    public static List<LineEntity> getFestival(Calendar calendar) {
        List<LineEntity> list = new ArrayList<>();
        int y = calendar.getYear();
        SQLiteDatabase db = YiJiData.create().getDatabase();
        // The DAO is created once, from the first non-null database, and reused; while the
        // database is unavailable it stays null and the next call tries again.
        if (sFestivalDao == null && db != null) {
            sFestivalDao = new FestivalEntityDao(new DaoConfig(new StandardDatabase(db), FestivalEntityDao.class));
        }
        if (sFestivalDao != null) {
            // As read here, l[0] is the lunar year, l[1] the month, l[2] the day, and l[3] is 1
            // for a leap month.
            int[] l = LunarUtil.solarToLunar(y, calendar.getMonth(), calendar.getDay());
            // 除夕 is kept as 12/30: the last day of 腊月, also in its 29-day years
            int lunarDay = l[1] == 12 && l[2] == LunarDate.getDaysInLunarMonth(l[0], 12) ? 30 : l[2];
            QueryBuilder<FestivalEntity> qb = sFestivalDao.queryBuilder();
            // Month and day are stored as text, so matching uses plain decimal strings such as
            // "3", not "03"; Lunar "0" marks solar rows.
            WhereCondition solar = qb.and(Properties.Lunar.eq("0"), Properties.Month.eq(String.valueOf(calendar.getMonth())),
                    Properties.Date.eq(String.valueOf(calendar.getDay())));
            if (l[3] == 1) { // a leap month has no lunar festival
                qb.where(solar);
            } else {
                qb.whereOr(solar, qb.and(Properties.Lunar.eq("1"), Properties.Month.eq(String.valueOf(l[1])),
                        Properties.Date.eq(String.valueOf(lunarDay))));
            }
            for (FestivalEntity item : qb.list()) {
                // A null bound is open-ended, so a row with only a start year applies from that
                // year on; a year that is not numeric throws NumberFormatException.
                if ((item.getStartYear() == null || Integer.parseInt(item.getStartYear()) <= y)
                        && (item.getEndYear() == null || Integer.parseInt(item.getEndYear()) >= y)) {
                    list.add(new LineEntity(item.getName()));
                }
            }
        }
        // The month is passed zero-based here, unlike the one-based month above; an empty string
        // means the day has no solar term.
        String term = LunarDate.getSolarTermString(y, calendar.getMonth() - 1, calendar.getDay());
        if (!term.isEmpty()) {
            list.add(new LineEntity(term));
        }
        return list;
    }
}
