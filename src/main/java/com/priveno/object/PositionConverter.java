package com.priveno.object;

import org.andengine.extension.tmx.TMXObject;

/**
 * Converts TMX object coordinates (y down from the top) to scene coordinates.
 */
public class PositionConverter {
    // x plus the object's width divided by div (div 2 gives the centre)
    public static float convertX(TMXObject object, int div, float x) {
        // TMXObject sizes are ints, so the division truncates. For example, width 33 with div 2
        // adds 16.
        return x + object.getWidth() / div;
    }

    // y minus the object's height divided by div
    public static float convertY(TMXObject object, int div, float y) {
        // Same truncation as convertX.
        return y - object.getHeight() / div;
    }

    // y of a tile row counted from the top of a map mapHeight px high
    public static float convertY(int row, int tileSize, int mapHeight, int offset) {
        // For example, row 3, tileSize 32, mapHeight 480 and offset 16 give 480 - 96 + 16 = 400.
        return mapHeight - row * tileSize + offset;
    }
}
