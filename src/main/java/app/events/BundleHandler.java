/*
 * Callback that receives a Bundle of parameters to act on.
 */
package app.events;

import android.os.Bundle;

public interface BundleHandler {
    public void handle(Bundle params);
}
