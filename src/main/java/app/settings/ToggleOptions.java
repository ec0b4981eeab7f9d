/*
 * Immutable pair of boolean flags, primary and secondary, fixed at construction.
 */
package app.settings;

public final class ToggleOptions {
    public final boolean primary;
    public final boolean secondary;

    public ToggleOptions(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
