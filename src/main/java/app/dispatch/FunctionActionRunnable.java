/*
 * Runnable that pairs a Kotlin Function1 with a ub target and, when run, passes both to ob.a (kind
 * 0), ub.a (kind 1) or ub.b (any other kind).
 */
package app.dispatch;

import com.inmobi.media.ob;
import com.inmobi.media.ub;

import kotlin.jvm.functions.Function1;

public final class FunctionActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final Function1 function;
    public final ub target;

    public FunctionActionRunnable(Function1 function, ub target, int kind) {
        this.kind = kind;
        this.function = function;
        this.target = target;
    }

    @Override
    public final void run() {
        // The fields are copied to locals once, so each branch reads the same values.
        int kind = this.kind;
        ub target = this.target;
        Function1 function = this.function;
        switch (kind) {
            case 0:
                ob.a(function, target);
                return;
            case 1:
                ub.a(function, target);
                return;
            default:
                ub.b(function, target);
                return;
        }
    }
}
