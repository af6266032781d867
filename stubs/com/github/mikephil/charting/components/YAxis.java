// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): no reachable registry serves it (JitPack only).
package com.github.mikephil.charting.components;

/** Value range of the chart; the stand-in draws no y labels. */
public class YAxis extends ComponentBase {
    private float mAxisMinimum;
    private float mAxisMaximum;

    /** Sets the range to the data range plus 10% room above and below. */
    public void calculate(float dataMin, float dataMax) {
        // When all values are equal the range here is the value ±0.1, while MPAndroidChart first
        // widens it by 1 each way and then adds the 10%, giving ±1.2.
        float space = (dataMax - dataMin == 0 ? 1f : dataMax - dataMin) * 0.1f;
        mAxisMinimum = dataMin - space;
        mAxisMaximum = dataMax + space;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }
}
