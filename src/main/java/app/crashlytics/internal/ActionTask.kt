/*
 * ActionTask is one callback class whose integer kind picks the behaviour and whose untyped value
 * holds the payload that each interface method casts to the type it needs. Constructors fix that
 * pairing: the int constructor leaves kind 4 with a null annotation map and gives every other kind
 * an empty list, the Bundle constructor wraps notification data for the getParam family, and the
 * stream constructor wraps a reader. Menu, timer and contact callbacks switch scenes and change
 * actor, enemy and boss state, while the settings continuation fetches settings JSON, caches it to
 * a file, stores the instance id and publishes the result. A method called on an instance whose
 * value is of another type fails with ClassCastException.
 */
package app.crashlytics.internal

import actors.BaseActor
import actors.ContactHandler
import app.actors.ElevatorHazard
import actors.FlyingActor
import actors.FlyingTrigger
import app.actors.ReversingActor
import actors.SpringTrigger
import actors.TimedActor
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import annotations.AnnotationLookup
import async.AsyncLoadTask
import callbacks.AdCallback
import callbacks.AdTimerTask
import charsets.CharsetHolder
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.priveno.jungleboyadventure.GameActivity
import contacts.ContactPair
import contacts.CooldownActor
import controllers.SettingsLoader
import core.ActionPair
import entities.BossTrigger
import entities.BouncingBlock
import entities.ChargeEndListener
import entities.ChargingEnemy
import entities.GameScene
import app.game2.ItemPickup
import entities.LevelButton
import entities.LevelCompleteMenu
import entities.LevelScene
import entities.PauseMenu
import entities.PopupMenu
import entities.ResettablePlatform
import holders.DataHolder
import loading.LoadingListener
import logging.DebugLog
import lookup.LookupFunction
import lookup.LookupKey
import lookup.LookupTable
import managers.ResourceManager
import managers.SceneManager
import model.SettingsRequest
import modifiers.EffectSequence
import modifiers.EntityEffect
import modifiers.MoveEffect
import modifiers.RepeatEffect
import modifiers.ScaleEffect
import modifiers.WaitEffect
import nodes.BaseEntity
import org.andengine.ui.activity.SimpleAsyncGameActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import physics.ContactListener
import progress.ProgressDisplay
import readers.StreamReader
import remote.SettingsSpiCall
import runnables.EngineRunnable
import settings.SettingsClock
import shaders.ShaderProgram
import store.CallbackHolder
import app.store.PrefStore
import store.ValueHolder
import strategies.SharedStrategy
import streams.StreamUtils
import timers.DelayTimer
import timers.TimerCallback
import ui.LevelResultPanel
import ui.MenuPanel
import ui.ModifierCallback
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.MissingFormatArgumentException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation as CoroutineContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ActionTask : ReadableState, CollectableFlow, Continuation<Any?, Any?>, AnnotationLookup, LookupFunction,
    AdCallback, TimerCallback, LoadingListener, ContactListener, SuccessContinuation<Void?, Void?> {
    /**
     * Fixed at construction; the when blocks in onPauseRequested, onResumeRequested and
     * handleAction branch on it, with any unlisted kind going to the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * Payload whose runtime type must match the cast made by whichever method is called.
     */
    @JvmField
    var value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Kind 4 starts with no map, so getAnnotation returns null, size returns 0 and toString prints
     * "[null]"; other kinds get the empty list that addShaderProgram appends to.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            4 -> null
            else -> ArrayList<Any>()
        }
    }

    /**
     * Stores a copy of the bundle, so the lookups below read this copy rather than the caller's
     * bundle.
     */
    constructor(bundle: Bundle) {
        this.kind = 28
        value = Bundle(bundle)
    }

    /**
     * Wraps the stream in a reader that uses the default charset from CharsetHolder.
     */
    constructor(stream: InputStream) {
        this.kind = 2
        value = StreamReader(stream, CharsetHolder.defaultCharset)
    }

    /** Returns the annotation stored for the given [type], or `null`. */
    override fun getAnnotation(type: Class<*>?): Annotation? {
        val annotations = value as HashMap<*, *>? ?: return null
        return annotations[type] as Annotation?
    }

    override fun onProgressComplete(holder: CallbackHolder) {
        // Sets the progress bar to 100 before completing the listener, so the bar is full when
        // completion runs.
        val loadTask = value as AsyncLoadTask
        (loadTask.activity as SimpleAsyncGameActivity).n()
        val progressDisplay = holder.value as ProgressDisplay
        val progress = arrayOf(100)
        progressDisplay.bar.setProgress(progress[0])
        (loadTask.listener as DataHolder).complete()
    }

    override fun onDismissed() {}

    /**
     * Hands the collector to the wrapped StateHolder and reports COROUTINE_SUSPENDED, which
     * suspends the calling coroutine until it is resumed through the passed continuation.
     */
    override fun collect(collector: ValueCollector, continuation: CoroutineContinuation<*>): Any {
        (value as StateHolder).collect(collector, continuation)
        return COROUTINE_SUSPENDED
    }

    fun getBoolean(key: String): Boolean {
        val value = getParam(key)
        // "1" or any casing of "true" gives true; a missing key gives null, which parseBoolean
        // treats as false, and "0" or "yes" give false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    override fun incrementCounter() {
        ((((value as ContactHandler).link.target as ContactPair).other as ValueHolder).value as BaseActor).contactCount++
    }

    /**
     * Kind 6 loads the level after the panel's one (level 3 leads to 4), kinds 21 and else return
     * to the menu scene, and kind 25 starts the button's level.
     */
    override fun onPauseRequested() {
        when (kind) {
            6 -> {
                val sceneManager = SceneManager.instance
                val panel = value as LevelResultPanel
                sceneManager.loadGameScene(panel.scene.engine, panel.level + 1)
            }
            21 -> {
                GameActivity.beforeSceneChange()
                SceneManager.instance.loadMenuScene(((value as PauseMenu).scene as GameScene).engine)
            }
            25 -> {
                val prefs = PrefStore.getInstance()
                val button = value as LevelButton
                val level = button.level
                // The "countPlay N" counter grows only while "level N" is false; for level 5 not
                // yet cleared, a stored 2 becomes 3.
                if (!(prefs.get(Boolean::class.javaObjectType, "level $level") as Boolean)) {
                    PrefStore.getInstance()
                        .put("countPlay $level",
                            (PrefStore.getInstance().get(Int::class.javaObjectType, "countPlay $level") as Int) + 1)
                }
                val scene = button.scene
                val resources = scene.resources
                resources.activity.onLevelStart()
                // Level data is cleared and the new level number set before loadLevel runs on the
                // scene; the game scene is loaded only after that.
                resources.levelData = null
                resources.currentLevel = level
                resources.loadLevel(scene)
                SceneManager.instance.loadGameScene(scene.engine, level)
            }
            else -> {
                GameActivity.beforeSceneChange()
                SceneManager.instance.loadMenuScene((value as LevelCompleteMenu).scene.engine)
            }
        }
    }

    fun getInteger(key: String): Int? {
        val value = getParam(key)
        // An empty or missing value returns null without a warning; "12" gives 12, while "12a"
        // logs the key without its "gcm.n." prefix and returns null.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(TAG, "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    override fun getValue(): Any? {
        return (value as StateHolder).getValue()
    }

    fun getJsonArray(key: String): JSONArray? {
        val value = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(TAG, "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + value +
                        ", falling back to default")
                return null
            }
        }
        return null
    }

    override fun stopMovement() {
        // Reaches the same actor as incrementCounter, clears its moving flag and zeroes its body
        // velocity.
        val actor = (((value as ContactHandler).link.target as ContactPair).other as ValueHolder).value as BaseActor
        actor.isMoving = false
        actor.body.setLinearVelocity(Vector2(0.0f, 0.0f))
    }

    /**
     * Matches onPauseRequested for kinds 6, 21 and else; kind 25 instead posts an EngineRunnable
     * of kind 8 wrapping this to the engine's update queue.
     */
    override fun onResumeRequested() {
        when (kind) {
            6 -> {
                val sceneManager = SceneManager.instance
                val panel = value as LevelResultPanel
                sceneManager.loadGameScene(panel.scene.engine, panel.level + 1)
            }
            21 -> {
                GameActivity.beforeSceneChange()
                SceneManager.instance.loadMenuScene(((value as PauseMenu).scene as GameScene).engine)
            }
            25 -> {
                val engine = (value as LevelButton).scene.engine
                val runnable = EngineRunnable(this, 8)
                val queue = engine.updateRunnables
                // The add is synchronized on the queue object, which is the lock any other code on
                // that queue must share.
                synchronized(queue) {
                    queue.runnables.add(runnable)
                }
            }
            else -> {
                GameActivity.beforeSceneChange()
                SceneManager.instance.loadMenuScene((value as LevelCompleteMenu).scene.engine)
            }
        }
    }

    override fun handleAction(timer: DelayTimer) {
        when (kind) {
            // Unregisters the timer first so it fires only this once, then forwards to the
            // activity's ad callback if one is set.
            8 -> {
                val activity = (value as AdTimerTask).activity
                val analytics: FirebaseAnalytics? = GameActivity.analytics
                activity.engine.unregisterTimer(timer)
                val adCallback = activity.adCallback
                adCallback?.onPauseRequested()
            }
            9 -> (value as CooldownActor).onCooldown = false
            10 -> {
                val pair = value as ActionPair
                val body = (pair.target as ResettablePlatform).body
                // Puts the platform back at its startY, keeping its current x and setting the
                // angle to zero.
                body.setTransform(body.position.x, (pair.target as ResettablePlatform).startY, 0.0f)
            }
            // Only a live actor moves; it gets a MoveEffect from x to x - 2000 (from 500 to -1500)
            // with a kind-8 ModifierCallback that wraps this.
            12 -> {
                val actor = ((value as FlyingTrigger).holder as DataHolder).data as FlyingActor
                if (!actor.isDead) {
                    val x = actor.x
                    val callback = ModifierCallback(this, 8)
                    actor.addModifier(MoveEffect(4.0f, x, x - 2000.0f, callback, 1))
                }
            }
            // Adds a DelayTimer of 1.5 whose callback holder wraps this with kind 14.
            13 -> {
                val entity: BaseEntity = value as TimedActor
                val holder = CallbackHolder(this, 14)
                entity.addUpdateHandler(DelayTimer(1.5f, true, holder))
            }
            // Walks three nested ModifierCallback sources down to the ElevatorHazard and clears
            // its busy flag.
            14 -> ((((value as ModifierCallback).source as ModifierCallback).source as ModifierCallback).source
                    as ElevatorHazard).isBusy = false
            // Builds a repeating loop: move from the current y to 600, move back from 600 to that
            // y, then wait 1.0; both y reads happen before any modifier is added, so they agree.
            15 -> {
                val block: BaseEntity = value as BouncingBlock
                val y = block.y
                val callback = ModifierCallback(this, 15)
                val firstMove = MoveEffect(1.3f, y, 600.0f, callback, 2)
                val y1 = block.y
                val effects = arrayOf<EntityEffect>(firstMove, MoveEffect(1.3f, 600.0f, y1, 2), WaitEffect(1.0f))
                val sequence = EffectSequence(null, null, *effects)
                block.addModifier(RepeatEffect(sequence))
            }
            17 -> {
                val trigger = value as SpringTrigger
                val sound = ResourceManager.instance.springSound
                sound?.play()
                val actor = trigger.link.target as BaseActor
                // Launch velocity is direction times 8 horizontally and 20 upward, so direction -1
                // gives (-8, 20); the bouncing flag is cleared afterwards.
                actor.body.setLinearVelocity(actor.direction * 8.0f, 20.0f)
                (trigger.link.target as BaseActor).isBouncing = false
            }
            18 -> {
                val actor = (value as ValueHolder).value as BaseActor
                // Nothing changes once the player is dead; otherwise the timer is set to 4 seconds
                // and the deactivated enemy plays its frames once, with ChargeEndListener attached
                // after animate is called.
                if (!actor.player.isDead) {
                    timer.seconds = 4.0f
                    val enemy = actor as ChargingEnemy
                    enemy.isActive = false
                    val durations = BaseActor.FRAME_DURATIONS
                    val listener = ChargeEndListener(enemy)
                    enemy.sprite.animate(durations, false)
                    enemy.setAnimationListener(listener)
                }
            }
            19 -> {
                val actor = value as ReversingActor
                // A dead actor is left as it is; a live one counts the turn, turns around and
                // stops waiting.
                if (!actor.isDead) {
                    actor.turnCount++
                    actor.turnAround()
                    actor.isWaiting = false
                }
            }
            22 -> {
                val scene = (value as ItemPickup).scene
                val fixtureDef: FixtureDef? = LevelScene.fixtureDef
                val sound = scene.resources.pickupSound
                sound?.play()
            }
            23 -> {
                val scene = value as LevelScene
                // LevelFail is logged only once the scene has failed at least once.
                if (scene.failCount >= 1) {
                    scene.resources.activity.logEvent(null, "LevelFail")
                }
            }
            24 -> {
                val trigger = value as BossTrigger
                // The triggered flag makes this run once; the boss goes to state 11 unless its
                // state is 0, and attacks only if active.
                if (!trigger.triggered) {
                    val boss = trigger.scene.boss
                    if (boss.state != 0) {
                        boss.state = 11
                    }
                    if (boss.isActive) {
                        boss.startAttack()
                    }
                    trigger.triggered = true
                }
            }
            else -> {
                val panel: BaseEntity = (value as PopupMenu).panel as MenuPanel
                // The easing instance is created with SharedStrategy(13) on first use and reused
                // by every later popup.
                if (SharedStrategy.instance == null) {
                    SharedStrategy.instance = SharedStrategy(13)
                }
                val easing = SharedStrategy.instance
                panel.addModifier(ScaleEffect(1.8f, 0.0f, 1.1f, 0.0f, 1.1f, null, easing, 1))
            }
        }
    }

    override fun onStatus(i: Int) {}

    override fun resolveValue(key: LookupKey): Any? {
        val table = value as LookupTable
        // Loads only entries the source finds; a miss returns the null entry.
        val entry = table.source.find(key)
        if (entry != null) {
            return table.source.load(key, entry)
        }
        return entry
    }

    /**
     * A plain value under key wins; otherwise key + "_loc_key" names a string resource, formatted
     * with key + "_loc_args" when that JSON array is present.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val localizationKey = getParam(key)
        if (!TextUtils.isEmpty(localizationKey)) {
            return localizationKey
        }
        val locKey = getParam(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val id = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 for an unknown name, which gives a warning and null.
        if (id == 0) {
            Log.w(TAG, stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key +
                    " Default value will be used.")
            return null
        }
        val locArgs = getJsonArray(key + "_loc_args")
        // Each JSON element becomes a string through optString, so an array of two elements yields
        // two format arguments.
        val formatArgs = if (locArgs == null) null else arrayOfNulls<String>(locArgs.length()).also {
            for (i in it.indices) {
                it[i] = locArgs.optString(i)
            }
        }
        return if (formatArgs == null) {
            resources.getString(id)
        } else {
            try {
                resources.getString(id, *formatArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    TAG,
                    "Missing format argument for " + stripNotificationPrefix(key) + ": " +
                            formatArgs.contentToString() + " Default value will be used.",
                    e)
                null
            }
        }
    }

    fun getParam(key: String): String? {
        var key = key
        val bundle = value as Bundle
        // The exact key is tried first; only a missing key with the "gcm.n." prefix falls back to
        // the "gcm.notification." form, so "gcm.n.title" becomes "gcm.notification.title" when
        // only that exists.
        if (!bundle.containsKey(key)) {
            if (key.startsWith("gcm.n.")) {
                val oldStyleKey = if (!key.startsWith("gcm.n.")) key else key
                        .replace("gcm.n.", "gcm.notification.")
                if (bundle.containsKey(oldStyleKey)) {
                    key = oldStyleKey
                }
            }
        }
        // getString returns null when neither key is present.
        return bundle.getString(key)
    }

    /**
     * Adds the given shader program to the store unless it is already contained.
     * A program that is already compiled is marked for recompilation first.
     */
    @Synchronized
    fun addShaderProgram(sp: ShaderProgram?) {
        if (sp == null) {
            throw IllegalArgumentException("pShaderProgram must not be null!")
        }
        if (sp.compiled) {
            DebugLog.warn("Loading an already compiled " + ShaderProgram::class.java.simpleName + ": '" +
                    sp.javaClass.simpleName + "'. '" + sp.javaClass.simpleName + "' will be recompiled.")
            sp.compiled = false
        }
        // The list comes from the int constructor; @Synchronized locks this instance, so two
        // concurrent calls can't both pass the contains check and add the same program.
        val shaderPrograms = value as ArrayList<ShaderProgram>
        if (shaderPrograms.contains(sp)) {
            DebugLog.warn("Loading an already loaded " + ShaderProgram::class.java.simpleName + ": '" +
                    sp.javaClass.simpleName + "'.")
        } else {
            shaderPrograms.add(sp)
        }
    }

    override fun size(): Int {
        // A missing map counts as zero entries.
        val annotations = value as HashMap<*, *>? ?: return 0
        return annotations.size
    }

    /**
     * Copies the wrapped [Bundle], keeping only the keys in the "google.c.a." namespace and "from".
     */
    fun copyWithoutGcmKeys(): Bundle {
        val unfiltered = value as Bundle
        val filtered = Bundle(unfiltered)
        // Iterates the original's key set while removing from the copy, so the removals don't
        // disturb the iteration.
        for (key in unfiltered.keySet()) {
            if (key.startsWith("google.c.a.") || key == "from") {
                continue
            }
            filtered.remove(key)
        }
        return filtered
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // The task result is ignored; the wrapped Callable's value becomes the continuation
        // result, and an exception it throws fails the continuation's task.
        return (value as Callable<*>).call()
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                val annotations = value as HashMap<*, *>?
                annotations?.toString() ?: "[null]"
            }

            else -> super.toString()
        }
    }

    // Fetches the remote settings, caches them with their expiry time and publishes them.
    @Throws(JSONException::class)
    override fun then(result: Void?): Task<Void?> {
        val loader = value as SettingsLoader
        val spiCall = loader.spiCall as SettingsSpiCall
        val request = loader.request as SettingsRequest
        var writer: FileWriter? = null
        var settingsJson: JSONObject? = null
        try {
            // An IOException leaves settingsJson null, so nothing below is cached, stored or
            // published and an empty successful task is returned.
            val queryParams = SettingsSpiCall.buildQueryParams(request)
            val url = spiCall.url
            val httpRequest = HttpRequest(url, queryParams)
            httpRequest.header("User-Agent", "Crashlytics Android SDK/18.3.2")
            httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN")
            SettingsSpiCall.applyHeaders(httpRequest, request)
            Log.isLoggable("FirebaseCrashlytics", 3)
            queryParams.toString()
            Log.isLoggable("FirebaseCrashlytics", 2)
            settingsJson = spiCall.handleResponse(httpRequest.execute())
        } catch (e: IOException) {
        }
        if (settingsJson != null) {
            val parserHolder = loader.parserHolder as DataHolder
            // settings_version 3 is parsed with SharedStrategy(9) and any other version with
            // SettingsClock(8), so version 2 uses SettingsClock(8).
            val settings = (if (settingsJson.getInt("settings_version") != 3) SettingsClock(8) else SharedStrategy(9))
                .buildFromJson(parserHolder.data as SettingsClock, settingsJson)
            val cacheFile = loader.cacheFile as ValueHolder
            val expiresAt = settings.expiresAtMillis
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // expires_at is added before writing, so the cached file carries the parsed expiry
                // time.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.value as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
            } finally {
                // The writer is closed even when opening or writing fails.
                StreamUtils.closeQuietly(writer)
            }
            settingsJson.toString()
            Log.isLoggable("FirebaseCrashlytics", 3)
            val instanceId = request.instanceId
            val editor: SharedPreferences.Editor = (loader.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            // Stores the request's instance id under "existing_instance_identifier" in the
            // "com.google.firebase.crashlytics" preferences.
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (loader.settings as AtomicReference<Any?>).set(settings)
            ((loader.settingsTask as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    companion object {
        private const val TAG = "NotificationParams"

        @JvmStatic
        fun isNotificationFlagSet(bundle: Bundle): Boolean {
            // Both the short "gcm.n.e" and long "gcm.notification.e" keys are checked, and only
            // the exact value "1" counts.
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun mergeAnnotations(primary: ActionTask?, secondary: ActionTask?): ActionTask? {
            val primaryMap = primary?.value as HashMap<Class<*>, Annotation>?
            if (primary == null || primaryMap.isNullOrEmpty()) {
                return secondary
            }
            // Don't instantiate a new hash map if we don't have to.
            val secondaryMap = secondary?.value as HashMap<Class<*>, Annotation>?
            if (secondary == null || secondaryMap.isNullOrEmpty()) {
                return primary
            }
            val merged = HashMap<Class<*>, Annotation>()
            for (annotation in secondaryMap.values) {
                merged[annotation.annotationClass.java] = annotation
            }
            for (annotation in primaryMap.values) {
                merged[annotation.annotationClass.java] = annotation
            }
            return ActionTask(merged, 4)
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // The six characters removed are the "gcm.n." prefix, so "gcm.n.title" becomes "title"
            // and other keys are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
