// Stand-in for AndEngine (engine.options.resolutionpolicy.IResolutionPolicy): nothing is drawn, so it is only carried.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
