/*
 * Holds the day's horoscope entries and picks the one whose zodiac matches a birthday, worked out
 * by ZodiacUtil from month and day.
 */
package com.elvedex.data.responses;

import com.elvedex.utils.ZodiacUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 某天十二星座的运势；按生日的星座取一条。
 */
public class XyResponse {
    private List<DetailBean> list;

    /** The entry of the star sign of the birthday (ms), or null. */
    public DetailBean getDetail(long birthDay) {
        // Uses the device's default time zone, so a birthday stored near midnight can map to a
        // different day in another zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(birthDay);
        // Calendar.MONTH counts from 0, hence the +1: a 15 April birthday passes month 4, day 15.
        int zodiac = ZodiacUtil.getZodiac(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        if (list != null) {
            for (DetailBean item : list) {
                // The first entry with a matching zodiac wins; a null list or no match gives null.
                if (item.zodiac == zodiac) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * One sign's reading; its scores and text fields are passed through exactly as they arrived.
     */
    public static class DetailBean {
        /** 1 白羊座 .. 12 双鱼座, as ZodiacUtil. */
        private int zodiac;
        private int number;
        private String color;
        private String presummary;
        private int love;
        private int money;
        private int career;
        private int health;
        /** 0-100 */
        private int summary;

        public int getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }

        public String getPresummary() {
            return presummary;
        }

        public int getLove() {
            return love;
        }

        public int getMoney() {
            return money;
        }

        public int getCareer() {
            return career;
        }

        public int getHealth() {
            return health;
        }

        public int getSummary() {
            return summary;
        }
    }
}
