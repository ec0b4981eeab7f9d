/*
 * Routes many unrelated callbacks through one class. Each instance holds an untyped payload and an
 * integer kind. Every interface method casts payload to the type it expects and, where one method
 * serves several roles, picks a branch by kind. An instance built for one role fails with a
 * ClassCastException if it is called through another role's method. Game flow goes through the
 * GameFacade and GameAssets singletons: the loading branch fills in fonts, atlases, sounds and
 * music and swaps in the first scenes, while other branches start levels, drive platforms and
 * record level results in preferences and analytics.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import app.actors.GroundTile
import app.actors.TimedPlatform

import app.ui2.InterstitialAdListener
import app.ui2.PauseCallbacks

import app.analytics.AnalyticsLoggerImpl

import app.assets.GameAssets
import app.assets.GameFacade

import app.atlas.FontTexture
import app.atlas.TextureRegion

import app.audio.GsonLogger

import app.callbacks.SceneCallback

import app.collections.ItemList

import app.config.RemoteSettings

import app.coroutines.Continuation2

import app.descriptors.SchemaDescriptor

import app.effects.ActionWrapper
import app.effects.DelayEffect
import app.effects.Effect
import app.effects.EffectSequence
import app.effects.MoveEffect

import app.entity.BaseEntity

import app.events.AnalyticsEventReceiver

import app.flow.ActionTask
import app.flow.AsyncFlow
import app.flow.Collector
import app.flow.FlowCollector
import app.flow.FlowSource

import app.fonts.FontFactory

import app.game.actions.MovingPlatform
import app.game.actions.PlatformBehavior
import app.game.actions.TransitionCallback

import app.game2.AbstractCamera
import app.game2.ActionButton2
import app.game2.BaseWorldScreen
import app.game2.BouncingPlatform
import app.game2.GameplayScene
import app.game2.GroundLevel
import app.game2.LevelScreen
import app.game2.LevelSelectButton
import app.game2.MenuButton
import app.game2.ReviveOptionButton
import app.game2.RevivePopup
import app.game2.SplashScene

import app.holders.ActorHolder

import app.intrinsics.CoroutineState

import app.loading.ProgressListener

import app.math.Vec2

import app.music.MusicFactory

import app.packing.Comparator
import app.packing.TextureException
import app.packing.Vector2Int

import app.pixels.PixelFormat

import app.progress.ProgressView

import app.reflect.InstanceAllocator
import app.reflect.ObjectConstructor

import app.registry.Listener
import app.registry.Registry
import app.registry.RegistryKey

import app.schema.SchemaKey

import app.scene.GameScene

import app.sprites.SpriteLoader

import app.tasks.TaskHolder

import app.text.TextUtil

import app.texture.TextureFilter

import app.timers.ActionWrapperTask
import app.timers.TimerCallback

import app.ui.ActionCallback
import app.ui.Backdrop
import app.ui.LevelCompleteButton
import app.ui.LevelCompleteScene
import app.ui.SettingsPopup
import app.ui.SettingsScene

import com.badlogic.gdx.physics.box2d.Body
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.priveno.jungleboyadventure.GameActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap

import org.andengine.ui.activity.BaseGameActivity
import org.andengine.ui.activity.SimpleAsyncGameActivity

import org.chromium.net.d

/**
 * payload is a var so a creator can replace it after construction, as getInstance does. kind is
 * fixed for the life of the instance and is the only thing the dispatching methods branch on.
 */
