/*
 * Empty InterruptedException subtype, so existing interrupt handlers also catch it.
 */
package loop;

public final class ThreadStopException extends InterruptedException {
}
