// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): no reachable registry serves it (JitPack only).
package com.github.mikephil.charting.interfaces.dataprovider;

/** The chart that draws a line data set. */
public interface LineDataProvider {
}
