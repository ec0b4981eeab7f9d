/*
 * Supplies threads for an executor. The way each thread is created is fixed once, by the type code
 * given at construction.
 */
package app.dispatch;

import com.applovin.impl.communicator.MessagingServiceImpl;
import com.inmobi.media.O4_2;

import java.util.concurrent.ThreadFactory;

public final class DispatchThreadFactory implements ThreadFactory {

    public final int type;

    public DispatchThreadFactory(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Codes 0, 1 and 2 hand thread creation to external helpers. Any other code, such as 3,
        // builds a plain thread named heartbeat-information-executor, which this method returns
        // without starting.
        switch (type) {
            case 0:
                return O4_2.a(runnable);
            case 1:
                return O4_2.b(runnable);
            case 2:
                return MessagingServiceImpl.e(runnable);
            default:
                return new Thread(runnable, "heartbeat-information-executor");
        }
    }
}
