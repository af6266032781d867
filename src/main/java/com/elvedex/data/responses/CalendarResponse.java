/*
 * Read-only holder for one day's almanac payload; any field left unfilled stays null.
 */
package com.elvedex.data.responses;

import java.util.List;

/**
 * 某天的黄历：岁次（干支）、宜、忌。
 */
public class CalendarResponse {
    private String suici;
    private List<String> yi;
    private List<String> ji;

    public String getSuici() {
        return suici;
    }

    public List<String> getYi() {
        return yi;
    }

    public List<String> getJi() {
        return ji;
    }
}
