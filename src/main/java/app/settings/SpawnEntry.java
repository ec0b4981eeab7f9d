/*
 * Immutable record of one spawn, holding a timestamp, position, toggle options, size and layer.
 */
package app.settings;

import app.geometry.Position;

public final class SpawnEntry {
    public final ToggleOptions options;
    public final int layer;
    public final Position position;
    public final long timestamp;
    public final double width;
    public final double height;

    /**
     * Arguments map in order to timestamp, position, options, width, height and layer.
     */
    public SpawnEntry(long d, Position point, ToggleOptions toggleOptions, double d2, double d3, int i) {
        this.timestamp = d;
        this.position = point;
        this.options = toggleOptions;
        this.width = d2;
        this.height = d3;
        this.layer = i;
    }
}
