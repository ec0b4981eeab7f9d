// Stand-in for AndEngine (engine.LimitedFPSEngine): updates run as in Engine.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    /**
     * pFramesPerSecond is ignored in this stub, while AndEngine's LimitedFPSEngine holds its
     * updates to that rate.
     */
    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions);
    }
}
