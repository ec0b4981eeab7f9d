package crashlytics

import actions.EntityAction

import analytics.EventReceiver

import app.AppInstance
import app.ErrorReporter

import binding.TypeKey
import binding.ValueProvider

import breadcrumbs.BreadcrumbReceiver

import buffers.BufferObject
import buffers.HardwareBuffer

import cache.CacheKey
import cache.ProviderCache

import callbacks.PopulateCallback

import entities.Actor

import enums.StatusCodes

import feedback.FeedbackListener

import game.GameManager

import gl.RenderState

import installation.InstallationEntry

import level.Bouncer
import level.ComboCounter
import level.ComboFinisher
import level.LevelScene
import level.Player
import level.ResultScene

import lookup.KeyedStore

import modifiers.DelayModifier
import modifiers.LoopModifier

import playback.AudioOutput

import reports.CrashHandler
import reports.ReportController
import reports.ReportTask

import resolve.ResolveContext
import resolve.TypeResolver

import scene.GameScene

import settings.AppSettings

import shapes.SceneShape

import strategies.FallbackTrimmer

import stream.AsyncStream
import stream.DeferredAction
import stream.ForwardingCollector
import stream.OriginEventLogger
import stream.PredicateCollector
import stream.SharedStream
import stream.StreamCollector
import stream.SubscribedCollector

import timing.TimerCallback
import timing.TimerHandler

import trimming.TraceTrimmer

import types.TypeFactory

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.opengl.GLES20
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.r_2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.A_2
import kotlin.math.abs
import kotlin.math.min

import org.andengine.ui.activity.BaseGameActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: [kind] selects the role of an instance and how [first] and [second] are used.
 */
