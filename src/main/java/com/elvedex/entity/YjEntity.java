/*
 * Immutable pair of text fields, both final and set once in the constructor.
 */
package com.elvedex.entity;

/**
 * 一天的宜、忌，各项以 "." 分隔。
 */
public class YjEntity {
    private final String yi;
    private final String ji;

    public YjEntity(String yi, String ji) {
        this.yi = yi;
        this.ji = ji;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
