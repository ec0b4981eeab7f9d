/*
 * Callbacks a screen implements to react to retry, reset and ad dismissal.
 */
package app.ui2;

public interface ActionCallbacks {
    void onRetry();

    void onReset();

    void onAdDismissed();


}
