/*
 * Non-fair reentrant lock bundled with one condition and a flag starting false; awaiting
 * wakeCondition requires holding this lock.
 */
package loop;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SignalLock extends ReentrantLock {
    public final Condition wakeCondition;
    public final AtomicBoolean signaled;

    public SignalLock () {
        super(false);
        wakeCondition = newCondition();
        signaled = new AtomicBoolean(false);
    }
}
