// Stand-in for AndEngine (entity.scene.background.IBackground).
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

/**
 * Unlike AndEngine's IBackground, it has no draw or update calls.
 */
public interface IBackground {
    void setColor(Color pColor);

    void setColor(float pRed, float pGreen, float pBlue);
}
