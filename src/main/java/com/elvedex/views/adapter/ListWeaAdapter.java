package com.elvedex.views.adapter;

/**
 * Custom the View list weather
 */

public interface ListWeaAdapter {

    boolean isWeekEnd(int index);

    String getWea(int index);

    String getWeek(int index);

    String getDate(int index);

    String getTemp(int index);

    int getWeaImgId(int index);

    int getTotalCount();

    /**
     * Index of the item whose weather text is longest, so the view can size its text from that
     * item.
     */
    int getMaxTextIndex();

    /**
     * How many items are shown by default.
     */
    int getDefCount();    //默认显示条数

    //是否将昨天的天气加进去
    boolean hasYesterday();

    //是否显示 查看七天天气switch
    boolean showSwitch();
}
