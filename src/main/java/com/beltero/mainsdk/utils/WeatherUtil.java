/*
 * Converts raw weather fields into Chinese display and speech text, drawable resource ids and
 * widget icon names. These fields are numeric strings for temperature, pressure, wind, humidity,
 * AQI and life-index levels, plus sky-condition codes. A single lazily created instance, obtained
 * through create(), loads three JSON asset tables once in its constructor, and the sky-condition
 * and 1x1 widget lookups read those maps afterwards. Most numeric converters parse their input
 * with ConvertUtil using a default of 0, then pick a result from fixed threshold bands, so
 * unparsable text is handled as 0. The instance also keeps an alert dialog reference that
 * dismissAlertDialog releases.
 */
package com.beltero.mainsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.norbelix.ui.mainsdk.R;

import com.google.gson.Gson;
import com.elvedex.common.ConvertUtil;
import com.elvedex.common.FileHelper;
import com.elvedex.common.base.BaseApplication;
import com.beltero.mainsdk.activitys.FeedBackActivity;
import com.beltero.mainsdk.dialogs.WeatherAlertDialog;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherUtil {

    /**
     * Sky-condition code to description, filled from weatherdesc.json; every skycon lookup below
     * returns null for a code not in the file.
     */
    private Map<String, String> mSkyCon;

    Logger mLogger = LoggerFactory.getLogger("WeatherUtil");

    private Map<String, String> alertName;

    private Map<String, String> mWidget11;

    /**
     * Reads the asset files through BaseApplication.getInstance(), so the application object must
     * exist before the first create() call. Each file is parsed by Gson into a raw Map, and the
     * maps are never reloaded afterwards.
     */
    private WeatherUtil() {
        final Gson gson = new Gson();
        mSkyCon = gson.fromJson(FileHelper.readAssertResource(BaseApplication.getInstance(), "weatherdesc.json"), Map.class);
        alertName = gson.fromJson(FileHelper.readAssertResource(BaseApplication.getInstance(), "alertName.json"), Map.class);
        mWidget11 = gson.fromJson(FileHelper.readAssertResource(BaseApplication.getInstance(), "widget11.json"), Map.class);
    }


    /**
     * Inflates the warning layout with no parent and fills it with a fixed alert text and a fixed
     * blue icon, whatever the context passed in.
     */
    public View getNavAlertView(Context context, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.warning_layout, null);
        TextView tvAlert = view.findViewById(R.id.tv_alert);
        ImageView ivAlert = view.findViewById(R.id.iv_alert);
        String alertText = "大风预警";
        int color = R.drawable.waring_blue_no;
        tvAlert.setText(alertText);
        ivAlert.setImageResource(color);
        return view;
    }


    /**
     * Volatile so that a thread reading it outside the lock in create() never sees a partly
     * constructed instance.
     */
    private static volatile WeatherUtil instance;

    WeatherAlertDialog mDialog;

    /**
     * Safe to call repeatedly: with no dialog it does nothing.
     */
    public void dismissAlertDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
                // Cleared only after dismiss() returns normally; if dismiss throws, the reference
                // is kept.
                mDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing it.
     */
    public static WeatherUtil create() {
        if (instance == null) {
            synchronized (WeatherUtil.class) {
                if (instance == null) {
                    instance = new WeatherUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 温度范围转播报文字, 负数读作"零下"
     */
    public String getDayTempVoice(String temple, String templ) {
        // Each bound is parsed with a default of 0, so empty input reads as 0.
        int min = ConvertUtil.String2Int(temple, 0);
        int max = ConvertUtil.String2Int(templ, 0);
        // Negative values are spoken with the "零下" prefix and their absolute value, e.g. "-5" and
        // "3" give "零下5到3".
        String strMin = min >= 0 ? min + "" : "零下" + Math.abs(min);
        String strMax = max >= 0 ? max + "" : "零下" + Math.abs(max);
        return strMin + "" + "到" + strMax + "";
    }


    /**
     * Same lookup as skycon2weather.
     */
    public String getRealTimeWeather(String skycon) {
        return mSkyCon.get(skycon);
    }

    public static String getQiYa(String pressure) {
        try {
            // Pressure in Pa divided by 100 gives hPa, and intValue truncates, e.g. "101325" gives
            // 1013.25 and then "1013hPa". Null or non-numeric text throws inside the try, so the
            // method returns an empty string.
            return new BigDecimal(pressure).divide(new BigDecimal("100")).intValue() + "hPa";
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Sixteen 22.5° sectors ordered clockwise from north, indexed by getWindDirectionIndex.
     */
    private static final String[] directArr = {"北", //正北
            "东北偏北", "东北", "东北偏东", //东北
            "东", "东南偏东", "东南", "东南偏南", //东南
            "南", "西南偏南", "西南", "西南偏西", //西南
            "西", "西北偏西", "西北", "西北偏北"//西北
    };

    /**
     * Same sixteen slots as directArr, with each intermediate direction collapsed into its
     * quadrant name so only eight distinct words remain.
     */
    private static final String[] directArrShort = {"北", //正北
            "东北", "东北", "东北", //东北
            "东", "东南", "东南", "东南", //东南
            "南", "西南", "西南", "西南", //西南
            "西", "西北", "西北", "西北"//西北
    };

    public String getWindDirectionShort(String degrees) {
        int index = getWindDirectionIndex(degrees);
        return directArrShort[index];
    }

    /**
     * 输出风向文字 从正北开始顺时针旋转
     */
    public String getWindDirection(String degrees) {
        int index = getWindDirectionIndex(degrees);
        return directArr[index];
    }

    /**
     * The degrees are parsed to an int and compared against the 11.25° half-sector boundaries,
     * e.g. "100" falls in (78.75, 101.25] and gives index 4, east.
     */
    private int getWindDirectionIndex(String degrees) {
        int direction = ConvertUtil.String2Int(degrees, 0);
        int index = 0;
        // North wraps around zero, so both ends of the circle map to index 0; as ints this covers
        // 349–360 and 0–11.
        if (348.75 <= direction && direction <= 360 || (0 <= direction && direction <= 11.25)) {
            index = 0;//正北
        } else if (11.25 < direction && direction <= 33.75) {
            index = 1;//东北
        } else if (33.75 < direction && direction <= 56.25) {
            index = 2;
        } else if (56.25 < direction && direction <= 78.75) {
            index = 3;
        } else if (78.75 < direction && direction <= 101.25) {
            index = 4;
        } else if (101.25 < direction && direction <= 123.75) {
            index = 5;
        } else if (123.75 < direction && direction <= 146.25) {
            index = 6;
        } else if (146.25 < direction && direction <= 168.75) {
            index = 7;
        } else if (168.75 < direction && direction <= 191.25) {
            index = 8;
        } else if (191.25 < direction && direction <= 213.75) {
            index = 9;
        } else if (213.75 < direction && direction <= 236.25) {
            index = 10;
        } else if (236.25 < direction && direction <= 258.75) {
            index = 11;
        } else if (258.75 < direction && direction <= 281.25) {
            index = 12;
        } else if (281.25 < direction && direction <= 303.75) {
            index = 13;
        } else if (303.75 < direction && direction <= 326.25) {
            index = 14;
        } else if (326.25 < direction && direction < 348.75) {
            index = 15;
        } else {
            // Any value outside 0–360, negative ones included, is logged and keeps index 0, so it
            // displays as north.
            mLogger.error("degrees[{}] 大于 360.0了", direction);
        }
        return index;
    }


    /**
     * 风速转风力等级
     */
    public String getWindLevel(String scale) {
        // The bands map a numeric speed to a scale level, e.g. "30" passes every check up to 38
        // and gives "5级". Values under 1, including unparsable text, give "微风", and anything above
        // 220 gives "18级".
        int level = ConvertUtil.String2Int(scale, 0);
        if (level < 1) {
            return "微风";
        } else if (level <= 5) {
            return "1级";
        } else if (level <= 11) {
            return "2级";
        } else if (level <= 19) {
            return "3级";
        } else if (level <= 28) {
            return "4级";
        } else if (level <= 38) {
            return "5级";
        } else if (level <= 49) {
            return "6级";
        } else if (level <= 61) {
            return "7级";
        } else if (level <= 74) {
            return "8级";
        } else if (level <= 88) {
            return "9级";
        } else if (level <= 102) {
            return "10级";
        } else if (level <= 117) {
            return "11级";
        } else if (level <= 133) {
            return "12级";
        } else if (level <= 149) {
            return "13级";
        } else if (level <= 166) {
            return "14级";
        } else if (level <= 183) {
            return "15级";
        } else if (level <= 201) {
            return "16级";
        } else if (level <= 220) {
            return "17级";
        } else {
            return "18级";
        }
    }

    public String getHumidity(String humidity) {
        float fHumidity = ConvertUtil.String2Float(humidity, 0f);
        // The input is a fraction; multiplying by 100 and casting truncates, e.g. "0.856" gives
        // 85.6 and then "85%".
        return (int) (fHumidity * 100) + "%";
    }


    public String skycon2weather(String skycon) {
        return mSkyCon.get(skycon);
    }

    /**
     * Descriptions longer than three characters lose their first two characters, so a
     * four-character description keeps its last two. Shorter, empty or null descriptions are
     * returned unchanged.
     */
    public String skycon2shortweather(String skycon) {
        String weather = mSkyCon.get(skycon);
        if (!TextUtils.isEmpty(weather) && weather.length() > 3) {
            return weather.substring(2, weather.length());
        }
        return weather;
    }


    /**
     * Two equal descriptions collapse into one, and different ones are joined with "转" in order.
     */
    public String getWeaBySkyCon(String skycon1, String skycon2) {
        String weather1 = mSkyCon.get(skycon1);
        String weather2 = mSkyCon.get(skycon2);
        if (TextUtils.equals(weather1, weather2)) {
            return weather1;
        }
        // When both descriptions contain "雾霾", only the first two characters of the first are kept
        // before "转", which shortens the combined text.
        if (weather1 != null && weather2 != null && weather1.contains("雾霾") && weather2.contains("雾霾")) {
            if (weather1.length() > 2) {
                return weather1.substring(0, 2) + "转" + weather2;
            }
        }
        return weather1 + "转" + weather2;
    }


    /**
     * Works like getWeaBySkyCon but with the shortened descriptions and without the "雾霾" special
     * case.
     */
    public String getShortWeaBySkyCon(String skycon1, String skycon2) {
        String weather1 = skycon2shortweather(skycon1);
        String weather2 = skycon2shortweather(skycon2);
        if (TextUtils.equals(weather1, weather2)) {
            return weather1;
        }
        return weather1 + "转" + weather2;
    }

    /**
     * Levels 0–2, and unparsable text, give the "yes" icon; higher levels give the "no" icon.
     */
    public int getIndexXc(String xc) {
        int id = ConvertUtil.String2Int(xc, 0);
        if (id <= 2) {
            return R.drawable.live_xiche_yes;
        } else {
            return R.drawable.live_xiche_no;
        }

    }

    public int getIndexZwx(String zwx) {
        int id = ConvertUtil.String2Int(zwx, 0);
        if (id <= 2) {
            return R.drawable.live_zwx_yes;
        } else {
            return R.drawable.live_zwx_no;
        }
    }

    public String getIndexZwx(String desc, String zwx) {
        return "紫外线" + zwx;
    }

    public String getIndexCold(String desc, String cold) {
        return cold + "感冒";
    }

    public String getIndexGuoMin(String desc, String guomin) {
        return guomin + "过敏";
    }

    public String getIndexSport(String desc, String sport) {
        return sport + "运动";
    }

    public String getIndexTravel(String desc, String travel) {
        // The word "一般" is replaced by "较不宜" before the suffix is added.
        return travel.replace("一般", "较不宜") + "旅游";
    }

    public String getIndexLiangShai(String desc, String liangshai) {
        return liangshai + "晾晒";
    }

    public String getIndexXc(String desc, String xuche) {
        return xuche + "洗车";
    }

    public int getIndexCold(String cold) {
        int id = ConvertUtil.String2Int(cold, 0);
        if (id <= 2) {
            return R.drawable.live_cold_yes;
        } else {
            return R.drawable.live_cold_no;
        }
    }

    public int getIndexGuoMin(String guomin) {
        int id = ConvertUtil.String2Int(guomin, 0);
        if (id <= 2) {
            return R.drawable.live_gm_good;
        } else {
            return R.drawable.live_gm_bad;
        }
    }

    /**
     * Levels 1, 2, 3, 6 and 7 give the hot icon; every other value, including 0 from unparsable
     * text, gives the cool icon.
     */
    public int getIndexShushidu(String shushidu) {
        int id = ConvertUtil.String2Int(shushidu, 0);
        if (id != 1 && id != 2 && id != 3 && id != 6 && id != 7) {
            return R.drawable.live_cool;
        } else {
            return R.drawable.live_hot;
        }
    }

    /**
     * Only desc shapes the result; shushidu is not read.
     */
    public String getIndexShushiduTxt(String shushidu, String desc) {
        StringBuffer sb = new StringBuffer();

        if (desc != null) {
            // "天气" is prefixed to each description except those containing "刺骨".
            if (!desc.contains("刺骨")) {
                sb.append("天气");
            }
        }
        sb.append(desc);
        return sb.toString();
    }

    /**
     * The fishing, sport and travel icons switch to "bad" at level 3, while the drying icon below
     * switches at level 4.
     */
    public int getIndexFishing(String fishing) {
        int id = ConvertUtil.String2Int(fishing, 0);
        if (id >= 3) {
            return R.drawable.live_finish_bad;
        } else {
            return R.drawable.live_finish_good;
        }
    }

    public String getIndexFishing(String desc, String fishing) {
        return fishing + "钓鱼";
    }

    public int getIndexSport(String sport) {
        int id = ConvertUtil.String2Int(sport, 0);
        if (id >= 3) {
            return R.drawable.live_sport_bad;
        } else {
            return R.drawable.live_sport_good;
        }
    }

    public int getIndexTravel(String travel) {
        int id = ConvertUtil.String2Int(travel, 0);
        if (id >= 3) {
            return R.drawable.live_travel_bad;
        } else {
            return R.drawable.live_travel_good;
        }
    }

    public int getIndexLiangShai(String liangshai) {
        int id = ConvertUtil.String2Int(liangshai, 0);
        if (id >= 4) {
            return R.drawable.live_liangshai_bad;
        } else {
            return R.drawable.live_liangshai_good;
        }
    }

    public String getWidget11Icon(String skycon) {
        if (mWidget11 != null && mWidget11.containsKey(skycon)) {
            return mWidget11.get(skycon);
        } else {
            // Fallback icon name used when the widget map failed to load or has no entry for the
            // code.
            return "appwidget_weather_bg_cloudy_1x1";
        }
    }

    /**
     * Opens the feedback screen through FeedBackActivity.start.
     */
    public static void showFeedBack(FragmentActivity context) {
        FeedBackActivity.start(context);
    }

    public static String getFeedBackInfo() {
        return "";
    }


    /**
     * Maps an AQI value to its category by upper bound, e.g. 120 passes 50 and 100 and stops at
     * 150, giving "轻度污染". Values above 500 give "污染爆表".
     */
    public String aqiValue2Desc(int value) {
        if (value <= 50) {
            return "优";
        } else if (value <= 100) {
            return "良";
        } else if (value <= 150) {
            return "轻度污染";
        } else if (value <= 200) {
            return "中度污染";
        } else if (value <= 300) {
            return "重度污染";
        } else if (value <= 500) {
            return "严重污染";
        } else {
            return "污染爆表";
        }
    }

}
