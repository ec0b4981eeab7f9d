package com.priveno.object;

import org.andengine.extension.tmx.TMXObject;

public final class g_2 {
    public static float b(TMXObject object, int div, float x) {
        return PositionConverter.convertX(object, div, x);
    }

    public static float B(TMXObject object, int div, float y) {
        return PositionConverter.convertY(object, div, y);
    }
}
