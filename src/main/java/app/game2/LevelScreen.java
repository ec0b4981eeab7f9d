/*
 * Builds and runs one playable level. The constructor reads saved coins and bombs and a
 * remote-config flag, builds the touch HUD, creates a Box2D world with gravity along negative y,
 * and calls loadLevel, which reads tmx/levelN.tmx and turns each named object group into blocks,
 * enemies, platforms, doors, static bodies and the player while adding up maxScore. Solid blocks
 * live in blockGrid, where each block fills a 2x2 square of cells; neighbouring top-surface blocks
 * share one row body, and updateBlockBodies splits or rejoins those bodies as blocks disappear or
 * return. resolveEnemyContact, addScore, killPlayer and onKeyEvent change the shared counters,
 * flags and HUD texts, while timers registered on the scene run the delayed start, death and
 * restart steps. Order matters: the player must exist before updateShootButton and
 * applyPurchasedItems run, and row bodies must be merged before hidden blocks are put back into
 * them.
 */
package app.game2;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;

import background.BackgroundLayer;
import background.ParallaxEntity;
import background.ParallaxLayer;
import base.BaseScene;
import callbacks.TimerCallbacks;
import camera.GameCamera;
import color.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.jungleboyadventure.GameActivity;
import config.RemoteConfigManager;
import configvalues.ConfigCache;
import configvalues.ConfigGetHandler;
import contact.ContactCallbacks;
import core.EngineSupport;
import enemies.Enemy;
import engine.GameEngine;
import entity.Entity;
import errors.TmxLoadException;
import hud.Hud;
import loader.TmxLoader;
import logging.ErrorReporter;
import manager.ResourceManager;
import manager.SceneManager;
import math.Vector;
import modifier.AlphaModifier;
import modifier.DelayModifier;
import modifier.EntityModifier;
import modifier.LoopModifier;
import modifier.ScaleModifier;
import modifier.SequenceModifier;
import music.Music;
import objects.Block;
import objects.BlockBodies;
import objects.ColumnPlatform;
import objects.GravityPlatformBase;
import objects.HiddenBlockBase;
import objects.PlatformColumn;
import app.game.actions.PlayerBase;
import objects.Projectile;
import objects.StandBlockBase;
import objects.ZigzagPlatformBase;
import opengl.TextureManager;
import options.TextureOptions;
import physics.PhysicsConnector;
import physics.PhysicsFactory;
import physics.PhysicsWorld;
import primitive.Rectangle;
import remoteconfig.RemoteConfig;
import scene.Scene;
import sound.Sound;
import sprite.AnimatedSprite;
import sprite.Sprite;
import sprite.TiledSprite;
import tasks.UiRunnable;
import text.Text;
import text.TextOptions;
import texture.TextureRegion;
import texture.TextureRegionBase;
import texture.TiledTextureRegion;
import timer.TimerHandler;
import tmx.TmxMap;
import tmx.TmxObject;
import tmx.TmxObjectGroup;
import tmx.TmxProperties;
import tmx.TmxProperty;
import tmx.TmxTileSet;
import util.GameState;
import util.GridPoint;
import util.PlayerPrefs;
import util.Settings;
import util.Size;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

