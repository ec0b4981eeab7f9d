// Stand-in for AndEngine (util.modifier.ease.IEaseFunction).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
