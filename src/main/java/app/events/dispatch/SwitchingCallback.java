/*
 * Bundles three captured objects and an int kind into one object that implements many unrelated
 * callback interfaces; each interface method casts the objects back and forwards them to a helper.
 * The kind field picks among helpers in the k2_2 callback, in accept and in apply. apply also
 * carries the event store's SQL work: kind 16 inserts one event with its transport context,
 * payload chunks and metadata, kind 17 rebuilds persisted events from a cursor, and any other kind
 * folds a dropped-event cursor into client metrics. execute stores an event by running a kind 16
 * instance inside the store's transaction and then asks the work scheduler to schedule the
 * context. The two then overloads handle remote config activation and messaging token storage.
 */
package app.events.dispatch;

import app.dispatch.SwitchingRunnable;

import app.callbacks.BackgroundExecutors;

import logging.LogUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.applovin.impl.d2_2;
import com.applovin.impl.j2_2;
import com.applovin.impl.k2_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.my.target.a3_2;
import com.my.target.common.models.ImageData;
import com.my.target.h6;
import com.my.target.l_2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.screenshot.impl.a0_2;
import io.appmetrica.analytics.screenshot.impl.d0_2;
import io.bidmachine.media3.common.AdViewProvider;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.callbacks.ScheduleResult;
import app.throttle.RateLimiter;
import appcore.NamedApp;
import builders.EventRecordBuilder;
import configdata.ConfigContainer;
import events.EncodedPayload;
import events.EventRecord;
import events.TransportContext;
import metrics.ClientMetrics;
import metrics.DropReason;
import metrics.DroppedEvent;
import metrics.GlobalMetrics;
import metrics.SourceMetrics;
import metrics.StorageMetrics;
import metrics.TimeWindow;
import persistence.EventStore;
import persistence.PersistedEvent;
import persistence.StoreConfig;
import persistence.StoreFunction;
import priorities.PriorityMapping;
import remoteconfig.ActivationContinuation;
import remoteconfig.ConfigActivator;
import scheduling.EventScheduler;
import synchronization.CriticalSection;
import tokens.TokenStore;
import transport.Encoding;
import transport.Priority;
import transport.ScheduleCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class SwitchingCallback
        implements a3_2.b_2, l_2.b_2, FunctionWithThrowable, ScheduleCallback, ListenerSet.Event, k2_2.a_2,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener,
        SuccessContinuation, Consumer, DefaultTrackSelector.TrackInfo.Factory,
        CriticalSection, Continuation, StoreFunction {

    /**
     * Read only by a(d2_2, j2_2), accept and apply; the other interface methods ignore it. Values
     * with their own branch are 5 in a, 10 and 11 in accept, and 2, 16 and 17 in apply; any other
     * value takes that method's default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 4 and stores the event time, media data and exception in the slots invoke
     * reads.
     */
    public SwitchingCallback(final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadEventInfo,
                             final MediaLoadData mediaLoadData, final IOException iOException,
                             final boolean wasCanceled) {
        this.kind = 4;
        this.first = eventTime;
        this.second = mediaLoadData;
        this.third = iOException;
    }

    /**
     * Here kind is the last argument; it must match one of the branch values above for the
     * intended target to run.
     */
    public SwitchingCallback(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // com.applovin.impl.k2_2.a_2
    public void a(final d2_2 source, final j2_2 result) {
        // Kind 5 expects first to be an o_2; any other kind expects first to be a p and second a
        // List.
        switch (this.kind) {
            case 5:
                com.applovin.impl.o_2.d((com.applovin.impl.o_2) this.first, (com.applovin.impl.sdk.k) this.second,
                        (com.applovin.impl.m_2) this.third, source, result);
                break;
            default:
                com.applovin.impl.p.a((com.applovin.impl.p) this.first, (List) this.second,
                        (com.applovin.impl.sdk.k) this.third, source, result);
                break;
        }
    }

    @Override // com.my.target.a3_2.b_2
    public void a(final boolean success) {
        // Forwards the outcome, with the captured weak reference, image and nested callback, to a
        // static helper of a3_2.
        a3_2.a((WeakReference) this.first, (ImageData) this.second, (a3_2.b_2) this.third, success);
    }

    @Override // com.my.target.l_2.b_2
    public void a(final com.my.target.t_2 request, final com.my.target.m_2 response) {
        ((l_2) this.first).a((h6) this.second, (Context) this.third, request, response);
    }

    @Override
    public void accept(final Object o) {
        // Kinds 10 and 11 hand an HLS interstitials listener to two different loader helpers; any
        // other kind forwards a media period id and load data to the event dispatcher.
        switch (this.kind) {
            case 10:
                HlsInterstitialsAdsLoader.e((MediaItem) this.first, (Object) this.second, (AdViewProvider) this.third,
                        (HlsInterstitialsAdsLoader.Listener) o);
                break;
            case 11:
                HlsInterstitialsAdsLoader.d((AdsMediaSource) this.first, (Object) this.second, (Timeline) this.third,
                        (HlsInterstitialsAdsLoader.Listener) o);
                break;
            default:
                MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.first,
                        (MediaSource.MediaPeriodId) this.second,
                        (io
                                .bidmachine
                                .media3
                                .exoplayer
                                .source
                                .MediaLoadData) this.third, (MediaSourceEventListener) o);
                break;
        }
    }

    @Override
    public final Object apply(final Object obj) {
        final int kindValue = this.kind;
        // Used both when an insert is rejected for space and when stored reason code 2 is decoded.
        final DropReason cacheFull = DropReason.CACHE_FULL;
        final Object thirdVar = this.third;
        final Object secondVar = this.second;
        final Object firstVar = this.first;
        switch (kindValue) {
            case 2:
                // Kind 2 receives an ActivityManager as the argument and returns whatever the a0_2
                // helper builds from it.
                return a0_2.a(
                        (d0_2) firstVar,
                        (a0_2) secondVar,
                        (io.appmetrica.analytics.screenshot.impl.m_2) thirdVar,
                        (ActivityManager) obj
                );

            case 16: {
                // Kind 16 runs inside the store's transaction, receives the open SQLiteDatabase as
                // obj and returns the new event row id as a Long.
                final EventStore dataProcessObject = (EventStore) firstVar;
                final EventRecord dataModel = (EventRecord) secondVar;
                final EncodedPayload resource = dataModel.payload;
                final String transportName = dataModel.transportName;
                final TransportContext contextObject = (TransportContext) thirdVar;
                final SQLiteDatabase database = (SQLiteDatabase) obj;
                final Integer zero = 0;

                final long pageCount = dataProcessObject.database()
                        .compileStatement("PRAGMA page_count").simpleQueryForLong();
                final long usedBytes = dataProcessObject.database()
                        .compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;

                final StoreConfig configObject = dataProcessObject.config;
                final Long eventId;

                // At or above the limit nothing is written: one CACHE_FULL drop is recorded for
                // this transport name and -1 is returned in place of a row id.
                if (usedBytes >= configObject.maxStorageBytes) {
                    dataProcessObject.recordDrop(1L, cacheFull, transportName);
                    eventId = -1L;
                } else {
                    // An existing context row is reused; otherwise one is inserted with
                    // next_request_ms 0 and, when extras are present, their Base64 text using
                    // default flags.
                    final Long transportContextId = EventStore.findContextId(database, contextObject);
                    final long contextId;
                    if (transportContextId != null) {
                        contextId = transportContextId;
                    } else {
                        final ContentValues values = new ContentValues();
                        values.put("backend_name", contextObject.backendName);
                        values.put("priority", Integer.valueOf(PriorityMapping.toValue(contextObject.priority)));
                        values.put("next_request_ms", zero);
                        final byte[] bytes = contextObject.extras;
                        if (bytes != null) {
                            values.put("extras", Base64.encodeToString(bytes, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }

                    final int maxBlobSize = configObject.maxBlobBytesPerRow;
                    final byte[] payloadBytes = resource.bytes;
                    // A payload exactly maxBlobBytesPerRow long still counts as inline.
                    final boolean inline = payloadBytes.length <= maxBlobSize;

                    final ContentValues singleton = new ContentValues();
                    singleton.put("context_id", Long.valueOf(contextId));
                    singleton.put("transport_name", transportName);
                    singleton.put("timestamp_ms", Long.valueOf(dataModel.eventMillis));
                    singleton.put("uptime_ms", Long.valueOf(dataModel.uptimeMillis));
                    singleton.put("payload_encoding", resource.encoding.name);
                    singleton.put("code", dataModel.code);
                    singleton.put("num_attempts", zero);
                    singleton.put("inline", Boolean.valueOf(inline));
                    // Non-inline events keep an empty payload in the events row; their bytes go
                    // only to event_payloads, keyed by the new row id.
                    singleton.put("payload", inline ? payloadBytes : new byte[0]);

                    final long rowId = database.insert("events", null, singleton);

                    if (!inline) {
                        // Payloads larger than one row are stored as numbered chunks.
                        final int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                        // Chunks are numbered from 1 so that reading them ordered by sequence_num
                        // restores the bytes. Example: 2500 bytes with a 1000-byte limit gives
                        // ceil(2.5) = 3 chunks covering [0,1000), [1000,2000) and [2000,2500).
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            final byte[] chunk = Arrays.copyOfRange(
                                    payloadBytes,
                                    (sequence - 1) * maxBlobSize,
                                    Math.min(sequence * maxBlobSize, payloadBytes.length));
                            final ContentValues contentValues = new ContentValues();
                            contentValues.put("event_id", Long.valueOf(rowId));
                            contentValues.put("sequence_num", Integer.valueOf(sequence));
                            contentValues.put("bytes", chunk);
                            database.insert("event_payloads", null, contentValues);
                        }
                    }

                    // Each metadata entry becomes its own row linked by event_id; since the source
                    // is a map, each name appears at most once per event.
                    for (Object item : Collections.unmodifiableMap(dataModel.metadata).entrySet()) {
                        final Map.Entry entry = (Map.Entry) item;
                        final ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("event_id", Long.valueOf(rowId));
                        contentValues2.put("name", (String) entry.getKey());
                        contentValues2.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, contentValues2);
                    }

                    eventId = rowId;
                }
                return eventId;
            }

            case 17: {
                // Kind 17 reads event rows whose columns are 0 id, 1 transport name, 2 event time,
                // 3 uptime, 4 encoding name, 5 inline payload, 6 code and 7 inline flag. Results
                // are appended to the captured list with the captured context, and null is
                // returned.
                final EventStore dataProcessObject = (EventStore) firstVar;
                final ArrayList arrayList = (ArrayList) secondVar;
                final TransportContext contextObject = (TransportContext) thirdVar;
                final Cursor cursor = (Cursor) obj;

                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    final EventRecordBuilder builder = new EventRecordBuilder();
                    builder.metadata = new HashMap<>();
                    final String name = cursor.getString(1);
                    // A row without a transport name throws, which stops reading the remaining
                    // rows.
                    if (name == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = name;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        final String encodingName = cursor.getString(4);
                        // A NULL encoding column falls back to the store's default encoding.
                        final Encoding encoding = encodingName == null
                                ? EventStore.DEFAULT_ENCODING
                                : new Encoding(encodingName);
                        final byte[] blob = cursor.getBlob(5);
                        builder.payload = new EncodedPayload(encoding, blob);
                    } else {
                        final String encodingName = cursor.getString(4);
                        final Encoding encoding = encodingName == null
                                ? EventStore.DEFAULT_ENCODING
                                : new Encoding(encodingName);
                        // Chunk rows are read ordered by sequence_num, matching how kind 16
                        // numbered them.
                        final Cursor payloadCursor = dataProcessObject.database().query(
                                "event_payloads",
                                new String[]{"bytes"},
                                "event_id = ?",
                                new String[]{String.valueOf(id)},
                                null,
                                null,
                                "sequence_num"
                        );
                        byte[] payload;
                        try {
                            final ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                final byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            // The chunks are copied end to end; for example 1000, 1000 and 500
                            // bytes rebuild one 2500-byte array. With no chunk rows the payload is
                            // an empty array.
                            payload = new byte[totalLength];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                final byte[] chunk = (byte[]) chunks.get(i);
                                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // Closing in finally releases the chunk cursor even if reading a blob
                            // throws.
                            payloadCursor.close();
                        }
                        builder.payload = new EncodedPayload(encoding, payload);
                    }
                    // A NULL code column leaves the builder's code unset.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    final EventRecord event = builder.build();
                    arrayList.add(new PersistedEvent(id, contextObject, event));
                }
                return null;
            }

            default: {
                // The default branch reads dropped-event rows whose columns are 0 transport name,
                // 1 reason code and 2 the long passed first to DroppedEvent. It fills the captured
                // holder and returns a ClientMetrics.
                final EventStore dataProcessObject = (EventStore) firstVar;
                final HashMap log_map = (HashMap) secondVar;
                final com.google.firebase.messaging.r_2 holder = (com.google.firebase.messaging.r_2) thirdVar;
                final ArrayList log_events_dropped = (ArrayList) holder.e;
                final Cursor cursor = (Cursor) obj;

                while (cursor.moveToNext()) {
                    final String transportName = cursor.getString(0);
                    final int reason = cursor.getInt(1);
                    DropReason dropReason = DropReason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to named reasons; 0 stays REASON_UNKNOWN quietly, and any
                    // other code is logged and also left REASON_UNKNOWN.
                    switch (reason) {
                        case 0:
                            break;

                        case 1:
                            dropReason = DropReason.MESSAGE_TOO_OLD;
                            break;

                        case 2:
                            dropReason = cacheFull;
                            break;

                        case 3:
                            dropReason = DropReason.PAYLOAD_TOO_BIG;
                            break;

                        case 4:
                            dropReason = DropReason.MAX_RETRIES_REACHED;
                            break;

                        case 5:
                            dropReason = DropReason.INVALID_PAYLOD;
                            break;

                        case 6:
                            dropReason = DropReason.SERVER_ERROR;
                            break;

                        default:
                            LogUtil.log(
                                    "SQLiteEventStore",
                                    "%n is not valid. No matched" +
                                            " LogEventDropped-Reason found. Treated it as " +
                                            "REASON_UNKNOWN",
                                    reason
                            );
                    }

                    final long timestampInMillis = cursor.getLong(2);
                    // Groups events by transport name, creating that name's list on first sight so
                    // later rows append to it.
                    if (!log_map.containsKey(transportName)) {
                        log_map.put(transportName, new ArrayList<>());
                    }

                    ((List) log_map.get(transportName)).add(new DroppedEvent(timestampInMillis, dropReason));
                }

                // One SourceMetrics per transport name, holding an unmodifiable view of its list;
                // their order follows HashMap iteration, not cursor order.
                for (Object item : log_map.entrySet()) {
                    final Map.Entry entry = (Map.Entry) item;
                    final int initialCapacity = SourceMetrics.initialCapacity;
                    new ArrayList<>();
                    final String entryKey = (String) entry.getKey();
                    final List unmodifiableList = Collections.unmodifiableList((List) entry.getValue());
                    log_events_dropped.add(new SourceMetrics(entryKey, unmodifiableList));
                }

                // The time window comes from a separate inTransaction call seeded with the store
                // clock's current time.
                final long currentTimeMillis = dataProcessObject.clock.getTime();
                holder.d = (TimeWindow) dataProcessObject.inTransaction(
                        new io.bidmachine.media3.common.p(currentTimeMillis));

                final long pageCount = dataProcessObject.database()
                        .compileStatement("PRAGMA page_count").simpleQueryForLong();
                final long usedBytes = dataProcessObject.database()
                        .compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The reported limit is StoreConfig.DEFAULT's, while kind 16 checks the store's
                // own config object.
                final long maxStorageSizeInBytes = StoreConfig.DEFAULT.maxStorageBytes;

                final StorageMetrics storageMetrics = new StorageMetrics(usedBytes, maxStorageSizeInBytes);
                holder.f = new GlobalMetrics(storageMetrics);
                // The holder's fields are set first and then read back to build the returned
                // ClientMetrics.
                holder.c = (String) dataProcessObject.appNameProvider.get();

                return new ClientMetrics(
                        (TimeWindow) holder.d,
                        Collections.unmodifiableList(log_events_dropped),
                        (GlobalMetrics) holder.f,
                        (String) holder.c
                );
            }
        }
    }

    @Override
    public void completeWithTimeout(final Exception e) {
        RateLimiter dataObject = (RateLimiter) first;
        TaskCompletionSource tcs = (TaskCompletionSource) second;
        ScheduleResult scheduleResult = (ScheduleResult) third;

        // A non-null exception fails the task at once and no background work is started.
        if (e != null) {
            tcs.trySetException(e);
            return;
        }

        final CountDownLatch latch = new CountDownLatch(1);

        // The background work releases the latch; wait up to two seconds for it.
        new Thread(new SwitchingRunnable(17, dataObject, latch)).start();

        TimeUnit unit = TimeUnit.SECONDS;

        ExecutorService executor = BackgroundExecutors.executor;
        boolean interrupted = false;
        try {
            // A single deadline is fixed before waiting so repeated interrupts cannot stretch the
            // total wait past about two seconds; once the remaining time is zero or negative,
            // await returns at once and the loop ends.
            long timeoutNanos = unit.toNanos(2L);
            long deadlineNanos = System.nanoTime() + timeoutNanos;

            while (true) {
                try {
                    latch.await(timeoutNanos, TimeUnit.NANOSECONDS);
                    break;
                } catch (InterruptedException e2) {
                    // The interrupt is remembered rather than acted on, so waiting continues with
                    // the time left.
                    timeoutNanos = deadlineNanos - System.nanoTime();
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Restores the interrupt flag swallowed above so code after this call can still
                // see it.
                Thread.currentThread().interrupt();
            }
        }

        // Completes the task with the captured result whether the latch was released or the wait
        // timed out; trySetResult does nothing if the task already finished.
        tcs.trySetResult(scheduleResult);
    }

    /**
     * Reads the layout the first constructor builds: event time in first, media data in second,
     * exception in third.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {

        ((AnalyticsListener) listener).F(
                (AnalyticsListener.EventTime) first,
                (MediaLoadData) second,
                (IOException) third
        );
    }

    @Override
    public void onConsentFormLoadFailure(
                FormError formError) {

        // Passes the FormError captured at construction as well as the one reported by this
        // failure.
        com.applovin.impl.privacy.cmp.a_2.d(
                (com.applovin.impl.privacy.cmp.a_2) first,
                (com.applovin.impl.privacy.cmp.a_2.a_3) second,
                (FormError) third,
                formError
        );
    }

    @Override
    public void onConsentInfoUpdateSuccess() {

        com.applovin.impl.privacy.cmp.a_2.c(
                (com.applovin.impl.privacy.cmp.a_2) first,
                (Activity) second,
                (com.applovin.impl.privacy.cmp.a_2.a_3) third
        );
    }

    @Override
    public Object then(Task task) {

        ConfigActivator synchronizationManager = (ConfigActivator) this.first;
        Task metadataTask = (Task) this.second;
        Task newsposTask = (Task) this.third;

        // A failed fetch task or a null result means there is nothing to activate, so the
        // continuation yields false.
        if ((!metadataTask.isSuccessful()) || metadataTask.getResult() == null) {
            return Tasks.forResult(Boolean.FALSE);
        }
        ConfigContainer fetched = (ConfigContainer) metadataTask.getResult();
        if (newsposTask.isSuccessful()) {
            ConfigContainer active = (ConfigContainer) newsposTask.getResult();
            // If the active task succeeded and its config has the same fetch time as the fetched
            // one, activation is skipped. If the active task failed, the comparison is skipped and
            // the fetched config is put.
            if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                return Tasks.forResult(Boolean.FALSE);
            }
        }

        // Stores the fetched config as active and, on the activator's executor, continues with
        // ActivationContinuation for that activator.
        return
                synchronizationManager
                        .activeConfigs
                        .put(
                                fetched
                        )
                        .continueWith(
                                synchronizationManager
                                        .executor,
                                new ActivationContinuation(
                                        synchronizationManager
                                )
                        );
    }

    @Override
    public Task then(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) first;
        String senderId = (String) second;
        com.google.firebase.messaging.s_2 previousToken = (com.google.firebase.messaging.s_2) third;
        String token = (String) o;

        TokenStore tokenStore = FirebaseMessaging.c(messaging.b);
        NamedApp namedApp = messaging.a;
        namedApp.ensureActive();
        // The default app uses an empty prefix, so for sender 123 the key becomes |T|123|*; any
        // other app is prefixed with its persistence key.
        String subtype = "[DEFAULT]".equals(namedApp.name) ? "" : namedApp.persistenceKey();
        String appVersion = messaging.i.a();
        // Holding the token store lock keeps concurrent writes of the encoded entry from
        // interleaving; commit writes synchronously before the lock is released.
        synchronized (tokenStore) {
            String encoded = com.google.firebase.messaging.s_2.a(System.currentTimeMillis(), token, appVersion);
            // When encoding returns null, nothing is stored, but the change check and the returned
            // task still proceed.
            if (encoded != null) {
                SharedPreferences.Editor editor = ((SharedPreferences) tokenStore.preferences).edit();
                editor.putString(subtype + "|T|" + senderId + "|*", encoded);
                editor.commit();
            }
        }

        // Announce the token only when it changed for the default app.
        if (previousToken == null || !token.equals(previousToken.a)) {
            NamedApp currentApp = messaging.a;
            currentApp.ensureActive();
            if ("[DEFAULT]".equals(currentApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.ensureActive();
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new com.google.firebase.messaging.i(messaging.b).c(intent);
            }
        }
        // The continuation resolves to the same token it received.
        return Tasks.forResult(token);
    }

    @Override
    public List create(
            int rendererIndex,
            TrackGroup group,
            int[] tracks
    ) {

        // Forwards the captured parameters and two strings, with the renderer index, group and
        // track indices, to the selector's static factory.
        return DefaultTrackSelector.a(
                (DefaultTrackSelector.Parameters) first,
                (String) second,
                (String) third,
                rendererIndex,
                group,
                tracks
        );
    }

    @Override // synchronization.CriticalSection
    public Object execute() {

        EventScheduler scheduler = (EventScheduler) first;
        TransportContext context = (TransportContext) second;
        EventRecord event = (EventRecord) third;

        // Only the priority is read from the context before storing; the built log text is not
        // passed on.
        EventStore store = (EventStore) scheduler.eventStore;
        Priority priority = context.priority;

        if (Log.isLoggable(LogUtil.tag("SQLiteEventStore"), Log.DEBUG)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Storing event with priority=");
            sb.append(priority);
        }

        ((Long) store.inTransaction(
                new SwitchingCallback(
                        store,
                        event,
                        context,
                        16
                )
        )).longValue();

        // Runs after the store transaction has returned; the row id from that transaction is not
        // checked, so a -1 from a full store still reaches this call.
        scheduler.workScheduler.schedule(context, 1, false);
        return null;
    }

}
