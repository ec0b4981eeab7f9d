/*
 * Carries a v6 target and two strings into one of six static v6 calls, picked by the type code,
 * whenever an executor runs it.
 */
package app.dispatch;

import com.inmobi.media.v6;

public final class V6TwoStringRunnable implements Runnable {

    public final String first;
    public final String second;
    public final int type;
    public final v6 target;

    public V6TwoStringRunnable(v6 target, String first, String second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The codes do not follow the method names: 0 calls b, 1 calls f, 2 calls d, 3 calls e, 4
        // calls a, and any other code calls c. Changing a number reroutes the call. The strings
        // always pass as first, then second.
        switch (type) {
            case 0:
                v6.b(target, first, second);
                return;
            case 1:
                v6.f(target, first, second);
                return;
            case 2:
                v6.d(target, first, second);
                return;
            case 3:
                v6.e(target, first, second);
                return;
            case 4:
                v6.a(target, first, second);
                return;
            default:
                v6.c(target, first, second);
        }
    }
}
