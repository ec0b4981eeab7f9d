/*
 * Defers one of two static E6 calls on a stored client until whatever executes this Runnable runs
 * it.
 */
package app.dispatch;

import com.inmobi.media.E6;

public final class ClientRunnable implements Runnable {

    public final int type;
    public final E6 client;

    public ClientRunnable(E6 client, int type) {
        this.type = type;
        this.client = client;
    }

    @Override
    public final void run() {
        // Type 0 selects b. Every other value, including negatives, falls through to a with the
        // same client.
        switch (this.type) {
            case 0:
                E6.b(client);
                return;
            default:
                E6.a(client);
        }
    }
}
