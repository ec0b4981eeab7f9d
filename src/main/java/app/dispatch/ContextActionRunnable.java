/*
 * Runnable that holds a Context and, when run, passes it to one of six static entry points chosen
 * by kind. Kinds 0 and 1 both go to De but to different methods (b and d), and kind 5 or any
 * unlisted value reaches b1_2.e.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.De;
import com.inmobi.media.Ya;
import com.my.target.ba;
import com.my.target.common.MyTargetManager;
import com.my.tracker.obfuscated.b1_2;

public final class ContextActionRunnable implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final Context context;

    public ContextActionRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                De.b(this.context);
                return;
            case 1:
                De.d(this.context);
                return;
            case 2:
                Ya.a(this.context);
                return;
            case 3:
                ba.a(this.context);
                return;
            case 4:
                MyTargetManager.a(this.context);
                return;
            default:
                b1_2.e(this.context);
                return;
        }
    }
}
