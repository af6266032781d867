// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): no reachable registry serves it (JitPack only).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here, so every subclass must override it, while in MPAndroidChart the method has a
     * body that returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
