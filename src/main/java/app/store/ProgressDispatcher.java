/*
 * Serves as one callback object for many unrelated jobs, with `kind` choosing behaviour and
 * `target` holding the object acted on. The same instance pattern covers several roles: a
 * level-progress store over shared preferences (`getInstance`, `getBullets`), a reader for a
 * settings JSON file, and a forwarder that turns analytics events into timed breadcrumb log tasks.
 * It also handles revive and ad outcomes, boss attack phases and other gameplay timers, and flow
 * collection. `registerHandler` must run before `onEvent` can forward anything. `onTimerPassed`
 * kind 10 routes a finished reward timer into `onRewardEarned` or `onRewardFailed` on the
 * activity's registered callbacks.
 */
package app.store;

import app.actors.EnemyRecord;
import app.actors.FadingActor;
import app.actors.FallingBlock;
import app.actors.Launcher;
import app.actors.PathEndListener;
import app.actors.PhaseListener;
import app.actors.PhaseTriggerHandler;
import app.actors.Projectile;
import app.actors.StatefulActor;
import app.actors.TimedTrap;
import app.actors.UpdateHandler;

import app.analytics.EventReceiver;
import app.async.LoadCallback;
import app.audio.SoundClip;
import app.callbacks.TaskHolder;
import app.camera.GameCamera;
import app.channels.CollectBlock;
import app.collections.SyncList;
import app.coroutines.CoroutineStarter;
import app.crash.CrumbSource;

import app.crashlog.CrashController;
import app.crashlog.CrashCore;
import app.crashlog.CrumbHandler;
import app.crashlog.LogTask;
import app.crashlog.StreamUtils;

import app.data.ValueConsumer;

import app.entity.GameEntity;
import app.entity.SceneNode;

import app.files.DataDirs;

import app.flow.ActionTask;
import app.flow.Collector;
import app.flow.CollectorAdapter;
import app.flow.FlowCollector;
import app.flow.FlowSource;

import app.game.actions.ActionTask2;
import app.game.actions.BonusBlock;
import app.game.actions.CheckpointFlag;
import app.game.actions.MovingHazard;
import app.game.actions.PickupItem;
import app.game.actions.PlayerBase;
import app.game.actions.ResumeCallback;
import app.game.actions.SequenceCallback;
import app.game.actions.TriggeredEnemy;

import app.game2.ActionButton2;
import app.game2.ActorBase;
import app.game2.BouncingEnemy;
import app.game2.Crusher;
import app.game2.DoorPair;
import app.game2.GameplayScene;
import app.game2.GroundLevel;
import app.game2.LevelEventListener;
import app.game2.LevelScreen;
import app.game2.Patroller;
import app.game2.Player;
import app.game2.ReviveOptionButton;
import app.game2.ShopScreen;

import app.holder.ActorHolder;
import app.hud.CounterLabel;
import app.intrinsics.SuspendState;
import app.lists.ItemList;
import app.loading.LoadingView;
import app.logging.GsonLogger;
import app.lookup.ComponentLookup;

import app.manager.ResourcesManager;
import app.manager.SceneManager;

import app.maps.EntrySink;
import app.math.Vec2;

import app.ui.ActionCallback;
import app.ui.LevelCompleteButton;
import app.menu.MenuButton;
import app.ui.ProfileScene;

import app.modifiers.EntityModifier;
import app.modifiers.LoopModifier;
import app.modifiers.ModifierSequence;
import app.modifiers.MoveEffect;
import app.modifiers.PathModifier;
import app.modifiers.PathPoints;

import app.nodes.NodeList;

import app.pairs.KeyedValue;
import app.pairs.SimpleEntry;

import app.physics.PhysicsContext;
import app.progress.ProgressReceiver;
import app.scene.BaseScene;
import app.scope.ScopeCoroutine;
import app.suspend.SuspendCallback;
import app.tiles.TileMap;

import app.timing.DelayAction;
import app.timing.DelayListener;

import app.ui.Listener;
import app.ui.Registry;
import app.ui.RegistryKey;

import app.ui2.ActionCallbacks;
import app.ui2.ActivityRef;
import app.ui2.PauseCallbacks;

import app.world.WorldController;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.jungleboyadventure.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import org.andengine.ui.activity.SimpleAsyncGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most callbacks switch on `kind` and then cast `target` to the type that branch expects. A
 * dispatcher must therefore be built with a kind that matches its target, or the cast throws
 * ClassCastException. Methods that ignore `kind` (`getBullets`, `accept`, `lookup`, `size`, `get`,
 * `onEvent`) still cast `target` unconditionally.
 */
public final class ProgressDispatcher implements Collector, ValueConsumer, CrumbSource, EventReceiver, Listener, PauseCallbacks, DelayListener, ItemList, ProgressReceiver, ActionCallbacks, ComponentLookup {
    /**
     * Marked volatile so the double-checked locking in `getInstance` publishes a fully built
     * dispatcher to other threads.
     */
    public static volatile ProgressDispatcher instance;
    /**
     * Fixed at construction and read by the switching callbacks. Any value not named in a switch
     * falls to that switch's default branch, or does nothing where the default is empty.
     */
    public final int kind;
    /**
     * Not final. `getInstance` fills it in after construction, and `registerHandler` replaces it,
     * so its runtime type can change over an instance's life.
     */
    public Object target;

