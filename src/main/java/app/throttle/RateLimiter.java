package app.throttle;

import host.ProgressHost;

import transport.EventTransport;

import report.ReportPayload;

import android.util.Log;

import app.callbacks.ReportEntry;

import app.events.dispatch.SwitchingCallback;

import app.settings.SpawnEntry;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import delivery.EventPriority;
import delivery.PriorityEvent;

/**
 * Hands reports to the transport. Work runs on a single worker thread whose
 * queue holds at most {@code capacity} entries.
 * <p>
 * {@link #refillTokens()} keeps a level between 0 and 100 that rises while the
 * queue is full and falls otherwise, one step per {@code intervalMillis}.
 */
public final class RateLimiter {
	
	public final double capacity;
	public final double rate;
	public final long intervalMillis;
	
	public final EventTransport transport;
	public final ArrayBlockingQueue queue;
	public final ThreadPoolExecutor executor;
	public final ProgressHost callback;
	
	public final int queueSize;
	
	public int tokens;
	public long lastRefill;
	
	public RateLimiter(
		EventTransport transport,
		SpawnEntry rateLimit,
		ProgressHost callback
	) {
		this.capacity = rateLimit.width;
		this.rate = rateLimit.height;
		// The layer value is a count of seconds; it is turned into milliseconds here.
		this.intervalMillis = (long) rateLimit.layer * 1000L;
		this.transport = transport;
		this.callback = callback;
		this.queueSize = (int) capacity;
		this.queue = new ArrayBlockingQueue<Runnable>(queueSize);
		// One core thread and one maximum thread share a bounded queue, so once queueSize tasks
		// are waiting, further submissions are rejected.
		this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
		this.tokens = 0;
		this.lastRefill = 0;
	}
	
	/**
	 * Recomputes the level from time elapsed since the last change. The first call only stamps the
	 * clock, so it returns the current level unchanged.
	 */
	public int refillTokens() {
		if (lastRefill == 0) {
			lastRefill = System.currentTimeMillis();
		}
		// Whole intervals since the last change, rounded down. With intervalMillis 2000 and 5000
		// ms elapsed, refill is 2. An intervalMillis of 0 makes this a division by zero.
		int refill = (int) ((System.currentTimeMillis() - lastRefill) / intervalMillis);
		
		int result;
		if (queue.size() == queueSize) {
			// Queue is full, slowly bring up tokens
			result = Math.min(100, tokens + refill);
		} else {
			// Queue is not full, slowly bring down tokens
			result = Math.max(0, tokens - refill);
		}

		// The clock is reset only when the level moves, so time keeps building up while the level
		// is pinned at 0 or 100 or while less than one interval has passed.
		if (tokens != result) {
			tokens = result;
			lastRefill = System.currentTimeMillis();
		}
		return result;
	}

	public void enqueue(ReportEntry request, TaskCompletionSource emitter) {
		String path = request.path;
		Log.isLoggable("FirebaseCrashlytics", 3);
		ReportPayload upstream = request.payload;
		// Every report is scheduled at the highest priority.
		PriorityEvent httpRequest = new PriorityEvent(upstream, EventPriority.HIGHEST);
		SwitchingCallback listener = new SwitchingCallback(this, emitter, request, 3);
		transport.schedule(httpRequest, listener);
	}
}
