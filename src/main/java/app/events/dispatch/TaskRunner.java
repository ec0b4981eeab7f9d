/*
 * Deferred call to bb.a with the stored list, map, object, int and Context, run whenever an
 * executor or thread calls run. Kind only picks whether the object is cast to h0 or to o_2, which
 * selects between two overloads of a.
 */
package app.events.dispatch;

import android.content.Context;

import com.my.target.bb;
import com.my.target.h0;

import java.util.List;
import java.util.Map;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final bb outer;
    public final int def;

    public final List self;

    public final Map second;

    public final Object primary;

    public final Context other;

    /**
     * Parameter names do not match the fields they fill: bb goes to outer, the List to self, the
     * Map to second, the Object to primary and the Context to other.
     */
    public TaskRunner(bb self, List primary, Map def2, Object other, int def, Context second, int kind) {
        this.kind = kind;
        this.outer = self;
        this.self = primary;
        this.second = def2;
        this.primary = other;
        this.def = def;
        this.other = second;
    }

    @Override
    public final void run() {
        // kind 0 hands over an h0, every other kind an o_2
        switch (this.kind) {
            default:
                {
                    Object other = this.primary;
                    int def = this.def;
                    Context def2 = this.other;
                    // A primary that is not an o_2 fails here with ClassCastException when the
                    // task runs, not when it is built.
                    outer.a(self, second, (com.my.target.o_2) (other), def, def2);
                }
                break;
            case 0:
                {
                    Object primary = this.primary;
                    int def = this.def;
                    Context def2 = this.other;
                    outer.a(self, second, (h0) (primary), def, def2);
                }
                break;
        }
    }
}
