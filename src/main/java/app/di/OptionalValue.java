/*
 * Immutable holder for one value that may be null, with a shared EMPTY instance that holds null.
 */
package app.di;

public final class OptionalValue {

    public static final OptionalValue EMPTY = new OptionalValue(null);

    public final Object value;

    public OptionalValue(Object value) {
        this.value = value;
    }
}
