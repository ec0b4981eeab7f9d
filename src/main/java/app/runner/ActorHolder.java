/*
 * Packs one of many deferred jobs into a Runnable. kind picks the job and target is cast to the
 * type that job needs, so the two must match or run throws ClassCastException. Jobs cover UI
 * reactions (coin toast, settings interstitial, level choice, revive ad), teardown of a physics
 * world or a game scene, running a wrapped Runnable or component, and binding a remote service.
 * Two jobs pass this holder into a new dispatcher with their own tag.
 */
package app.runner;

import app.crashlytics.internal.ActionTask;

import app.ui.LevelCompleteScene;
import app.ui.MenuButton;
import app.ui.SettingsScene;

import app.log.LogUtil;

import app.assets.GameAssets;
import app.assets.GameFacade;

import app.game2.ChooseLevelButton;
import app.game2.ReviveOptionButton;
import app.game2.RevivePopup;

import app.menu.ChooseLevelScene;

import app.ui2.InterstitialAdListener;

import app.store.PrefStore;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;

import scene.GameScene;

import app.entity.GameObject;

import app.physics.PhysicsWorld;

import app.component.ComponentHolder;

import app.ignite.IgniteServiceConnection;
import app.ignitelog.IgniteLogging;

import app.reporting.ErrorCode;
import app.reporting.ErrorReporter;
import app.reporting.ErrorSubcode;

import app.audio.MusicFactory;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.r_2;
import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;

import java.util.Iterator;

import org.andengine.ui.activity.BaseGameActivity;

public final class ActorHolder implements Runnable {

    /**
     * Values 0 to 11 select a case; any other value binds the remote service.
     */
    public final int kind;
    public final Object target;

