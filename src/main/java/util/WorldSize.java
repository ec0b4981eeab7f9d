/*
 * Immutable pair of a float width and height, set by the constructor and read through its two
 * getters.
 */
package util;

public class WorldSize {
    private final float width;
    private final float height;

    public WorldSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
