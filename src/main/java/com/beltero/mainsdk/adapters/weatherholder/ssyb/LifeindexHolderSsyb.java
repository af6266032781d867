/*
 * Caches the views of a two-column life-index card, one column for today and one for tomorrow.
 * Each column has a title, a container layout and four entries (shushidu, zwx, cold and xiche),
 * each made of a row layout, an icon and a text. The constructor looks up all 28 views once
 * through initViews, so later binding code can use the fields without further lookups.
 */
package com.beltero.mainsdk.adapters.weatherholder.ssyb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

public class LifeindexHolderSsyb extends SsybBaseWeatherHolder {
    /**
     * Column titles; the matching containers follow, and the entry fields below come in today and
     * tomorrow pairs for each index.
     */
    private TextView tvTodayTitle;
    private TextView tvTomoTitle;
    private LinearLayout liveToday;
    private LinearLayout liveTomo;
    private LinearLayout liveTodayShushidu;
    private ImageView ivTodayShushidu;
    private TextView tvTodayShushidu;
    private LinearLayout liveTomoShushidu;
    private ImageView ivTomoShushidu;
    private TextView tvTomoShushidu;
    private LinearLayout liveTodayZwx;
    private ImageView ivTodayZwx;
    private TextView tvTodayZwx;
    private LinearLayout liveTomoZwx;
    private ImageView ivTomoZwx;
    private TextView tvTomoZwx;
    private LinearLayout liveTodayCold;
    private ImageView ivTodayCold;
    private TextView tvTodayCold;
    private LinearLayout liveTomoCold;
    private ImageView ivTomoCold;
    private TextView tvTomoCold;
    private LinearLayout liveTodayXiche;
    private ImageView ivTodayXiche;
    private TextView tvTodayXiche;
    private LinearLayout liveTomoXiche;
    private ImageView ivTomoXiche;
    private TextView tvTomoXiche;

    public LifeindexHolderSsyb(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * Every lookup is cast to its declared widget type, so an id that points at a different widget
     * type in the layout throws ClassCastException here. An id missing from the layout leaves the
     * field null, since findViewById returns null when nothing matches.
     */
    private void initViews(View v) {
        tvTodayTitle= (TextView) v.findViewById(R.id.tv_today_title);
        liveToday= (LinearLayout) v.findViewById(R.id.live_today);
        liveTodayShushidu= (LinearLayout) v.findViewById(R.id.live_today_shushidu);
        ivTodayShushidu= (ImageView) v.findViewById(R.id.iv_today_shushidu);
        tvTodayShushidu= (TextView) v.findViewById(R.id.tv_today_shushidu);
        liveTodayZwx= (LinearLayout) v.findViewById(R.id.live_today_zwx);
        ivTodayZwx= (ImageView) v.findViewById(R.id.iv_today_zwx);
        tvTodayZwx= (TextView) v.findViewById(R.id.tv_today_zwx);
        liveTodayCold= (LinearLayout) v.findViewById(R.id.live_today_cold);
        ivTodayCold= (ImageView) v.findViewById(R.id.iv_today_cold);
        tvTodayCold= (TextView) v.findViewById(R.id.tv_today_cold);
        liveTodayXiche= (LinearLayout) v.findViewById(R.id.live_today_xiche);
        ivTodayXiche= (ImageView) v.findViewById(R.id.iv_today_xiche);
        tvTodayXiche= (TextView) v.findViewById(R.id.tv_today_xiche);
        // Tomorrow's column is looked up after today's, with the same four entries in the same
        // order and tomo in place of today in each id.
        tvTomoTitle= (TextView) v.findViewById(R.id.tv_tomo_title);
        liveTomo= (LinearLayout) v.findViewById(R.id.live_tomo);
        liveTomoShushidu= (LinearLayout) v.findViewById(R.id.live_tomo_shushidu);
        ivTomoShushidu= (ImageView) v.findViewById(R.id.iv_tomo_shushidu);
        tvTomoShushidu= (TextView) v.findViewById(R.id.tv_tomo_shushidu);
        liveTomoZwx= (LinearLayout) v.findViewById(R.id.live_tomo_zwx);
        ivTomoZwx= (ImageView) v.findViewById(R.id.iv_tomo_zwx);
        tvTomoZwx= (TextView) v.findViewById(R.id.tv_tomo_zwx);
        liveTomoCold= (LinearLayout) v.findViewById(R.id.live_tomo_cold);
        ivTomoCold= (ImageView) v.findViewById(R.id.iv_tomo_cold);
        tvTomoCold= (TextView) v.findViewById(R.id.tv_tomo_cold);
        liveTomoXiche= (LinearLayout) v.findViewById(R.id.live_tomo_xiche);
        ivTomoXiche= (ImageView) v.findViewById(R.id.iv_tomo_xiche);
        tvTomoXiche= (TextView) v.findViewById(R.id.tv_tomo_xiche);
    }

}