    public ActorHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((GameContext) target).setEnabled(false);
                break;
            case 1:
                ((ThreadLocal) ((r_2) target).f).set(Boolean.TRUE);
                break;
            case 2:
                LevelCompleteScene levelCompleteScene = (LevelCompleteScene) target;
                Toast.makeText(levelCompleteScene.activity, levelCompleteScene.activity.getString(R.string.x_coin_toast, new Object[]{levelCompleteScene.coinReward}), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                MenuButton menuButton = (MenuButton) target;
                SettingsScene settingsScene = (SettingsScene) menuButton.owner;
                if (!settingsScene.opened) {
                    // The opened flag is set right after, so later runs on the same scene show
                    // nothing.
                    menuButton.game.activity.showInterstitial(new TaggedDispatcher(this, 7), "X_SETTING");
                    settingsScene.opened = true;
                }
                break;
            case 4:
                GameActivity gameActivity = ((InterstitialAdListener) target).activity;
                FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
                gameActivity.requestInterstitial();
                break;
            case 5:
                PhysicsWorld physicsWorld = (PhysicsWorld) target;
                World world = physicsWorld.world;
                World world2 = physicsWorld.world;
                // Destroys bodies one by one and ignores each failure, so one bad body does not
                // stop the rest. The world is disposed only after all its bodies, forces and
                // entries are cleared.
                final Iterator<Body> bodies = world.getBodies();
                while (bodies.hasNext()) {
                    final Body next = bodies.next();
                    try {
                        world2.destroyBody(next);
                    } catch (final Exception ex4) {}
                }
                world2.clearForces();
                physicsWorld.entries.clear();
                physicsWorld.reset();
                world2.dispose();
                System.gc();
                break;
            case 6:
                GameScene gameScene = (GameScene) target;
                try {

                    // The size is re-read and null-checked each pass, and each object's failure is
                    // swallowed, so the remaining objects are still stopped, cleaned up and
                    // disposed.
                    for (int i = 0; i < (gameScene.gameObjects == null ? 0 : gameScene.gameObjects.size()); i++)
                    {
                        try
                        {
                            GameObject go = (gameScene.gameObjects == null ? null : (GameObject) gameScene.gameObjects.get(i));
                            go.stop();
                            go.cleanup();
                            go.dispose();
                        } catch (Exception e)
                        {
                            // ignore
                        }
                    }
                } catch (Exception e)
                 {
                     // ignore
                }

                // Scene-level teardown runs in one try, so a failure skips every later step.
                try {
                    gameScene.touchTargets.clear();
                    gameScene.detachChild();
                    gameScene.releaseEntities();
                    gameScene.releaseHandlers();
                    gameScene.stop();
                    gameScene.cleanup();
                    gameScene.clearChild();
                    gameScene.dispose();
                    System.gc();
                } catch (Exception e)
                {
                    // ignore
                }
                break;
            case 7:
                ((BaseGameActivity) target).j();
                break;
            case 8:
                PrefStore logger = PrefStore.getInstance();
                ChooseLevelButton button = (ChooseLevelButton) ((ActionTask) target).value;
                int levelIndex = button.levelIndex;
                // The play count for this level goes up only while its "level N" preference is
                // false.
                if (!(Boolean) logger.get(Boolean.class, "level " + levelIndex)) {
                    PrefStore.getInstance().put("countPlay " + button.levelIndex,
                            (Integer) PrefStore.getInstance().get(Integer.class, "countPlay " + button.levelIndex) + 1);
                }
                ChooseLevelScene scene = button.scene;
                int level = button.levelIndex;
                GameFacade facade = scene.facade;
                // Clears the display and pending scene and sets the level index before loading,
                // then prepares assets for that level.
                facade.display.clear();
                facade.pendingScene = null;
                facade.levelIndex = level;
                facade.loadLevel(scene);
                GameAssets.INSTANCE.prepare(scene.activity, level);
                break;
            case 9:
                RevivePopup popup = ((ReviveOptionButton) target).popup;
                MaxRewardedAd rewardedAd = popup.gameScreen.activity.rewardedAd;
                // Without a ready rewarded ad only a dialog shows; otherwise the popup is hidden
                // and unlinked from its scene before the ad is requested.
                if (rewardedAd == null || !rewardedAd.isReady()) {
                    popup.gameScreen.activity.showDialog(2131820951, 1);
                } else {
                    popup.gameScreen.hidePopup(popup);
                    GameScene revivedScene = popup.gameScene;
                    if (revivedScene != null) {
                        revivedScene.revivePopup = null;
                        popup.gameScene = null;
                    }
                    popup.gameScreen.activity.showRewardedAd(new ProgressDispatcher(this, 27), "RESPAWN");
                }
                break;
            case 10:
                ((ComponentHolder) target).component.execute();
                break;
            // Exceptions from the wrapped Runnable stop here and do not reach the caller.
            case 11:
                try {
                    ((Runnable) target).run();
                } catch (Exception e) {
                    Log.isLoggable(LogUtil.makeTag("Executor"), 6);
                }
                break;
            default:
                final Object lock = ((IgniteServiceConnection) target).lock;
                // Binding runs under the connection's lock; the intent names the service class in
                // the connection's package explicitly.
                synchronized (lock) {
                    final Intent intent = new Intent();
                    intent.setClassName((((IgniteServiceConnection) target).packageName), "com.digitalturbine.ignite.cl.IgniteRemoteService");
                    final IgniteServiceConnection connection = (IgniteServiceConnection) target;
                    final Context context = connection.context;
                    if (context != null) {
                        try {
                            // Flag 1 is Context.BIND_AUTO_CREATE; nothing is bound when context is
                            // null.
                            context.bindService(intent, connection, 1);
                        } catch (final Throwable t) {
                            final Object[] args = {t};
                            final com.fyber.inneractive.sdk.ignite.k igniteLogger = IgniteLogging.INSTANCE.logger;
                            if (igniteLogger != null) {
                                igniteLogger.e("Failed to bind IgniteRemoteService", args);
                            }
                            // Failures are logged when a logger exists and reported unless the
                            // message mentions too many bind requests; a null message is reported.
                            if (t.getMessage() == null || !t.getMessage().contains("Too many bind requests")) {
                                ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, MusicFactory.errorDetails(t, ErrorSubcode.IGNITE_SERVICE_UNAVAILABLE));
                            }
                        }
                    }
                }
        }
    }

}
