// Stand-in for AndEngine TMX extension (TMXObjectGroup): an <objectgroup> and its objects in file order.
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String mName;
    private final int mWidth;
    private final int mHeight;
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public TMXObjectGroup(final String pName, final int pWidth, final int pHeight) {
        this.mName = pName;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public String getName() {
        return this.mName;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return this.mTMXObjects;
    }
}
