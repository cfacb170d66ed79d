/*
 * Clamps a pressure reading into 0..1 and keeps no state.
 */
package com.miritor.chinesecharactersnumbers;

import android.content.Context;

/**
 * Maps the raw pressure of a touch (DrawPathZoom passes pressure plus contact size) onto 0..1 for
 * the brush. Devices report values past 1; those count as full pressure.
 */
public class PressureCurve {

    public PressureCurve(Context context) {
    }

    public float getAdjustedPressure(float pressure) {
        // A reading of 1.4 gives 1, -0.2 gives 0, and 0.3 passes through unchanged.
        return Math.max(0f, Math.min(1f, pressure));
    }
}
