/*
 * Immutable one-field holder for a festival or solar-term label.
 */
package com.hy.custom.entity;

/**
 * 节日一行：名称。
 */
public class LineEntity {
    private final String name;

    public LineEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
