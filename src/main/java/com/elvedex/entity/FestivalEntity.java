/*
 * Plain mutable row object for the festival table: eleven string columns, each with a getter and a
 * setter, all set at once by the constructor. Every column is text, including month, date and the
 * year bounds, so callers must parse them to get numbers. Nothing is checked or defaulted here, so
 * null passes through unchanged.
 */
package com.elvedex.entity;

/**
 * 节日表 festival 的一行（calendar.db）。
 */
public class FestivalEntity {
    private String festivalId;
    private String month;
    private String date;
    private String lunar;
    private String name;
    private String shortName;
    /**
     * startYear and endYear are text like the other columns. Compare them as numbers only after
     * parsing, since as strings "999" sorts after "1000".
     */
    private String startYear;
    private String endYear;
    private String levelSince9;
    private String fromWhere;
    private String description;

    /**
     * Arguments follow the field order. All of them are Strings, so swapping two still compiles
     * and stores the values in the wrong columns.
     */
    public FestivalEntity(String festivalId, String month, String date, String lunar, String name, String shortName, String startYear, String endYear, String levelSince9, String fromWhere, String description) {
        this.festivalId = festivalId;
        this.month = month;
        this.date = date;
        this.lunar = lunar;
        this.name = name;
        this.shortName = shortName;
        this.startYear = startYear;
        this.endYear = endYear;
        this.levelSince9 = levelSince9;
        this.fromWhere = fromWhere;
        this.description = description;
    }

    public String getFestivalId() {
        return festivalId;
    }

    /**
     * Each setter replaces a single column and leaves the others as they were.
     */
    public void setFestivalId(String festivalId) {
        this.festivalId = festivalId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getLevelSince9() {
        return levelSince9;
    }

    public void setLevelSince9(String levelSince9) {
        this.levelSince9 = levelSince9;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
