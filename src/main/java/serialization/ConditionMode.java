/*
 * Two-state mode with constants ALWAYS and NEVER; no behavior is attached here.
 */
package serialization;

public enum ConditionMode {
    ALWAYS,
    NEVER
}
