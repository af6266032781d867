/*
 * Maps a birth month and day to a zodiac sign number using a fixed cut-off day for each month.
 */
package com.elvedex.utils;

/**
 * 星座工具
 */
public class ZodiacUtil {

    /**
     * 通过出生日期确定星座
     */
    public static int getZodiac(int month, int day) {
        // Signs are numbered from 1 for the sign starting in late March up to 12 for the one
        // ending in March. res stays 0 for any month outside 1 to 12. day is not range-checked, so
        // any day at or past the cut-off gives the later sign.
        int res = 0;
        switch (month) {
            case 1:
                // Each case compares day with the first day of the month's second sign: January 20
                // gives 10 and January 21 gives 11. Likewise March 20 gives 12 and March 21 gives
                // 1.
                if (day < 21)
                    res = 10;//摩羯座
                else
                    res = 11;//水瓶座
                break;
            case 2:
                if (day < 20)
                    res = 11;//水瓶座
                else
                    res = 12;//双鱼座
                break;
            case 3:
                if (day < 21)
                    res = 12;//双鱼座
                else
                    res = 1;//白羊座
                break;
            case 4:
                if (day < 21)
                    res = 1;//白羊座
                else
                    res = 2;//金牛座
                break;
            case 5:
                if (day < 22)
                    res = 2;//金牛座
                else
                    res = 3;//双子座
                break;
            case 6:
                if (day < 22)
                    res = 3;//双子座
                else
                    res = 4;//巨蟹座
                break;
            case 7:
                if (day < 23)
                    res = 4;//巨蟹座
                else
                    res = 5;//狮子座
                break;
            case 8:
                if (day < 23)
                    res = 5;//狮子座
                else
                    res = 6;//处女座
                break;
            case 9:
                if (day < 23)
                    res = 6;//处女座
                else
                    res = 7;//天秤座
                break;
            case 10:
                if (day < 24)
                    res = 7;//天秤座
                else
                    res = 8;//天蝎座
                break;
            case 11:
                if (day < 23)
                    res = 8;//天蝎座
                else
                    res = 9;//射手座
                break;
            case 12:
                // December's second sign is 10, the same number January starts with, so the
                // numbers run 9, 10, 11, 12, 1 across the year end.
                if (day < 22)
                    res = 9;//射手座
                else
                    res = 10;//摩羯座
                break;
        }
        return res;
    }
}