public final class LevelScreen extends BaseScene {
    /**
     * Shared by static ground of every kind: the merged row bodies, blocks, physics-group objects,
     * the finish ground box, trampolines and the snowman all take this definition.
     */
    public static final FixtureDef GROUND_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 1, (short) 1006);
    /**
     * Used by the horizontal, vertical, column, zigzag, gravity and big motor platforms; the
     * ordinary motor platform takes MOTOR_PLATFORM_FIXTURE, which differs only in its first value,
     * 0.1 instead of 0.
     */
    public static final FixtureDef PLATFORM_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 1, (short) 418);
    public static final FixtureDef MOTOR_PLATFORM_FIXTURE = PhysicsFactory.createFixtureDef(0.1F, 0.0F, 0.0F, false, (short) 1, (short) 418);
    /**
     * Passed with GROUND_FIXTURE to BlockBodies.createObjectBodies for every object of the physics
     * group.
     */
    public static final FixtureDef GROUND_EDGE_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 1, (short) 1006);
    /**
     * PLAYER_FIXTURE, PLAYER_FOOT_FIXTURE and PLAYER_SENSOR_FIXTURE are handed together to the
     * Player constructor in createPlayer; the sensor one is the only definition here whose boolean
     * argument is true.
     */
    public static final FixtureDef PLAYER_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 1.0F, false, (short) 2, (short) 1995);
    public static final FixtureDef PLAYER_FOOT_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 2, (short) 130);
    /**
     * Assigned in the static initializer below. createEnemy gives ENEMY_FIXTURE to most ground
     * enemies, FROG_FIXTURE to frogs, OCTOPUS_FIXTURE to octopuses, and FLYING_ENEMY_FIXTURE to
     * the bee, bird, ffish, vbird, sea_bomb and sea_fish kinds.
     */
    public static final FixtureDef ENEMY_FIXTURE;
    public static final FixtureDef FROG_FIXTURE;
    public static final FixtureDef OCTOPUS_FIXTURE;
    /**
     * Used for every box tagged enemy_obstacle: the 4x32 fences at both ends of merged block runs
     * and physics objects, and the boxes of the enemies_obstacles group.
     */
    public static final FixtureDef OBSTACLE_FIXTURE;
    /**
     * Given to each of the ten pooled bullets built in the constructor.
     */
    public static final FixtureDef BULLET_FIXTURE;
    public static final FixtureDef FLYING_ENEMY_FIXTURE;
    public static final FixtureDef EXTRA_FIXTURE;
    public static final FixtureDef PLAYER_SENSOR_FIXTURE;
    public boolean levelCompleted;
    /**
     * Invisible container created by createBackground before any object group is read, so the
     * hidden_bonus_level branch of loadLevel can attach underground, sky, cloud or water scenery
     * to it.
     */
    public Entity bonusLayer;
    /**
     * X of the first finish object, 0 until the finish group is read. The player branch of
     * loadLevel measures levelLength from it only if it is already positive, so the result depends
     * on the finish group coming before the player group in the map.
     */
    public float finishX;
    public float spawnX;
    /**
     * Destroyable blocks keyed by their truncated center point, the same key under which
     * physicsSizes stores their size.
     */
    public HashMap breakableBlocks;
    /**
     * Raw TMX y of the spawn marker, kept without the 704 - y flip that the other positions get.
     */
    public float spawnY;
    public float fallX;
    public float exitX;
    public TiledSprite shootButton;
    public BackgroundLayer backgroundLayer;
    public Player player;
    public Entity enemyLayer;
    /**
     * Read by createPlayer: the checkpoint restore and the followEntity move both run only while
     * this is 0.
     */
    public int playMode;
    /**
     * Copy of the hero's boosted flag taken by killPlayer just before that flag is cleared.
     */
    public boolean wasBoosted;
    /**
     * Overwritten with the player's grounded flag each time recordSafePosition runs.
     */
    public boolean lastGrounded;
    /**
     * Sized to the object count of the stand_destroy_blocks group and filled in map order.
     */
    public StandBlockBase[] standBlocks;
    /**
     * Created empty by loadLevel; createEnemy adds each vbird enemy it builds.
     */
    public ArrayList vBirds;
    public GravityPlatformBase[] gravityPlatforms;
    public ZigzagPlatformBase[] zigzagPlatforms;
    public Text bulletPriceText;
    public TmxMap tmxMap;
    /**
     * Camera right bound in pixels: the full map width once loadLevel sets the camera bounds, then
     * cut back to the x of a hidden bonus marker if the map has one.
     */
    public float levelRightBound;
    /**
     * Set to the full-map right bound minus 32 when the isHiddenBonus marker is read, before the
     * bound is cut to the marker.
     */
    public float bonusReturnBound;
    public float cloudsEnterX;
    public float cloudsFinishX;
    /**
     * Tile grid indexed [row][column], one cell per map tile. Row 0 is the top because rows come
     * from TMX y, which grows downward. Every block fills the four cells [row][column],
     * [row][column+1], [row+1][column] and [row+1][column+1], so runs are walked two columns at a
     * time.
     */
    public Block[][] blockGrid;
    public float playerStartX;
    /**
     * Pixels from the player's start to the finish, or to the map width minus 1000 when there is
     * no finish; killPlayer adds 1000 back before reporting it.
     */
    public float levelLength;
    /**
     * Set once applyPurchasedItems has revealed the hidden blocks from a purchase.
     */
    public boolean hiddenBlocksRevealed;
    public int bonusCounter;
    public int coins;
    public int bombs;
    public int enemiesKilled;
    public int blocksBroken;
    public int itemsCollected;
    public int secretsFound;
    public boolean controlsEnabled;
    public boolean jumpQueued;
    public boolean underwater;
    public boolean levelFinishing;
    public boolean levelEnded;
    public boolean exitReached;
    /**
     * resolveEnemyContact ignores every contact while this is false; a successful stomp sets it
     * back to false.
     */
    public boolean stompEnabled;
    /**
     * Loaded from PlayerPrefs at the end of loadLevel; the shoot key fires only while it is above
     * 0.
     */
    public int bulletCount;
    public int score;
    /**
     * Starts at 1000 and rises as loadLevel and createEnemy count coins, item blocks, enemies and
     * the finish, so it reflects the level's content once loading is done.
     */
    public int maxScore;
    public boolean scoreSaved;
    /**
     * The initial 400 is written into timeText by the constructor.
     */
    public int timeLeft;
    /**
     * Four Body[4] arrays built in the constructor, each holding the bodies of four small brick
     * sprites parked at (-100, -100).
     */
    public final ArrayList debrisBodies;
    /**
     * hiddenBlockRows and hiddenBlockColumns run parallel to this list: index i of all three
     * belongs to the same block, and applyPurchasedItems uses that pairing to put block i back
     * into blockGrid.
     */
    public final ArrayList hiddenBlocks;
    public final ArrayList hiddenBlockRows;
    public final ArrayList hiddenBlockColumns;
    public final ArrayList iBlocks;
    /**
     * -1 when the map has no hidden bonus area, otherwise 0 for under, 1 for cloud and 2 for
     * water, taken from the second property of the isHiddenBonus marker.
     */
    public int bonusType;
    public boolean bonusEntered;
    public boolean bonusLeft;
    public int jumpCount;
    public int hitCount;
    /**
     * Holds the one-shot purchase flags power, bomb, star and hidden_block that
     * applyPurchasedItems reads and clears.
     */
    public final SharedPreferences billingPrefs;
    public final int level;
    /**
     * Pixel positions appended by recordSafePosition; consecutive equal entries are never added.
     */
    public final ArrayDeque safePositions;
    /**
     * Width and height of each physics and destroyable object, keyed by its truncated center
     * point.
     */
    public final HashMap physicsSizes;
    public final Settings settings;
    public final PlayerPrefs playerPrefs;
    /**
     * Remote-config long cast to int; shown as "-price" on the coin shoot button when no bombs are
     * held.
     */
    public final int bulletCoinPrice;
    /**
     * Fixed at construction from the stored bomb count; while true, updateShootButton labels the
     * coin shoot button with the bomb count instead of the price.
     */
    public final boolean hasBombs;
    public final boolean shootByCoinEnabled;
    public Music music;
    public final Hud hud;
    public final TiledSprite rightArrow;
    public final TiledSprite leftArrow;
    public final ActionPad actionPad;
    public final TiledSprite jumpButton;
    public final Text scoreText;
    public final Text timeText;
    public final Text coinsText;
    public final PhysicsWorld physicsWorld;
    /**
     * Ten bullets created in the constructor and reused; onKeyEvent fires the first one whose body
     * is inactive.
     */
    public final ArrayList bulletPool;
    /**
     * Full-width overlay drawn above the level at zIndex 10 and animated by fadeOut.
     */
    public final Rectangle fadeRect;

    static {
        PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 4, (short) 129);
        ENEMY_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 8, (short) 411);
        FROG_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 8, (short) 459);
        PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 8, (short) 459);
        OCTOPUS_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 1024, (short) 131);
        OBSTACLE_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 1.0F, 0.0F, false, (short) 16, (short) 172);
        BULLET_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 1.0F, 0.0F, false, (short) 32, (short) 393);
        FLYING_ENEMY_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 64, (short) 395);
        EXTRA_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 512, (short) 139);
        PLAYER_SENSOR_FIXTURE = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, true, (short) 128, (short) 1);
    }

    /**
     * Builds the whole level in one pass: shared handles, counters, saved values, the
     * remote-config flag, music, HUD, physics world, level contents, block-run bodies, bullet and
     * debris pools, purchases, fade overlay and loading scene, then schedules the start task and
     * reports the start to analytics.
     */
    public LevelScreen(int level) {
        super(0);
        // Copies the engine, activity, vbo and camera from the ResourceManager singleton into the
        // scene's own fields before any builder below uses them.
        ResourceManager manager = ResourceManager.INSTANCE;
        resources = manager;
        engine = manager.engine;
        activity = manager.activity;
        EngineSupport vbo = manager.vbom;
        vbom = vbo;
        GameCamera gameCamera = camera = manager.camera;
        // Resets every counter and flag before loadLevel and the HUD read them; maxScore starts at
        // 1000 and timeLeft at 400.
        playerStartX = 0.0F;
        levelLength = 0.0F;
        hiddenBlocksRevealed = false;
        bonusCounter = 0;
        coins = 0;
        this.bombs = 0;
        enemiesKilled = 0;
        blocksBroken = 0;
        itemsCollected = 0;
        secretsFound = 0;
        controlsEnabled = true;
        jumpQueued = false;
        underwater = false;
        levelFinishing = false;
        levelEnded = false;
        exitReached = false;
        stompEnabled = false;
        bulletCount = 0;
        score = 0;
        maxScore = 1000;
        scoreSaved = false;
        this.timeLeft = 400;
        debrisBodies = new ArrayList<>();
        hiddenBlocks = new ArrayList<>();
        hiddenBlockRows = new ArrayList<>();
        hiddenBlockColumns = new ArrayList<>();
        iBlocks = new ArrayList<>();
        bonusType = -1;
        this.bonusEntered = false;
        bonusLeft = false;
        jumpCount = 0;
        hitCount = 0;
        // Purchase flags live in this preference file; applyPurchasedItems consumes them near the
        // end of this constructor.
        billingPrefs = manager.activity.getSharedPreferences("in_app_billing_prefs", 0);
        this.level = level;
        safePositions = new ArrayDeque<>();
        physicsSizes = new HashMap<>();
        settings = Settings.getInstance(manager.activity);
        playerPrefs = PlayerPrefs.getInstance(manager.activity);
        // Registers this scene as the current level on the singleton while it is still being
        // built.
        manager.currentLevel = this;
        // Coins and bombs carry over from the saved settings; both default to 0 when never stored.
        coins = ((SharedPreferences) settings.preferences).getInt("coinsCollectedGP", 0);
        this.bombs = ((SharedPreferences) settings.preferences).getInt("bombBonus", 0);
        // Read once per level, so a remote-config change only takes effect on the next level load.
        bulletCoinPrice = (int) RemoteConfigManager.getLong("bullet_coin_price");
        hasBombs = this.bombs > 0;
        // Stops construction with an exception when remote config was never initialised, since the
        // flag lookup below goes through it.
        RemoteConfig remoteConfig = RemoteConfigManager.remoteConfig;
        if (remoteConfig == null) {
            throw new IllegalArgumentException("RemoteConfigManager is not initialized!");
        }
        ConfigGetHandler handler = remoteConfig.handler;
        Pattern falsePattern = ConfigGetHandler.FALSE_PATTERN;
        Pattern truePattern = ConfigGetHandler.TRUE_PATTERN;
        ConfigCache activeCache = handler.activeCache;
        // Resolves shoot_by_coin_enabled: an active value that matches the true or false pattern
        // wins and notifies listeners; otherwise the defaults cache is tried without notifying,
        // and an absent or unmatched default is logged as missing and reads as false.
        String activeValue = ConfigGetHandler.getString(activeCache, "shoot_by_coin_enabled");
        boolean shootByCoin;
        resolved: {
            if (activeValue != null) {
                if (truePattern.matcher(activeValue).matches()) {
                    handler.notifyListeners("shoot_by_coin_enabled", ConfigGetHandler.getContainer(activeCache));
                    shootByCoin = true;
                    break resolved;
                }
                if (falsePattern.matcher(activeValue).matches()) {
                    handler.notifyListeners("shoot_by_coin_enabled", ConfigGetHandler.getContainer(activeCache));
                    shootByCoin = false;
                    break resolved;
                }
            }
            // Reached when the active value is absent or matches neither pattern.
            String defaultValue = ConfigGetHandler.getString(handler.defaultsCache, "shoot_by_coin_enabled");
            if (defaultValue != null) {
                if (truePattern.matcher(defaultValue).matches()) {
                    shootByCoin = true;
                } else {
                    // A default that matches neither pattern is still logged as missing, then
                    // treated as false.
                    if (!falsePattern.matcher(defaultValue).matches()) {
                        ConfigGetHandler.logMissing("shoot_by_coin_enabled", "Boolean");
                    }
                    shootByCoin = false;
                }
            } else {
                ConfigGetHandler.logMissing("shoot_by_coin_enabled", "Boolean");
                shootByCoin = false;
            }
        }
        shootByCoinEnabled = shootByCoin;
        manager.levelFlag = false;
        // every tenth level uses the boss music
        if (level % 10 == 0) {
            music = manager.bossMusic;
        } else {
            music = manager.levelMusic;
        }
        Music currentMusic = music;
        if (currentMusic != null) {
            currentMusic.play();
        }
        // HUD scene with its background turned off so the level shows through; it becomes the
        // camera's HUD further down.
        Hud levelHud = new Hud(null);
        levelHud.backgroundEnabled = false;
        hud = levelHud;
        Entity controlPad = new ControlPad(this, vbo);
        Color padColor = Color.PAD;
        controlPad.setColor(padColor);
        Entity padBackground = new Sprite(controlPad.width / 2.0F, controlPad.height / 2.0F, manager.padRegion, vbo);
        // The arrows sit 35 pixels in from the pad background's right and left edges at
        // mid-height; the left one reuses the same texture mirrored horizontally.
        rightArrow = new TiledSprite(padBackground.width - 35.0F, padBackground.height / 2.0F, manager.arrowRegion, vbo, 1);
        rightArrow.setAlpha(0.4F);
        leftArrow = new TiledSprite(35.0F, padBackground.height / 2.0F, manager.arrowRegion, vbo, 1);
        leftArrow.setFlippedHorizontal(true);
        leftArrow.setAlpha(0.4F);
        TiledSprite centerSprite = new TiledSprite(padBackground.width / 2.0F, 20.0F, manager.centerButtonRegion, vbo, 1);
        centerSprite.setAlpha(0.4F);
        PlayerPrefs prefsForStore = playerPrefs;
        // Placed at a sixth of the pad background's height minus 20; for a 240-pixel-high
        // background that gives y = 40 - 20 = 20.
        CenterPad centerPad = new CenterPad(this, padBackground.width / 2.0F, padBackground.height * 1.0F / 6.0F - 20.0F, vbo, centerSprite);
        centerPad.tint.set(padColor);
        centerPad.refresh();
        actionPad = new ActionPad(this, vbo);
        // Moved 50 up and 20 right from its built position, then rotated by -45 degrees; the jump
        // button and every shoot button get the opposite rotation so their icons stay level.
        actionPad.setY(actionPad.posY + 50.0F);
        Entity actionEntity = actionPad;
        actionEntity.setX(actionEntity.posX + 20.0F);
        ActionPad pad = actionPad;
        pad.tint.set(padColor);
        pad.refresh();
        Entity padEntity;
        // At three quarters of the action pad's width, while updateShootButton puts the shoot
        // button at one quarter, so the two share the pad side by side.
        jumpButton = new TiledSprite((padEntity = actionPad).width / 4.0F * 3.0F, padEntity.height / 2.0F, manager.jumpButtonRegion, vbo, 1);
        jumpButton.setAlpha(0.4F);
        actionPad.setRotation(-45.0F);
        jumpButton.setRotation(-actionPad.rotation);
        Entity pauseButton = new HudButton(this, manager.pauseButtonRegion, vbo, 0);
        pauseButton.setScale(0.9F, 0.9F);
        Entity storeButton = new HudButton(this, manager.storeButtonRegion, vbo, 1);
        storeButton.setScale(0.9F, 0.9F);
        // pulse the store button until it has been clicked once
        if (!((SharedPreferences) prefsForStore.preferences).getBoolean("storeClicked", false)) {
            EntityModifier[] pulse = {new ScaleModifier(1.0F, 0.9F, 1.0F), new ScaleModifier(1.0F, 1.0F, 0.9F)};
            SequenceModifier sequence = new SequenceModifier(null, null, pulse);
            storeButton.registerEntityModifier(new LoopModifier(sequence));
        }
        // The sample text is replaced by setText a few lines below, so only its length and glyphs
        // matter at construction.
        scoreText = new Text(140.0F, 625.0F, manager.font, "Score:\n0123456789", new TextOptions(1), vbo);
        // Anchor, rotation, scale and skew centers all move to the bottom-left corner with zero
        // offsets, so the 0.7 scale and the later pop animations of addScore grow the text from
        // that corner; the dirty flags make the transform be rebuilt.
        scoreText.anchorX = 0.0F;
        scoreText.anchorY = 0.0F;
        float scoreOffsetX = 0.0F * scoreText.width;
        scoreText.anchorOffsetX = scoreOffsetX;
        float scoreOffsetY = scoreText.height * 0.0F;
        scoreText.anchorOffsetY = scoreOffsetY;
        scoreText.rotationCenterX = 0.0F;
        scoreText.rotationCenterY = 0.0F;
        scoreText.rotationOffsetX = scoreOffsetX;
        scoreText.rotationOffsetY = scoreOffsetY;
        scoreText.scaleCenterX = 0.0F;
        scoreText.scaleCenterY = 0.0F;
        scoreText.scaleOffsetX = scoreOffsetX;
        scoreText.scaleOffsetY = scoreOffsetY;
        scoreText.skewCenterX = 0.0F;
        scoreText.skewCenterY = 0.0F;
        scoreText.dirty = true;
        scoreText.parentDirty = true;
        scoreText.setScale(0.7F, 0.7F);
        // Replaces the sample with the localized label from a string resource and a score of 0;
        // addScore and createPlayer rewrite it in the same label-newline-number form.
        scoreText.setText(manager.activity.getString(2131820989) + "\n0");
        // Placed 135 pixels right of the score text and shows the starting timeLeft under its
        // label; its anchor setup below mirrors the score text.
        timeText = new Text(scoreText.posX + 135.0F, 625.0F, manager.font, manager.activity.getString(2131821024) + "\n" + this.timeLeft, new TextOptions(1), vbo);
        timeText.anchorX = 0.0F;
        timeText.anchorY = 0.0F;
        float timeOffsetX = 0.0F * timeText.width;
        timeText.anchorOffsetX = timeOffsetX;
        float timeOffsetY = timeText.height * 0.0F;
        timeText.anchorOffsetY = timeOffsetY;
        timeText.rotationCenterX = 0.0F;
        timeText.rotationCenterY = 0.0F;
        timeText.rotationOffsetX = timeOffsetX;
        timeText.rotationOffsetY = timeOffsetY;
        timeText.scaleCenterX = 0.0F;
        timeText.scaleCenterY = 0.0F;
        timeText.scaleOffsetX = timeOffsetX;
        timeText.scaleOffsetY = timeOffsetY;
        timeText.skewCenterX = 0.0F;
        timeText.skewCenterY = 0.0F;
        timeText.dirty = true;
        timeText.parentDirty = true;
        timeText.setScale(0.7F, 0.7F);
        hud.attachChild(timeText);
        // Built from a long sample string, then at once replaced by the label and the stored coin
        // count; refreshCoins and refreshCoinsAnimated rewrite it in the same two-line form.
        this.coinsText = new Text(timeText.posX + 135.0F, 625.0F, manager.font, "Coins:\nXXXXXXXXXXXXXXXXXXXX" + coins, new TextOptions(1), vbo);
        this.coinsText.setText(manager.activity.getString(2131820699) + "\n" + coins);
        Entity coinsEntity = this.coinsText;
        coinsEntity.anchorX = 0.0F;
        coinsEntity.anchorY = 0.0F;
        float coinsOffsetX = 0.0F * coinsEntity.width;
        coinsEntity.anchorOffsetX = coinsOffsetX;
        float coinsOffsetY = coinsEntity.height * 0.0F;
        coinsEntity.anchorOffsetY = coinsOffsetY;
        coinsEntity.rotationCenterX = 0.0F;
        coinsEntity.rotationCenterY = 0.0F;
        coinsEntity.rotationOffsetX = coinsOffsetX;
        coinsEntity.rotationOffsetY = coinsOffsetY;
        coinsEntity.scaleCenterX = 0.0F;
        coinsEntity.scaleCenterY = 0.0F;
        coinsEntity.scaleOffsetX = coinsOffsetX;
        coinsEntity.scaleOffsetY = coinsOffsetY;
        coinsEntity.skewCenterX = 0.0F;
        coinsEntity.skewCenterY = 0.0F;
        coinsEntity.dirty = true;
        coinsEntity.parentDirty = true;
        coinsEntity.setScale(0.7F, 0.7F);
        hud.attachChild(this.coinsText);
        Scene hudScene = hud;
        hudScene.touchAreaOnDown = true;
        // Only these five controls are registered for touches; the arrows, center sprite and jump
        // button are children drawn inside them.
        hudScene.registerTouchArea(pauseButton);
        hud.registerTouchArea(actionPad);
        hud.registerTouchArea(centerPad);
        hud.registerTouchArea(controlPad);
        hud.registerTouchArea(storeButton);
        // The arrow and center sprites hang under padBackground, which hangs under controlPad, so
        // moving controlPad carries the whole pad along.
        padBackground.attachChild(leftArrow);
        padBackground.attachChild(rightArrow);
        padBackground.attachChild(centerSprite);
        padBackground.setAlpha(0.4F);
        controlPad.attachChild(padBackground);
        actionPad.attachChild(jumpButton);
        hud.attachChild(storeButton);
        hud.attachChild(pauseButton);
        hud.attachChild(scoreText);
        hud.attachChild(actionPad);
        hud.attachChild(controlPad);
        hud.attachChild(centerPad);
        Hud cameraHud = hud;
        // Links the camera to the HUD and the HUD back to the camera; the null check guards the
        // back link.
        gameCamera.hud = cameraHud;
        if (cameraHud != null) {
            cameraHud.camera = gameCamera;
        }
        // Gravity of -35 on y pulls bodies toward lower scene y, which is downward here because
        // every TMX position is flipped with 704 - y.
        physicsWorld = new PhysicsWorld(new Vector(0.0F, -35.0F));
        ContactCallbacks contactCallbacks = new ContactCallbacks(this, 21);
        physicsWorld.box2dWorld.setContactListener(contactCallbacks);
        // Registering the world as an update handler makes it advance with the scene's updates.
        registerUpdateHandler(physicsWorld);
        // loadLevel creates the player, which updateShootButton reads right after, and fills
        // blockGrid, which the merge loop below scans.
        loadLevel(level);
        updateShootButton();
        // merge runs of top-surface blocks into single bodies and fence their ends for enemies
        int columns = this.blockGrid[0].length;
        // Rows 0 and 1 are never scanned. A cell starts a run only when it holds a block and the
        // cell directly above it, in row - 1, is empty, so only exposed top surfaces are merged.
        for (int row = 2; row < this.blockGrid.length; row++) {
            int start = 0;
            int end = 0;
            while (true) {
                Block[][] grid = this.blockGrid;
                if (start >= grid[0].length) {
                    break;
                }
                if (grid[row][start] != null && grid[row - 1][start] == null) {
                    // Walks right two columns at a time, since each block fills two columns, and
                    // stops on the first empty column. Example: blocks at columns 4, 6 and 8 with
                    // column 10 empty give end = 10.
                    for (end = start; end < columns && this.blockGrid[row][end] != null; end += 2) {}
                    // Only runs of two or more blocks, end - start of at least 4, get a shared
                    // body; a lone block is left as it is and the scan jumps past it because start
                    // becomes end.
                    if (end - start > 2) {
                        // For the run from 4 to 10 this builds one body over those columns and
                        // places 4x32 enemy_obstacle fences at x = 4*32 - 2 = 126 and 10*32 + 2 =
                        // 322, both centered at y = 720 - row*32.
                        Body body = BlockBodies.createRowBody(row, start, end, physicsWorld, GROUND_FIXTURE);
                        BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                        FixtureDef obstacleDef = OBSTACLE_FIXTURE;
                        float rowY = 720 - row * 32;
                        PhysicsFactory.createRotatedBox(physicsWorld, start * 32 - 2, rowY, 4.0F, 32.0F, 0.0F, type, obstacleDef).setUserData("enemy_obstacle");
                        PhysicsFactory.createRotatedBox(physicsWorld, end * 32 + 2, rowY, 4.0F, 32.0F, 0.0F, type, obstacleDef).setUserData("enemy_obstacle");
                        // Points each block of the run at the shared body so updateBlockBodies can
                        // find and replace it when a block is removed or restored.
                        for (; start < end; start += 2) {
                            this.blockGrid[row][start].body = body;
                        }
                    }
                } else {
                    // Not a run start: move on by one column; start catches up through start = end
                    // below.
                    end++;
                }
                start = end;
            }
        }
        // Ten bullets are built once, attached at zIndex 3 and reused for every shot.
        bulletPool = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Entity bullet = new Bullet(this, resources.bulletRegion, vbom, physicsWorld, BULLET_FIXTURE);
            bullet.setScale(0.8F, 0.8F);
            bullet.zIndex = 3;
            attachChild(bullet);
            bulletPool.add(bullet);
        }
        // Four sets of four brick-fragment sprites, each with its own dynamic body, parked off
        // screen at (-100, -100) and scaled to 0.3 using tile 2.
        for (int i = 0; i < 4; i++) {
            Body[] bodies = new Body[4];
            for (int j = 0; j < 4; j++) {
                TiledSprite piece = new TiledSprite(-100.0F, -100.0F, resources.brickRegion, vbom, 1);
                piece.tileIndex = 2;
                piece.zIndex = 3;
                piece.setScale(0.3F, 0.3F);
                attachChild(piece);
                // Both trailing short values are zero, unlike every other fixture definition in
                // this class.
                FixtureDef def = PhysicsFactory.createFixtureDef(0.0F, 0.0F, 0.0F, false, (short) 0, (short) 0);
                Body body = PhysicsFactory.createBody(physicsWorld, piece, BodyDef.BodyType.DynamicBody, def);
                // Connects each sprite to its body in the physics world; the body's user data
                // points back to the sprite.
                physicsWorld.registerConnector(new PhysicsConnector(piece, body, true, true));
                body.setUserData(piece);
                bodies[j] = body;
            }
            debrisBodies.add(bodies);
        }
        // Runs after the row merge because restoring hidden blocks calls updateBlockBodies, which
        // joins them to the merged row bodies.
        applyPurchasedItems();
        // Moves the HUD 2000 pixels down, out of view, while the loading scene covers the level.
        ResourceManager.INSTANCE.camera.hud.setY(-2000.0F);
        EngineSupport rectVbo = vbom;
        // 30000 wide and 704 high; fadeOut centers it at x = 15000 so it spans 0 to 30000 across
        // the level.
        fadeRect = new Rectangle(-1000.0F, -1000.0F, 30000.0F, 704.0F, rectVbo);
        fadeRect.cullingEnabled = true;
        fadeRect.zIndex = 10;
        fadeRect.setColor(Color.OVERLAY);
        attachChild(fadeRect);
        clearChildScene();
        SceneManager sceneManager = SceneManager.INSTANCE;
        // The loading scene is aligned with the camera's left bound so it covers the visible area,
        // shown as a child scene without modal flags.
        sceneManager.loadingScene.setX(camera.boundsMinX);
        setChildScene(sceneManager.loadingScene, false, false);
        // The start task runs once, 0.2 seconds after the timer is first updated, so it cannot run
        // before this constructor has finished.
        LevelTimerTask startTask = new LevelTimerTask(this, level, 0);
        registerUpdateHandler(new TimerHandler(0.2F, false, startTask));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(resources.activity);
        PlayerPrefs prefs = PlayerPrefs.getInstance(resources.activity);
        // Only a level beyond the stored maxPlayingLevel updates that preference and the analytics
        // level value, so replaying earlier levels leaves both unchanged; level_start is logged on
        // every load.
        if (this.level > ((SharedPreferences) prefs.preferences).getInt("maxPlayingLevel", 0)) {
            ((SharedPreferences) prefs.preferences).edit().putInt("maxPlayingLevel", this.level).apply();
            String levelValue = String.valueOf(this.level);
            analytics.a.zzO(null, "level", levelValue, false);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("level", this.level);
        analytics.b(bundle, "level_start");
    }

    /**
     * Converts the body's position from physics units to pixels with the factor 32, truncates it,
     * and appends it to safePositions unless it equals the last entry, so repeated calls without
     * movement add nothing. Example: a body at (10.47, 5.2) is stored as (335, 166). It also
     * copies the player's grounded flag into lastGrounded.
     */
    public static void recordSafePosition(LevelScreen screen, Body body) {
        screen.lastGrounded = screen.player.grounded;
        Vector position = body.getPosition();
        float x = position.x * 32.0F;
        float y = position.y * 32.0F;
        GridPoint point = new GridPoint();
        point.x = (int) x;
        point.y = (int) y;
        ArrayDeque deque = screen.safePositions;
        if (!point.equals(deque.peekLast())) {
            deque.addLast(point);
        }
    }

    /**
     * Settles a hero-enemy touch and returns a code: 1 when the hero was hurt or killed; 2 after
     * stomping an enemy with keepsBounce or kicking a resting shell; 3 after any other stomp or
     * star kill, and also when there is no live enemy in contact; 4 when the contact is ignored
     * because stomping is off, damage is ignored, the enemy is invulnerable or passive, or the
     * hero is dead or dying.
     */
    public static int resolveEnemyContact(LevelScreen screen, PlayerBase hero, Enemy enemy, boolean ignoreDamage, boolean checkStomp) {
        if (enemy != null && hero != null && hero.collidesWith(enemy)) {
            boolean dead = enemy.dead;
            if (!dead) {
                if (!dead) {
                    // Every outcome below needs stomping enabled, damage not ignored, a vulnerable
                    // enemy and a living hero; otherwise the method returns 4.
                    if (screen.stompEnabled && !ignoreDamage && !enemy.invulnerable && !hero.dead) {
                        int stomped;
                        if (checkStomp) {
                            // A stomp needs the hero's feet less than half the enemy's height plus
                            // 5 above the enemy's center while falling faster than 8. Example:
                            // hero at y 200 with height 64 has feet at 168; an enemy at y 180 with
                            // height 32 gives 16 + 168 + 5 = 189 > 180, so a fall at -10 counts.
                            float feetY = hero.posY - hero.height / 2.0F;
                            if (enemy.height / 2.0F + feetY + 5.0F > enemy.posY && hero.body.getLinearVelocity().y < -8.0F) {
                                stomped = 1;
                            } else {
                                stomped = 0;
                            }
                        } else {
                            stomped = 0;
                        }
                        // An invincible hero kills on any contact; a plain stomp also bounces the
                        // hero and clears stompEnabled until something sets it again.
                        if (hero.invincible || stomped != 0) {
                            if (stomped != 0) {
                                hero.bounce();
                                screen.stompEnabled = false;
                            }
                            // Shelled enemies are sent away from the hero: -1 when the hero is
                            // left of the enemy's center, else 1.
                            if (enemy.hasShell) {
                                if (hero.posX < enemy.posX) {
                                    enemy.kickDirection = -1;
                                } else {
                                    enemy.kickDirection = 1;
                                }
                            }
                            // A star kill knocks the enemy out, a normal stomp calls its stomp
                            // reaction; both score 100.
                            if (hero.invincible) {
                                enemy.knockOut(-1);
                            } else {
                                enemy.stomp();
                            }
                            screen.addScore(100);
                            if (enemy.keepsBounce) {
                                return 2;
                            }
                            return 3;
                        }
                        // A shelled enemy showing its last tile frame and not sliding counts as a
                        // resting shell: touching it without a stomp kicks it away from the hero
                        // instead of hurting the hero.
                        if (enemy.hasShell && enemy.tileIndex == enemy.getTileCount() - 1 && !enemy.sliding) {
                            if (hero.posX < enemy.posX) {
                                enemy.kickDirection = -1;
                            } else {
                                enemy.kickDirection = 1;
                            }
                            enemy.stomp();
                            return 2;
                        }
                        if (!enemy.passive && !hero.dying) {
                            // With power level 0 the hit is fatal: the music pauses and killPlayer
                            // runs with its animation; at any higher level the hero just takes a
                            // hit of 8.
                            if (hero.getPowerLevel() == 0) {
                                Music currentMusic = screen.music;
                                if (currentMusic != null) {
                                    currentMusic.pause();
                                }
                                screen.killPlayer(true, false);
                            } else {
                                hero.takeHit(8);
                            }
                            return 1;
                        }
                    }
                } else {
                    hero.bounce();
                }
                return 4;
            }
        }
        return 3;
    }

    /**
     * Finds the edge of the block run through the given cell, stepping two columns per block.
     * Leftward it returns the first column of the run: with blocks at 4, 6 and 8, a call from 8
     * steps to 2, finds it empty and returns 4. Rightward it returns the first empty column after
     * the run, or a column at or past the grid width: a call from 4 returns 10. When the start
     * cell is empty, leftward returns column + 2 and rightward returns column.
     */
    public final int findRowEnd(int column, int row, boolean leftward) {
        if (leftward) {
            for (; column >= 0 && this.blockGrid[row][column] != null; column -= 2) {}
            // Steps back over the empty cell, or the negative index, that ended the loop.
            column += 2;
            return column;
        }
        while (true) {
            Block[][] grid = this.blockGrid;
            if (column >= grid[0].length || grid[row][column] == null) {
                return column;
            }
            column += 2;
        }
    }

    /**
     * Object groups are handled in map order, so later groups see what earlier ones left:
     * platforms and some enemies receive player as it stands at that moment, and the player branch
     * uses finishX only if the finish group came first. The map must hold a player group, since
     * the last lines layer and attach player and then load bulletCount.
     */
    public final void loadLevel(int levelNumber) {
        EngineSupport vbo = vbom;
        GameCamera gameCamera = camera;
        ResourceManager resources = this.resources;
        // Fresh containers for this load; createEnemy and the destroyable branch fill them.
        this.enemyLayer = new Entity();
        this.vBirds = new ArrayList<>();
        breakableBlocks = new HashMap<>();
        try {
            ResourceManager manager = ResourceManager.INSTANCE;
            AssetManager assets = manager.activity.getAssets();
            TextureManager textureManager = manager.activity.engine.textureManager;
            TextureOptions options = TextureOptions.STANDARD;
            EngineSupport loaderVbo = vbom;
            Settings tileListener = new Settings(this, 19);
            TmxLoader loader = new TmxLoader(assets, textureManager, options, loaderVbo, tileListener);
            String path = "tmx/level" + levelNumber + ".tmx";
            TmxMap map;
            try {
                map = loader.load(((AssetManager) loader.assets).open(path));
            } catch (IOException e) {
                String message = androidx.core.app.b_2.n("Could not load TMXTiledMap from asset: ", path);
                throw new TmxLoadException(message, e);
            }
            this.tmxMap = map;
            map.anchorX = 0.0F;
            map.anchorY = 0.0F;
            map.anchorOffsetX = map.width * 0.0F;
            map.anchorOffsetY = map.height * 0.0F;
            map.dirty = true;
            map.parentDirty = true;
            // Holds the map width minus 1000 for now; the player branch turns it into a distance
            // from the start.
            levelLength = map.getWidth() - 1000.0F;
        } catch (TmxLoadException e) {
            ErrorReporter.report();
        }
        // Builds the parallax background and bonusLayer before the enemy layer and map are
        // attached, and before the hidden bonus branch below needs bonusLayer.
        createBackground();
        attachChild(this.enemyLayer);
        attachChild(this.tmxMap);
        Class blockClass = Block.class;
        TmxMap gridMap = this.tmxMap;
        // One grid cell per map tile, rows first.
        int rows = gridMap.tileRows;
        int columns = gridMap.tileColumns;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        this.blockGrid = (Block[][]) Array.newInstance(blockClass, dimensions);
        TmxMap widthMap = this.tmxMap;
        int tileColumns = widthMap.tileColumns;
        float mapWidth = widthMap.tileWidth * tileColumns;
        TmxMap heightMap = this.tmxMap;
        int tileRows = heightMap.tileRows;
        // The camera may scroll from 0 to the full map width in pixels and up to the map height;
        // levelRightBound and the shared cameraRightBound start at that width.
        gameCamera.setBounds(0.0F, mapWidth, heightMap.tileHeight * tileRows);
        resources.cameraRightBound = levelRightBound = gameCamera.boundsMaxX;
        gameCamera.boundsEnabled = true;
        ArrayList groups = this.tmxMap.objectGroups;
        // Only trap bodies use this definition: friction 0.5, other values zero, switched to a
        // sensor after each body is built.
        FixtureDef trapDef = new FixtureDef();
        trapDef.density = 0.0F;
        trapDef.restitution = 0.0F;
        trapDef.friction = 0.5F;
        trapDef.isSensor = false;
        int groupCount = groups.size();
        int groupIndex = 0;
        while (groupIndex < groupCount) {
            Object groupItem = groups.get(groupIndex);
            groupIndex++;
            TmxObjectGroup group = (TmxObjectGroup) groupItem;
            ArrayList objects = group.objects;
            boolean isPhysics = group.getName().equals("physics");
            FixtureDef obstacleDef = OBSTACLE_FIXTURE;
            HashMap sizes = physicsSizes;
            FixtureDef groundDef = GROUND_FIXTURE;
            if (isPhysics) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int left = object.getX();
                    // Turns the TMX rectangle, whose y is measured from the top, into a scene
                    // center: x + w/2 and 704 - y - h/2 with integer halves. Example: x 320, y
                    // 480, w 256, h 64 gives (448, 192).
                    float centerX = object.getWidth() / 2 + left;
                    float centerY = 704 - object.getY() - object.getHeight() / 2;
                    GridPoint point = new GridPoint();
                    point.x = (int) centerX;
                    point.y = (int) centerY;
                    float width = object.getWidth();
                    float height = object.getHeight();
                    // Sizes are keyed by the truncated center point, the same way destroyable
                    // blocks are keyed below.
                    sizes.put(point, new Size(width, height));
                    BlockBodies.createObjectBodies(object, physicsWorld, groundDef, GROUND_EDGE_FIXTURE);
                    // Fences 4x32 sit 2 pixels past each end at y = 720 - objY, so their lower
                    // edge rests on the object's top surface. For the example above the top is at
                    // 224, each fence spans 224 to 256, and they stand at x 578 and 318.
                    int objectLeft = object.getX();
                    float rightX = object.getWidth() + objectLeft + 2;
                    float rightY = 720 - object.getY();
                    BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                    PhysicsFactory.createBox(physicsWorld, rightX, rightY, 4.0F, 32.0F, type, obstacleDef).setUserData("enemy_obstacle");
                    float leftX = object.getX() - 2;
                    float leftY = 720 - object.getY();
                    PhysicsFactory.createBox(physicsWorld, leftX, leftY, 4.0F, 32.0F, type, obstacleDef).setUserData("enemy_obstacle");
                }
            } else if (group.getName().equals("coins")) {
                int count = objects.size();
                for (int i = 0; i < count; i++) {
                    TmxObject object = (TmxObject) objects.get(i);
                    // Each coin adds 50 to maxScore.
                    maxScore += 50;
                    float x = object.getX() + 0.0F;
                    float y = 704.0F - object.getY();
                    TiledTextureRegion coinRegion = resources.coinRegion;
                    EngineSupport coinVbo = vbom;
                    attachChild(new BouncingItem(this, x, y, coinRegion, coinVbo));
                }
            } else if (group.getName().equals("hidden_bonus_level")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    TmxProperties properties = object.getProperties();
                    if (properties.size() != 0) {
                        // Property 0 names the marker's role. isHiddenBonus marks where the hidden
                        // bonus area begins and expects a second property naming its kind.
                        if (((TmxProperty) properties.get(0)).getValue().equals("isHiddenBonus")) {
                            // Recorded before the bound is cut: the full map width minus 32.
                            bonusReturnBound = gameCamera.boundsMaxX - 32.0F;
                            // The camera's right edge is cut to the marker x, keeping the bonus
                            // area out of camera range; with an active checkpoint the left bound
                            // already set is kept instead of 0.
                            if (resources.checkpointActive) {
                                gameCamera.setBounds(gameCamera.boundsMinX, object.getX(), gameCamera.boundsMaxY);
                            } else {
                                gameCamera.setBounds(0.0F, object.getX(), gameCamera.boundsMaxY);
                            }
                            if (((TmxProperty) properties.get(1)).getValue().equals("under")) {
                                bonusType = 0;
                                // The underground backdrop is a 1200x704 sprite whose center sits
                                // 600 right of the marker, on a parallax layer as wide as the rest
                                // of the map, with factor -2.
                                int layerWidth = this.tmxMap.tileColumns * 32 - object.getX();
                                ParallaxLayer parallax = new ParallaxLayer(gameCamera, layerWidth);
                                TextureRegion undergroundRegion = ResourceManager.INSTANCE.undergroundRegion;
                                EngineSupport spriteVbo = vbom;
                                Sprite underground = new Sprite(600.0F, 352.0F, 1200.0F, 704.0F, undergroundRegion, spriteVbo);
                                underground.setX(object.getX() + 600);
                                ParallaxEntity parallaxEntity = new ParallaxEntity(-2.0F, underground);
                                parallax.entities.add(parallaxEntity);
                                parallax.entityCount++;
                                bonusLayer.attachChild(parallax);
                            } else if (((TmxProperty) properties.get(1)).getValue().equals("cloud")) {
                                bonusType = 1;
                                float objectX = object.getX();
                                // The sky rectangle is centered between the marker and
                                // levelRightBound, which still holds the full map width here, and
                                // gets a fixed light blue.
                                float skyX = (levelRightBound - object.getX()) / 2.0F + objectX;
                                float skyWidth = levelRightBound - object.getX();
                                EngineSupport skyVbo = vbom;
                                Entity sky = new Rectangle(skyX, 350.0F, skyWidth, 800.0F, skyVbo);
                                bonusLayer.attachChild(sky);
                                sky.cullingEnabled = true;
                                sky.setColorRgb(0.20392157F, 0.7372549F, 0.93333334F);
                                // One cloud per 500 pixels of bonus width. Example: marker at
                                // 10000 and bound at 12000 give 4 clouds at x 10500, 11000, 11500
                                // and 12000, each at a random y from 400 to 599 with a random tile
                                // of 0 or 1.
                                int cloudCount = (int) ((levelRightBound - object.getX()) / 500.0F);
                                Random random = new Random();
                                int cloudIndex = 0;
                                while (cloudIndex < cloudCount) {
                                    float startX = object.getX();
                                    cloudIndex++;
                                    float cloudY = random.nextInt(200) + 400;
                                    TiledTextureRegion cloudRegion = resources.cloudRegion;
                                    TiledSprite cloud = new TiledSprite(cloudIndex * 500.0F + startX, cloudY, cloudRegion, vbo, 1);
                                    bonusLayer.attachChild(cloud);
                                    cloud.tileIndex = random.nextInt(2);
                                    cloud.cullingEnabled = true;
                                }
                            }
                            if (((TmxProperty) properties.get(1)).getValue().equals("water")) {
                                bonusType = 2;
                                underwater = true;
                                TextureRegion waterRegion = resources.waterRegion;
                                // The water region is resized to the bonus width and 512 high and
                                // its UVs refreshed before the sprite is built from it.
                                waterRegion.width = levelRightBound - object.getX();
                                waterRegion.height = 512.0F;
                                waterRegion.updateUV();
                                float objectX = object.getX();
                                float waterX = (levelRightBound - object.getX()) / 2.0F + objectX;
                                float waterWidth = levelRightBound - object.getX();
                                TextureRegion region = resources.waterRegion;
                                EngineSupport waterVbo = vbom;
                                Sprite water = new Sprite(waterX, 350.0F, waterWidth, 720.0F, region, waterVbo);
                                bonusLayer.attachChild(water);
                                new Random();
                            }
                            // Only now is levelRightBound cut to the marker x; the sky, clouds and
                            // water above were sized with the full-width value.
                            resources.cameraRightBound = levelRightBound = object.getX();
                        } else {
                            // Markers other than isHiddenBonus: enter and exit place doors of
                            // kinds 0 and 1, clouds_exit places a door as wide as the object, and
                            // spawn, fall, clouds_finish and clouds_enter only record positions.
                            if (((TmxProperty) properties.get(0)).getValue().equals("enter")) {
                                float x = object.getX();
                                float y = 704.0F - object.getY();
                                Entity door = new LevelDoor(this, x, y, vbo, 0);
                                door.setIgnoreUpdate();
                                attachChild(door);
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("spawn")) {
                                spawnX = object.getX();
                                spawnY = object.getY();
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("fall")) {
                                fallX = object.getX();
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("clouds_finish")) {
                                cloudsFinishX = object.getX();
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("exit")) {
                                exitX = object.getX();
                                float x = object.getX();
                                float y = 704.0F - object.getY();
                                Entity door = new LevelDoor(this, x, y, vbo, 1);
                                door.setIgnoreUpdate();
                                attachChild(door);
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("clouds_exit")) {
                                int left = object.getX();
                                float x = object.getWidth() / 2 + left;
                                float y = 704.0F - object.getY();
                                float width = object.getWidth();
                                EngineSupport doorVbo = vbom;
                                Entity door = new LevelDoor(this, x, y, width, doorVbo);
                                door.setIgnoreUpdate();
                                attachChild(door);
                            } else if (((TmxProperty) properties.get(0)).getValue().equals("clouds_enter")) {
                                cloudsEnterX = object.getX();
                            }
                        }
                    }
                }
            } else if (group.getName().equals("checkpoint")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    float x = object.getX();
                    // Each checkpoint is a 10x800 strip at the object's x, centered halfway
                    // through the camera's vertical range, watched each update by
                    // CheckpointHandler.
                    float y = (gameCamera.maxY - gameCamera.minY) / 2.0F;
                    EngineSupport checkpointVbo = vbom;
                    Rectangle checkpoint = new Rectangle(x, y, 10.0F, 800.0F, checkpointVbo);
                    checkpoint.registerUpdateHandler(new CheckpointHandler(this, checkpoint, object));
                    checkpoint.setIgnoreUpdate();
                    attachChild(checkpoint);
                }
            } else if (group.getName().equals("stand_destroy_blocks")) {
                this.standBlocks = new StandBlockBase[objects.size()];
                int count = objects.size();
                int i = 0;
                int index = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    // Grid cell from the TMX position: row = y/32 - 1 and column = x/32 - 1,
                    // truncated. Example: (320, 448) gives column 9 and row 13, and the block
                    // fills [13][9], [13][10], [14][9] and [14][10].
                    int row = (int) (object.getY() / 32.0F - 1.0F);
                    int column = (int) (object.getX() / 32.0F - 1.0F);
                    float x = object.getX() + 0.0F;
                    float y = 704.0F - object.getY();
                    TiledTextureRegion region = resources.standBlockRegion;
                    EngineSupport blockVbo = vbom;
                    PhysicsWorld world = physicsWorld;
                    StandBlock block = new StandBlock(this, x, y, region, blockVbo, world, groundDef);
                    Block[][] grid = this.blockGrid;
                    grid[row][column] = block;
                    Block[] rowCells = grid[row];
                    int nextColumn = column + 1;
                    rowCells[nextColumn] = block;
                    int nextRow = row + 1;
                    grid[nextRow][column] = block;
                    grid[nextRow][nextColumn] = block;
                    block.row = row;
                    block.column = column;
                    attachChild(block);
                    this.standBlocks[index] = block;
                    index++;
                }
            } else if (group.getName().equals("destroyable_blocks")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int left = object.getX();
                    float centerX = object.getWidth() / 2 + left;
                    float centerY = 704 - object.getY() - object.getHeight() / 2;
                    GridPoint point = new GridPoint();
                    point.x = (int) centerX;
                    point.y = (int) centerY;
                    float width = object.getWidth();
                    float height = object.getHeight();
                    // Destroyable blocks are recorded in physicsSizes and later in breakableBlocks
                    // under the same center point.
                    sizes.put(point, new Size(width, height));
                    int row = (int) (object.getY() / 32.0F - 1.0F);
                    int column = (int) (object.getX() / 32.0F - 1.0F);
                    TmxProperties properties = object.getProperties();
                    float x = object.getX() + 0.0F;
                    float y = 704.0F - object.getY();
                    TiledTextureRegion region = resources.brickRegion;
                    EngineSupport blockVbo = vbom;
                    PhysicsWorld world = physicsWorld;
                    BreakableBlock block = new BreakableBlock(x, y, row, column, blockVbo, region, this, groundDef, world, object);
                    // Property 0 gives the hit points; without properties the block has 0.
                    if (properties.size() > 0) {
                        block.hitPoints = Integer.parseInt(((TmxProperty) properties.get(0)).getValue());
                    } else {
                        block.hitPoints = 0;
                    }
                    // A second property means the block holds an item: the block goes on layer 2
                    // and the item kind raises maxScore by 500 for coin, 250 for star, 350 for
                    // diamond and 100 for mush; plain blocks use layer 1.
                    if (properties.size() > 1) {
                        block.setLayer(2);
                        if (((TmxProperty) properties.get(1)).getValue().equals("coin")) {
                            maxScore += 500;
                        } else if (((TmxProperty) properties.get(1)).getValue().equals("star")) {
                            maxScore += 250;
                        } else if (((TmxProperty) properties.get(1)).getValue().equals("diamond")) {
                            maxScore += 350;
                        } else if (((TmxProperty) properties.get(1)).getValue().equals("mush")) {
                            maxScore += 100;
                        }
                    } else {
                        block.setLayer(1);
                    }
                    // Each hit-point level owns three tiles, so the first tile is hitPoints*3: 0
                    // for 0 hit points, 6 for 2.
                    block.tileIndex = (block.hitPoints + 1) * 3 - 3;
                    Block[][] grid = this.blockGrid;
                    grid[row][column] = block;
                    Block[] rowCells = grid[row];
                    int nextColumn = column + 1;
                    rowCells[nextColumn] = block;
                    int nextRow = row + 1;
                    grid[nextRow][column] = block;
                    grid[nextRow][nextColumn] = block;
                    block.row = row;
                    block.column = column;
                    breakableBlocks.put(point, block);
                    attachChild(block);
                }
            } else if (group.getName().equals("bonus_blocks")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int row = (int) (object.getY() / 32.0F - 1.0F);
                    int column = (int) (object.getX() / 32.0F - 1.0F);
                    float x = object.getX() + 0.0F;
                    float y = 704.0F - object.getY();
                    TiledTextureRegion region = resources.bonusBlockRegion;
                    EngineSupport blockVbo = vbom;
                    PhysicsWorld world = physicsWorld;
                    BonusBlock block = new BonusBlock(this, x, y, region, blockVbo, world, groundDef, object);
                    TmxProperties properties = object.getProperties();
                    // Property 0 names the contained item; here a coin adds 50, while star,
                    // diamond and mush add the same amounts as in destroyable blocks.
                    if (properties.size() != 0) {
                        if (((TmxProperty) properties.get(0)).getValue().equals("coin")) {
                            maxScore += 50;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("star")) {
                            maxScore += 250;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("diamond")) {
                            maxScore += 350;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("mush")) {
                            maxScore += 100;
                        }
                    }
                    block.setLayer(2);
                    // An index outside the grid throws inside this block and the exception is
                    // swallowed, so such a bonus block is neither stored in the grid nor attached.
                    try {
                        Block[][] grid = this.blockGrid;
                        grid[row][column] = block;
                        Block[] rowCells = grid[row];
                        int nextColumn = column + 1;
                        rowCells[nextColumn] = block;
                        int nextRow = row + 1;
                        grid[nextRow][column] = block;
                        grid[nextRow][nextColumn] = block;
                        block.row = row;
                        block.column = column;
                        attachChild(block);
                    } catch (Exception e) {}
                }
            } else if (group.getName().equals("hidden_blocks")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int row = (int) (object.getY() / 32.0F - 1.0F);
                    int column = (int) (object.getX() / 32.0F - 1.0F);
                    // The cell is remembered in the parallel row and column lists instead of being
                    // written into blockGrid.
                    hiddenBlockColumns.add(Integer.valueOf(column));
                    hiddenBlockRows.add(Integer.valueOf(row));
                    float x = object.getX() + 0.0F;
                    float y = 704.0F - object.getY();
                    TiledTextureRegion region = resources.bonusBlockRegion;
                    EngineSupport blockVbo = vbom;
                    PhysicsWorld world = physicsWorld;
                    HiddenBlock block = new HiddenBlock(x, y, row, column, blockVbo, region, this, groundDef, world, object);
                    TmxProperties properties = object.getProperties();
                    if (properties.size() != 0) {
                        if (((TmxProperty) properties.get(0)).getValue().equals("coin")) {
                            maxScore += 50;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("star")) {
                            maxScore += 250;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("diamond")) {
                            maxScore += 350;
                        } else if (((TmxProperty) properties.get(0)).getValue().equals("mush")) {
                            maxScore += 100;
                        }
                    }
                    // Hidden blocks stay out of blockGrid, with updates ignored and bodies
                    // inactive, until applyPurchasedItems reveals them; their items still count
                    // toward maxScore.
                    hiddenBlocks.add(block);
                    block.setLayer(2);
                    block.setIgnoreUpdate();
                    block.physicsBody.setActive(false);
                    block.row = row;
                    block.column = column;
                    attachChild(block);
                }
            } else if (group.getName().equals("finish")) {
                // Only the first finish object is used; it adds 2500 to maxScore and sets finishX.
                if (objects.size() > 0) {
                    maxScore += 2500;
                    TmxObject object = (TmxObject) objects.get(0);
                    finishX = object.getX();
                    float x = object.getX();
                    float y = 704.0F - object.getY();
                    TextureRegion poleRegion = resources.finishPoleRegion;
                    Sprite pole = new Sprite(x, y, poleRegion, vbo);
                    float poleY = pole.posY;
                    // The pole's center rises by half its height so its base stands at the flipped
                    // object y; raisedPoleY is read after that, so the flag and FinishHandler use
                    // the raised center.
                    pole.setY(pole.getHeight() / 2.0F + poleY);
                    float flagX = object.getX();
                    TiledTextureRegion flagRegion = resources.flagRegion;
                    AnimatedSprite flag = new AnimatedSprite(flagX, 0.0F, flagRegion, vbo);
                    // Shifts the flag left by half its width from the object x, mirrored to face
                    // the other way.
                    flag.setX(flag.getSceneX() - flag.getWidth() / 2.0F);
                    flag.setFlippedHorizontal(true);
                    float raisedPoleY = pole.posY;
                    // Flag center = top of the pole minus half the flag's height minus 125,
                    // animated with 180-millisecond frames.
                    flag.setY(pole.getHeight() / 2.0F + raisedPoleY - flag.getHeight() / 2.0F - 125.0F);
                    flag.animate(180L);
                    pole.registerUpdateHandler(new FinishHandler(this, pole, flag, raisedPoleY));
                    float groundX = object.getX();
                    float groundY = 704.0F - object.getY() + 16.0F;
                    BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                    // A 64x32 static ground box centered 16 above the flipped y, so its bottom
                    // edge lies at the pole's base; it is tagged ground.
                    PhysicsFactory.createBox(physicsWorld, groundX, groundY, 64.0F, 32.0F, type, groundDef).setUserData("ground");
                    pole.cullingEnabled = true;
                    flag.cullingEnabled = true;
                    // A decoration sprite 400 pixels right of the finish, its bottom edge on the
                    // flipped y.
                    float decorX = object.getX() + 400;
                    float baseY = 704.0F - object.getY();
                    float decorY = resources.finishDecorRegion.getHeight() / 2.0F + baseY;
                    TextureRegion decorRegion = resources.finishDecorRegion;
                    Entity decor = new Sprite(decorX, decorY, decorRegion, vbo);
                    decor.cullingEnabled = true;
                    attachChild(decor);
                    attachChild(pole);
                    attachChild(flag);
                }
            } else if (group.getName().equals("enemies_obstacles")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int left = object.getX();
                    float centerX = object.getWidth() / 2 + left;
                    float centerY = 704 - object.getY() - object.getHeight() / 2;
                    float width = object.getWidth();
                    float height = object.getHeight();
                    BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                    PhysicsFactory.createBox(physicsWorld, centerX, centerY, width, height, type, obstacleDef).setUserData("enemy_obstacle");
                }
            } else if (group.getName().equals("enemies")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    TmxProperties properties = object.getProperties();
                    // Property 0 names the enemy kind; objects without properties create nothing.
                    if (properties.size() != 0) {
                        createEnemy(object, ((TmxProperty) properties.get(0)).getValue());
                    }
                }
            } else if (group.getName().equals("player")) {
                // Only the first object of the group is used.
                TmxObject object = (TmxObject) objects.get(0);
                createPlayer(object.getX(), object.getY());
                // When isSpawn is false and isCheckPoint is true, the distance is measured from
                // the player's current x, which is also stored as playerStartX; otherwise from the
                // stored originalPlayerPosition. Example: finishX 6400 and a start at 200 give
                // levelLength 6200.
                if (!(Boolean) GameState.getInstance().get(Boolean.class, "isSpawn")
                        && (Boolean) GameState.getInstance().get(Boolean.class, "isCheckPoint")) {
                    float finish = finishX;
                    if (finish > 0.0F) {
                        levelLength = finish - player.getSceneX();
                    } else {
                        levelLength -= player.getSceneX();
                    }
                    playerStartX = player.getSceneX();
                } else {
                    float finish = finishX;
                    if (finish > 0.0F) {
                        levelLength = finish - (Float) GameState.getInstance().get(Float.class, "originalPlayerPosition");
                    } else {
                        levelLength -= (Float) GameState.getInstance().get(Float.class, "originalPlayerPosition");
                    }
                }
            } else if (group.getName().equals("trampoline")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    float x = object.getX();
                    // Uses 672 - y, 32 pixels lower than the 704 flip used for other objects.
                    float y = 672 - object.getY();
                    TiledTextureRegion region = resources.trampolineRegion;
                    EngineSupport trampolineVbo = vbom;
                    Trampoline trampoline = new Trampoline(this, x, y, region, trampolineVbo);
                    float bodyX = trampoline.getSceneX();
                    float bodyY = trampoline.posY + 10.0F;
                    float width = trampoline.getWidth();
                    // The static body spans the full width but only three fifths of the height,
                    // centered 10 above the sprite's center, and is tagged physics.
                    float height = trampoline.getHeight() / 5.0F * 3.0F;
                    BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                    Body body = PhysicsFactory.createBox(physicsWorld, bodyX, bodyY, width, height, type, groundDef);
                    body.setUserData("physics");
                    trampoline.body = body;
                    attachChild(trampoline);
                }
            } else if (group.getName().equals("trap")) {
                int count = objects.size();
                int i = 0;
                while (i < count) {
                    Object item = objects.get(i);
                    i++;
                    TmxObject object = (TmxObject) item;
                    int left = object.getX();
                    float centerX = object.getWidth() / 2 + left;
                    float centerY = 704 - object.getY() - object.getHeight() / 2;
                    float width = object.getWidth();
                    float height = object.getHeight();
                    BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
                    // The first fixture becomes a sensor after creation, so the trap reports
                    // contacts without acting as a solid surface; the body is tagged trap.
                    Body body = PhysicsFactory.createBox(physicsWorld, centerX, centerY, width, height, type, trapDef);
                    body.setUserData("trap");
                    ((Fixture) body.getFixtureList().get(0)).setSensor(true);
                }
            } else {
                boolean isHorizontal = group.getName().equals("platform_horizontal");
                FixtureDef platformDef = PLATFORM_FIXTURE;
                if (isHorizontal) {
                    int count = objects.size();
                    int i = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        TmxProperties properties = object.getProperties();
                        // Property 0 gives the speed; 12.5 when absent.
                        float speed = properties.size() != 0 ? Float.parseFloat(((TmxProperty) properties.get(0)).getValue()) : 12.5F;
                        int left = object.getX();
                        float centerX = object.getWidth() / 2 + left;
                        float centerY = 704 - object.getY() - object.getHeight() / 2;
                        TiledTextureRegion region = resources.platformRegion;
                        EngineSupport platformVbo = vbom;
                        BodyDef.BodyType type = BodyDef.BodyType.KinematicBody;
                        GameCamera platformCamera = camera;
                        Player currentPlayer = player;
                        PhysicsWorld world = physicsWorld;
                        Entity platform = new HorizontalPlatform(this, centerX, centerY, region, platformVbo, world, type, platformDef, platformCamera, currentPlayer, speed);
                        platform.setLayer(2);
                        attachChild(platform);
                    }
                } else if (group.getName().equals("platform_vertical")) {
                    int count = objects.size();
                    int i = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        TmxProperties properties = object.getProperties();
                        // Property 0 gives the speed; 18 when absent.
                        float speed = properties.size() != 0 ? Float.parseFloat(((TmxProperty) properties.get(0)).getValue()) : 18.0F;
                        int left = object.getX();
                        float centerX = object.getWidth() / 2 + left;
                        float centerY = 704 - object.getY() - object.getHeight() / 2;
                        TiledTextureRegion region = resources.platformRegion;
                        EngineSupport platformVbo = vbom;
                        BodyDef.BodyType type = BodyDef.BodyType.KinematicBody;
                        GameCamera platformCamera = camera;
                        Player currentPlayer = player;
                        PhysicsWorld world = physicsWorld;
                        Entity platform = new VerticalPlatform(this, centerX, centerY, region, platformVbo, world, type, platformDef, platformCamera, currentPlayer, speed);
                        platform.setLayer(2);
                        attachChild(platform);
                    }
                } else if (group.getName().equals("platform_vertical_multiple")) {
                    int count = objects.size();
                    int i = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        PlatformColumn platformColumn = new PlatformColumn();
                        TiledTextureRegion region = resources.platformRegion;
                        EngineSupport platformVbo = vbom;
                        GameCamera platformCamera = camera;
                        Player currentPlayer = player;
                        // PlatformColumn.create builds the whole set from one object; the first
                        // five entries are put on layer 2 and attached.
                        ColumnPlatform[] platforms = platformColumn.create(object, region, platformVbo, physicsWorld, platformDef, platformCamera, currentPlayer);
                        for (int p = 0; p < 5; p++) {
                            platforms[p].setLayer(2);
                            attachChild(platforms[p]);
                        }
                    }
                } else if (group.getName().equals("platform_zigzag")) {
                    this.zigzagPlatforms = new ZigzagPlatformBase[objects.size()];
                    int count = objects.size();
                    int i = 0;
                    int index = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        int left = object.getX();
                        // Centered on the object's x but always at y 50; the returned platform is
                        // stored in zigzagPlatforms.
                        ZigzagPlatform platform = createZigzagPlatform(object.getWidth() / 2 + left, 50.0F);
                        this.zigzagPlatforms[index] = platform;
                        index++;
                    }
                } else if (group.getName().equals("platform_gravity")) {
                    gravityPlatforms = new GravityPlatformBase[objects.size()];
                    int count = objects.size();
                    int i = 0;
                    int index = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        int left = object.getX();
                        // Centered on the flipped object rectangle and stored in gravityPlatforms
                        // in map order.
                        GravityPlatform platform = createGravityPlatform(object.getWidth() / 2 + left, 704 - object.getY() - object.getHeight() / 2);
                        gravityPlatforms[index] = platform;
                        index++;
                    }
                } else if (group.getName().equals("platform_motor")) {
                    int count = objects.size();
                    int i = 0;
                    while (i < count) {
                        Object item = objects.get(i);
                        i++;
                        TmxObject object = (TmxObject) item;
                        int left = object.getX();
                        float centerX = object.getWidth() / 2 + left;
                        float centerY = 704 - object.getY() - object.getHeight() / 2;
                        TiledTextureRegion region = resources.platformRegion;
                        EngineSupport platformVbo = vbom;
                        // The only dynamic platform, built with MOTOR_PLATFORM_FIXTURE.
                        BodyDef.BodyType type = BodyDef.BodyType.DynamicBody;
                        FixtureDef motorDef = MOTOR_PLATFORM_FIXTURE;
                        Player currentPlayer = player;
                        PhysicsWorld world = physicsWorld;
                        Entity platform = new MotorPlatform(this, centerX, centerY, region, platformVbo, world, type, motorDef, currentPlayer);
                        platform.setLayer(2);
                        attachChild(platform);
                    }
                } else if (group.getName().equals("platform_motor_big")) {
                    int count = objects.size();
                    for (int i = 0; i < count; i++) {
                        TmxObject object = (TmxObject) objects.get(i);
                        int left = object.getX();
                        float centerX = object.getWidth() / 2 + left;
                        float centerY = 704 - object.getY() - object.getHeight() / 2;
                        TiledTextureRegion region = resources.platformRegion;
                        EngineSupport platformVbo = vbom;
                        BodyDef.BodyType type = BodyDef.BodyType.KinematicBody;
                        GameCamera platformCamera = camera;
                        Player currentPlayer = player;
                        PhysicsWorld world = physicsWorld;
                        // Kinematic, with PLATFORM_FIXTURE, and given this scene twice.
                        attachChild(new BigMotorPlatform(this, centerX, centerY, region, platformVbo, world, type, platformDef, platformCamera, currentPlayer, this));
                    }
                }
            }
        }
        // The player is attached after every group so it sits on layer 3 above the blocks and
        // platforms.
        player.setLayer(3);
        attachChild(player);
        // The bullet count comes from PlayerPrefs each time a level is loaded.
        bulletCount = playerPrefs.getBullets();
    }

    /**
     * Resets the overlay to transparent at scale 1 and centers it at x = width/2 = 15000 and the
     * camera's center y, then runs 0.3 s to full opacity, a 0.1 s hold, and a final 0.3 s alpha
     * step that carries a ModifierCallbacks callback.
     */
    public final void fadeOut() {
        Entity rect = fadeRect;
        rect.setAlpha(0.0F);
        rect.setScaleUniform(1.0F);
        rect.setPosition(rect.width / 2.0F, camera.getCenterY());
        AlphaModifier fadeIn = new AlphaModifier(0.3F, 0.0F, 1.0F, 0);
        DelayModifier delay = new DelayModifier(0.1F);
        ModifierCallbacks callbacks = new ModifierCallbacks(this, 0);
        EntityModifier[] modifiers = {fadeIn, delay, new AlphaModifier(0.3F, callbacks)};
        rect.registerEntityModifier(new SequenceModifier(null, null, modifiers));
    }

    public final void showPauseMenu() {
        ResourceManager resources = this.resources;
        // Does nothing once the level has ended.
        if (!levelEnded) {
            // Hides the HUD 1000 pixels down and pauses sounds before the pause scene is built.
            hud.setY(-1000.0F);
            resources.pauseSounds();
            GameCamera gameCamera = camera;
            EngineSupport vbo = vbom;
            GameEngine gameEngine = this.engine;
            Music currentMusic = music;
            PauseScene pauseScene = new PauseScene();
            pauseScene.camera = gameCamera;
            pauseScene.resources = resources;
            pauseScene.vbom = vbo;
            pauseScene.levelScreen = this;
            pauseScene.engine = gameEngine;
            pauseScene.level = level;
            pauseScene.backgroundEnabled = false;
            Entity content = new Entity();
            // All pause content sits in one entity centered on the camera; it starts transparent
            // and fades to full opacity over 1 s.
            content.setPosition(gameCamera.getCenterX(), gameCamera.getCenterY());
            content.setAlpha(0.0F);
            float cameraWidth = resources.cameraWidth;
            float cameraHeight = resources.cameraHeight;
            // A camera-sized overlay at half alpha dims the level behind the menu.
            Entity dim = new Rectangle(0.0F, 0.0F, cameraWidth, cameraHeight, vbo);
            dim.setColor(Color.OVERLAY);
            dim.setAlpha(0.5F);
            content.attachChild(dim);
            content.attachChild(new Text(0.0F, 0.0F, resources.font, resources.activity.getString(2131820975), vbo));
            // The three buttons use indexes 0 to 2 for resume, restart and home; the three toggles
            // use 0 to 2 for music, sound and controls; all six are registered for touches.
            PauseMenuButton resumeButton = new PauseMenuButton(pauseScene, resources.resumeButtonRegion, vbo, 0);
            PauseMenuButton restartButton = new PauseMenuButton(pauseScene, resources.restartButtonRegion, vbo, 1);
            PauseMenuButton homeButton = new PauseMenuButton(pauseScene, resources.homeButtonRegion, vbo, 2);
            PauseToggleButton musicToggle = new PauseToggleButton(pauseScene, resources.musicButtonRegion, vbo, 0);
            PauseToggleButton soundToggle = new PauseToggleButton(pauseScene, resources.soundButtonRegion, vbo, 1);
            PauseToggleButton controlsToggle = new PauseToggleButton(pauseScene, resources.controlsButtonRegion, vbo, 2);
            content.attachChild(musicToggle);
            content.attachChild(soundToggle);
            content.attachChild(controlsToggle);
            pauseScene.registerTouchArea(musicToggle);
            pauseScene.registerTouchArea(soundToggle);
            pauseScene.registerTouchArea(controlsToggle);
            pauseScene.registerTouchArea(resumeButton);
            pauseScene.registerTouchArea(restartButton);
            pauseScene.registerTouchArea(homeButton);
            content.attachChild(resumeButton);
            content.attachChild(restartButton);
            content.attachChild(homeButton);
            pauseScene.touchAreaOnDown = true;
            pauseScene.attachChild(content);
            content.registerEntityModifier(new AlphaModifier(1.0F, 0.0F, 1.0F, 0));
            // The pause scene keeps the current music and this scene as its parent.
            pauseScene.music = currentMusic;
            pauseScene.parentScene = this;
            // Installs the pause scene as the modal child for both drawing and updating.
            childScene = pauseScene;
            childModalDraw = true;
            childModalUpdate = true;
        }
    }

    public final void killPlayer(boolean animate, boolean restartDirectly) {
        ResourceManager resources = this.resources;
        // Guards against running twice: after the first call the hero is dead, and an ended level
        // ignores the call.
        if (!player.dead && !levelEnded) {
            Sound ambient = resources.ambientSound;
            if (ambient != null) {
                ambient.stop();
            }
            PlayerBase hero = player;
            // Saves the boosted flag before clearing it together with the state and marking the
            // hero dead.
            wasBoosted = hero.boosted;
            hero.boosted = false;
            hero.state = 0;
            hero.dead = true;
            // The camera stops following the player, so the death animation plays in a fixed view.
            resources.camera.chaseEntity = null;
            Music currentMusic = music;
            if (currentMusic != null) {
                currentMusic.pause();
            }
            Sound deathSound = resources.deathSound;
            if (deathSound != null) {
                deathSound.play();
            }
            hud.setY(-1000.0F);
            ((SharedPreferences) playerPrefs.preferences).edit().putInt("bullets", 0).putInt("playerState", 0).apply();
            player.body.setLinearVelocity(0.0F, 0.0F);
            Player current = player;
            // Facing is read before the body is changed: -1 when flipped, else 1, and handed to
            // the 0.8 s task.
            int direction = current.flippedHorizontal ? -1 : 1;
            current.dying = true;
            // Every fixture becomes a sensor and the body is switched off, so the dying player no
            // longer collides with anything.
            for (int i = 0; i < player.body.getFixtureList().size(); i++) {
                ((Fixture) player.body.getFixtureList().get(i)).setSensor(true);
            }
            player.body.setActive(false);
            Player animated = player;
            if (animated.powerState == 2) {
                animated.playAnimation(23);
            } else {
                animated.playAnimation(22);
            }
            GameActivity gameActivity = resources.activity;
            // Reports the death with the level, the player's whole-pixel x, and levelLength plus
            // 1000.
            int playerX = (int) player.posX;
            int levelEnd = (int) levelLength + 1000;
            gameActivity.onPlayerDeath(level, playerX, levelEnd, false);
            // Animated death: the death task after 2.0 s, the level task with the facing after 0.8
            // s, and the restart after 2.5 s; otherwise one callback after 1.0 s and the restart
            // after 1.5 s.
            if (animate) {
                registerUpdateHandler(new TimerHandler(2.0F, false, new PlayerDeathTask(this, 0)));
                registerUpdateHandler(new TimerHandler(0.8F, false, new LevelTimerTask(this, direction, 1)));
                registerUpdateHandler(new TimerHandler(2.5F, false, new RestartTask(this, restartDirectly, 0)));
                return;
            }
            registerUpdateHandler(new TimerHandler(1.0F, false, new TimerCallbacks(this, 23)));
            registerUpdateHandler(new TimerHandler(1.5F, false, new RestartTask(this, restartDirectly, 1)));
        }
    }

    /**
     * Shows a message from a string resource half a second after the call, through a timer
     * registered on this scene.
     */
    public final void showMessage() {
        String message = resources.activity.getString(2131820819);
        registerUpdateHandler(new TimerHandler(0.5F, false, new EngineSupport(this, message, false, 21)));
    }

    /**
     * Clears the level's collections, unloads each tile set texture, asks the ResourceManager to
     * unload the scene, passes the physics world to a task on the UI thread and releases the
     * background. An exception in any step skips the remaining steps and is dropped.
     */
    public final void disposeLevel() {
        ResourceManager resources = this.resources;
        try {
            physicsSizes.clear();
            safePositions.clear();
            this.vBirds.clear();
            breakableBlocks.clear();
            gravityPlatforms = null;
            standBlocks = null;
            TmxMap map = this.tmxMap;
            ArrayList tileSets = map.tileSets;
            int count = tileSets.size();
            int i = 0;
            while (i < count) {
                Object item = tileSets.get(i);
                i++;
                ((TmxTileSet) item).texture.unload();
            }
            resources.unloadLevelScene(this);
            PhysicsWorld world = physicsWorld;
            resources.activity.runOnUiThread(new UiRunnable(world, 5));
            backgroundLayer.clearLayers();
            backgroundLayer.release();
            backgroundLayer = null;
            iBlocks.clear();
            bulletPool.clear();
        } catch (Exception e) {}
    }

    /**
     * Applies and clears each purchased flag once, with synchronous commits: power adds power 1,
     * bomb adds power 1 then 2, star activates the star, and hidden_block reveals every hidden
     * block. Needs the player and the merged row bodies to exist, which is why the constructor
     * calls it last.
     */
    public final void applyPurchasedItems() {
        SharedPreferences preferences = billingPrefs;
        if (preferences.getBoolean("power", false)) {
            player.addPower(1);
            preferences.edit().putBoolean("power", false).commit();
        }
        if (preferences.getBoolean("bomb", false)) {
            player.addPower(1);
            player.addPower(2);
            preferences.edit().putBoolean("bomb", false).commit();
        }
        if (preferences.getBoolean("star", false)) {
            player.activateStar();
            preferences.edit().putBoolean("star", false).commit();
        }
        if (preferences.getBoolean("hidden_block", false)) {
            hiddenBlocksRevealed = true;
            int i = 0;
            while (true) {
                ArrayList blocks = this.hiddenBlocks;
                if (i >= blocks.size()) {
                    break;
                }
                ((HiddenBlockBase) blocks.get(i)).visible = true;
                ((HiddenBlockBase) blocks.get(i)).activeBody.setActive(true);
                Block[][] grid = this.blockGrid;
                ArrayList rows = this.hiddenBlockRows;
                Block[] rowCells = grid[((Integer) rows.get(i)).intValue()];
                ArrayList columns = this.hiddenBlockColumns;
                // Writes the block back into all four cells of its 2x2 square, using the row and
                // column stored at the same index as the block.
                rowCells[((Integer) columns.get(i)).intValue()] = (Block) blocks.get(i);
                this.blockGrid[((Integer) rows.get(i)).intValue()][((Integer) columns.get(i)).intValue() + 1] = (Block) blocks.get(i);
                this.blockGrid[((Integer) rows.get(i)).intValue() + 1][((Integer) columns.get(i)).intValue()] = (Block) blocks.get(i);
                this.blockGrid[((Integer) rows.get(i)).intValue() + 1][((Integer) columns.get(i)).intValue() + 1] = (Block) blocks.get(i);
                // With the cells filled, the block's body is joined to any neighbouring row run.
                updateBlockBodies((Block) blocks.get(i), true);
                i++;
            }
            preferences.edit().putBoolean("hidden_block", false).commit();
            return;
        }
    }

    /**
     * Rebuilds the shoot button from the player's current power state: the fire icon for power
     * state 2, the coin icon with a label when shooting costs coins, else the plain icon. Each
     * variant sits at a quarter of the action pad's width and is counter-rotated like the jump
     * button.
     */
    public final void updateShootButton() {
        EngineSupport vbo = vbom;
        ResourceManager resources = this.resources;
        TiledSprite current = shootButton;
        // The previous button is detached and disposed so repeated calls keep only one on the pad.
        if (current != null) {
            actionPad.detachChild(current);
            shootButton.dispose();
        }
        if (player.powerState == 2) {
            Entity pad;
            (shootButton = new TiledSprite((pad = actionPad).width / 4.0F, pad.height / 2.0F, resources.fireShootRegion, vbo, 1)).setAlpha(0.4F);
            shootButton.setRotation(-actionPad.rotation);
        } else if (shootByCoinEnabled) {
            Entity pad;
            shootButton = new TiledSprite((pad = actionPad).width / 4.0F, pad.height / 2.0F, resources.coinShootRegion, vbo, 1);
            // With bombs held at construction the label shows the bomb count padded with spaces;
            // otherwise it shows the coin price with a minus sign.
            if (hasBombs) {
                bulletPriceText = new Text(shootButton.width * 2.25F / 3.1F, player.height * 5.0F / 4.7F, resources.smallFont,
                        androidx.core.app.b_2.q(new StringBuilder("  "), bombs, "  "), vbom);
            } else {
                bulletPriceText = new Text(shootButton.width * 2.25F / 3.3F, player.height * 4.1F / 11.0F, resources.smallFont, "-" + bulletCoinPrice, vbom);
            }
            shootButton.setAlpha(0.4F);
            shootButton.setRotation(-actionPad.rotation);
            shootButton.attachChild(bulletPriceText);
        } else {
            Entity pad;
            (shootButton = new TiledSprite((pad = actionPad).width / 4.0F, pad.height / 2.0F, resources.shootRegion, vbo, 1)).setAlpha(0.4F);
            shootButton.setRotation(-actionPad.rotation);
        }
        actionPad.attachChild(shootButton);
    }

    @Override
    public final void onSceneHidden() {}

    @Override
    public final void onSceneShown() {}

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Keyboard controls: A moves left and stops on any non-down action, D moves right on down
        // and stops on action 1 (up), C is consumed, and Z shoots. Every key event is reported as
        // handled.
        if (keyCode == 29) {
            // A canceled event also reaches the next check, since it is not a plain down action.
            if (event.isCanceled()) {
                player.stopMoving();
            }
            // Action 0 is KeyEvent.ACTION_DOWN; any other action, such as release, stops the
            // player.
            if (event.getAction() != 0) {
                player.stopMoving();
                return true;
            }
            PlayerBase hero = player;
            hero.movingRight = false;
            hero.moving = true;
            hero.startMoving();
            return true;
        }
        if (keyCode == 32) {
            int action = event.getAction();
            // On D, down starts moving right and action 1, KeyEvent.ACTION_UP, stops; other
            // actions fall through to the final return.
            if (action == 0) {
                PlayerBase hero = player;
                hero.movingRight = true;
                hero.moving = true;
                hero.startMoving();
                return true;
            }
            if (action == 1) {
                player.stopMoving();
                return true;
            }
        } else {
            if (keyCode == 31) {
                event.getAction();
                return true;
            }
            // fire the first inactive bullet from the pool
            if (keyCode == 54 && event.getAction() == 0 && bulletCount > 0) {
                // Takes the first bullet whose body is inactive; when all ten are in flight the
                // key does nothing.
                for (int i = 0; i < bulletPool.size(); i++) {
                    Body body = ((Projectile) bulletPool.get(i)).body;
                    if (!body.isActive()) {
                        Sound shootSound = resources.shootSound;
                        if (shootSound != null) {
                            shootSound.play();
                        }
                        ((Projectile) bulletPool.get(i)).visible = true;
                        body.setActive(true);
                        ((Projectile) bulletPool.get(i)).setFlippedHorizontal(false);
                        Player shooter = player;
                        float speed;
                        // The speed doubles as the spawn offset: 15 pixels ahead in the facing
                        // direction.
                        if (shooter.flippedHorizontal) {
                            speed = -15.0F;
                        } else {
                            speed = 15.0F;
                        }
                        // Converts pixels to physics units by dividing by 32. Example: a
                        // right-facing player at (320, 200) spawns the bullet at (10.47, 6.25).
                        body.setTransform((shooter.posX + speed) / 32.0F, shooter.posY / 32.0F, 0.0F);
                        ((Projectile) bulletPool.get(i)).launched = true;
                        ((Projectile) bulletPool.get(i)).speedX = speed;
                        ((Projectile) bulletPool.get(i)).exploded = false;
                        ((Projectile) bulletPool.get(i)).tileIndex = 0;
                        // The bullet leaves at 15 horizontally in the facing direction with a
                        // small upward push of 3.
                        body.setLinearVelocity(speed, 3.0F);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Rewrites the coin label like refreshCoins, then pops the text from scale 0.7 to 0.8 over 0.5
     * s with a ModifierCallbacks callback.
     */
    public final void refreshCoinsAnimated() {
        String text = resources.activity.getString(2131820699) + "\n" + coins;
        coinsText.setText(text);
        ScaleModifier pop = new ScaleModifier(0.5F, 0.7F, 0.8F, new ModifierCallbacks(this, 2));
        coinsText.registerEntityModifier(pop);
    }

    /**
     * Rewrites the coin label with the current count and no animation.
     */
    public final void refreshCoins() {
        String text = resources.activity.getString(2131820699) + "\n" + coins;
        coinsText.setText(text);
    }

    /**
     * Adds the points, rewrites the score label and pops the text from its base scale 0.7 to 0.8
     * over 0.5 s with a ModifierCallbacks callback.
     */
    public final void addScore(int points) {
        score += points;
        String text = resources.activity.getString(2131820989) + "\n" + score;
        scoreText.setText(text);
        ScaleModifier pop = new ScaleModifier(0.5F, 0.7F, 0.8F, new ModifierCallbacks(this, 1));
        scoreText.registerEntityModifier(pop);
    }

    public final void createBackground() {
        // The parallax layer is twice the map's column count times 64 pixels wide.
        ParallaxLayer parallax = new ParallaxLayer(camera, tmxMap.tileColumns * 64);
        int index = resources.backgroundRegions.size() - 1;
        int depth = 0;
        for (; index >= 0; index--) {
            Sprite layer = new Sprite(600.0F, 352.0F, 1200.0F, 704.0F, (TextureRegionBase) ResourceManager.INSTANCE.backgroundRegions.get(index), vbom, 0);
            // Regions are walked from last to first, so the last region gets factor -4 and each
            // earlier one 0.5 more: with three regions, indexes 2, 1 and 0 get -4, -3.5 and -3.
            ParallaxEntity parallaxEntity = new ParallaxEntity(depth * 0.5F + -4.0F, layer);
            parallax.entities.add(parallaxEntity);
            parallax.entityCount++;
            depth++;
        }
        attachChild(parallax);
        // bonusLayer starts invisible at the origin; the hidden bonus branch of loadLevel fills
        // it.
        Entity layer = new Entity(0.0F, 0.0F);
        bonusLayer = layer;
        layer.visible = false;
        attachChild(layer);
    }

    /**
     * Maps the type name to a kind, then builds that enemy at the flipped center of the object.
     * Every call adds 100 to maxScore, even for an unknown name, which builds nothing; snowman
     * adds another 100, skeleton another 7000, and the chain, fblock, iblock, fireball, saw and
     * iceball hazards take their 100 back.
     */
    public final void createEnemy(TmxObject object, String type) {
        int objectHeight = object.height;
        int objectWidth = object.width;
        int objectY = object.y;
        int objectX = object.x;
        ResourceManager resources = this.resources;
        maxScore += 100;
        int kind = -1;
        switch (type) {
            case "snowman":
                kind = 0;
                break;
            case "octopus":
                kind = 1;
                break;
            case "cactus":
                kind = 2;
                break;
            case "chain2":
                kind = 3;
                break;
            case "fblock":
                kind = 4;
                break;
            case "iblock":
                kind = 5;
                break;
            case "hedgehog":
                kind = 6;
                break;
            case "spider":
                kind = 7;
                break;
            case "turtle":
                kind = 8;
                break;
            case "fireball":
                kind = 9;
                break;
            case "spider_white":
                kind = 10;
                break;
            case "bee":
                kind = 11;
                break;
            case "saw":
                kind = 12;
                break;
            case "bird":
                kind = 13;
                break;
            case "crab":
                kind = 14;
                break;
            case "frog":
                kind = 15;
                break;
            case "worm":
                kind = 16;
                break;
            case "chain":
                kind = 17;
                break;
            case "ffish":
                kind = 18;
                break;
            case "snail":
                kind = 19;
                break;
            case "vbird":
                kind = 20;
                break;
            case "sea_bomb":
                kind = 21;
                break;
            case "sea_fish":
                kind = 22;
                break;
            case "iceball":
                kind = 23;
                break;
            case "skeleton":
                kind = 24;
                break;
            default:
                break;
        }
        FixtureDef flyingDef = FLYING_ENEMY_FIXTURE;
        FixtureDef enemyDef = ENEMY_FIXTURE;
        // Most kinds are attached to the scene at zIndex 2; cactus and saw go into enemyLayer
        // instead.
        switch (kind) {
            case 0:
                {
                    // The snowman is static and built with GROUND_FIXTURE rather than an enemy
                    // fixture.
                    maxScore += 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.snowmanRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
                    GameCamera gameCamera = camera;
                    Player currentPlayer = player;
                    PhysicsWorld world = physicsWorld;
                    FixtureDef groundDef = GROUND_FIXTURE;
                    Entity enemy = new Snowman(this, x, y, region, vbo, world, bodyType, groundDef, gameCamera, currentPlayer, this);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 1:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.octopusRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    FixtureDef octopusDef = OCTOPUS_FIXTURE;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Octopus(this, x, y, region, vbo, world, bodyType, octopusDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 2:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.cactusRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Enemy cactus = new Cactus(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera, this);
                    // Cactuses are built with turning around switched off.
                    cactus.turnsAround = false;
                    this.enemyLayer.attachChild(cactus);
                    return;
                }
            case 3:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TextureRegion region = resources.chain2Region;
                    EngineSupport vbo = vbom;
                    GameCamera gameCamera = camera;
                    Entity hazard = new ChainHazard(this, x, y, region, vbo, gameCamera, 1);
                    hazard.zIndex = 2;
                    attachChild(hazard);
                    return;
                }
            case 4:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.fblockRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new FBlock(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 5:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.iblockRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    IBlock block = new IBlock(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    // Iron blocks start enabled and are also tracked in iBlocks.
                    block.enabled = true;
                    iBlocks.add(block);
                    block.zIndex = 2;
                    attachChild(block);
                    return;
                }
            case 6:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.hedgehogRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Hedgehog(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 7:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.spiderRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Spider(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 8:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.turtleRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Turtle(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 9:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.fireballRegion;
                    EngineSupport vbo = vbom;
                    GameCamera gameCamera = camera;
                    Entity hazard = new BouncingItem(this, x, y, region, vbo, gameCamera, 0);
                    hazard.zIndex = 2;
                    attachChild(hazard);
                    return;
                }
            case 10:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.spiderRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new WhiteSpider(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 11:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.beeRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Bee(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera, this);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 12:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.sawRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.StaticBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Saw(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    this.enemyLayer.attachChild(enemy);
                    return;
                }
            case 13:
                {
                    float x = objectX - width / 2.0F;
                    float y = 704 - objectY - height / 2.0F;
                    TiledTextureRegion region = resources.birdRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Bird(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera);
                    EngineSupport repeatCallback = new EngineSupport(this, enemy, false, 20);
                    // Each bird gets its own timer that fires every 4 seconds and repeats.
                    enemy.registerUpdateHandler(new TimerHandler(4.0F, true, repeatCallback));
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 14:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.crabRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Crab(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 15:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.frogRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    FixtureDef frogDef = FROG_FIXTURE;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Frog(this, x, y, region, vbo, world, bodyType, frogDef, gameCamera, this);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 16:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.wormRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Worm(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 17:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TextureRegion region = resources.chainRegion;
                    EngineSupport vbo = vbom;
                    GameCamera gameCamera = camera;
                    Entity hazard = new ChainHazard(this, x, y, region, vbo, gameCamera, 0);
                    hazard.zIndex = 2;
                    attachChild(hazard);
                    return;
                }
            case 18:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.ffishRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new FFish(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 19:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.snailRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Snail(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 20:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.vbirdRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new VBird(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    // Vbirds are also kept in vBirds.
                    this.vBirds.add(enemy);
                    return;
                }
            case 21:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.seaBombRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new SeaBomb(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 22:
                {
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.seaFishRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
                    GameCamera gameCamera = camera;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new SeaFish(this, x, y, region, vbo, world, bodyType, flyingDef, gameCamera);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            case 23:
                {
                    maxScore -= 100;
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.iceballRegion;
                    EngineSupport vbo = vbom;
                    GameCamera gameCamera = camera;
                    Entity hazard = new BouncingItem(this, x, y, region, vbo, gameCamera, 1);
                    hazard.zIndex = 2;
                    attachChild(hazard);
                    return;
                }
            case 24:
                {
                    maxScore += 7000;
                    // The skeleton reads its second property as an integer, so its object needs at
                    // least two properties; the same value is passed to the constructor twice.
                    int parsedValue = Integer.parseInt((String) ((TmxProperty) object.properties.get(1)).value);
                    float x = objectWidth / 2 + objectX;
                    float y = 704 - objectY - objectHeight / 2;
                    TiledTextureRegion region = resources.skeletonRegion;
                    EngineSupport vbo = vbom;
                    BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
                    GameCamera gameCamera = camera;
                    Player currentPlayer = player;
                    PhysicsWorld world = physicsWorld;
                    Entity enemy = new Skeleton(this, x, y, region, vbo, world, bodyType, enemyDef, gameCamera, parsedValue, currentPlayer, this, parsedValue);
                    enemy.zIndex = 2;
                    attachChild(enemy);
                    return;
                }
            default:
                return;
        }
    }

    public final GravityPlatform createGravityPlatform(float x, float y) {
        // Builds a kinematic platform with PLATFORM_FIXTURE at zIndex 2, attaches it and returns
        // it for gravityPlatforms.
        TiledTextureRegion region = resources.platformRegion;
        EngineSupport vbo = vbom;
        BodyDef.BodyType type = BodyDef.BodyType.KinematicBody;
        GameCamera gameCamera = camera;
        Player currentPlayer = player;
        PhysicsWorld world = physicsWorld;
        FixtureDef def = PLATFORM_FIXTURE;
        GravityPlatform platform = new GravityPlatform(this, x, y, region, vbo, world, type, def, gameCamera, currentPlayer);
        platform.zIndex = 2;
        attachChild(platform);
        return platform;
    }

    public final void createPlayer(float x, float y) {
        GameCamera gameCamera = camera;
        ResourceManager resources = this.resources;
        PlayerPrefs prefs = playerPrefs;
        int savedState = ((SharedPreferences) prefs.preferences).getInt("playerState", 0);
        // The saved power state is kept only if playerStateInLevel + 1 is at least the level.
        // Example: playerStateInLevel 3 on level 5 gives 4 < 5, so the player starts at state 0;
        // on level 4 the saved state is kept.
        int playerState = ((SharedPreferences) prefs.preferences).getInt("playerStateInLevel", 0) + 1 < level ? 0 : savedState;
        float playerY = 704.0F - y;
        EngineSupport vbo = vbom;
        GameCamera playerCamera = camera;
        FixtureDef footDef = PLAYER_FOOT_FIXTURE;
        FixtureDef sensorDef = PLAYER_SENSOR_FIXTURE;
        PhysicsWorld world = physicsWorld;
        FixtureDef bodyDef = PLAYER_FIXTURE;
        (player = new Player(this, x, playerY, vbo, playerCamera, world, bodyDef, footDef, sensorDef, playerState)).levelScreen = this;
        // resume from the last checkpoint
        if (resources.checkpointActive && playMode == 0) {
            // Records the start position and the checkpoint flag in GameState, which the player
            // branch of loadLevel reads right after this call.
            GameState.getInstance().put("originalPlayerPosition", playerStartX);
            GameState.getInstance().put("isCheckPoint", Boolean.TRUE);
            PlayerBase hero = player;
            hero.state = 2;
            Body body = hero.body;
            float checkpointX = resources.checkpointX;
            float checkpointY = resources.checkpointY;
            // The checkpoint coordinates go straight into setTransform, and the sprite is then
            // placed at the body position times 32.
            body.setTransform(new Vector(checkpointX, checkpointY), 0.0F);
            Player current = player;
            current.setPosition(current.body.getPosition().x * 32.0F, player.body.getPosition().y * 32.0F);
            // The camera's left bound is put 600 pixels behind the restored player.
            float minX = player.posX - 600.0F;
            float rightBound = this.levelRightBound;
            TmxMap map = this.tmxMap;
            gameCamera.setBounds(minX, rightBound, map.tileRows * map.tileHeight);
            player.snapToCheckpoint();
            // The score shown resumes from the value saved with the checkpoint.
            score = resources.checkpointScore;
            String text = resources.activity.getString(2131820989) + "\n" + score;
            scoreText.setText(text);
        }
        // In mode 0 the shared followEntity starts at the camera's left bound.
        if (playMode == 0) {
            ResourceManager.INSTANCE.followEntity.setX(gameCamera.boundsMinX);
        }
    }

    public final ZigzagPlatform createZigzagPlatform(float x, float y) {
        // Builds a kinematic platform with PLATFORM_FIXTURE at zIndex 2, attaches it and returns
        // it for zigzagPlatforms.
        TiledTextureRegion region = resources.platformRegion;
        EngineSupport vbo = vbom;
        BodyDef.BodyType type = BodyDef.BodyType.KinematicBody;
        GameCamera gameCamera = camera;
        Player currentPlayer = player;
        PhysicsWorld world = physicsWorld;
        FixtureDef def = PLATFORM_FIXTURE;
        ZigzagPlatform platform = new ZigzagPlatform(this, x, y, region, vbo, world, type, def, gameCamera, currentPlayer);
        platform.zIndex = 2;
        attachChild(platform);
        return platform;
    }

    // restoring merges the block into the neighbouring row bodies, otherwise the row body is split around it
    public final void updateBlockBodies(Block block, boolean restoring) {
        // When restoring, the block's own cells must already be filled in blockGrid, since
        // findRowEnd starts from them; when removing, the cells are cleared only at the end, after
        // the neighbouring runs have been rebuilt.
        FixtureDef groundDef = GROUND_FIXTURE;
        if (restoring) {
            Block[][] grid = this.blockGrid;
            int row = block.row;
            Block[] rowCells = grid[row];
            int column = block.column;
            Block right = rowCells[column + 2];
            // With no block two columns away on either side nothing changes.
            if (right != null || rowCells[column - 2] != null) {
                // Only the right side holds blocks: one body is built from the block's column to
                // the end of the run. Example: restoring at 4 with blocks at 6 and 8 gives end 10
                // and a body over 4 to 10.
                if (column >= 2 && rowCells[column - 2] == null) {
                    if (right != null) {
                        int end = findRowEnd(column, row, false);
                        if (Math.abs(end - block.column) > 2) {
                            Body body = BlockBodies.createRowBody(block.row, block.column, end, physicsWorld, groundDef);
                            int cell = block.column;
                            boolean disabled = false;
                            // Only the first old body found in the run is deactivated; every cell
                            // of the run then points at the new body.
                            for (; cell < end; cell += 2) {
                                if (!disabled) {
                                    Body old = this.blockGrid[block.row][cell].body;
                                    if (old != null) {
                                        old.setActive(false);
                                        disabled = true;
                                    }
                                }
                                this.blockGrid[block.row][cell].body = body;
                            }
                        } else {
                            Body old = this.blockGrid[block.row][block.column + 2].body;
                            if (old != null) {
                                old.setActive(false);
                                return;
                            }
                        }
                    }
                } else if (column < grid[0].length - 2 && right == null) {
                    if (rowCells[column - 2] != null) {
                        int start = findRowEnd(column, row, true);
                        if (Math.abs(start - (block.column + 2)) > 2) {
                            Body body = BlockBodies.createRowBody(block.row, start, block.column + 2, physicsWorld, groundDef);
                            Body old = this.blockGrid[block.row][block.column - 2].body;
                            if (old != null) {
                                old.setActive(false);
                            }
                            for (; start <= block.column; start += 2) {
                                this.blockGrid[block.row][start].body = body;
                            }
                        } else {
                            Body old = this.blockGrid[block.row][block.column - 2].body;
                            if (old != null) {
                                old.setActive(false);
                                return;
                            }
                        }
                    }
                } else {
                    // Blocks on both sides: one body spans the whole joined run, every other
                    // block's old body is deactivated, and all cells point at the new body.
                    int start = findRowEnd(column, row, true);
                    int end = findRowEnd(block.column, block.row, false);
                    Body body = BlockBodies.createRowBody(block.row, start, end, physicsWorld, groundDef);
                    for (; start < end; start += 2) {
                        if (start != block.column) {
                            Body old = this.blockGrid[block.row][start].body;
                            if (old != null) {
                                old.setActive(false);
                            }
                        }
                        this.blockGrid[block.row][start].body = body;
                    }
                }
            }
            return;
        }
        // Removal only rebuilds bodies when the block's current body is active.
        Body blockBody = block.body;
        if (blockBody != null && blockBody.isActive()) {
            Block[][] grid = this.blockGrid;
            int row = block.row;
            Block[] rowCells = grid[row];
            int column = block.column;
            int rightColumn = column + 2;
            Block right = rowCells[rightColumn];
            // An isolated block just loses its body.
            if (right == null && rowCells[column - 2] == null) {
                block.body.setActive(false);
            } else if (column >= 2 && rowCells[column - 2] == null) {
                int end = findRowEnd(rightColumn, row, false);
                if (Math.abs(end - (block.column + 2)) > 2) {
                    Body body = BlockBodies.createRowBody(block.row, block.column + 2, end, physicsWorld, groundDef);
                    for (int cell = block.column + 2; cell < end; cell += 2) {
                        this.blockGrid[block.row][cell].body = body;
                    }
                }
                block.body.setActive(false);
            } else if (column < grid[0].length - 2 && right == null) {
                int start = findRowEnd(column - 2, row, true);
                if (Math.abs(block.column - start) > 2) {
                    Body body = BlockBodies.createRowBody(block.row, start, block.column, physicsWorld, groundDef);
                    for (; start < block.column; start += 2) {
                        this.blockGrid[block.row][start].body = body;
                    }
                }
                block.body.setActive(false);
            } else {
                // Split in the middle, each side rebuilt separately. Example: run 4 to 14 with the
                // block at 8 gives a right body over 10 to 14 and a left body over 4 to 8, then
                // the old body is switched off.
                int end = findRowEnd(rightColumn, row, false);
                if (Math.abs(end - (block.column + 2)) > 2) {
                    Body body = BlockBodies.createRowBody(block.row, block.column + 2, end, physicsWorld, groundDef);
                    for (int cell = block.column + 2; cell < end; cell += 2) {
                        this.blockGrid[block.row][cell].body = body;
                    }
                }
                int start = findRowEnd(block.column - 2, block.row, true);
                if (Math.abs(block.column - start) > 2) {
                    Body body = BlockBodies.createRowBody(block.row, start, block.column, physicsWorld, groundDef);
                    for (; start < block.column; start += 2) {
                        this.blockGrid[block.row][start].body = body;
                    }
                }
                block.body.setActive(false);
            }
        }
        // Always clears all four cells of the block's square, whether or not any body was rebuilt
        // above.
        Block[][] grid = this.blockGrid;
        int row = block.row;
        Block[] rowCells = grid[row];
        int column = block.column;
        rowCells[column] = null;
        Block[] sameRow = grid[row];
        int nextColumn = column + 1;
        sameRow[nextColumn] = null;
        int nextRow = row + 1;
        grid[nextRow][column] = null;
        grid[nextRow][nextColumn] = null;
    }
}
