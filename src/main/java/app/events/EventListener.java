/*
 * Callback notified with an event name and its Bundle of parameters.
 */
package app.events;

import android.os.Bundle;

public interface EventListener {
    public void onEvent(String name, Bundle params);
}