class TaggedDispatcher(
    var payload: Any?,
    val kind: Int,
) : AsyncFlow, Collector, AnalyticsEventReceiver,
        Continuation<Any?, Any?>, Listener, PauseCallbacks, TimerCallback, ProgressListener, d, ObjectConstructor {
    companion object {
        /**
         * Volatile so the double-checked read in getInstance sees an instance, published by
         * another thread, with its payload already set.
         */
        @Volatile
        @JvmField
        var sharedInstance: TaggedDispatcher? = null

        @JvmField
        var secondaryInstance: TaggedDispatcher? = null

        // Lazily creates the shared instance backed by the "play_games" preferences.
        @JvmStatic
        fun getInstance(context: Context): TaggedDispatcher {
            // The outer check skips locking once the instance exists. The inner check, made under
            // the class lock, stops two threads that both saw null from each creating an instance.
            if (sharedInstance == null) {
                synchronized(TaggedDispatcher::class.java) {
                    if (sharedInstance == null) {
                        // apply runs before the assignment, so the preferences are already in
                        // payload before any other thread can see the instance. Kind 0 gets a null
                        // payload from the secondary constructor, and it is replaced here.
                        sharedInstance = TaggedDispatcher(0).apply {
                                this.payload=(context.applicationContext.getSharedPreferences("play_games", 0))
                        }
                    }
                }
            }
            return sharedInstance!!
        }
   }

    /**
     * Chooses the starting payload from kind: 2 gets an empty concurrent map that findValue reads,
     * and 25 gets the comparator that insertionSort reads. Every other kind starts with null and
     * must have payload assigned before any method that casts it is called.
     */
    constructor(kind: Int):this (when (kind) {
            // findValue expects each value in this map to be an inner map keyed by schema key.
            2-> ConcurrentHashMap<Any, Any>(16)
            25-> Comparator(1)
            else->null
    }, kind )

    /**
     * The stream opened here is not closed; it stays open behind the returned channel, so the
     * caller owns closing it. A missing or unreadable file surfaces as FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun a(): FileChannel {
        return FileInputStream(this.payload as File).getChannel()
    }

    /**
     * The activity in holder.secondary supplies the scene. The bar of the source's ProgressView is
     * set to 100 before holder.primary is told the scene is ready, so the callback runs after the
     * display already shows completion.
     */
    override fun setProgressComplete(source: TaggedDispatcher) {
        val holder = this.payload as TaskHolder
        val scene = (holder.secondary as SimpleAsyncGameActivity).m()
        val progress = source.payload as ProgressView
        val values = arrayOf(100)
        progress.progressBar.setProgress(values[0])
        (holder.primary as SceneCallback).onSceneReady(scene)
    }

    /**
     * Dispatches on kind. 6 forces a collection and opens the level-complete progress scene. 7
     * stops the popup action and puts the settings board back as the child scene. 17 and 22 start
     * a level, and 21 unloads the level-select scene. Every other kind dismisses the revive popup.
     */
    override fun onPauseRequested() {
        when (kind) {
            6 -> {
                GameActivity.forceGc()
                // The garbage collection runs before openScene, not after it.
                GameFacade.instance.openScene((payload as LevelCompleteButton).game.progress)
            }
            7 -> {
                ((payload as ActorHolder).content as SettingsPopup).let { it ->
                    it.action.stop()
                    (it.target as GameScene).setChildScene((it.owner as SettingsScene).board, false, false)
                }
            }
            17 -> {
                val facade = GameFacade.instance
                // The button's owner must be an AbstractCamera, which supplies both the world and
                // the level index passed to startLevel.
                val card = (payload as MenuButton).owner as AbstractCamera
                facade.startLevel(card.world, card.levelIndex)
            }
            21 -> {
                (payload as LevelSelectButton).let {
                    val scene = it.scene
                    val director = scene.director
                    // The director's current scene is cleared before the scene is unloaded. The
                    // settings for closeScene are then read from the same scene object.
                    director.currentScene = null
                    director.unload(scene)
                    GameFacade.instance.closeScene(it.scene.settings)
                    // The viewport is read back from the director after the unload. It may be
                    // null, and then the coin label is not refreshed.
                    val viewport = it.scene.director.viewport
                    if (viewport != null) {
                        viewport.refreshCoinLabel()
                    }
                }
            }
            22 -> {
                val facade = GameFacade.instance
                // Same startLevel call as kind 17, but here the world argument comes from the
                // card's hud field.
                val tile = (payload as SplashScene).card
                facade.startLevel(tile.hud, tile.levelIndex)
            }
            else -> {
                // Every kind not listed above ends up here, so an instance whose payload is not a
                // ReviveOptionButton fails at this cast.
                RevivePopup.dismiss((payload as ReviveOptionButton).popup)
            }
        }
    }

    /**
     * Each branch repeats the matching branch of onPauseRequested, so pausing and resuming one
     * instance have the same effect.
     */
    override fun onResumeRequested() {
        when (kind) {
            6 -> {
                GameActivity.forceGc()
                GameFacade.instance.openScene((payload as LevelCompleteButton).game.progress)
            }
            7 -> {
                ((payload as ActorHolder).content as SettingsPopup).let { it ->
                    it.action.stop()
                    (it.target as GameScene).setChildScene((it.owner as SettingsScene).board, false, false)
                }
            }
            17 -> {
                val facade = GameFacade.instance
                val card = (payload as MenuButton).owner as AbstractCamera
                facade.startLevel(card.world, card.levelIndex)
            }
            21 -> {
                (payload as LevelSelectButton).let {
                    val scene = it.scene
                    val director = scene.director
                    director.currentScene = null
                    director.unload(scene)
                    GameFacade.instance.closeScene(it.scene.settings)
                    val viewport = it.scene.director.viewport
                    if (viewport != null) {
                        viewport.refreshCoinLabel()
                    }
                }
            }
            22 -> {
                val facade = GameFacade.instance
                val tile = (payload as SplashScene).card
                facade.startLevel(tile.hud, tile.levelIndex)
            }
            else -> {
                RevivePopup.dismiss((payload as ReviveOptionButton).popup)
            }
        }
    }

    /**
     * Every event is sent with the same two fixed string arguments; only the bundle from the
     * caller varies.
     */
    override fun logAnalyticsEvent(bundle: Bundle) {
        (this.payload as AnalyticsLoggerImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * Returns whatever the registry's entry table maps the key to. An absent key is handled by
     * that table's lookup, not here.
     */
    override fun resolve(key: RegistryKey): Any? {
        return (this.payload as Registry).entries.lookup(key)
    }

    /**
     * Timer callback dispatched on kind; each branch casts payload to its own type. timer may be
     * null, but branch 14 dereferences it.
     */
    override fun handleEvent(timer: ActionWrapperTask?) {
        when (kind) {
            8 -> {
                // The timer goes to the activity's b.g first. The interstitial callback is resumed
                // only when one is set.
                val gameActivity = (payload as InterstitialAdListener).activity
                val analytics = GameActivity.firebaseAnalytics
                gameActivity.b.g(timer)
                val callback = gameActivity.interstitialCallback
                if (callback != null) {
                    callback.onResumeRequested()
                }
            }
            // Startup loading sequence, in this order: font, loading atlas, sounds and music, menu
            // resources, then the gameplay scene replaces the loading scene.
            9 -> {
                val activity: BaseGameActivity = payload as GameActivity
                val analytics = GameActivity.firebaseAnalytics
                activity.b.g(timer)
                val facade = GameFacade.instance
                val assets = GameAssets.instance
                // Set before the create calls below, which pass only bare file names such as
                // click.mp3.
                FontFactory.setBasePath("font/")
                // The font is built only when it is absent. A repeated run reuses the existing
                // font and only calls prepare on it again.
                if (assets.font == null) {
                    val textureManager = assets.activity.b.l
                    val format = PixelFormat.RGBA_4444
                    val filter = TextureFilter.standard
                    val fontTexture = FontTexture(textureManager, 512, 256, format, filter, 0)
                    val gameActivity = assets.activity
                    assets.font = FontFactory.create(
                        gameActivity.b.m,
                        fontTexture,
                        gameActivity.assets,
                        70.0f,
                        1.2f,
                        -16777216
                    )
                }
                assets.font.prepare()
                val loadingAtlas = assets.loadingAtlas
                // On the first run a 4096 by 256 RGB_565 atlas is created, the background region
                // is loaded into it, and the atlas is built and loaded. Later runs only reload the
                // existing atlas.
                if (loadingAtlas == null) {
                    val textureManager = assets.activity.b.l
                    val format = PixelFormat.RGB_565
                    val filter = TextureFilter.standard
                    val atlas = TextureRegion(textureManager, 4096, 256, format, filter)
                    assets.loadingAtlas = atlas
                    assets.loadingBackground =
                        SpriteLoader.loadRegion(atlas, assets.activity, "loading_background.jpg")

                    // A build failure is only printed. load sits after build in the same try, so
                    // it is skipped and the atlas stays unloaded, while startup carries on.
                    try {
                        assets.loadingAtlas.build(Vector2Int(0, 0))
                        assets.loadingAtlas.load()
                    } catch (d1: TextureException) {
                        d1.printStackTrace()
                    }
                } else {
                    loadingAtlas.load()
                }
                val audio = GameAssets.instance
                GsonLogger.setBasePath("mfx/")
                // All music and sounds load inside one try. An IOException on any file skips every
                // assignment after it, so those fields keep their previous values, and startup
                // continues below the catch.
                try {
                    MusicFactory.basePath = "mfx/"
                    audio.menuMusic = MusicFactory.createMusic(
                        audio.engine.musicManager(),
                        audio.activity,
                        "menu_music.mp3"
                    )
                    audio.menuMusic.loop()
                    audio.clickSound = GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "click.mp3")
                    audio.coinSound = GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "coin.mp3")
                    audio.jumpSound = GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "jump.mp3")
                    audio.jumpWaterSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "jump_water.mp3")
                    audio.mushroomAppearSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "mushroom_appear.mp3")
                    audio.mushroomCatchSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "mushroom_catch.mp3")
                    audio.pipeEnterSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "pipe_enter.mp3")
                    audio.trampolineSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "trampoline.mp3")
                    audio.trampolineJumpSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "trampoline_jump.mp3")
                    audio.gameOverSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "gameover.mp3")
                    audio.hitBlockSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "hit_block.mp3")
                    audio.blockDestroyedSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "block_destroyed.mp3")
                    audio.playerDecreaseSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "player_decrease.mp3")
                    audio.shotSound = GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "shot.mp3")
                    audio.killedByBulletSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "killed_by_bullet.mp3")
                    audio.levelClearSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "levelclear.mp3")
                    audio.flagDownSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "flag_down.mp3")
                    audio.diamondSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "diamond.mp3")
                    audio.iceBlockSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "ice_block3.mp3")
                    audio.slidingBounceSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "sliding_bounce.mp3")
                    audio.fallingBlockSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "falling_block.mp3")
                    audio.balloonSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "baloon.mp3")
                    audio.birdStoneSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "bird_stone.mp3")
                    audio.explosionSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "explosion.mp3")
                    audio.ghostSound = GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "ghost.mp3")
                    audio.flyingFishSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "flying_fish.mp3")
                    audio.highScoreSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "high_score.mp3")
                    audio.runningTimeSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "running_time.mp3")
                    GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "snowman.mp3")
                    audio.boss2GroundSound =
                        GsonLogger.createSound(audio.engine.soundManager(), audio.activity, "boss2_ground.mp3")

                    audio.world1Music = MusicFactory.createMusic(
                        audio.engine.musicManager(),
                        audio.activity,
                        "world1_music.mp3"
                    )
                    audio.world1Music.loop()
                    audio.castleMusic = MusicFactory.createMusic(
                        audio.engine.musicManager(),
                        audio.activity,
                        "castle_music.mp3"
                    )
                    audio.castleMusic.loop()
                    audio.bossMusic = MusicFactory.createMusic(audio.engine.musicManager(), audio.activity, "boss_music.mp3")
                    audio.bossMusic.loop()
                    audio.cloudsBonusMusic =
                        MusicFactory.createMusic(audio.engine.musicManager(), audio.activity, "clouds_bonus.mp3")
                    audio.cloudsBonusMusic.loop()
                    audio.waterBonusMusic =
                        MusicFactory.createMusic(audio.engine.musicManager(), audio.activity, "water_bonus.mp3")
                    audio.waterBonusMusic.loop()
                    audio.undergroundBonusMusic =
                        MusicFactory.createMusic(audio.engine.musicManager(), audio.activity, "underground_bonus.mp3")
                    audio.undergroundBonusMusic.loop()
                    audio.starBonusMusic =
                        MusicFactory.createMusic(audio.engine.musicManager(), audio.activity, "star_bonus.mp3")

                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                // Menu resources load only after the audio. Then the gameplay and world scenes are
                // created, the gameplay scene is shown and the activity is marked ready.
                val sceneAssets = GameAssets.instance
                sceneAssets.loadMenuResources()
                facade.mainScene = GameplayScene()
                facade.worldScene = BaseWorldScreen(0)
                facade.setScene(facade.mainScene)
                sceneAssets.activity.setReady(true)
                // The splash texture may be null, and then the unload is skipped.
                val splashTexture = sceneAssets.splashTexture
                if (splashTexture != null) {
                    splashTexture.unload()
                }
                // The loading scene's backdrop is detached and disposed before the scene itself.
                // The facade field is then set to null, so later reads see null rather than a
                // disposed scene, and a final collection follows.
                val loadingScene = facade.loadingScene
                (loadingScene.backdrop as Backdrop).detachSelf()
                (loadingScene.backdrop as Backdrop).dispose()
                loadingScene.detachSelf()
                loadingScene.dispose()
                facade.loadingScene = null
                GameActivity.forceGc()
            }
            10 -> {
                // The platform body gets x velocity 0 and y velocity -speed. A rider standing on
                // it keeps its own x velocity but takes the same y velocity. For example, speed 2
                // gives both bodies a y velocity of -2, and the rider's horizontal motion is left
                // alone.
                val behavior = payload as PlatformBehavior
                val platform = behavior.platform as MovingPlatform
                val platformBody: Body = platform.body
                val speed = -platform.speed
                platformBody.setLinearVelocity(Vec2(0.0f, speed))
                val current = behavior.platform as MovingPlatform
                if (current.rider.isStandingOn(current)) {
                    val riderBody: Body = (behavior.platform as MovingPlatform).rider.body
                    riderBody.setLinearVelocity(riderBody.linearVelocity.x, -(behavior.platform as MovingPlatform).speed)
                }
            }
            11 -> {
                // Level completion: the payload's target must be a TransitionCallback whose screen
                // is a LevelScreen. The player is frozen before anything is recorded.
                val screen = ((payload as ActionCallback).target as TransitionCallback).screen as LevelScreen
                screen.player.freeze()
                val director = screen.director
                val prefsHelper = PrefsHelper.getInstance(director.activity)
                // Only a level above the stored maxPassedLevel (default 0) updates it and logs
                // level_up with that level. For example, with 4 stored, finishing level 5 writes
                // 5, while replaying level 3 writes nothing.
                val maxPassedLevel =
                    (PrefsHelper.getInstance(director.activity).prefs as SharedPreferences).getInt("maxPassedLevel", 0)
                val levelNumber = screen.levelNumber
                if (levelNumber > maxPassedLevel) {
                    (prefsHelper.prefs as SharedPreferences).edit().putInt("maxPassedLevel", levelNumber).apply()
                    val bundle = Bundle()
                    bundle.putLong("level", levelNumber.toLong())
                    FirebaseAnalytics.getInstance(director.activity).b(bundle, "level_up")
                    Bundle()
                }

                // Score and coin count are turned into strings before they are handed to
                // analytics.
                val analytics = FirebaseAnalytics.getInstance(director.activity)
                val score = director.score.toString()
                analytics.a.zzO(null, "score", score, false)
                val coinAnalytics = FirebaseAnalytics.getInstance(director.activity)
                val coins = screen.coins.toString()
                coinAnalytics.a.zzO(null, "coin", coins, false)

                val earnActivity = director.activity
                val coinsEarned = screen.coinsEarned
                // Each per-level coin event is sent only when the remote is_collect_data string
                // contains its substring. The setting is read separately for each event.
                if (RemoteSettings.getString("is_collect_data").contains("coin_earn_lvl")) {
                    val bundle = Bundle()
                    bundle.putInt("level", levelNumber)
                    bundle.putInt("coinEarn", coinsEarned)
                    FirebaseAnalytics.getInstance(earnActivity).b(bundle, "coin_earn_each_level")
                }
                val shootActivity = director.activity
                // coinShoot is computed before the remote check, so this division runs whether or
                // not the event is sent.
                val coinShoot = screen.coinShootSum / screen.coinShootDivisor

                if (RemoteSettings.getString("is_collect_data").contains("coin_shoot_lvl")) {
                    val bundle = Bundle()
                    bundle.putInt("level", levelNumber)
                    bundle.putInt("coinShoot", coinShoot)
                    FirebaseAnalytics.getInstance(shootActivity).b(bundle, "coin_shoot_each_level")
                }
                director.saveProgress()
                Log.w(
                    "checkkkk",
                    DataStore.getInstance().get(Int::class.javaObjectType, "countPlay").toString()
                )

                // The per-level flag and play count live in DataStore. Their write keys are built
                // by TextUtil.concat from the level number and a fixed text. When the flag does
                // not read true, it is set and the count for the level is reset to 0.
                if (!(DataStore.getInstance().get(Boolean::class.javaObjectType, "level $levelNumber") as Boolean)) {
                    DataStore.getInstance().put(TextUtil.concat(levelNumber, "level "), true)
                    DataStore.getInstance().put(TextUtil.concat(levelNumber, "countPlay"), 0)
                }
                // The result scene is stored on the screen before show is called. After that, the
                // player state, the level it belongs to and the bullet count are written in one
                // preferences edit.
                val levelCompleteScene = LevelCompleteScene(screen.sceneContext)
                screen.levelCompleteScene = levelCompleteScene
                levelCompleteScene.show(
                    screen,
                    screen.worldNumber,
                    screen.levelNumber,
                    screen.resultData,
                    screen.resultFlag,
                    screen.coins,
                    screen.coinsEarned,
                    screen.enemyKills,
                    screen.blockBreaks,
                    screen.diamondCount
                )
                (screen.prefsHelper.prefs as SharedPreferences).edit().putInt("playerState", screen.player.state)
                    .putInt("playerStateInLevel", levelNumber)
                    .putInt("bullets", screen.bullets).apply()
            }
            14 ->
            {
                // When the player is more than 86 units away horizontally, the current modifiers
                // are cleared and a 4-second cycle is registered: 1 s up by 105 from baseY, a 2 s
                // pause, then 1 s back. For example, baseY 300 with the player 100 away moves 300
                // to 405 and back. Within 86 units nothing changes. The timer interval becomes 6
                // s, so timer must be non-null in this branch.
                val platform = (payload as ActionTask).target as TimedPlatform
                if (Math.abs(platform.levelScreen.player.x - platform.x) > 86.0f) {
                    platform.clearModifiers()
                    // Both moves start from baseY rather than the current y, so the cycle always
                    // spans baseY to baseY plus 105.
                    val f1 = platform.baseY
                    val rise = MoveEffect(1.0f, f1, f1 + 105.0f, 2)
                    val pause = DelayEffect(2.0f)
                    val f2 = platform.baseY
                    val fall = MoveEffect(1.0f, 105.0f + f2, f2, 2)
                    platform.riseSequence = EffectSequence(null, null, arrayOf<Effect>(rise, pause, fall))
                    platform.registerModifier(platform.riseSequence)
                    timer!!.interval = 6.0f
                }
            }
            15 -> {
                // A single wrapped sequence is registered. It is a 1.3 s move from the current y
                // to 600 that carries an ActionCallback built from this dispatcher and 11, then a
                // 1.3 s return to that same starting y (captured now), then a 1 s delay.
                val platform: BaseEntity = payload as BouncingPlatform
                platform.let { c1 ->
                    c1.registerModifier(
                            ActionWrapper(EffectSequence(
                                null,
                                null, arrayOf<Effect>(
                                    MoveEffect(1.3f, c1.y, 600.0f, ActionCallback(this, 11), 2),
                                    MoveEffect(1.3f, 600.0f, c1.y, 2), DelayEffect(1.0f)
                                )
                            ))
                    )
                }
            }
            16 -> {
                (payload as GroundTile).trigger()
            }
            18 ->
            {
                (payload as GroundLevel).locked = false
            }
         else -> {
                // Held-jump boost for any kind not listed above. The player must be alive, not
                // climbing and not in water, must hold jump, must have risen less than 163 above
                // jumpStartY and must still be rising faster than 3. Then y velocity is reset to
                // jumpSpeed and x is kept. For example, start 100 and now 200 with vy 5 gets a
                // boost; at y 270 the rise is 170 and no boost is given.
                val player = (payload as ActionButton2).scene.player
                if (!player.isDead && !player.isClimbing && !player.isInWater && player.jumpHeld
                    && player.y - player.jumpStartY < 163.0f
                    && player.body.linearVelocity.y > 3.0f
                ) {
                    val body: Body = player.body
                    val vx = body.linearVelocity.x
                    val vy = player.jumpSpeed
                    body.setLinearVelocity(Vec2(vx, vy))
                }
            }
        }
    }

    // Looks up the cached value stored for the descriptor under the given key.
    fun findValue(descriptor: SchemaDescriptor, key: SchemaKey): Any? {
        // payload must be the kind-2 map. A missing descriptor and a missing key both give null,
        // because the inner map is read through a safe call.
        return (this.payload as ConcurrentHashMap<Any, Any>).get(descriptor).let {
            val map = it as Map<Any?, Any?>?
            map?.get(key)
        }
    }

    override fun collect(collector: FlowCollector, continuation: Continuation2<*>): Any? {
        // Reports suspension only when the inner collect suspended; otherwise its result is returned.
        return (this.payload as FlowSource<*>).collect(collector, continuation)
    }

    // Insertion sort of the list using the comparator held in payload.
    fun insertionSort(list: ItemList) {
        // Each element from index 1 on is compared with its left neighbour. If it is smaller,
        // larger elements are shifted right one place at a time and it drops into the gap. For
        // example, [3,1,2] becomes [1,3,2] at i=1 and [1,2,3] at i=2. Only a strictly smaller
        // result moves an element, so equal elements keep their order.
        val comparator = payload as Comparator
        val size = list.size()
        for (i in 1 until size) {
            val current = list.get(i)
            var previous = list.get(i - 1)
            if (comparator.compare(current, previous) < 0) {
                var index = i
                while (true) {
                    val before = index - 1
                    list.set(index, previous)
                    // index drops by two to read the element left of the slot just vacated. If
                    // that element must shift too, index is set back to before, so each loop step
                    // moves one place left.
                    if (before > 0) {
                        index -= 2
                        previous = list.get(index)
                        if (comparator.compare(current, previous) < 0) {
                            index = before
                            continue
                        }
                    }
                    // The element lands at before: either the slot vacated by the last shift, or 0
                    // when the scan reached the front.
                    list.set(before, current)
                    break
                }
            }
        }
    }

    /**
     * Copies the task's outcome into the TaskCompletionSource held in holder.secondary: the result
     * on success, otherwise the exception. The continuation itself returns null whatever the
     * outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        val holder = payload as TaskHolder
        if (task.isSuccessful) {
            (holder.secondary as TaskCompletionSource<Any?>).setResult(task.result)
        } else {
            (holder.secondary as TaskCompletionSource<Any?>).setException(task.exception!!)
        }
        return null
    }

    override fun construct(): Any? {
        return when (kind) {
            // Allocates an instance of the payload class through InstanceAllocator. Any exception
            // is rethrown as a RuntimeException that names the type and keeps the original as its
            // cause.
            27-> {
                val type = payload as Class<*>
                try {
                    InstanceAllocator.instance.newInstance(type)
                } catch (cause: Exception) {
                    throw java.lang.RuntimeException(
                        "Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        cause
                    )
                }
            }
            else->{
                // Any other kind treats payload as the declared type of an EnumMap. It must be
                // parameterized, and its first type argument must be a plain class. For example,
                // EnumMap<Color, Int> gives an empty EnumMap keyed by Color. A raw EnumMap, or a
                // wildcard or type-variable key, throws o_2 with the type in the message.
                val type=  payload as Type
                if (type !is ParameterizedType) {
                    throw com.google.gson.o_2("Invalid EnumMap type: $type")
                } else {
                    val argument = type.actualTypeArguments[0]
                    if (argument !is Class<*>) {
                        throw com.google.gson.o_2("Invalid EnumMap type: $type")
                    } else {
                        EnumMap<Any, Any>(argument as Class<Any>)
                    }
                }
            }

        }
    }
}
