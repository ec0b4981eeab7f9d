/*
 * Runnable that passes a stored WeakReference to D8.b for kind 0 or to D8.a for any other kind.
 * The referent is not read here, so whether it was cleared is left to D8.
 */
package app.dispatch;

import com.inmobi.media.D8;

import java.lang.ref.WeakReference;

public final class WeakReferenceRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final WeakReference reference;

    public WeakReferenceRunnable(WeakReference weakReference, int kind) {
        this.kind = kind;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                D8.b(this.reference);
                return;
            default:
                D8.a(this.reference);
                return;
        }
    }
}
