/*
 * Defers work until a global layout pass. Mode 0 hands ec.a the target, a byte array and watermark
 * data; any other mode hands z0_2.a the target, a View and a FrameLayout. The three Object fields
 * are cast only in onGlobalLayout, so their order at construction must match the mode.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.inmobi.ads.WatermarkData;
import com.inmobi.media.ec;

public final class SwitchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;
    public final Object data;
    public final Object layout;

    public SwitchLayoutListener(Object target, Object data, Object layout, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0 -> ec.a((ec) this.target, (byte[]) this.data, (WatermarkData) this.layout);
            default -> com.applovin.impl.z0_2.a((com.applovin.impl.z0_2) this.target, (View) this.data, (FrameLayout) this.layout);
        }
    }
}
