/*
 * Holds references to a life-index card with two groups, one for today and one for tomorrow. Each
 * group has a title, a row container and four entries, and each entry is a container, an icon and
 * a label. The constructor finds every view once through initViews. Nothing in this class sets
 * text, icons or listeners on these views; it only stores the references.
 */
package com.beltero.mainsdk.adapters.weatherholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

/**
 * 生活指数
 */
public class LifeindexHolder extends BaseWeatherHolder {


    /**
     * Today's group: the title, the row container, then four entries (Shushidu, Zwx, Cold, Xiche),
     * each given as container, icon and text.
     */
    private TextView tvTodayTitle;
    private LinearLayout liveToday;
    private LinearLayout liveTodayShushidu;

    private ImageView ivTodayShushidu;
    private TextView tvTodayShushidu;
    private LinearLayout liveTodayZwx;
    private ImageView ivTodayZwx;
    private TextView tvTodayZwx;
    private LinearLayout liveTodayCold;
    private ImageView ivTodayCold;
    private TextView tvTodayCold;
    private LinearLayout liveTodayXiche;
    private ImageView ivTodayXiche;
    private TextView tvTodayXiche;

    /**
     * Tomorrow's group mirrors today's field for field, with the same four entries in the same
     * order. A change to one side's layout ids needs the matching change on the other.
     */
    private TextView tvTomoTitle;
    private LinearLayout liveTomo;
    private LinearLayout liveTomoShushidu;
    private ImageView ivTomoShushidu;
    private TextView tvTomoShushidu;
    private LinearLayout liveTomoZwx;
    private ImageView ivTomoZwx;
    private TextView tvTomoZwx;
    private LinearLayout liveTomoCold;
    private ImageView ivTomoCold;
    private TextView tvTomoCold;
    private LinearLayout liveTomoXiche;
    private ImageView ivTomoXiche;
    private TextView tvTomoXiche;


    public LifeindexHolder(View v) {
        super(v);
        initViews(v);
    }

    /**
     * Looks up each view by id in the given item. findViewById returns null when an id is missing
     * from this layout, and that null is stored without complaint, so the failure shows up only
     * later when the field is used.
     */
    private void initViews(View v){
        tvTodayTitle = v.findViewById(R.id.tv_today_title);
        liveToday    = v.findViewById(R.id.live_today);
        liveTodayShushidu   = v.findViewById(R.id.live_today_shushidu);
        ivTodayShushidu     = v.findViewById(R.id.iv_today_shushidu);
        tvTodayShushidu     = v.findViewById(R.id.tv_today_shushidu);
        liveTodayZwx        = v.findViewById(R.id.live_today_zwx);
        ivTodayZwx          = v.findViewById(R.id.iv_today_zwx);
        tvTodayZwx          = v.findViewById(R.id.tv_today_zwx);
        liveTodayCold       = v.findViewById(R.id.live_today_cold);
        ivTodayCold         = v.findViewById(R.id.iv_today_cold);
        tvTodayCold         = v.findViewById(R.id.tv_today_cold);
        liveTodayXiche      = v.findViewById(R.id.live_today_xiche);
        ivTodayXiche        = v.findViewById(R.id.iv_today_xiche);
        tvTodayXiche        = v.findViewById(R.id.tv_today_xiche);

        tvTomoTitle         = v.findViewById(R.id.tv_tomo_title);
        liveTomo            = v.findViewById(R.id.live_tomo);
        liveTomoShushidu    = v.findViewById(R.id.live_tomo_shushidu);
        ivTomoShushidu      = v.findViewById(R.id.iv_tomo_shushidu);
        tvTomoShushidu      = v.findViewById(R.id.tv_tomo_shushidu);
        liveTomoZwx         = v.findViewById(R.id.live_tomo_zwx);
        ivTomoZwx           = v.findViewById(R.id.iv_tomo_zwx);
        tvTomoZwx           = v.findViewById(R.id.tv_tomo_zwx);
        liveTomoCold        = v.findViewById(R.id.live_tomo_cold);
        ivTomoCold          = v.findViewById(R.id.iv_tomo_cold);
        tvTomoCold          = v.findViewById(R.id.tv_tomo_cold);
        liveTomoXiche       = v.findViewById(R.id.live_tomo_xiche);
        ivTomoXiche         = v.findViewById(R.id.iv_tomo_xiche);
        tvTomoXiche         = v.findViewById(R.id.tv_tomo_xiche);
    }
}
