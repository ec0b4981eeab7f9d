/*
 * Carries a target and a byte until run time. Mode 0 casts the target to B0_2 and passes both to
 * A0_2.a; any other mode casts it to ge and calls ge.a. A target of the wrong type fails with
 * ClassCastException only when the runnable runs, not when it is constructed.
 */
package app.dispatch;

import com.inmobi.media.ge;

public final class ByteRunnable implements Runnable {
    public final Object target;

    public final byte value;

    public final int mode;

    public ByteRunnable(Object target, byte value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> com.inmobi.media.A0_2.a((com.inmobi.media.B0_2) this.target, this.value);
            default -> ge.a((ge) this.target, this.value);
        }
    }
}