class ProgressHost(
	@JvmField val kind: Int,
	@JvmField var first: Any?,
	@JvmField var second: Any?,
) : AsyncStream, SharedStream, SuccessContinuation<Any?, Any?>, TypeFactory, FeedbackListener, TimerCallback, TraceTrimmer {
	/**
	 * The flag is ignored and both slots stay null; only kind is kept.
	 */
	constructor(kind: Int, flag: Boolean) : this(kind, null, null)

	constructor(context: Context, kind: Int) : this(kind, context, null)

	/**
	 * Argument order is swapped against the primary constructor: the first parameter lands in
	 * second and the second in first. onAction relies on this when it builds ProgressHost(bouncer,
	 * rider, false, 15).
	 */
	constructor(second: Any?, first: Any?, flag: Boolean, kind: Int) : this(kind, first, second)

	/**
	 * Kind 0, with a private shared-preferences handle in first and the r_2 value in second.
	 */
	constructor(ctx: Context) : this(
		0,
		ctx.getSharedPreferences("odt_storage", Context.MODE_PRIVATE),
		r_2(14)
	)

	/**
	 * For kinds 11, 12 and 18 the two slots get the containers that other methods cast them to:
	 * deleteBuffers expects the two lists of kind 12, and getProvider expects the cache of kind
	 * 18. Every other kind gets a concurrent map in first and a reference queue in second.
	 */
	constructor(kind: Int) : this(kind, null, null) {
		when (this.kind) {
			11 -> {
				this.first = AtomicInteger()
				this.second = AtomicInteger()
			}

			12 -> {
				this.first = ArrayList<Any?>()
				this.second = ArrayList<Any?>()
			}

			18 -> {
				// min(64, 1000) evaluates to 64, so the cache is built with 64 and 4000.
				this.first = ProviderCache(min(64, 1000), 4000)
				this.second = AtomicReference<Any?>()
			}

			else -> {
				this.first = ConcurrentHashMap<Any, Any>()
				this.second = ReferenceQueue<Any>()
			}
		}
	}

	/**
	 * Kind 23: trimStackTrace reads the strategy array from first and the fallback trimmer from
	 * second.
	 */
	constructor(strategies: Array<TraceTrimmer>) : this(23, strategies, FallbackTrimmer(9))

	constructor(output: AudioOutput) : this(29, output, androidx.media3.exoplayer.audio.f_2.q())

	/**
	 * Kind 27: first starts null and getInstallationFile fills it with the installation file on
	 * first use.
	 */
	constructor(app: AppInstance) : this(27, null, app)

	/**
	 * The name is not stored; the executor goes to first and the handler to second, which is where
	 * the kind 7 branch of then reads them.
	 */
	constructor(handler: CrashHandler, executor: Executor, name: String) : this(7, executor, handler)

	/**
	 * Kind 3 takes the else branch of collect, which casts first to SharedStream and second to the
	 * two-argument function.
	 */
	constructor(source: SharedStream, action: Function2<*, *, *>) : this(3, source, action)

	override fun resolveType(typeOfT: Type?): TypeKey? {
		// Resolution is delegated with a null first argument, using the resolver held in first and
		// the context held in second.
		return (first as TypeResolver).resolve(null, typeOfT, second as ResolveContext)
	}

	override fun cancelTimer() {
		// Only the game-wide active timer is cancelled; with no active timer nothing happens.
		GameManager.instance.activeTimer?.let { it.cancel() }
	}

	@Suppress("UNCHECKED_CAST")
	override suspend fun collect(collector: StreamCollector) {
		when (kind) {
			1 -> {
				// A new A_2 is created on each collect call, so no state carries over from one
				// collection to the next.
				val matched = A_2(0)
				(first as AsyncStream).collect(PredicateCollector(matched, collector, second as Function2<Any?, Any?, Any?>, 1))
			}

			2 -> {
				(first as AsyncStream).collect(ForwardingCollector(2, collector, second))
			}

			else -> {
				(first as SharedStream).collect(SubscribedCollector(collector, second as Function2<Any?, Any?, Any?>))
			}
		}
	}

	override fun onDone() {
	}

	@Suppress("UNCHECKED_CAST")
	override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
		// Traces of at most 1024 frames are returned as the same array, without consulting any
		// strategy.
		if (stackTrace.size <= 1024) {
			return stackTrace
		}
		val strategies = first as Array<TraceTrimmer>
		var trace = stackTrace
		// The range 0..0 runs once, so only strategies[0] is tried before the fallback.
		for (i in 0..0) {
			val strategy: TraceTrimmer = strategies[i]
			if (trace.size <= 1024) {
				break
			}
			// each strategy trims the original trace
			trace = strategy.trimStackTrace(stackTrace)
		}
		// The fallback receives the already trimmed trace. For example, a 3000-frame trace that
		// the first strategy cuts to 1500 frames reaches the fallback with 1500 frames.
		if (trace.size > 1024) {
			return (second as FallbackTrimmer).trimStackTrace(trace)
		}
		return trace
	}

	/**
	 * Uses double-checked locking: first is tested again inside the monitor, so concurrent callers
	 * build only one File. The result is the path PersistedInstallation.<persistenceKey>.json in
	 * the app's files directory; nothing is created on disk here.
	 */
	fun getInstallationFile(): File {
		if ((first as File?) == null) {
			synchronized(this) {
				if ((first as File?) == null) {
					val app = second as AppInstance
					app.ensureAlive()
					val filesDir = app.context.filesDir
					val name = "PersistedInstallation." + (second as AppInstance).persistenceKey() + ".json"
					first = File(filesDir, name)
				}
			}
		}
		return first as File
	}

	fun writeInstallation(entry: InstallationEntry) {
		try {
			val json = JSONObject()
			json.put("Fid", entry.fid)
			// Status is stored as its ordinal, and readInstallation uses that ordinal to index
			// back into the status values.
			json.put("Status", StatusCodes.toOrdinal(entry.status))
			json.put("AuthToken", entry.authToken)
			json.put("RefreshToken", entry.refreshToken)
			json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
			json.put("ExpiresInSecs", entry.expiresInSecs)
			json.put("FisError", entry.fisError)
			val app = second as AppInstance
			app.ensureAlive()
			// Writing to a temporary file in the same directory and then renaming it means the
			// target file is replaced by a rename rather than written in place. JSON and IO
			// failures are swallowed, so callers get no signal that the write failed.
			val tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
			val fos = FileOutputStream(tmpFile)
			fos.write(json.toString().toByteArray(Charsets.UTF_8))
			fos.close()
			if (!tmpFile.renameTo(getInstallationFile())) {
				throw IOException("unable to rename the tmpfile to PersistedInstallation")
			}
		} catch (e: JSONException) {
		} catch (e: IOException) {
		}
	}

	fun dispatchCallback() {
		val activity = second as BaseGameActivity
		try {
			// Any Throwable from the activity call is reported through ErrorReporter instead of
			// propagating to the caller.
			activity.b(first as ProgressHost?)
		} catch (e: Throwable) {
			Thread.currentThread().name
			ErrorReporter.onError()
		}
	}

	override fun onAction(handler: TimerHandler?) {
		// Kind 19 handles a player landing on a bouncer, kind 20 plays combo haptics, and every
		// other kind opens the result scene over the level.
		when (kind) {
			19 -> {
				val bouncer = second as Bouncer
				val level: LevelScene = bouncer.level
				val player: SceneShape = level.player
				val other: SceneShape = first as Bouncer
				if (player.collidesWith(other)) {
					val current: SceneShape = level.player
					// the player lands on top and roughly centred
					if (current.y > other.y + other.height && abs(current.x - other.x) < 50.0f) {
						bouncer.occupied = true
						val rider: Player = level.player
						// -99 marks an unset rest position. The first landing records the body's
						// y, and later landings keep that value.
						if (bouncer.restY == -99.0f) {
							bouncer.restY = bouncer.body.position.y
						}
						// The loop modifier repeats, 5 times, a 0.05-second delay followed by
						// EntityAction kind 3 on the bouncer.
						bouncer.registerModifier(LoopModifier(DelayModifier(0.05f, EntityAction(bouncer, 3)), 5, null))
						val followUp = ProgressHost(bouncer, rider, false, 15)
						bouncer.vibrator.vibrate(longArrayOf(0L, 50L, 200L), false)
						bouncer.post(followUp)
						return
					}
				}
				// Any frame without a qualifying landing clears occupied, including frames where
				// the player overlaps but lands off-centre.
				bouncer.occupied = false
				return
			}

			20 -> {
				val counter = first as ComboCounter
				// Haptics and the finisher run only while the counter is active and not yet
				// finished.
				if (counter.active && !counter.finished) {
					val pattern = longArrayOf(0L, 0L, 0L, 0L, 100L, 100L, 100L, 100L)
					min(7, counter.combo + 4)
					val finisher = ComboFinisher(this)
					val haptics = counter.vibrator
					haptics.vibrateSegment(pattern, 0, 7, 3)
					counter.post(finisher)
				}
				return
			}

			else -> {
				val level = second as LevelScene
				// This branch needs first to be the String passed to ResultScene and second to be
				// the LevelScene.
				val scene: GameScene = ResultScene(level.activity, level.vibrator, level.camera, level, level.resources, level.levelNumber, first as String)
				scene.parentScene = level
				level.childScene = scene
				// Both modal flags are set, so the result scene is shown modally over the level.
				level.childSceneModalDraw = true
				level.childSceneModalUpdate = true
				GameManager.instance.adController.showBanner(81)
				return
			}
		}
	}

	override fun onStatus(new_status: Int) {
	}

	fun attachTask(scene: GameScene) {
		val activity = second as BaseGameActivity
		// The scene is assigned to activity.b.q before the call to a, so the assignment holds even
		// if a throws.
		activity.b.q = scene
		try {
			activity.a(scene, first as PopulateCallback?)
		} catch (e: Throwable) {
			Thread.currentThread().name
			ErrorReporter.onError()
		}
	}

	fun forwardAnalyticsEvent(analyticsMessage: Bundle) {
		val locale = Locale.US
		Objects.toString(analyticsMessage)
		Log.isLoggable("FirebaseCrashlytics", 2)
		// Messages without a name are dropped, and a missing params bundle is replaced by an empty
		// one.
		val name = analyticsMessage.getString("name")
		if (name != null) {
			var params = analyticsMessage.getBundle("params")
			if (params == null) {
				params = Bundle()
			}
			// Routing depends on the "_o" origin parameter: "clx" goes to the logger in first, any
			// other value or none goes to the breadcrumb receiver in second. A null receiver
			// silently drops the event.
			val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
				first as OriginEventLogger?
			} else {
				second as BreadcrumbReceiver?
			}
			receiver?.onEvent(name, params)
		}
	}

	override fun onBounce() {
		val bouncer = second as Bouncer
		bouncer.bounceState = 0
		val actor = first as Actor
		// The actor must overlap the bouncer and be within 50 units horizontally. It is then
		// launched with velocity (0, 60), after the secondary timer is cancelled whenever an
		// active timer exists.
		if (actor.collidesWith(bouncer) && abs(actor.x - bouncer.x) < 50.0f) {
			val game = GameManager.instance
			if (game.activeTimer != null) {
				game.secondaryTimer.cancel()
			}
			actor.body.setLinearVelocity(0.0f, 60.0f)
		}
		// Whether or not the actor was launched, a 0.5-second one-shot timer runs DeferredAction
		// kind 10 with this host, and occupied is cleared.
		bouncer.registerTimer(TimerHandler(0.5f, false, DeferredAction(this, 10)))
		bouncer.occupied = false
	}

	fun readInstallation(): InstallationEntry {
		val baos = ByteArrayOutputStream()
		val buffer = ByteArray(16384)
		// Reads the whole file in 16 KiB chunks. A missing file or malformed JSON yields an empty
		// object, so every field takes its default: null strings, status ordinal 0 and zero longs.
		val json: JSONObject = try {
			FileInputStream(getInstallationFile()).use { fis ->
				while (true) {
					val read = fis.read(buffer, 0, 16384)
					if (read < 0) {
						break
					}
					baos.write(buffer, 0, read)
				}
				JSONObject(baos.toString())
			}
		} catch (e: IOException) {
			JSONObject()
		} catch (e: JSONException) {
			JSONObject()
		}
		val fid = json.optString("Fid", null)
		val statusOrdinal = json.optInt("Status", 0)
		val authToken = json.optString("AuthToken", null)
		val refreshToken = json.optString("RefreshToken", null)
		val tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L)
		val expiresInSecs = json.optLong("ExpiresInSecs", 0L)
		val fisError = json.optString("FisError", null)
		// The ordinal indexes the array from StatusCodes.valuesOf(5); an ordinal outside that
		// array throws.
		val registrationStatus = StatusCodes.valuesOf(5)[statusOrdinal]
		if (registrationStatus == 0) {
			throw NullPointerException("Null registrationStatus")
		}
		val missing = if (registrationStatus == 0) " registrationStatus" else ""
		if (missing.isNotEmpty()) {
			throw IllegalStateException("Missing required properties:$missing")
		}
		// The constructor takes expiresInSecs before tokenCreationEpochInSecs, which is the
		// reverse of the JSON field order.
		return InstallationEntry(fid, registrationStatus, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
	}

	/**
	 * The lock is released before its channel is closed; IO errors from either step are ignored.
	 */
	fun closeLock() {
		try {
			(second as FileLock).release()
			(first as FileChannel).close()
		} catch (e2: IOException) {
		}
	}

	/**
	 * The lookup is synchronized on this host, and the key is built with a false flag;
	 * getProviderForClass does the same for a raw Class.
	 */
	fun getProvider(key: TypeKey): ValueProvider? {
		synchronized(this) {
			val cache = first as ProviderCache
			val cacheKey = CacheKey(key, false)
			return (cache.store as KeyedStore).get(cacheKey) as ValueProvider?
		}
	}

	fun getProviderForClass(type: Class<*>): ValueProvider? {
		synchronized(this) {
			val cache = first as ProviderCache
			val cacheKey = CacheKey(type, false)
			return (cache.store as KeyedStore).get(cacheKey) as ValueProvider?
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Synchronized
	fun deleteBuffers(state: RenderState) {
		val loaded = first as ArrayList<Any?>
		val pending = second as ArrayList<Any?>
		for (i in pending.indices.reversed()) {
			val buffer = pending.removeAt(i) as BufferObject
			if ((buffer as HardwareBuffer).bufferId != -1) {
				val hardware = buffer as HardwareBuffer
				val id = hardware.bufferId
				// If the buffer being deleted is the bound one, the bound ID is reset to -1 so the
				// state no longer points at a deleted buffer.
				if (state.boundBufferId == id) {
					state.boundBufferId = -1
				}
				val ids = state.ids
				ids[0] = id
				GLES20.glDeleteBuffers(1, ids, 0)
				hardware.bufferId = -1
			}
			// Each buffer leaves the loaded list whether or not it had a hardware ID.
			loaded.remove(buffer)
		}
	}

	@Suppress("UNCHECKED_CAST")
	override fun then(result: Any?): Task<Any?> {
		// Kind 7 sends reports at crash time, kind 8 sends cached reports at startup, and every
		// other kind submits a ReportTask that carries this host and the boolean result.
		return when (kind) {
			7 -> {
				val settings = result as AppSettings?
				val controller: ReportController = (second as CrashHandler).controller
				if (settings == null) {
					Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
					Tasks.forResult<Any?>(null)
				} else {
					// The returned task completes only when both the cached-report send and the
					// report sender's send have completed.
					Tasks.whenAll(ReportController.sendCachedReports(controller), controller.reportSender.sendReports(null, first as Executor)) as Task<Any?>
				}
			}

			8 -> {
				val settings = result as AppSettings?
				val task = second as ReportTask
				if (settings == null) {
					Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
					Tasks.forResult<Any?>(null)
				} else {
					// The task's host is another ProgressHost whose second slot holds the
					// ReportController.
					val host1 = task.host as ProgressHost
					val host2 = task.host as ProgressHost
					ReportController.sendCachedReports(host1.second as ReportController)
					(host2.second as ReportController).reportSender.sendReports(null, first as Executor)
					(host2.second as ReportController).unsentReportsHandled.trySetResult(null)
					Tasks.forResult<Any?>(null)
				}
			}

			else -> {
				val flag = result as Boolean?
				(second as ReportController).worker.submit(ReportTask(0, this, flag)) as Task<Any?>
			}
		}
	}

	operator fun get(s: String?): CctBackendFactory? {
		// The backend map is built once from service metadata and cached in second; later calls
		// reuse it, even when it is empty.
		if ((second as Map<*, *>?) == null) {
			val context = first as Context
			var bundle: BaseBundle?
			try {
				val packageManager: PackageManager? = context.packageManager
				if (packageManager == null) {
					Log.w("BackendRegistry", "Context has no PackageManager.")
					bundle = null
				} else {
					// The flag 128 is PackageManager.GET_META_DATA, so the returned service info
					// carries its metadata bundle.
					val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), 128)
					bundle = if (serviceInfo != null) {
						serviceInfo.metaData
					} else {
						Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
						null
					}
				}
			} catch (e: PackageManager.NameNotFoundException) {
				Log.w("BackendRegistry", "Application info not found.")
				bundle = null
			}
			val map: Map<*, *>
			if (bundle == null) {
				Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
				map = Collections.emptyMap<String, String>()
			} else {
				val backends = HashMap<String, String>()
				for (key in bundle.keySet()) {
					val value: Any? = bundle.get(key)
					// Example: key "backend:Foo" with value "a, b" maps both a and b to Foo. Blank
					// parts are skipped, and a name listed under two keys keeps the later one.
					if (value is String && key.startsWith("backend:")) {
						for (part in value.split(",")) {
							val trimmed = part.trim()
							if (trimmed.isNotEmpty()) {
								backends.put(trimmed, key.substring(8))
							}
						}
					}
				}
				map = backends
			}
			second = map
		}
		// An unregistered backend name returns null without any reflection.
		val className = (second as Map<*, *>)[s] as String? ?: return null
		try {
			// The class must subclass CctBackendFactory and have a no-argument constructor; each
			// listed reflective failure is logged and leads to null.
			return Class.forName(className).asSubclass(CctBackendFactory::class.java)
				.getDeclaredConstructor().newInstance()
		} catch (e: ClassNotFoundException) {
			Log.w("BackendRegistry", "Class $className is not found.", e)
		} catch (e: IllegalAccessException) {
			Log.w("BackendRegistry", "Could not instantiate $className.", e)
		} catch (e: InstantiationException) {
			Log.w("BackendRegistry", "Could not instantiate $className.", e)
		} catch (e: NoSuchMethodException) {
			Log.w("BackendRegistry", "Could not instantiate $className", e)
		} catch (e: InvocationTargetException) {
			Log.w("BackendRegistry", "Could not instantiate $className", e)
		}
		return null
	}

	companion object {
		@JvmStatic
		fun acquireRead(context: Context): ProgressHost? {
			var fileLock: FileLock? = null
			var fileChannel: FileChannel? = null
			try {
				val file = File(context.filesDir, "generatefid.lock")
				fileChannel = RandomAccessFile(file, "rw").channel
				fileLock = null
				try {
					fileLock = fileChannel.lock()
					return ProgressHost(26, fileChannel, fileLock)
				} catch (e: IOException) {
				} catch (e: Error) {
				} catch (e: OverlappingFileLockException) {
				}
			} catch (e: IOException) {
				fileChannel = null
			} catch (e: Error) {
				fileChannel = null
			} catch (e: OverlappingFileLockException) {
				fileChannel = null
			}
			if (fileLock != null) {
				try {
					fileLock.release()
				} catch (e: IOException) {
				}
			}
			if (fileChannel != null) {
				try {
					fileChannel.close()
				} catch (e: IOException) {
				}
			}
			return null
		}
	}
}
