/*
 * Wraps several unrelated two-argument jobs as one Callable so they can be handed to an executor;
 * mode picks the job and how first and second are cast. Modes 0, 2, 3 and 4 forward to a helper
 * and return its value. Mode 1 queues a messaging Intent, tries to start this package's messaging
 * service and returns a status code. Any other mode writes preference data to a file and returns
 * null. Exceptions from the helpers, including IOException from the write, propagate to whoever
 * calls call().
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.util.Log;

import com.inmobi.media.c3_2;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.bidmachine.media3.datasource.DataSourceBitmapLoader;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import storage.PreferenceData;
import storage.PreferenceStore;
import storage.StorageFile;

public final class SwitchCallable implements Callable {
    public final int mode;
    public final Object first;
    public final Object second;

    public SwitchCallable(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.mode) {
            case 0 -> {
                return c3_2.a((OkHttpClient) this.first, (Request) this.second);
            }
            case 1 -> {
                Context context = (Context) this.first;
                Intent message = (Intent) this.second;
                // The starter keeps the queue of pending intents in f and a cached service class
                // name in c.
                com.google.firebase.messaging.r_2 starter = com.google.firebase.messaging.r_2.h();
                starter.getClass();
                Log.isLoggable("FirebaseMessaging", 3);
                ((ArrayDeque) starter.f).offer(message);
                // The message is queued before any start is attempted, so it stays queued even
                // when no service is found or starting fails.
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                // Restricting the intent to this package means resolveService only matches a
                // service declared by this app.
                serviceIntent.setPackage(context.getPackageName());
                String className;

                // Looks up the messaging service of this package once and caches its class name.
                resolved:
                {
                    // Holding the starter's lock makes the cache check and the cache write atomic.
                    // A failed lookup leaves c null, so the next call tries again.
                    synchronized (starter) {
                        className = (String) starter.c;
                        if (className != null) {
                            break resolved;
                        }
                        ResolveInfo info = context.getPackageManager().resolveService(serviceIntent, 0);
                        if (info != null) {
                            ServiceInfo serviceInfo = info.serviceInfo;
                            if (serviceInfo != null && context.getPackageName().equals(serviceInfo.packageName)) {
                                String name = serviceInfo.name;
                                if (name != null) {
                                    // A leading dot marks a name relative to the package, e.g.
                                    // package com.example with name .MsgService becomes
                                    // com.example.MsgService.
                                    if (name.startsWith(".")) {
                                        starter.c = context.getPackageName() + serviceInfo.name;
                                    } else {
                                        starter.c = serviceInfo.name;
                                    }
                                    className = (String) starter.c;
                                    break resolved;
                                }
                            }
                        }
                    }

                    // Reached only when no usable service in this package was found. The intent
                    // then stays package-scoped without an explicit class.
                    className = null;
                }

                if (className != null) {
                    Log.isLoggable("FirebaseMessaging", 3);
                    serviceIntent.setClassName(context.getPackageName(), className);
                }

                // -1 when started, 404 when no service was started, 401 on a security error, 402 on an illegal state.
                int result = 401;

                // k(context) picks between B_2.b and startService. A null from either means
                // nothing was started and maps to 404. A SecurityException leaves the initial 401.
                try {
                    result = (starter.k(context)
                            ? com.google.firebase.messaging.B_2.b(context, serviceIntent)
                            : context.startService(serviceIntent)) == null ? 404 : -1;
                } catch (SecurityException securityException) {
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.toString();
                    result = 402;
                }

                return result;
            }
            // Hands the task and the error callback to the executor companion's a and returns its
            // result unchanged.
            case 2 -> {
                Callable task = (Callable) this.first;
                Function0 onError = (Function0) this.second;
                return VungleThreadPoolExecutor.Companion.a(task, onError);
            }
            // Modes 3 and 4 both decode through static DataSourceBitmapLoader helpers, from a Uri
            // here and from raw bytes in mode 4.
            case 3 -> {
                DataSourceBitmapLoader loader = (DataSourceBitmapLoader) this.first;
                Uri uri = (Uri) this.second;
                return DataSourceBitmapLoader.b(loader, uri);
            }
            case 4 -> {
                DataSourceBitmapLoader bitmapLoader = (DataSourceBitmapLoader) this.first;
                byte[] bytes = (byte[]) this.second;
                return DataSourceBitmapLoader.c(bitmapLoader, bytes);
            }
            // Any mode not in 0 to 4 lands here.
            default -> {
                PreferenceStore mySharedPreferences = (PreferenceStore) this.first;
                PreferenceData data = (PreferenceData) this.second;
                StorageFile file = mySharedPreferences.file;
                // Locking on the StorageFile serializes saves to the same file, so two writers
                // cannot interleave their bytes.
                synchronized (file) {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces the existing content instead
                    // of appending, so the file holds only the latest save.
                    FileOutputStream stream = file.context.openFileOutput(file.fileName, 0);

                    try {
                        // Writes the content's string form as UTF-8. The finally closes the stream
                        // even if the write throws, and the exception still propagates.
                        stream.write(data.content.toString().getBytes("UTF-8"));
                    } finally {
                        stream.close();
                    }
                }

                return null;
            }

        }
    }
}
