// Stand-in for AndEngine (util.math.MathUtils): angle conversion and random numbers.
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
    public static final Random RANDOM = new Random(System.nanoTime());

    private MathUtils() {
    }

    public static float degToRad(final float pDegree) {
        return (float) (Math.PI / 180.0) * pDegree;
    }

    public static float radToDeg(final float pRad) {
        return (float) (180.0 / Math.PI) * pRad;
    }

    public static int random(final int pMin, final int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }
}
