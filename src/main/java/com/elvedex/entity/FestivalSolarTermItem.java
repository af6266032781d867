/*
 * Setter-only holder. setCalendar stores the Calendar reference itself, so later changes to that
 * object show through.
 */
package com.elvedex.entity;

import java.util.Calendar;

/** A solar term of one year: its date, name and festival id (1001-1024). */
public class FestivalSolarTermItem {
    private Calendar calendar;
    private String name;
    private int id;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
