/*
 * Holds a receiver, an index and three untyped operands. On run it casts them to the parameter
 * types of one of two static calls, chosen by type.
 */
package app.dispatch;

import android.view.ViewGroup;

import com.inmobi.media.h8;
import com.inmobi.media.q8;

import common.LicenseRequestResult;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

public final class FourArgRunnable implements Runnable {

    /**
     * Declared as Object so that one class can serve both call sites. The caller must pass values
     * that match the branch its type code picks.
     */
    public final Object target;
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public FourArgRunnable(Object target, int index, Object first, Object second, Object third, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Type 0 expects a q8 target, two ViewGroup operands and an h8. Any other type expects an
        // OfflineLicenseHelper, a byte array, a LicenseRequestResult and a Format. A mismatch
        // throws ClassCastException when run executes, not at construction.
        switch (type) {
            case 0:
                q8.a((q8) target, index, (ViewGroup) first, (ViewGroup) second, (h8) third);
                return;
            default:
                OfflineLicenseHelper.a((OfflineLicenseHelper) target, index, (byte[]) first, (LicenseRequestResult) second, (Format) third);
        }
    }
}