    /**
     * Leaves `target` null. The caller must assign it before any callback that casts it runs, as
     * `getInstance` does.
     */
    public ProgressDispatcher(int i) {
        this.kind = i;
    }

    public ProgressDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Points `target` at a fixed-name file inside the given files directory; only
     * `readSettingsJson` reads it as a File. The File is created here without touching the disk,
     * so the file may or may not exist yet.
     */
    public ProgressDispatcher(DataDirs dirs) {
        this.kind = 22;
        this.target = new File((File) dirs.filesDir, "com.crashlytics.settings.json");
    }

    /**
     * Wraps a Bundle as an event object with the event name and a nested parameters object. For
     * example, name "win" and a bundle {level=3} give {"name":"win","parameters":{"level":3}},
     * though key order in the output is not fixed. Any JSONException from `put` propagates to the
     * caller; `onEvent` catches it.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String next : bundle.keySet()) {
            jSONObject2.put(next, bundle.get(next));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * The first null check avoids taking the lock once the singleton exists. The second check,
     * inside the lock, stops two racing threads from each building one. Only the first caller's
     * context is used. Its application context backs the "levels" preferences in private mode, so
     * later contexts are ignored.
     */
    public static ProgressDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ProgressDispatcher.class) {
                if (instance == null) {
                    // Build the dispatcher and set its preferences before assigning `instance`, so
                    // no thread can see the singleton with a null `target`.
                    ProgressDispatcher progressDispatcher = new ProgressDispatcher(0);
                    progressDispatcher.target = context.getApplicationContext().getSharedPreferences("levels", 0);
                    instance = progressDispatcher;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the parsed settings object, or null when the file does not exist or reading or
     * parsing fails. Every exception is caught, so callers only ever see null on failure, never an
     * exception.
     */
    public JSONObject readSettingsJson() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                // Reads the whole file into one string before parsing. A malformed file makes the
                // JSONObject constructor throw, which the catch turns into null.
                String content = StreamUtils.readToString(fileInputStream);
                return new JSONObject(content);
            }
            Log.isLoggable("FirebaseCrashlytics", 2);
            return null;
        } catch (Exception unused) {
            return null;
        } finally {
            // Runs on every path, including the early returns, so an opened stream is closed after
            // both a successful parse and a failed one.
            StreamUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * Starts a wave phase on the boss actor. It sets the next state to 8, lifts the freeze flag,
     * queues an ActionTask2 carrying `z`, plays the stomp sound and adds two handlers, one of them
     * a 1.5-second delayed phase trigger. It is reached from `onTimerPassed` kind 21 with
     * attackType 9 (false) or 10 (true).
     */
    public void scheduleWave(boolean z) {
        StatefulActor statefulActor = (StatefulActor) this.target;
        statefulActor.nextState = 8;
        statefulActor.frozen2 = false;
        statefulActor.addUpdateHandler(new ActionTask2(this, z));
        ResourcesManager resources = ResourcesManager.instance;
        SoundClip sound = resources.stompSound;
        // `currentSound` is updated even when the clip is null, so it always names the most
        // recently chosen clip. It is the field `onRewardEarned` resumes.
        resources.currentSound = sound;
        if (sound != null) {
            sound.play();
        }
        statefulActor.addUpdateHandler(new UpdateHandler(this, 0));
        statefulActor.addUpdateHandler(new DelayAction(1.5f, true, new PhaseTriggerHandler(this, 0)));
    }

    /**
     * Only valid on the `getInstance` singleton, whose target is the "levels" preferences. Returns
     * 0 when no "bullets" value has been stored.
     */
    public int getBullets() {
        return ((SharedPreferences) this.target).getInt("bullets", 0);
    }

    /**
     * Copies one key/value pair into the sink. The argument is cast to SimpleEntry, so any other
     * KeyedValue implementation throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        KeyedValue keyedValue = (KeyedValue) obj;
        EntrySink sink = (EntrySink) this.target;
        SimpleEntry entry = (SimpleEntry) keyedValue;
        sink.put(entry.key, entry.value);
    }

    /**
     * Finishes a load in a fixed order. It first calls the activity's `l()`, then forces the
     * loading bar to 100, then fires `onLoaded`, so the bar shows full before the load callback
     * runs.
     */
    @Override
    public void onProgress(ProgressEvent event) {
        TaskHolder taskHolder = (TaskHolder) this.target;
        ((SimpleAsyncGameActivity) taskHolder.activity).l();
        ((LoadingView) event.view).progressBar.setProgress(100);
        ((LoadCallback) taskHolder.callback).onLoaded();
    }

    /**
     * Kind 11 disarms the hazard and doubles its scale while it runs; `onEnded` puts both back.
     * All other kinds ignore the call.
     */
    @Override
    public void onStarted() {
        switch (this.kind) {
            case 11:
                MovingHazard movingHazard = (MovingHazard) this.target;
                movingHazard.armed = false;
                movingHazard.setScale(2.0f, 2.0f);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 1 delegates to the wrapped Collector through a CollectorAdapter. Every other kind runs
     * a CollectBlock over the target FlowSource inside a ScopeCoroutine. That coroutine is started
     * undispatched, so it runs on the current thread until its first suspension.
     */
    @Override
    public Object collect(FlowCollector flowCollector, SuspendCallback callback) {
        switch (this.kind) {
            case 1:
                Object collect = ((Collector) this.target).collect(new CollectorAdapter(flowCollector, 1), callback);
                // Passing the suspension marker through tells the caller the work is still
                // pending. Any other result means collection finished, and the coroutine contract
                // expects Unit then.
                return collect == SuspendState.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                CollectBlock block = new CollectBlock((FlowSource) this.target, flowCollector, null, 4);
                ScopeCoroutine coroutine = new ScopeCoroutine(callback.getContext(), callback, 0);
                // The coroutine is passed both as the receiver and as the completion, so the
                // block's outcome resumes the caller's `callback` through it.
                Object result = CoroutineStarter.startUndispatched(coroutine, coroutine, block);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
        }
    }

    /**
     * The target is an ActorHolder whose own target is the revive button, reached through two
     * casts. A long toast is shown, then the level screen goes to game over. `onAdUnavailable`
     * does the same with a different string resource.
     */
    @Override
    public void onRewardFailed() {
        ReviveOptionButton reviveOptionButton = (ReviveOptionButton) ((ActorHolder) this.target).target;
        reviveOptionButton.scene.resources.activity.showToast(2131820953, 1);
        ResourcesManager.instance.levelScreen.showGameOver();
    }

    /**
     * Kind 11 undoes `onStarted` and also resets the hazard's motion: it stops movement, zeroes
     * the tick, deactivates it, restores scale 1 and re-arms it.
     */
    @Override
    public void onEnded() {
        switch (this.kind) {
            case 11:
                MovingHazard movingHazard = (MovingHazard) this.target;
                movingHazard.moving = false;
                movingHazard.tick = 0;
                movingHazard.active = false;
                movingHazard.setScale(1.0f, 1.0f);
                movingHazard.armed = true;
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 7, 8 and 26 and the default shop branch match `onCompleted`, except that `onCompleted`
     * kind 8 also shows an ad first.
     */
    @Override
    public void onDismissed() {
        switch (this.kind) {
            case 7:
                SceneManager sceneManager = SceneManager.instance;
                LevelCompleteButton levelCompleteButton = (LevelCompleteButton) this.target;
                sceneManager.loadLevel(levelCompleteButton.menu.activity, levelCompleteButton.level);
                return;
            case 8:
                MenuButton menuButton = (MenuButton) this.target;
                menuButton.clickSound.play();
                ((BaseScene) menuButton.screen).setChildScene(((ProfileScene) menuButton.popup).contentScene, false, false);
                return;
            case 26:
                // A NullPointerException inside this block, such as from a null target, is
                // swallowed, so the callback then does nothing.
                try {
                    GameplayScene gameplayScene = (GameplayScene) this.target;
                    BaseScene host = gameplayScene.hostScene;
                    if (host != null) {
                        // Links child to host and host to child in both directions, and makes the
                        // child modal for both drawing and updating. The host then stops drawing
                        // and updating beneath it while it is shown.
                        host.childScene = gameplayScene;
                        gameplayScene.parentScene = host;
                        gameplayScene.modalDraw = true;
                        gameplayScene.modalUpdate = true;
                        return;
                    }
                } catch (NullPointerException unused) {
                }
                return;
            default:
                ((ShopScreen) ((ActorBase) this.target).screen).open();
                return;
        }
    }

    /**
     * Revives the player after a rewarded ad. It restores enemies, blocks and pickups that were
     * changed since the last respawn, removes projectiles and picks a spawn point from the reached
     * checkpoints. It then clears the checkpoint data, counts an attempt, rebuilds the player
     * there, resets the camera and resumes play.
     */
    @Override
    public void onRewardEarned() {
        ResourcesManager resources = ResourcesManager.instance;
        LevelScreen levelScreen = resources.levelScreen;
        DataStore store = DataStore.getInstance();
        int level = resources.levelScreen.levelNumber;
        // The play counter only grows for levels whose "level N" flag is still false. For example,
        // with level 4 unfinished and "countPlay 4" at 2, the count becomes 3; a finished level is
        // left alone.
        if (!((Boolean) store.get(Boolean.class, "level " + level)).booleanValue()) {
            DataStore store2 = DataStore.getInstance();
            StringBuilder sb = new StringBuilder("countPlay ");
            sb.append(resources.levelScreen.levelNumber);
            store2.put(sb.toString(), ((Integer) DataStore.getInstance().get(Integer.class, sb.toString())).intValue() + 1);
        }
        // The event number is passed as is to the activity.
        resources.activity.sendEvent(53);
        ResourcesManager levelResources = levelScreen.resources;
        HashMap hashMap = levelScreen.checkpointSizes;
        ArrayDeque arrayDeque = levelScreen.checkpointQueue;
        GameCamera camera = levelScreen.camera;
        // Re-enables every triggered enemy's physics and resets it to landed, tick 0 and active.
        // The array is then set to null, so a later revive skips this block until new triggered
        // enemies are recorded.
        if (levelScreen.triggeredEnemies != null) {
            for (int i = 0; i < levelScreen.triggeredEnemies.length; i++) {
                TriggeredEnemy triggeredEnemy = levelScreen.triggeredEnemies[i];
                triggeredEnemy.physicsBody.setActive(true);
                triggeredEnemy.landed = true;
                triggeredEnemy.tick = 0;
                triggeredEnemy.active = true;
            }
            levelScreen.triggeredEnemies = null;
        }
        // Each record that was killed or deactivated gets a fresh Patroller built at its original
        // spawn position on layer 2. Records still alive and active are skipped, and the whole
        // list is cleared afterwards, so no record is respawned twice.
        for (int i = 0; i < levelScreen.defeatedEnemies.size(); i++) {
            EnemyRecord enemyRecord = (EnemyRecord) levelScreen.defeatedEnemies.get(i);
            if (enemyRecord.killed || !enemyRecord.active) {
                Vec2 spawnPos = enemyRecord.spawnPos;
                float x = spawnPos.x;
                float y = spawnPos.y;
                GameEntity patroller = new Patroller(levelScreen, x, y, levelScreen.resources.enemyTexture, levelScreen.vertexManager, levelScreen.physicsWorld, BodyDef.BodyType.KinematicBody, LevelScreen.enemyFixture, levelScreen.camera);
                patroller.layer = 2;
                levelScreen.addEntity(patroller);
            }
        }
        levelScreen.defeatedEnemies.clear();
        // Only collected blocks are touched. Each is rebuilt at its start position and the old
        // entity is removed, then the array is dropped like the triggered enemies above.
        if (levelScreen.bonusBlocks != null) {
            for (int i = 0; i < levelScreen.bonusBlocks.length; i++) {
                BonusBlock bonusBlock = levelScreen.bonusBlocks[i];
                if (bonusBlock.collected) {
                    levelScreen.restoreBlock(bonusBlock.startX, bonusBlock.startY);
                    levelScreen.removeEntity(levelScreen.bonusBlocks[i]);
                }
            }
            levelScreen.bonusBlocks = null;
        }
        // Collected pickups are restored at their start positions. Unlike bonus blocks, no entity
        // is removed here.
        if (levelScreen.pickups != null) {
            for (int i = 0; i < levelScreen.pickups.length; i++) {
                PickupItem pickupItem = levelScreen.pickups[i];
                if (pickupItem.collected) {
                    levelScreen.restorePickup(pickupItem.startX, pickupItem.startY);
                }
            }
            levelScreen.pickups = null;
        }
        NodeList children = levelScreen.children;
        if (children != null) {
            // Walks backwards so removing by index never shifts an element that has not been
            // visited yet. Each projectile is detached from its parent before being disposed.
            for (int size = children.size() - 1; size >= 0; size--) {
                if ((SceneNode) children.get(size) instanceof Projectile) {
                    SceneNode node = (SceneNode) children.remove(size);
                    node.setParent(null);
                    node.dispose();
                }
            }
        }
        // Spawn point: the most recent reached checkpoint, clamped to its width.
        float spawnX;
        float spawnY;
        // Takes points from the most recently added end. It discards any point whose checkpoint
        // flag exists but is inactive, or that has no recorded size, and tries the next one. An
        // exhausted queue gives spawn (0, 0).
        while (true) {
            if (arrayDeque.isEmpty()) {
                spawnY = 0.0f;
                spawnX = 0.0f;
                break;
            }
            GridPoint point = (GridPoint) arrayDeque.pollLast();
            // Because `&&` binds tighter than `||`, a point is skipped when it has an inactive
            // flag or, separately, when its size is unknown.
            if (levelScreen.checkpointStates.containsKey(point) && !((CheckpointFlag) levelScreen.checkpointStates.get(point)).active || !hashMap.containsKey(point)) {
                continue;
            }
            Extent extent = (Extent) hashMap.get(point);
            float pointX = point.x;
            float halfWidth = extent.width / 2.0f;
            Player playerActor = levelScreen.player;
            float playerHalfWidth = playerActor.width / 2.0f;
            // Keeps the player's whole width inside the checkpoint area while following `targetX`.
            // For example, with x 1000, width 200 and player width 40, the range is 920 to 1080. A
            // targetX of 900 gives 920, 1000 stays 1000, and 1200 gives 1080.
            spawnX = pointX - halfWidth + playerHalfWidth;
            float maxX = halfWidth + pointX - playerHalfWidth;
            float targetX = playerActor.targetX;
            if (!(targetX <= spawnX)) {
                if (targetX <= maxX) {
                    spawnX = targetX;
                } else {
                    spawnX = maxX;
                }
            }
            // Measures from 704, the same constant `onTimerPassed` kind 12 uses, and places the
            // player's centre 5 above the area's top. For example, point y 100, area height 64 and
            // player height 48 give 704 - 100 - 32 - 24 - 5 = 543.
            spawnY = 704 - point.y - extent.height / 2.0f - playerActor.height / 2.0f - 5.0f;
            break;
        }
        // Clearing all checkpoint data means a later revive with no newly reached checkpoints
        // falls back to (0, 0).
        hashMap.clear();
        arrayDeque.clear();
        levelScreen.checkpointStates.clear();
        // The label is optional and only refreshed when present.
        levelScreen.attempts++;
        CounterLabel label = levelScreen.attemptsLabel;
        if (label != null) {
            label.refresh();
        }
        // Resumes the level's current clip only when sound is enabled and a clip has been chosen.
        if (levelResources.soundEnabled) {
            SoundClip sound = levelResources.currentSound;
            if (sound != null) {
                sound.resume();
            }
        }
        levelScreen.attempts++;
        CounterLabel label2 = levelScreen.attemptsLabel;
        if (label2 != null) {
            label2.refresh();
        }
        if (levelResources.soundEnabled) {
            SoundClip sound2 = levelResources.currentSound;
            if (sound2 != null) {
                sound2.resume();
            }
        }
        // The player's sensor body is destroyed in the physics world before the entity is removed.
        // That way only the new player's bodies remain after `spawnPlayer`.
        PlayerBase playerBase = levelScreen.player;
        PhysicsContext physics = playerBase.physics;
        Body body = playerBase.sensorBody;
        physics.world.destroyBody(body);
        levelScreen.removeEntity(levelScreen.player);
        levelScreen.spawnPlayer(spawnX, spawnY);
        camera.shake.setAmount(0.0f);
        // In an arena the left camera bound is held at least 64 past `cameraOffset` and uses the
        // arena top. Outside it, the left bound is 600 behind the player, and the map's pixel
        // height (rows times tile height) is used as the last bound.
        if (levelScreen.inArena) {
            Player player = levelScreen.player;
            player.arenaState = levelScreen.arenaState;
            camera.setBounds(Math.max(levelScreen.cameraOffset + 64.0f, player.x - 600.0f), levelScreen.arenaTop, camera.maxBound);
        } else {
            float left = levelScreen.player.x - 600.0f;
            float cameraOffset = levelScreen.cameraOffset;
            TileMap tileMap = levelScreen.tileMap;
            camera.setBounds(left, cameraOffset, tileMap.rowCount * tileMap.tileHeight);
        }
        // Reads `levelScreen.player` again here, so this is the player that `spawnPlayer` left
        // there, now put on layer 3.
        GameEntity playerEntity = levelScreen.player;
        playerEntity.layer = 3;
        levelScreen.addEntity(playerEntity);
        levelScreen.hitCounter = 0;
        levelScreen.player.setAnimation(24);
        levelScreen.player.resetMotion();
        // A LevelEventListener of kind 1 is scheduled on a 0.8-second delay, after the player is
        // already back in the scene.
        levelScreen.addUpdateHandler(new DelayAction(0.8f, false, new LevelEventListener(levelScreen, 1)));
        // The busy flag is cleared before `resumeAfterRevive`, so the resumed level is not blocked
        // by it.
        levelResources.busy = false;
        levelScreen.resumeAfterRevive();
    }

    /**
     * Locks this dispatcher, not the list. Calls to `get` and `size` through the same dispatcher
     * are therefore serialised with each other only.
     */
    @Override
    public synchronized Object get(int i) {
        return ((SyncList) this.target).get(i);
    }

    /**
     * Reports through the same route as `onRewardFailed`; only the toast's string resource
     * differs.
     */
    @Override
    public void onAdUnavailable() {
        ReviveOptionButton reviveOptionButton = (ReviveOptionButton) ((ActorHolder) this.target).target;
        reviveOptionButton.scene.resources.activity.showToast(2131820952, 1);
        ResourcesManager.instance.levelScreen.showGameOver();
    }

    /**
     * Kind 8 shows an interstitial through the activity's static `showAd` before the same click
     * sound and child scene as `onDismissed`.
     */
    @Override
    public void onCompleted() {
        switch (this.kind) {
            case 7:
                SceneManager sceneManager = SceneManager.instance;
                LevelCompleteButton levelCompleteButton = (LevelCompleteButton) this.target;
                sceneManager.loadLevel(levelCompleteButton.menu.activity, levelCompleteButton.level);
                return;
            case 8:
                ResourcesManager.instance.activity.getClass();
                GameActivity.showAd();
                MenuButton menuButton = (MenuButton) this.target;
                menuButton.clickSound.play();
                ((BaseScene) menuButton.screen).setChildScene(((ProfileScene) menuButton.popup).contentScene, false, false);
                return;
            case 26:
                try {
                    GameplayScene gameplayScene = (GameplayScene) this.target;
                    BaseScene host = gameplayScene.hostScene;
                    if (host != null) {
                        host.childScene = gameplayScene;
                        gameplayScene.parentScene = host;
                        gameplayScene.modalDraw = true;
                        gameplayScene.modalUpdate = true;
                        return;
                    }
                } catch (NullPointerException unused) {
                }
                return;
            default:
                ((ShopScreen) ((ActorBase) this.target).screen).open();
                return;
        }
    }

    @Override
    public void onTimerPassed(DelayAction delayAction) {
        switch (this.kind) {
            // Kind 10 unregisters the delay action from the engine before reporting. It then calls
            // `onRewardEarned` when `rewardState` is 2 and `onRewardFailed` for any other state.
            // With no registered callbacks, nothing is reported.
            case 10: {
                GameActivity gameActivity = ((ActivityRef) this.target).activity;
                FirebaseAnalytics analytics = GameActivity.analytics;
                gameActivity.engine.unregisterUpdateHandler(delayAction);
                ActionCallbacks callbacks = gameActivity.rewardCallbacks;
                if (callbacks != null) {
                    if (gameActivity.rewardState == 2) {
                        callbacks.onRewardEarned();
                    } else {
                        callbacks.onRewardFailed();
                    }
                }
                return;
            }
            case 12: {
                SequenceCallback sequenceCallback = (SequenceCallback) this.target;
                PlayerBase player = sequenceCallback.player;
                Body body = player.body;
                float targetX = sequenceCallback.targetX;
                float targetY = sequenceCallback.targetY;
                // Divides the pixel target by 32 for the physics transform. For example, (640,
                // 320) becomes (20, 10), with rotation reset to 0.
                body.setTransform(targetX / 32.0f, targetY / 32.0f, 0.0f);
                GameCamera camera = player.camera;
                // The camera's left bound is placed 600 behind the new position, and its existing
                // top bound is kept.
                camera.setBounds(targetX - 600.0f, sequenceCallback.cameraMinY, camera.maxBound);
                player.resetMotion();
                ResumeCallback resumeCallback = new ResumeCallback(this);
                // Moves the player over 1.5 seconds and hands control to ResumeCallback at the
                // end. For example, targetY 300 moves from 272 to 464 (704 - 300 + 60).
                player.addModifier(new MoveEffect(1.5f, 572.0f - targetY, (704.0f - targetY) + 60.0f, resumeCallback, 2));
                return;
            }
            case 14:
                ((BouncingEnemy) this.target).bounced = true;
                return;
            case 15: {
                Projectile projectile = (Projectile) this.target;
                // Each timer pass moves the projectile by ten times its speed. For example, speed
                // 3 at x 100 moves it to 130, and a negative speed moves it left.
                projectile.setX(projectile.x + (projectile.speed * 10));
                return;
            }
            case 17:
                ((TimedTrap) this.target).trigger();
                return;
            case 20: {
                PhaseTriggerHandler phaseTriggerHandler = (PhaseTriggerHandler) this.target;
                SoundClip jumpSound = ResourcesManager.instance.jumpSound;
                if (jumpSound != null) {
                    jumpSound.play();
                }
                // The handler's owner is a dispatcher whose target is the actor, so its velocity
                // is set through that chain. The jump is 8 horizontally in the facing direction
                // and 26 vertically.
                StatefulActor statefulActor = (StatefulActor) phaseTriggerHandler.owner.target;
                statefulActor.body.setLinearVelocity(statefulActor.facing * 8.0f, 26.0f);
                ((StatefulActor) phaseTriggerHandler.owner.target).airborne = false;
                return;
            }
            // Kind 21 starts the boss attack chosen by `attackType` 1 to 10. Each branch sets the
            // next state, frame timings, velocity and sound, and some queue follow-up handlers.
            // Any other attack type does nothing.
            case 21: {
                StatefulActor statefulActor2 = (StatefulActor) this.target;
                switch (statefulActor2.attackType) {
                    case 1: {
                        statefulActor2.nextState = 7;
                        long[] jArr = {100, 100, 100, 100, 100};
                        statefulActor2.frameDurations = jArr;
                        statefulActor2.animate(jArr, null);
                        statefulActor2.body.setLinearVelocity(new Vec2(-9.0f, 0.0f));
                        ResourcesManager resources = ResourcesManager.instance;
                        SoundClip sound = resources.dashSound;
                        resources.currentSound = sound;
                        if (sound != null) {
                            // Stopping before playing restarts the dash clip from the start even
                            // if it is already playing.
                            sound.stop();
                            resources.dashSound.play();
                        }
                        return;
                    }
                    // A faster dash than type 1 (-13 against -9) that leads to state 10 instead of
                    // 7.
                    case 2: {
                        statefulActor2.nextState = 10;
                        long[] jArr2 = {100, 100, 100, 100, 100};
                        statefulActor2.frameDurations = jArr2;
                        statefulActor2.animate(jArr2, null);
                        statefulActor2.body.setLinearVelocity(new Vec2(-13.0f, 0.0f));
                        ResourcesManager resources2 = ResourcesManager.instance;
                        SoundClip sound2 = resources2.dashSound;
                        resources2.currentSound = sound2;
                        if (sound2 != null) {
                            sound2.stop();
                            resources2.dashSound.play();
                        }
                        return;
                    }
                    case 3: {
                        statefulActor2.nextState = 8;
                        long[] jArr3 = {80, 80, 80, 80};
                        statefulActor2.frameDurations = jArr3;
                        statefulActor2.animate(jArr3, null);
                        statefulActor2.body.setLinearVelocity(new Vec2(-8.0f, 0.0f));
                        ResourcesManager resources3 = ResourcesManager.instance;
                        SoundClip sound3 = resources3.stompSound;
                        resources3.currentSound = sound3;
                        if (sound3 != null) {
                            sound3.play();
                        }
                        // Type 3 adds update handler kind 1 and a PhaseListener on a 1.5-second
                        // delay. Type 4 follows the same shape with handler kind 2, a
                        // PhaseTriggerHandler and state 12.
                        statefulActor2.addUpdateHandler(new UpdateHandler(this, 1));
                        PhaseListener phaseListener = new PhaseListener(this, 0);
                        statefulActor2.addUpdateHandler(new DelayAction(1.5f, true, phaseListener));
                        return;
                    }
                    case 4: {
                        statefulActor2.nextState = 12;
                        long[] jArr4 = {80, 80, 80, 80};
                        statefulActor2.frameDurations = jArr4;
                        statefulActor2.animate(jArr4, null);
                        ResourcesManager resources4 = ResourcesManager.instance;
                        SoundClip sound4 = resources4.stompSound;
                        resources4.currentSound = sound4;
                        if (sound4 != null) {
                            sound4.play();
                        }
                        statefulActor2.body.setLinearVelocity(new Vec2(-8.0f, 0.0f));
                        statefulActor2.addUpdateHandler(new UpdateHandler(this, 2));
                        PhaseTriggerHandler phaseTriggerHandler2 = new PhaseTriggerHandler(this, 1);
                        statefulActor2.addUpdateHandler(new DelayAction(1.5f, true, phaseTriggerHandler2));
                        return;
                    }
                    case 5: {
                        statefulActor2.nextState = 8;
                        ResourcesManager resources5 = ResourcesManager.instance;
                        SoundClip sound5 = resources5.slideSound;
                        resources5.currentSound = sound5;
                        if (sound5 != null) {
                            sound5.stop();
                            resources5.slideSound.play();
                        }
                        long[] jArr5 = {60, 60, 60, 60, 60};
                        statefulActor2.frameDurations = jArr5;
                        Body body = statefulActor2.body;
                        // Keeps the current vertical velocity, so a slide started in the air keeps
                        // falling, and only the horizontal speed changes to -8.
                        float f2 = body.getLinearVelocity().y;
                        body.setLinearVelocity(new Vec2(-8.0f, f2));
                        statefulActor2.animate(statefulActor2.frameDurations, null);
                        return;
                    }
                    case 6: {
                        statefulActor2.nextState = 8;
                        long[] jArr6 = {80, 80, 80, 80};
                        statefulActor2.frameDurations = jArr6;
                        ResourcesManager resources6 = ResourcesManager.instance;
                        resources6.currentSound = resources6.leapSound;
                        float f3 = statefulActor2.x;
                        float f4 = statefulActor2.y;
                        // Builds a leftward arc. For example, starting at (1000, 500) it rises to
                        // (650, 150) at its peak and lands at (300, 500), 700 to the left at the
                        // starting height.
                        PathPoints path = new PathPoints(9);
                        path.add(f3, f4);
                        path.add(f3 - 50.0f, f4 - 100.0f);
                        path.add(f3 - 100.0f, f4 - 200.0f);
                        path.add(f3 - 200.0f, f4 - 300.0f);
                        path.add(f3 - 350.0f, f4 - 350.0f);
                        path.add(f3 - 500.0f, f4 - 300.0f);
                        path.add(f3 - 600.0f, f4 - 200.0f);
                        path.add(f3 - 650.0f, f4 - 100.0f);
                        path.add(f3 - 700.0f, f4);
                        // The return path runs through the same nine points backwards.
                        float[] fArr = path.xs;
                        int length = fArr.length;
                        PathPoints reversePath = new PathPoints(length);
                        // Counts down from index 8 because exactly nine points were added above.
                        for (int i = 8; i >= 0; i--) {
                            reversePath.add(fArr[i], path.ys[i]);
                        }
                        PathEndListener forwardListener = new PathEndListener(this, path, 0);
                        PathModifier forward = new PathModifier(4.0f, forwardListener);
                        PathEndListener backwardListener = new PathEndListener(this, reversePath, 1);
                        // Each leg takes 4 seconds: forward along the arc, then back along the
                        // reversed one. The loop repeats the pair for as long as the modifier
                        // stays on the actor.
                        EntityModifier[] modifiers = {forward, new PathModifier(4.0f, backwardListener)};
                        ModifierSequence sequence = new ModifierSequence(null, null, modifiers);
                        statefulActor2.addModifier(new LoopModifier(sequence));
                        statefulActor2.addUpdateHandler(new UpdateHandler(this, 3));
                        statefulActor2.animate(statefulActor2.frameDurations, null);
                        return;
                    }
                    case 7: {
                        long[] jArr7 = {160, 160};
                        statefulActor2.frameDurations = jArr7;
                        statefulActor2.animate(jArr7, null);
                        statefulActor2.nextState = 8;
                        // Types 7 and 8 play a two-frame 160 ms animation, then wait 1.5 seconds
                        // before a follow-up. The follow-up is ActionTask kind 18 for type 7 and
                        // PhaseListener kind 1 for type 8.
                        DelayAction delayAction4 = new DelayAction(1.5f, true, new ActionTask(this, 18));
                        statefulActor2.addUpdateHandler(delayAction4);
                        return;
                    }
                    case 8: {
                        long[] jArr8 = {160, 160};
                        statefulActor2.frameDurations = jArr8;
                        statefulActor2.animate(jArr8, null);
                        statefulActor2.nextState = 10;
                        DelayAction delayAction5 = new DelayAction(1.5f, true, new PhaseListener(this, 1));
                        statefulActor2.addUpdateHandler(delayAction5);
                        return;
                    }
                    case 9:
                        scheduleWave(false);
                        return;
                    case 10:
                        scheduleWave(true);
                        return;
                    default:
                        return;
                }
            }
            case 23: {
                DoorPair doorPair = (DoorPair) this.target;
                GameEntity upperPart = doorPair.upperPart;
                float upperY = upperPart.y;
                // The two door halves part over one second, each moving its own height: the upper
                // to y + height, the lower to y - height. For example, an upper half at 200 with
                // height 64 ends at 264. Only the lower half's move carries the completion
                // callback.
                upperPart.addModifier(new MoveEffect(1.0f, upperY, upperY + upperPart.height, 2));
                GameEntity lowerPart = doorPair.lowerPart;
                float lowerY = lowerPart.y;
                MoveEffect moveEffect = new MoveEffect(1.0f, lowerY, lowerY - lowerPart.height, new ActionCallback(this, 21), 2);
                lowerPart.addModifier(moveEffect);
                return;
            }
            case 24: {
                WorldController controller = ((GroundLevel) this.target).controller;
                FixtureDef fixtureDef = LevelScreen.groundFixture;
                SoundClip hitSound = controller.resources.hitSound;
                // The hit clip plays only if it has been loaded.
                if (hitSound != null) {
                    hitSound.play();
                }
                return;
            }
            default: {
                ActionButton2 actionButton2 = (ActionButton2) this.target;
                // The `triggered` flag makes this a one-time action per button. A later timer pass
                // changes nothing.
                if (!actionButton2.triggered) {
                    Player player = actionButton2.level.player;
                    // A player already in move state 0 keeps it; any other state becomes 11. An
                    // active dash is stopped either way.
                    if (player.moveState != 0) {
                        player.moveState = 11;
                    }
                    if (player.dashing) {
                        player.stopDash();
                    }
                    actionButton2.triggered = true;
                }
                return;
            }
        }
    }

    /**
     * Kinds 11, 16 and 18 ignore the stop. Others only act for reason 2, and reach the Crusher
     * through the UpdateHandler's owner dispatcher.
     */
    @Override
    public void onStopped(int i) {
        switch (this.kind) {
            case 11:
            case 16:
            case 18:
                break;
            default:
                if (i == 2) {
                    ArrayList fallingBlocks = ((Crusher) (StatefulActor) ((ProgressDispatcher) ((UpdateHandler) this.target).owner).target).arena.fallingBlocks;
                    // The size is read once, so blocks added during the loop are not released in
                    // this pass.
                    int size = fallingBlocks.size();
                    int index = 0;
                    while (index < size) {
                        Object block = fallingBlocks.get(index);
                        index++;
                        ((FallingBlock) block).released = true;
                    }
                }
                break;
        }
    }

    @Override
    public Object lookup(RegistryKey key) {
        // Resolution is fully delegated to the registry's container, with no caching here.
        return ((Registry) this.target).container.resolve(key);
    }

    /**
     * Replacing the target changes this dispatcher's role. From now on `onEvent` forwards to this
     * handler, and until it is called, events are silently dropped.
     */
    @Override
    public void registerHandler(CrumbHandler handler) {
        this.target = handler;
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public void onFinished() {
        switch (this.kind) {
            case 11:
                break;
            case 16: {
                // Marks the launcher inactive and done; unlike kind 18, it falls out of the switch
                // with `break`.
                GameEntity launcher = (Launcher) this.target;
                launcher.active = false;
                launcher.done = true;
                break;
            }
            case 18: {
                FadingActor fadingActor = (FadingActor) this.target;
                fadingActor.active = false;
                fadingActor.finishFade();
                return;
            }
            default: {
                // Same owner chain as `onStopped`. Clearing both flags lets the actor take its
                // next action.
                StatefulActor statefulActor = (StatefulActor) ((ProgressDispatcher) ((UpdateHandler) this.target).owner).target;
                statefulActor.busy = false;
                statefulActor.frozen2 = false;
                return;
            }
        }
    }

    /**
     * Serialises the event, tags it with "$A$:", stamps it with milliseconds since the crash core
     * started, and submits the log task to the controller's worker. For example, an event 2500 ms
     * after start carries 2500. If serialisation fails, the event is dropped and only a warning is
     * logged.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        CrumbHandler handler = (CrumbHandler) this.target;
        if (handler != null) {
            try {
                String message = "$A$:" + bundleToJson(bundle, str);
                CrashCore core = handler.core;
                long currentTimeMillis = System.currentTimeMillis() - core.startTime;
                CrashController controller = core.controller;
                // The log entry is handed to the worker, so the write happens there instead of on
                // the caller's thread.
                controller.worker.submit(new LogTask(controller, currentTimeMillis, message));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public synchronized int size() {
        return ((SyncList) this.target).size();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 29 builds its description while holding this object's lock, so it cannot
            // interleave with the synchronized `get` and `size`.
            case 29:
                synchronized (this) {
                    return GsonLogger.describe(this);
                }
            default:
                return super.toString();
        }
    }
}
