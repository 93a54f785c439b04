/*
 * Eases animation progress so motion is fast at both ends and slows to a stop at the midpoint,
 * mapping 0, 0.5 and 1 to themselves.
 */
package com.torbeto.DanmuBase;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // The first half is 2x − 2x² and the second is 2x² − 2x + 1, both with zero slope at 0.5;
        // for example, 0.25 gives 0.375 and 0.75 gives 0.625.
        return input < 0.5f
                ? (-2 * input * (input - 1))
                : (2 * input * (input - 1) + 1);
    }
}
