// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): no reachable registry serves it (JitPack only).
package com.github.mikephil.charting.components;

/** Holds only its switch: the stand-in draws no description. */
public class Description extends ComponentBase {
}
