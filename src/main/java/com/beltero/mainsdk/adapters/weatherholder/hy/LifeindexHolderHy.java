/*
 * Row holder for a today and tomorrow grid of life-index items. Each day has a title, a container
 * and four item rows named Shushidu, Zwx, Cold and Xiche, and each item row holds an icon and a
 * text. The constructor finds all of these once through initViews and keeps them in private
 * fields; nothing in this class sets text or images on them.
 */
package com.beltero.mainsdk.adapters.weatherholder.hy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelix.ui.mainsdk.R;

public class LifeindexHolderHy extends HyBaseWeatherHolder {
    /**
     * Today group: the title, the container, then a container, an icon and a text for each of the
     * four items.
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
     * The tomorrow group mirrors the today group field for field, with tomo in place of today.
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
    public LifeindexHolderHy(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    /**
     * Every id comes from the layout inflated for this row; an id missing from that layout leaves
     * its field null, and any later use of that field would throw.
     */
    private void initViews(View itemView) {
        tvTodayTitle=itemView.findViewById(R.id.tv_today_title);
        liveToday=itemView.findViewById(R.id.live_today);
        liveTodayShushidu=itemView.findViewById(R.id.live_today_shushidu);
        ivTodayShushidu=itemView.findViewById(R.id.iv_today_shushidu);
        tvTodayShushidu=itemView.findViewById(R.id.tv_today_shushidu);
        liveTodayZwx=itemView.findViewById(R.id.live_today_zwx);
        ivTodayZwx=itemView.findViewById(R.id.iv_today_zwx);
        tvTodayZwx =itemView.findViewById(R.id.tv_today_zwx);
        liveTodayCold=itemView.findViewById(R.id.live_today_cold);
        ivTodayCold=itemView.findViewById(R.id.iv_today_cold);
        tvTodayCold=itemView.findViewById(R.id.tv_today_cold);
        liveTodayXiche=itemView.findViewById(R.id.live_today_xiche);
        ivTodayXiche=itemView.findViewById(R.id.iv_today_xiche);
        tvTodayXiche=itemView.findViewById(R.id.tv_today_xiche);

        // Tomorrow lookups follow the same item order as today's: Shushidu, Zwx, Cold, Xiche.
        tvTomoTitle=itemView.findViewById(R.id.tv_tomo_title);
        liveTomo=itemView.findViewById(R.id.live_tomo);
        liveTomoShushidu=itemView.findViewById(R.id.live_tomo_shushidu);
        ivTomoShushidu=itemView.findViewById(R.id.iv_tomo_shushidu);
        tvTomoShushidu=itemView.findViewById(R.id.tv_tomo_shushidu);
        liveTomoZwx=itemView.findViewById(R.id.live_tomo_zwx);
        ivTomoZwx=itemView.findViewById(R.id.iv_tomo_zwx);
        tvTomoZwx=itemView.findViewById(R.id.tv_tomo_zwx);
        liveTomoCold=itemView.findViewById(R.id.live_tomo_cold);
        ivTomoCold=itemView.findViewById(R.id.iv_tomo_cold);
        tvTomoCold=itemView.findViewById(R.id.tv_tomo_cold);
        liveTomoXiche=itemView.findViewById(R.id.live_tomo_xiche);
        ivTomoXiche=itemView.findViewById(R.id.iv_tomo_xiche);
        tvTomoXiche=itemView.findViewById(R.id.tv_tomo_xiche);
    }
}
