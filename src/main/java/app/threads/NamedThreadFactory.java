/*
 * Thread factory that passes its stored name prefix, daemon flag and the runnable to one of two
 * helper methods, picked by the kind set at construction.
 */
package app.threads;

import com.yandex.mobile.ads.impl.z82;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory implements ThreadFactory {

  public final String namePrefix;
  public final boolean daemon;
  public final int kind;

  public NamedThreadFactory(String namePrefix, boolean daemon, int kind) {
    this.kind = kind;
    this.namePrefix = namePrefix;
    this.daemon = daemon;
  }

  @Override public Thread newThread(Runnable runnable) {
    // Kind 0 uses Util.b; any other value uses z82.c.
    switch (kind) {
      case 0:
        return Util.b(namePrefix, daemon, runnable);
      default:
        return z82.c(namePrefix, daemon, runnable);
    }
  }
}
