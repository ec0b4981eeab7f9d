// Stand-in for AndEngine (engine.options.resolutionpolicy.FillResolutionPolicy).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
