package util;

/**
 * Position in pixels used as a map key; coordinates are truncated to whole pixels so that the
 * positions read from the TMX objects and from body positions (times 32) give equal keys.
 */
public class WorldPosition {
    private final int x;
    private final int y;

    private WorldPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static WorldPosition create(float x, float y) {
        // The cast truncates toward zero. 31.9 and 31.2 both give 31, and -0.5 and 0.5 both give
        // 0.
        return new WorldPosition((int) x, (int) y);
    }

    /**
     * Always a whole number, because the position was truncated when it was created.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WorldPosition)) return false;
        WorldPosition other = (WorldPosition) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Built from the same two ints that equals compares, so equal positions always hash alike.
        return 31 * x + y;
    }
}
