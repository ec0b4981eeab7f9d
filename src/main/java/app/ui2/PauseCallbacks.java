/*
 * Callbacks for requests to pause or resume the game.
 */
package app.ui2;

public interface PauseCallbacks {
    void onResumeRequested();

    void onPauseRequested();
}
