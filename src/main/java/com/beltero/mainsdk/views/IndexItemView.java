/*
 * Shows one life-index entry as an icon and a text line. setData picks both from a numeric type
 * code and a value through WeatherUtil. getText and getImage switch on the same codes: "1" to "7",
 * "9" and "14". getText then rewrites a few phrases into shorter standard wording.
 */
package com.beltero.mainsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

import com.beltero.mainsdk.utils.WeatherUtil;

/**
 * 生活指数自定义控件
 *
 */


public class IndexItemView extends LinearLayout {
    private ImageView indexIcon;
    private TextView indexTxt;

    public IndexItemView(Context context) {
        super(context);
        init(context);
    }

    public IndexItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weather_lifeindex_item, this);
        initView();
        setGravity(Gravity.CENTER);
    }

    private void initView() {
        indexIcon = findViewById(R.id.index_icon);
        indexTxt = findViewById(R.id.index_txt);
    }

    /**
     * type must be non-null, because switching on a null String throws a NullPointerException.
     */
    public void setData(String type, String value, String simple) {
        indexIcon.setImageResource(getImage(type, value));
        indexTxt.setText(getText(type, value, simple));
    }

    /**
     * Codes outside the listed cases leave str as "", so the text view is cleared. Case "14" has
     * no break, but it is the last case, so nothing falls through.
     */
    private String getText(String type, String value, String simple) {
        String str = "";
        switch (type) {
            case "1"://运动指数
                str = WeatherUtil.create().getIndexSport(value, simple);
                break;
            case "2"://洗车指数
                str = WeatherUtil.create().getIndexXc(value, simple);
                break;
            case "3"://舒适度指数
                str = WeatherUtil.create().getIndexShushiduTxt(value, simple);
                break;

            case "4": // 钓鱼
                str = WeatherUtil.create().getIndexFishing(value, simple);
                break;
            case "5"://紫外线
                str = WeatherUtil.create().getIndexZwx(value, simple);
                break;
            case "6"://旅游指数
                str = WeatherUtil.create().getIndexTravel(value, simple);
                break;
            case "7": //过敏指数
                str = WeatherUtil.create().getIndexGuoMin(value, simple);
                break;

            case "9": //感冒指数
                str = WeatherUtil.create().getIndexCold(value, simple);
                break;

            case "14": //晾晒指数
                str = WeatherUtil.create().getIndexLiangShai(value, simple);
        }

        // Each replace runs on the whole string in turn; for example, a result containing "不太适宜"
        // becomes "较不宜", and "基本适宜" becomes "较适宜".
        str = str.replace("较不适宜", "较不宜");
        str = str.replace("不太适宜", "较不宜");
        str = str.replace("基本适宜", "较适宜");
        str = str.replace("极不易发", "不易发");
        return str;
    }

    /**
     * Returns 0 for any code not listed, so setData passes 0 to setImageResource in that case.
     */
    private int getImage(String type, String value) {
        int id = 0;
        switch (type) {
            case "1": //运动指数
                id = WeatherUtil.create().getIndexSport(value);
                break;
            case "2": //洗车指数
                id = WeatherUtil.create().getIndexXc(value);
                break;
            case "3": //舒适度指数
                id = WeatherUtil.create().getIndexShushidu(value);
                break;
            case "4": //钓鱼指数
                id = WeatherUtil.create().getIndexFishing(value);
                break;
            case "5": //紫外线指数
                id = WeatherUtil.create().getIndexZwx(value);
                break;
            case "6": //旅游指数
                id = WeatherUtil.create().getIndexTravel(value);
                break;
            case "7": //过敏指数
                id = WeatherUtil.create().getIndexGuoMin(value);
                break;

            case "9": //感冒指数
                id = WeatherUtil.create().getIndexCold(value);
                break;

            case "14": //晾晒指数
                id = WeatherUtil.create().getIndexLiangShai(value);
                break;
        }
        return id;
    }
}
