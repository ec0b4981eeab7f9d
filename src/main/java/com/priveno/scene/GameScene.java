/*
 * Builds and runs one playable level. The constructor reads saved progress and remote settings,
 * then creates the HUD and a fixed-step Box2D world. It parses the TMX map into ground bodies,
 * blocks, enemies, platforms and the player, lays line bodies over block rows, pools bullets and
 * debris, applies purchased boosts and covers the view until a delayed start. During play, contact
 * and timer callbacks call back into enemyCollisionDetection, shootEnemy, editLineBodies,
 * addToScore, playerDie and respawn. Blocks live in blocksArray, two columns per block, and
 * grounds the player has passed pile up in passedGrounds, where respawn matches them against
 * posSizeMap.
 */
package com.priveno.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.base.BaseScene;
import com.priveno.extras.LevelCompleteWindow;
import com.priveno.extras.ParallaxLayer;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;
import com.priveno.object.BlockBase;
import com.priveno.object.BlockBonus;
import com.priveno.object.DestroyableBlock;
import com.priveno.object.FlameBullet;
import com.priveno.object.Fog;
import com.priveno.object.MovingPlatform;
import com.priveno.object.MultiplePlatformsController;
import com.priveno.object.MultipleVerticalPlatform;
import com.priveno.object.Physics;
import com.priveno.object.Platform_ZigZag;
import com.priveno.object.Player;
import com.priveno.object.PositionConverter;
import com.priveno.object.StandDestroyableBlock;
import com.priveno.object.enemies.BirdVertical;
import com.priveno.object.enemies.EnemyBase;
import com.priveno.object.enemies.IceFallingBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;
import util.WorldPosition;
import util.WorldSize;


/**
 * Scene for a single level; as the player's OnLifeChangeListener it rebuilds the shoot button when
 * the player's state moves to or from 2.
 */
public class GameScene extends BaseScene implements Player.OnLifeChangeListener {
    // ---------------------------------------------
    // VARIABLES POSITION
    // ---------------------------------------------
    private float pipeStartX;
    /**
     * X of the first object in the map's finish group, or 0 until that group has been read; it is
     * the end point for CheckProgressGame and for the level length computed when the player group
     * is read.
     */
    float finsihX;

    /**
     * Raw, unflipped map y of the hidden_bonus_level object whose first property is spawn, stored
     * together with pipeEndX.
     */
    float pipeEndY;
    private float originalPositionXHead = 0;

    /**
     * Level length sent with the death event, with 1000 added there. It starts as the map width
     * minus 1000 and is replaced by the distance from the player's start to the finish once the
     * player group is read.
     */
    float currentWidthMap = 0;
    /**
     * Snapshot of player.isUnderground() taken each time addToPosSizeMap records a ground; respawn
     * uses it to choose between the bonus-area and the main-area camera bounds.
     */
    private boolean oldUnderground;
    /**
     * Swimming flag saved by playerDie just before it clears player.isSwimming; respawn puts it
     * back only when oldUnderground is true.
     */
    private boolean oldSwimming;

    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------

    public TMXTiledMap mTMXTiledMap;
    /**
     * Right camera bound of the main area. When the map has an isHiddenBonus object, this is cut
     * down to that object's x so the bonus area beyond stays out of view. maxXBounds2 then keeps
     * the full right bound minus 32, for use while the player is underground.
     */
    public float maxXBounds;
    public float maxXBounds2;
    /**
     * Set true by pauseScene once the pause child scene has been attached.
     */
    public boolean onPauseSceneActive;

    public Player player;
    /**
     * Created in createPhysics before loadLevel runs, because every body built from the map is
     * created in this world.
     */
    PhysicsWorld physicsWorld;
    /**
     * Block grid indexed [tile row][tile column], with rows counted from the top of the map. A
     * block at (row, col) occupies the four cells row..row+1 by col..col+1, so neighbouring blocks
     * on a row sit two columns apart. Cell (row, col) is the one the line scans read lineBody
     * from, and empty cells are null.
     */
    BlockBase[][] blocksArray;
    /**
     * Fixed pool of ten bullets built by initBullets; a bullet whose body is inactive is free, and
     * the Z key fires the first such bullet.
     */
    ArrayList<FlameBullet> activeBullets;


    /**
     * Set when any hidden_bonus_level object carries more than two properties.
     */
    public boolean underground_level;

    /**
     * X positions of the hidden_bonus_level objects whose first property is fall and exit;
     * pipeEndX comes from the spawn object.
     */
    float pipeEnterX, pipeExitX;
    float pipeEndX;
    boolean pipeTypeDownArrowEnter;

    /**
     * Destroyable blocks keyed by the same WorldPosition as their posSizeMap entry, so respawn can
     * skip a recorded ground whose block has become invisible.
     */
    private HashMap<WorldPosition, DestroyableBlock> destroyableBlockMap;

    /**
     * X of the clouds_enter object; cloudsFallFinishX holds the x of clouds_finish.
     */
    public float cloudsFallX;
    float cloudsFallFinishX;

    /**
     * Hidden container, built in createBackground, for the under, cloud or water scenery of the
     * bonus area; loadLevel fills it while it reads the hidden_bonus_level objects.
     */
    public Entity bonusBackEntity;

    private Fog fog;
    /**
     * loadLevel attaches this to the scene before the tile map, so saws and cacti added to it are
     * drawn under the map tiles.
     */
    Entity behindTMXMap;

    /**
     * Stays zero until respawn runs. createPlayer applies the checkpoint position and score, and
     * aligns the countdown scene, only while it is zero.
     */
    int respawnedCount;


    // ---------------------------------------------
    // CONSTANTS
    // ---------------------------------------------

    // sprite name
    private static final String ENEMY_SPIDER_WHITE = "spider_white";
    /**
     * Type names read from the first property of objects in the map's enemies group. createEnemy
     * switches on these exact strings, and any other value builds nothing.
     */
    private static final String ENEMY_SPIDER = "spider";
    private static final String ENEMY_TURTLE = "turtle";
    private static final String ENEMY_BIRD = "bird";
    private static final String ENEMY_VBIRD = "vbird";
    private static final String ENEMY_FROG = "frog";
    private static final String ENEMY_BEE = "bee";
    private static final String ENEMY_FFISH = "ffish";
    private static final String ENEMY_HEDGEHOG = "hedgehog";
    private static final String ENEMY_SEA_FISH = "sea_fish";
    private static final String ENEMY_CRAB = "crab";
    private static final String ENEMY_WORM = "worm";
    private static final String ENEMY_SEA_BOMB = "sea_bomb";
    private static final String ENEMY_FIREBALL = "fireball";
    private static final String ENEMY_FBLOCK = "fblock";
    private static final String ENEMY_IBLOCK = "iblock";
    private static final String ENEMY_CACTUS = "cactus";
    private static final String ENEMY_SKELETON = "skeleton";
    private static final String ENEMY_SNOWMAN = "snowman";
    private static final String ENEMY_OCTOPUS = "octopus";
    private static final String ENEMY_SNAIL = "snail";
    private static final String ENEMY_ICEBALL = "iceball";
    private static final String ENEMY_CHAIN = "chain";
    private static final String ENEMY_CHAIN2 = "chain2";

    private static final String ENEMY_SAW = "saw";

    /**
     * Vertical birds created from the map, kept so respawn can recreate the ones that died or were
     * hidden.
     */
    private List<BirdVertical> birdVerticals;


    // ---------------------------------------------
    // PHYSICS FIXTURE DEFINING
    // ---------------------------------------------

    private static final short CATEGORYBIT_PHYSICS = 1; // 0b0000000000000001
    /**
     * Box2D collision filtering: two fixtures touch only when each one's category bit is in the
     * other's mask. A player fixture (bit 1) and an enemy bullet (bit 10) touch, because
     * MASKBITS_PLAYER holds CATEGORYBIT_ENEMY_BULLET and MASKBITS_ENEMY_BULLET holds
     * CATEGORYBIT_PLAYER. A bonus and the player body pass through each other, since neither mask
     * holds the other's bit.
     */
    private static final short CATEGORYBIT_PLAYER = 1 << 1; // 0b0000000000000010
    private static final short CATEGORYBIT_BONUS = 1 << 2; // 0b0000000000000100
    private static final short CATEGORYBIT_ENEMY = 1 << 3; // 0b0000000000001000
    private static final short CATEGORYBIT_ENEMY_OBSTACLE = 1 << 4; // 0b0000000000010000
    private static final short CATEGORYBIT_BULLET = 1 << 5; // 0b0000000000100000
    private static final short CATEGORYBIT_ENEMY_BIRD = 1 << 6; // 0b0000000001000000
    public static final short CATEGORYBIT_ENEMY_EGG = 1 << 9; // 0b0000001000000000
    private static final short CATEGORYBIT_ENEMY_BULLET = 1 << 10; // 0b0000010000000000
    private static final short CATEGORYBIT_ENEMY_SLIDING = 1 << 8; // 0b0000000100000000

    /**
     * The foot sensor's mask holds only CATEGORYBIT_PHYSICS, so it pairs only with
     * physics-category fixtures such as ground, blocks and platforms, whatever bits other masks
     * contain.
     */
    private static final short CATEGORYBIT_FOOT_SENSOR = 1 << 7; // 0b0000000010000000
    private static final short MASKBITS_BONUS = CATEGORYBIT_PHYSICS | CATEGORYBIT_FOOT_SENSOR;
    private static final short MASKBITS_BULLET = CATEGORYBIT_PHYSICS | CATEGORYBIT_ENEMY | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;
    private static final short MASKBITS_ENEMY = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_ENEMY_OBSTACLE | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;
    /**
     * Obstacle masks hold the enemy bit but not the player bit, so the posts at the ends of
     * grounds stop walking enemies while the player passes through. Fixtures whose own mask lacks
     * the obstacle bit, such as birds, bullets and the sliding mask, pass as well.
     */
    private static final short MASKBITS_ENEMY_OBSTACLE = CATEGORYBIT_BONUS | CATEGORYBIT_ENEMY | CATEGORYBIT_BULLET | CATEGORYBIT_FOOT_SENSOR;
    private static final short MASKBITS_ENEMY_BULLET = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_FOOT_SENSOR;
    private static final short MASKBITS_ENEMY_BIRD = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;
    private static final short MASKBITS_ENEMY_SLIDING = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_ENEMY_BIRD | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;

    public static final short MASKBITS_ENEMY_FLYING_DIE = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;

    private static final short MASKBITS_FOOT_SENSOR = CATEGORYBIT_PHYSICS;
    private static final short MASKBITS_PHYSICS = CATEGORYBIT_PLAYER | CATEGORYBIT_BONUS | CATEGORYBIT_ENEMY | CATEGORYBIT_BULLET | CATEGORYBIT_ENEMY_BIRD | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING | CATEGORYBIT_ENEMY_EGG;
    /**
     * Platform fixtures share the physics category, but their mask leaves out CATEGORYBIT_PHYSICS
     * and CATEGORYBIT_ENEMY. Moving platforms therefore cross ground bodies and ordinary enemies
     * without contact, while the player, bullets, sliding-category fixtures and the foot sensor
     * still meet them.
     */
    private static final short MASKBITS_PHYSICS_PLATFORM = CATEGORYBIT_PLAYER | CATEGORYBIT_BULLET | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING;
    private static final short MASKBITS_PLAYER = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_ENEMY_BIRD | CATEGORYBIT_FOOT_SENSOR | CATEGORYBIT_ENEMY_SLIDING | CATEGORYBIT_ENEMY_EGG | CATEGORYBIT_ENEMY_BULLET;

    public static final short MASKBITS_ENEMY_EGG = CATEGORYBIT_PHYSICS | CATEGORYBIT_PLAYER | CATEGORYBIT_ENEMY | CATEGORYBIT_FOOT_SENSOR;

    private static final short MASKBITS_LINE = CATEGORYBIT_PLAYER | CATEGORYBIT_FOOT_SENSOR;

    /**
     * PhysicsFactory.createFixtureDef takes density, elasticity, friction, sensor, category, mask
     * and group index, in that order. Ground fixtures have no friction, while the player's has
     * friction 1. Obstacles and bullets have elasticity 1, so they rebound. The joint platform has
     * density 0.1 because it goes on a dynamic body, which needs mass.
     */
    private static final FixtureDef PHYSICS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS, (short) 0);
    private static final FixtureDef PHYSICS_PLATFORM_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS_PLATFORM, (short) 0);
    private static final FixtureDef PHYSICS_PLATFORM_JOINT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS_PLATFORM, (short) 0);

    private static final FixtureDef PHYSICS_SLOPINGFIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_PHYSICS, MASKBITS_PHYSICS, (short) 0);

    private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 1f, false, CATEGORYBIT_PLAYER, MASKBITS_PLAYER, (short) 0);
    private static final FixtureDef LINE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_PLAYER, MASKBITS_LINE, (short) 0);

    public static final FixtureDef BONUS_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_BONUS, MASKBITS_BONUS, (short) 0);
    private static final FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY, MASKBITS_ENEMY, (short) 0);

    private static final FixtureDef ENEMY_SLIDING_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY, MASKBITS_ENEMY_SLIDING, (short) 0);
    public static final FixtureDef ENEMY_FLYING_DIE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY, MASKBITS_ENEMY_SLIDING, (short) 0);

    static final FixtureDef ENEMY_BULLET_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY_BULLET, MASKBITS_ENEMY_BULLET, (short) 0);
    static final FixtureDef ENEMY_OBSTACLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 1f, 0f, false, CATEGORYBIT_ENEMY_OBSTACLE, MASKBITS_ENEMY_OBSTACLE, (short) 0);

    private static final FixtureDef BULLET_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 1f, 0f, false, CATEGORYBIT_BULLET, MASKBITS_BULLET, (short) 0);
    private static final FixtureDef ENEMY_BIRD_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY_BIRD, MASKBITS_ENEMY_BIRD, (short) 0);
    static final FixtureDef ENEMY_EGG_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, CATEGORYBIT_ENEMY_EGG, MASKBITS_ENEMY_EGG, (short) 0);


    /**
     * The only sensor definition here: the foot fixture reports contacts without pushing bodies
     * apart.
     */
    private static final FixtureDef FOOT_SENSOR_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true, CATEGORYBIT_FOOT_SENSOR, MASKBITS_FOOT_SENSOR, (short) 0);

    /**
     * Gravity platforms, zigzag platforms and cracking blocks built from the map. The restore
     * methods read these arrays on respawn and then set them to null, so each is restored once per
     * scene.
     */
    private MovingPlatform[] movingPlatforms;
    private Platform_ZigZag[] zigzagPlatforms;
    private StandDestroyableBlock[] standDestroyableBlocks;

    TiledSprite rightArrow;
    TiledSprite leftArrow;
    TiledSprite jumpArrow;
    TiledSprite shotArrow;
    /**
     * Rotated pad holding the jump arrow and the shoot button; updateShootButton swaps the button
     * attached to it.
     */
    private Rectangle actionControls;
    private float positionPlayerEnter = 0f;
    private float scaleProgressEnter = 0f;
    private float originalPlayerPosition = 0f;
    /**
     * Map x of the player object; the start point for CheckProgressGame.
     */
    private float spawnPlayerX = 0f;

    Text coinText;
    Text scoreText;
    Text timeText;

    /**
     * Label on the coin shoot button, showing either the free shot count or the negative coin
     * price.
     */
    Text bulletPriceAmount;

    /**
     * Bullets available to the Z key. The count is loaded from the bullets preference at the end
     * of loadLevel and saved by levelFinishPlayer; playerDie writes 0 to that preference.
     */
    int bulletCount = 0;

    /**
     * Coin cost of a shot from remote config, a long cast to int; shown on the shoot button and
     * used to turn coinShoot into a shot count at level end.
     */
    int bulletPrice;

    private float enterPositionXPlayer = 0f;

    boolean isEnterHiddenMap = false;
    boolean isExitHiddenMap = false;

    boolean showHiddenBlocks = false;

    /**
     * True while freeBomb is positive; the shoot button then shows the free count instead of the
     * price.
     */
    private boolean shootByFreeCoinEnable;

    boolean shootByCoinEnabled;
    int coinShoot = 0;
    HUD gameHUD;


    /**
     * Running total loaded from the coinsCollectedGP preference and shown in coinText;
     * collectedCoinsInLevel counts this level only.
     */
    public int coinsCollected = 0;
    public int freeBomb = 0;
    public int collectedCoinsInLevel = 0;
    public int enemiesKilled = 0;

    int blockDestroyed = 0;
    int hiddenBlocksFound = 0;

    boolean canDestroyBlock = true;
    boolean canEnterPipe = false;

    boolean isWaterBonus = false;

    public boolean gameStarted = false;

    public boolean levelFinished = false;
    public boolean bossDied = false;

    private boolean hold = false;

    boolean collidedWithTrap = false;
    /**
     * enemyCollisionDetection returns DEFAULT, harming no one, unless this is true, and it clears
     * the flag after a stomp bounce.
     */
    boolean collidedWithEnemy = false;

    private boolean collidedWithVertical = false;


    int score = 0;

    private static final int RESPAWN_LIMIT = 1;
    private boolean first = true;

    /**
     * Best score the level allows, passed to LevelCompleteWindow. It starts at 1000 and grows
     * while the map is read: 50 per coin, 2500 for a finish, the item value of content blocks and
     * 100 per enemy, with per-type adjustments made in createEnemy.
     */
    int maximum_score = 1000;

    // time
    int time = 400;
    public boolean pauseTime = false;

    /**
     * Four sets of four debris bodies, reused round-robin by animateDestroyElements.
     */
    private ArrayList<Body[]> destroyElements;

    /**
     * Hidden blocks in map order. Index i here matches index i in hiddenBlocksRows and
     * hiddenBlocksCols, and showHiddenBlocks reads the three lists by that shared index.
     */
    private final ArrayList<BlockBonus> hiddenBlocksArray = new ArrayList<>();

    private final ArrayList<Integer> hiddenBlocksRows = new ArrayList<>();
    private final ArrayList<Integer> hiddenBlocksCols = new ArrayList<>();

    /**
     * Kind of bonus area, set while reading the isHiddenBonus object: -1 none, 0 under, 1 cloud, 2
     * water.
     */
    public int bonusType = -1;


    //    Game specific variables;
    boolean touchingPipeRect1;
    boolean touchingPipeRect2;
    long startTime;

    boolean levelStarted;

    /**
     * Reset to 0 on each respawn.
     */
    public int beginBeforeEnd;

    /**
     * Index of the debris set that animateDestroyElements uses next.
     */
    private int destroyableCounter;


    public int currentLevel;


    // passedGrounds & re-spawn mechanism
    Deque<WorldPosition> passedGrounds;
    /**
     * Maps ground and destroyable-block centres, in scene pixels, to their sizes. respawn uses a
     * recorded position only if it is found here, so the WorldPosition that addToPosSizeMap builds
     * from a body position must equal the one loadLevel builds from the map object.
     */
    HashMap<WorldPosition, WorldSize> posSizeMap;

    PlayGamesPrefUtil playGamesPrefUtil;
    LevelPrefUtil levelPrefUtil;

    ArrayList<IceFallingBlock> iceFallingBlocks = new ArrayList<>();


    /**
     * Field initialisers run after the BaseScene constructor returns, so resourcesManager must
     * already be set when this preference file is opened.
     */
    SharedPreferences inAppBillingPreferences = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
    /**
     * Created only when the level is finished.
     */
    LevelCompleteWindow levelCompleteWindow;



    public Music music;

    /**
     * Black cover wider than any map, drawn above everything at z 10; it hides the scene during
     * loading and fades in and out in makeTransition.
     */
    Rectangle transitionRectangle;


    /**
     * Builds the whole level before it is shown. The order of the setup calls matters, because
     * later steps read fields that earlier ones fill.
     */
    public GameScene(int level) {
        super(level);
        currentLevel = level;


        destroyElements = new ArrayList<>();

        touchingPipeRect1 = false;
        touchingPipeRect2 = false;
        startTime = 0;
        levelStarted = true;

        beginBeforeEnd = 0;
        destroyableCounter = 0;

        // passedGrounds & re-spawn mechanism
        passedGrounds = new ArrayDeque<>();
        posSizeMap = new HashMap<>();

        playGamesPrefUtil = PlayGamesPrefUtil.getInstance(resourcesManager.activity);
        levelPrefUtil = LevelPrefUtil.getInstance(resourcesManager.activity);
        resourcesManager.setGameScene(this);
        // The coin total and the free shot count persist across levels.
        coinsCollected = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        freeBomb = playGamesPrefUtil.getInt("bombBonus", 0);

        bulletPrice = (int) RemoteConfigManager.getLong("bullet_coin_price");

        // A negative count matches neither branch and leaves the flag false.
        if (freeBomb>0) shootByFreeCoinEnable = true;
        else if (freeBomb==0) shootByFreeCoinEnable =false;

        shootByCoinEnabled = RemoteConfigManager.getBoolean("shoot_by_coin_enabled");

        resourcesManager.gameFinishedInApp = false;

        // Levels 10, 20, 30 and so on use the castle track; level 15, for example, gets the world
        // track. seekTo(0) restarts whichever track was picked.
        if (currentLevel%10 == 0)
            music = resourcesManager.castle_music;
        else music = resourcesManager.world1_music;
        if (music != null) music.seekTo(0);

        // setup game
        createHUD();

        // createHUD runs first because createPlayer may write scoreText during loadLevel. The
        // physics world must exist before loadLevel builds bodies, updateShootButton needs both
        // actionControls and the player, and the line pass reads blocksArray, which loadLevel
        // fills.
        createPhysics();

        loadLevel(currentLevel);

        updateShootButton();


        createLinePhysicsOverBlocks();

        initBullets();

        initDestroyElements();

        // Runs after loadLevel because it changes the player and reveals hidden blocks in the
        // grid.
        updateInAppBillingEvents();

        // The HUD starts far below the screen; respawn moves it back to 0.
        ResourcesManager.getInstance().camera.getHUD().setY(-2000);

        // 30000 pixels wide and 704 tall; with culling enabled it is skipped when outside the
        // camera.
        transitionRectangle = new Rectangle(-1000, -1000, 30000, 704, vbom);
        transitionRectangle.setCullingEnabled(true);

        // This rect will now be on top of other sprites
        transitionRectangle.setZIndex(10);
        transitionRectangle.setColor(Color.BLACK);

        attachChild(transitionRectangle);
        // Sorting applies the z index, so the cover draws over everything attached earlier.
        sortChildren();
        // Aligns the loading scene with the camera's left bound, which a checkpoint start may have
        // moved away from 0.
        SceneManager.getInstance().loadingScene.setX(camera.getBoundsXMin());
        setChildScene(SceneManager.getInstance().loadingScene);

        // Starts the level 0.2 seconds later through LevelDelayedAction with third argument 0;
        // playerDie schedules the same class with 1.
        registerUpdateHandler(new TimerHandler(0.2f, new LevelDelayedAction(this, currentLevel, 0)));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(resourcesManager.activity);
        LevelPrefUtil preferences = LevelPrefUtil.getInstance(resourcesManager.activity);
        // maxPlayingLevel only grows. Playing level 3 after reaching 5 leaves it at 5 and skips
        // the user property, but level_start is still logged on every start.
        int maxPlayingLevel = preferences.getInt("maxPlayingLevel", 0);
        if (currentLevel > maxPlayingLevel) {
            preferences.edit().putInt("maxPlayingLevel", currentLevel).apply();
            firebaseAnalytics.setUserProperty("level", String.valueOf(currentLevel));
        }
        Bundle bundle1 = new Bundle();
        bundle1.putInt("level", currentLevel);
        firebaseAnalytics.logEvent("level_start", bundle1);
    }

    /**
     * Fraction of the way from spawn to finish: spawn 100, finish 2100 and the player at 1100 give
     * 0.5. When finsihX equals spawnPlayerX, the float division yields infinity or NaN instead of
     * throwing.
     */
    private float CheckProgressGame() {
        float progress = (player.getX() - spawnPlayerX) / (finsihX - spawnPlayerX);
        return progress;
    }


    /**
     * Called with a ground body the player has touched. Body positions are in physics units, so
     * multiplying by 32 gives scene pixels: a body at (12.5, 3.5) is recorded as (400, 112). Only
     * a repeat of the newest entry is skipped, so touching A, B, then A again stores three
     * entries.
     */
    final void addToPosSizeMap(Body body) {
        oldUnderground = player.isUnderground();

        Vector2 positionInWorld = body.getPosition();
        WorldPosition worldPosition = WorldPosition.create(positionInWorld.x * 32, positionInWorld.y * 32);

        if (!worldPosition.equals(passedGrounds.peekLast())) {
            passedGrounds.addLast(worldPosition);
        }
    }

    /**
     * Throws block debris from the four quarters of a block centred at (px, py). Each call takes
     * the next of the four sets, so a fifth break while earlier pieces still fly reuses the first
     * set's bodies.
     */
    final void animateDestroyElements(float px, float py, int type) {
        Body[] bodies = destroyElements.get(destroyableCounter);
        // The modulo wraps the index: with four sets, 3 is followed by 0.
        destroyableCounter = (destroyableCounter + 1) % destroyElements.size();

        for (int i = 0; i < bodies.length; i++) {
            Body body = bodies[i];
            TiledSprite sprite = (TiledSprite) body.getUserData();

            // Debris uses the last of the three frames per type: type 0 shows frame 2 and type 1
            // frame 5, matching blocks whose first frame is (type + 1) * 3 - 3.
            sprite.setCurrentTileIndex((type + 1) * 3 - 1);

            // 32 / 2 is the integer 16, so pieces start at the quarter centres, divided by 32 into
            // physics units: px 320 and py 480 put piece 0 at (9.5, 15.5). Upper pieces leave
            // faster upward (17 against 14). Left pieces drift left and spin one way, right pieces
            // the other.
            if (i == 0) {
                body.setTransform((px - 32 / 2) / 32, (py + 32 / 2) / 32, 0);
                body.setLinearVelocity(-2, 17);
                body.setAngularVelocity(7);
            } else if (i == 1) {
                body.setTransform((px + 32 / 2) / 32, (py + 32 / 2) / 32, 0);
                body.setLinearVelocity(2, 17);
                body.setAngularVelocity(-7);
            } else if (i == 2) {
                body.setTransform((px - 32 / 2) / 32, (py - 32 / 2) / 32, 0);
                body.setLinearVelocity(-2, 14);
                body.setAngularVelocity(7);
            } else {
                body.setTransform((px + 32 / 2) / 32, (py - 32 / 2) / 32, 0);
                body.setLinearVelocity(2, 14);
                body.setAngularVelocity(-7);
            }
        }
    }

    /**
     * Stacks the background regions in a parallax layer twice the map's tile width in pixels.
     * Regions are added from last to first, with the factor rising by 0.5 from -4.0: with three
     * regions, the last gets -4.0, the middle -3.5 and the first -3.0.
     */
    private void createBackground() {
        ParallaxLayer parallaxLayer = new ParallaxLayer(camera, true, mTMXTiledMap.getTileColumns() * 2 * 32, true);
        int parallaxLayerIndex = 0;
        for (int index = resourcesManager.backgroundRegions.size() - 1; index >= 0; index--) {
            Sprite entity = new Sprite(
                    600,
                    352,
                    1200,
                    704,
                    ResourcesManager.getInstance().backgroundRegions.get(index),
                    vbom
            );
            parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity((parallaxLayerIndex) * 0.5f + -4.0f, entity, true, 1));
            parallaxLayerIndex++;
        }
        attachChild(parallaxLayer);

        // Container for bonus-area scenery, hidden at first. It exists before loadLevel reads the
        // hidden_bonus_level group, which attaches scenery into it.
        bonusBackEntity = new Entity(0, 0);
        bonusBackEntity.setVisible(false);
        attachChild(bonusBackEntity);

    }

    /**
     * Shared by map loading and respawn; the caller decides whether the bird is tracked in
     * birdVerticals.
     */
    private BirdVertical createBirdVertical(float px, float py) {
        BirdVertical enemy = new VerticalBirdEnemy(px, py, this.resourcesManager.vbird_region, this.vbom, this.physicsWorld, BodyDef.BodyType.KinematicBody, ENEMY_BIRD_FIXTURE_DEF, this.camera, this);
        enemy.setZIndex(2);
        attachChild(enemy);
        return enemy;
    }

    /**
     * Builds one enemy from a map object and adds its worth to maximum_score. Each call first adds
     * 100. Saws, ice and falling blocks, fireballs, iceballs and both chains take it back, the
     * snowman adds another 100 and the skeleton another 7000. An unknown type keeps the 100 but
     * builds nothing.
     */
    private void createEnemy(TMXObject object, String type) {
        maximum_score +=100;
        Entity entity;
        switch (type) {
            case ENEMY_FFISH:
                entity = new FlyingFishEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_BIRD_FIXTURE_DEF,
                        this,
                        this.camera,
                        this.physicsWorld,
                        resourcesManager.flying_fish_enemy_region,
                        this.vbom
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_SEA_FISH:
                entity = new SeaFishEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.sea_fish_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_BIRD_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_BEE:
                entity = new BeeEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.bee_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_BIRD_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_SEA_BOMB:
                entity = new SeaBombEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.sea_bomb_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_BIRD_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_BIRD:
                // Unlike the other cases, the bird is placed from the raw object x and the flipped
                // y, offset by half of this scene's own width and height, and not through
                // PositionConverter.
                BirdEnemy bird = new BirdEnemy(
                        object.getX() - getWidth() / 2,
                        704 - object.getY() - getHeight() / 2,
                        resourcesManager.bird_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_BIRD_FIXTURE_DEF,
                        this.camera,
                        this
                );
                // Fires every 4 seconds for as long as the bird's update handlers run.
                final BirdEggTimerCallback birdTimer = new BirdEggTimerCallback(this, bird);
                bird.registerUpdateHandler(new TimerHandler(4.0f, true, birdTimer));
                bird.setZIndex(2);
                attachChild(bird);
                break;
            case ENEMY_VBIRD:
                // Tracked so that respawn can recreate the bird if it dies or is hidden.
                BirdVertical birdVertical = createBirdVertical(PositionConverter.convertX(object, 2, object.getX()), PositionConverter.convertY(object, 2, 704 - object.getY()));
                birdVerticals.add(birdVertical);
                break;
            case ENEMY_WORM:
                entity = new BeetleEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.beetle_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_CRAB:
                entity = new CrabEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.crab_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_SAW:
                maximum_score -=100;
                entity = new SawEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.saw_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.StaticBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                // Saws and cacti go into behindTMXMap, so the map tiles draw over them.
                behindTMXMap.attachChild(entity);
                break;
            case ENEMY_SKELETON:
                maximum_score +=7000;
                // Reads the skeleton's second property as an integer and passes it for two
                // constructor parameters. An object with fewer than two properties throws
                // IndexOutOfBoundsException, and a non-numeric value throws NumberFormatException.
                int skeletonLimit = Integer.parseInt(object.getTMXObjectProperties().get(1).getValue());
                entity = new Boss(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.skeleton_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        skeletonLimit,
                        this.player,
                        this,
                        skeletonLimit
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_SPIDER:
                entity = new SpiderEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.spider_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_SPIDER_WHITE:
                entity = new LightThreadSpiderEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.spider_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.KinematicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_TURTLE:
                entity = new TurtleEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this,
                        this.camera,
                        this.physicsWorld,
                        resourcesManager.turtle_region,
                        this.vbom
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_FROG:
                entity = new FrogEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.frog_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_SLIDING_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_CACTUS:
                EnemyBase enemyBase = new CactusEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.cactus_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.StaticBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        this
                );
                enemyBase.playSound = false;
                this.behindTMXMap.attachChild(enemyBase);
                break;
            case ENEMY_IBLOCK:
                maximum_score -=100;
                LevelIceFallingBlock falling = new LevelIceFallingBlock(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this,
                        this.camera,
                        this.physicsWorld,
                        resourcesManager.ice_falling_block_enemy_region,
                        this.vbom
                );
                // Kept in iceFallingBlocks with manual start set, so its fall begins only when
                // another part of the code starts it.
                falling.setManuallyStart(true);
                iceFallingBlocks.add(falling);
                falling.setZIndex(2);
                attachChild(falling);
                break;
            case ENEMY_FBLOCK:
                maximum_score -=100;
                LevelFallingBlock fallingBlockEnemy = new LevelFallingBlock(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this,
                        this.camera,
                        this.physicsWorld,
                        resourcesManager.falling_block_enemy_region,
                        this.vbom
                );
                fallingBlockEnemy.setZIndex(2);
                attachChild(fallingBlockEnemy);
                break;
            case ENEMY_SNAIL:
                entity = new SnailEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this,
                        this.camera,
                        this.physicsWorld,
                        resourcesManager.snail_region,
                        this.vbom
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_HEDGEHOG:
                entity = new HedgehogEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.hedgehog_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_OCTOPUS:
                // Uses the enemy bullet definition; ground masks lack that bit, so the octopus's
                // only contacts are with player-category fixtures.
                entity = new OctopusEnemy(
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.octopus_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.DynamicBody,
                        ENEMY_BULLET_FIXTURE_DEF,
                        this.camera,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_FIREBALL:
                maximum_score -=100;
                entity = new FireballEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.fireball_enemy_region,
                        this.vbom,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_ICEBALL:
                maximum_score -=100;
                entity = new IceBallEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.iceball_enemy_region,
                        this.vbom,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_CHAIN:
                maximum_score -=100;
                entity = new RandomSwingChain(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.chain_region,
                        this.vbom,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            case ENEMY_CHAIN2:
                maximum_score -=100;
                entity = new FixedSwingChain(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.chain2_region,
                        this.vbom,
                        this.camera
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
            // Static body with the ground fixture, so the player can stand on it and the foot
            // sensor registers it.
            case ENEMY_SNOWMAN:
                maximum_score +=100;
                entity = new SnowmanEnemy(
                        this,
                        PositionConverter.convertX(object, 2, object.getX()),
                        PositionConverter.convertY(object, 2, 704 - object.getY()),
                        resourcesManager.cannon_region,
                        this.vbom,
                        this.physicsWorld,
                        BodyDef.BodyType.StaticBody,
                        PHYSICS_FIXTURE_DEF,
                        this.camera,
                        this.player,
                        this
                );
                entity.setZIndex(2);
                attachChild(entity);
                break;
        }
    }

    /**
     * Builds the on-screen controls and the score, time and coin labels on a HUD set on the
     * camera. The pads are transparent rectangles used as touch areas, with translucent sprites
     * (alpha 0.4) drawn on them.
     */
    private void createHUD() {
        gameHUD = new HUD();

        Rectangle directionControls = new DirectionPad(this, vbom);
        directionControls.setColor(Color.TRANSPARENT);
        Sprite arrows = new Sprite(directionControls.getWidth() / 2, directionControls.getHeight() / 2, resourcesManager.dpad, vbom);

        rightArrow = new TiledSprite(arrows.getWidth() - 35, arrows.getHeight() / 2, resourcesManager.dpad_button, vbom);
        rightArrow.setAlpha(0.4f);

        leftArrow = new TiledSprite(35, arrows.getHeight() / 2, resourcesManager.dpad_button, vbom);
        leftArrow.setFlippedHorizontal(true);
        leftArrow.setAlpha(0.4f);

        TiledSprite downArrow = new TiledSprite(arrows.getWidth() / 2, 20, resourcesManager.down_button_region, vbom);
        downArrow.setAlpha(0.4f);

        Rectangle downControls = new DownPad(this, arrows.getWidth() / 2, arrows.getHeight() * 1 / 6 - 20, vbom, downArrow);
        downControls.setColor(Color.TRANSPARENT);

        actionControls = new ActionPad(this, vbom);
        actionControls.setY(actionControls.getY() + 50);
        actionControls.setX(actionControls.getX() + 20);
        actionControls.setColor(Color.TRANSPARENT);

        // Placed at three quarters of the pad width; the shoot button from updateShootButton sits
        // at one quarter.
        jumpArrow = new TiledSprite(actionControls.getWidth() / 4 * 3, actionControls.getHeight() / 2, resourcesManager.jump_arrow_button_region, vbom);
        jumpArrow.setAlpha(0.4f);

        // The pad is tilted by -45 degrees and the arrow counter-rotated by +45, so the arrow
        // stays upright while the two buttons sit on a diagonal.
        actionControls.setRotation(-45);
        jumpArrow.setRotation(-actionControls.getRotation());

        Sprite pauseButton = new PauseButton(this, resourcesManager.pause_button_region, vbom);
        pauseButton.setScale(0.9f);

        Sprite storeButton = new StoreButton(this, resourcesManager.store_in_game_button_region, vbom);
        storeButton.setScale(0.9f);

        // pulse the store button until it has been clicked once
        if (!levelPrefUtil.getBoolean("storeClicked", false)) {
            // Scales from 0.9 to 1 and back, one second each way, looping without end.
            SequenceEntityModifier sequenceEntityModifier =
                    new SequenceEntityModifier(
                            new ScaleModifier(1.f, 0.9f, 1f),
                            new ScaleModifier(1f, 1f, 0.9f)
                    );
            LoopEntityModifier loopEntityModifier =
                    new LoopEntityModifier(sequenceEntityModifier);
            storeButton.registerEntityModifier(loopEntityModifier);
        }

        // A Text's glyph buffer is sized from its initial string, so each label starts with
        // placeholder text longer than the real value and is then set to it. The ten digits and
        // the twenty X's reserve room for larger numbers.
        scoreText = new Text(140, 625, resourcesManager.fontRegularInGame, "Score:\n0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
        scoreText.setAnchorCenter(0, 0);
        scoreText.setScale(0.7f);
        scoreText.setText(resourcesManager.activity.getString(R.string.score) + "\n0");

        timeText = new Text(scoreText.getX() + 135, 625, resourcesManager.fontRegularInGame, resourcesManager.activity.getString(R.string.time) + "\n" + time, new TextOptions(HorizontalAlign.LEFT), vbom);
        timeText.setAnchorCenter(0, 0);
        timeText.setScale(0.7f);
        gameHUD.attachChild(timeText);

        coinText = new Text(timeText.getX() + 135, 625, resourcesManager.fontRegularInGame, "Coins:\nXXXXXXXXXXXXXXXXXXXX" + coinsCollected, new TextOptions(HorizontalAlign.LEFT), vbom);
        coinText.setText(resourcesManager.activity.getString(R.string.coins) + "\n" + coinsCollected);
        coinText.setAnchorCenter(0, 0);
        coinText.setScale(0.7f);
        gameHUD.attachChild(coinText);

        // With binding on, move and up events keep going to the area where the finger went down,
        // so sliding off a pad still reaches that pad.
        gameHUD.setTouchAreaBindingOnActionDownEnabled(true);

        gameHUD.registerTouchArea(pauseButton);
        gameHUD.registerTouchArea(actionControls);

        gameHUD.registerTouchArea(downControls);
        gameHUD.registerTouchArea(directionControls);
        gameHUD.registerTouchArea(storeButton);

        arrows.attachChild(leftArrow);
        arrows.attachChild(rightArrow);
        arrows.attachChild(downArrow);

        arrows.setAlpha(0.4f);

        directionControls.attachChild(arrows);
        actionControls.attachChild(jumpArrow);

        gameHUD.attachChild(storeButton);

        gameHUD.attachChild(pauseButton);

        gameHUD.attachChild(scoreText);

        gameHUD.attachChild(actionControls);
        gameHUD.attachChild(directionControls);
        gameHUD.attachChild(downControls);


        camera.setHUD(gameHUD);

    }

    // a line body over every uncovered run of blocks, with enemy obstacles at both ends
    private void createLinePhysicsOverBlocks() {
        // A run starts at a block cell whose cell above is empty, which picks out each block's top
        // row; a block's lower row has the block itself above and is skipped. Rows 0 and 1 are not
        // scanned.
        int cols = blocksArray[0].length;
        int colJ;

        for (int row = 2; row < blocksArray.length; row++) {
            int col = 0;
            while (col < blocksArray[0].length) {
                if (blocksArray[row][col] != null && blocksArray[row - 1][col] == null) {

                    // Walks right block by block. With blocks at columns 4, 6 and 8 of row 10,
                    // colJ ends at 10, the first empty column.
                    colJ = col;
                    while (colJ < cols) {
                        if (blocksArray[row][colJ] == null) {
                            break;
                        }
                        colJ += 2;
                    }

                    // A difference of 2 is a single block, which gets no line. In the example the
                    // span is 6, so a line from column 4 to 10 is built, with obstacle posts at x
                    // 126 and 322, 2 pixels outside each end.
                    if (colJ - col > 2) {
                        Body body = Physics.createLineBody(
                                row,
                                col,
                                colJ,
                                physicsWorld,
                                PHYSICS_FIXTURE_DEF,
                                PHYSICS_SLOPINGFIXTURE_DEF
                        );

                        float yObstacle = PositionConverter.convertY(row, 32, 704, 16);
                        float xLeft = (float) (32 * col - 2);
                        float xRight = (float) (32 * colJ + 2);



                        PhysicsFactory.createBoxBody(
                                this.physicsWorld,
                                xLeft,
                                yObstacle,
                                4,
                                32,
                                BodyDef.BodyType.StaticBody,
                                ENEMY_OBSTACLE_FIXTURE_DEF
                        ).setUserData("enemy_obstacle");

                        PhysicsFactory.createBoxBody(
                                this.physicsWorld,
                                xRight,
                                yObstacle,
                                4,
                                32,
                                BodyDef.BodyType.StaticBody,
                                ENEMY_OBSTACLE_FIXTURE_DEF
                        ).setUserData("enemy_obstacle");

                        // Each block in the run points to the new body, so editLineBodies can
                        // later disable or replace it.
                        for (int k = col; k < colJ; k += 2) {
                            blocksArray[row][k].lineBody = body;
                        }
                    }

                    // Skips past the run whether or not a line was made.
                    col = colJ;
                    continue;
                }
                col++;
            }
        }
    }

    private MovingPlatform createMovingPlatform(float px, float py) {

        MovingPlatform movingPlatform = new DroppingPlatform(
                px,
                py,
                this.resourcesManager.moving_tree_region,
                this.vbom,
                this.physicsWorld,
                BodyDef.BodyType.KinematicBody,
                PHYSICS_PLATFORM_FIXTURE_DEF,
                this.camera,
                this.player,
                this,
                currentLevel
        );

        movingPlatform.setZIndex(2);

        attachChild(movingPlatform);

        return movingPlatform;
    }

    private void createPhysics() {
        // 60 fixed steps per second, gravity 35 units downward, sleeping disabled, 8 velocity and
        // 3 position iterations.
        physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -35), false, 8, 3);
        physicsWorld.setContactListener(contactListener());
        registerUpdateHandler(physicsWorld);
    }

    /**
     * Builds the player at map coordinates, flipping the y here, without attaching it; callers set
     * its z and attach it.
     */
    private void createPlayer(float pX, float pY) {
        int state = levelPrefUtil.getInt("playerState", 0);
        int lastLevelPlayerState = levelPrefUtil.getInt("playerStateInLevel", 0);
        // Saved state carries over only to the level that saved it or the next one: state saved in
        // level 4 is kept when playing level 5 and reset to 0 when playing level 7.
        if (lastLevelPlayerState + 1 < currentLevel) {
            state = 0;
        }

        player = new GamePlayer(
                this,
                pX,
                704 - pY,
                this.vbom,
                this.camera,
                this.physicsWorld,
                PLAYER_FIXTURE_DEF,
                LINE_FIXTURE_DEF,
                FOOT_SENSOR_FIXTURE_DEF,
                state
        );

        player.setOnLifeChangeListener(this);

        // Checkpoint start, applied on the first spawn only. The saved checkpoint position is
        // already in physics units, so the sprite moves to it times 32. The camera's left bound is
        // set 600 pixels behind the player and the saved score is restored.
        if (resourcesManager.checkpointReached && respawnedCount == 0) {
            SharedPrefsManager.getInstance().put("originalPlayerPosition", originalPlayerPosition);
            SharedPrefsManager.getInstance().put("isCheckPoint", Boolean.TRUE);
            player.setLifeStart(2);
            player.getBody().setTransform(new Vector2(resourcesManager.checkpointPositionX, resourcesManager.checkpointPositionY), 0);
            player.setPosition(player.getBody().getPosition().x * 32, player.getBody().getPosition().y * 32);
            camera.setBounds(player.getX() - 600, 0, maxXBounds, mTMXTiledMap.getTileRows() * mTMXTiledMap.getTileHeight());
            player.updateLineBody();
            score = resourcesManager.score;
            scoreText.setText(resourcesManager.activity.getString(R.string.score) + "\n" + score);
        }

        if (respawnedCount == 0) {
            // Keeps the countdown scene aligned with the camera on the first spawn.
            ResourcesManager.getInstance().countDownScene.setX(camera.getBoundsXMin());
        }

    }

    private Platform_ZigZag createZigZagPlatform(float px, float py) {

        Platform_ZigZag platform = new CarryingZigZagPlatform(
                px,
                py,
                this.resourcesManager.moving_tree_region,
                this.vbom,
                this.physicsWorld,
                BodyDef.BodyType.KinematicBody,
                PHYSICS_PLATFORM_FIXTURE_DEF,
                this.camera,
                this.player,
                this,
                currentLevel
        );

        platform.setZIndex(2);

        attachChild(platform);

        return platform;
    }

    /**
     * Each active bullet that a living enemy overlaps hits it (ManageCollision, with the player's
     * x offset from the enemy, truncated to int, in isKilledByBullet) and is removed.
     */
    final void shootEnemy(EnemyBase enemy) {
        for (int i = 0; i < activeBullets.size(); i++) {
            // A bullet with an inactive body is a free pool slot and cannot hit.
            if (!enemy.isDead() && activeBullets.get(i).body.isActive() && enemy.collidesWith(activeBullets.get(i))) {
                enemy.isKilledByBullet = (int) (player.getX() - enemy.getX());
                enemy.ManageCollision();
                activeBullets.get(i).deactivateBullet();
            }
        }
    }

    /**
     * Decides what one player–enemy overlap means and applies it. No overlap or a protected enemy
     * gives NO_COLLISION. No pending collision, playerProtected, a dead enemy or a dead player
     * gives DEFAULT. A stomp or star hit kills the enemy, and a resting slider is kicked.
     * Otherwise the player loses a life unless the enemy is suspended or the player is protected.
     */
    final CollisionOutcome enemyCollisionDetection(Player player, EnemyBase enemy, boolean playerProtected,
                                       boolean bounceNecessary) {
        CollisionOutcome RESULT = CollisionOutcome.NO_COLLISION;

        if (enemy == null || player == null) {
            return RESULT;
        }

        if (player.collidesWith(enemy)) {
            if (enemy.isProtected) {
                return RESULT;
            }

            if (enemy.isProtected) {
                player.enemyBounce();
                return CollisionOutcome.DEFAULT;
            }

            if (!collidedWithEnemy || playerProtected || enemy.isDead() || player.dead) {
                return CollisionOutcome.DEFAULT;
            }

            boolean needsBounce = false;
            if (bounceNecessary) {
                // Stomp test: the player's bottom plus 5 plus half the enemy's height must be
                // above the enemy's centre while the player falls faster than 8 units per second.
                // Player y 200 and height 64 give a bottom of 168; adding 5 and an enemy half
                // height of 20 gives 193, above an enemy at 190, so at vertical speed -10 the
                // player bounces.
                if ((player.getY() - player.getHeight() / 2) + 5 + enemy.getHeight() / 2f > enemy.getY() && player.getBody().getLinearVelocity().y < -8) {
                    needsBounce = true;
                }
            }

            if (player.isProtectedByStar() || needsBounce) {
                if (needsBounce) {
                    player.enemyBounce();
                    collidedWithEnemy = false;
                }


                // A sliding enemy is sent away from the player: a player left of it gives
                // direction -1.
                if (enemy.canSlide) {
                    if (player.getX() < enemy.getX()) {
                        enemy.slideDirection = -1;
                    } else {
                        enemy.slideDirection = 1;
                    }
                }


                // A star kill goes through FinishCollidedFromDestroyableBlock(-1) instead of
                // ManageCollision; both paths add 100 to the score.
                if (player.isProtectedByStar()) {
                    enemy.FinishCollidedFromDestroyableBlock(-1);
                } else {
                    enemy.ManageCollision();
                }

                addToScore(100);

                // A non-killable enemy still reports NO_COLLISION after being hit.
                if (enemy.isKillable) {
                    return CollisionOutcome.ENEMY_DIE;
                }

                return RESULT;
            }


            if (enemy.canSlide) {
                // An enemy that can slide, shows its last frame and is not yet sliding is pushed
                // away from the player instead of hurting it.
                if (enemy.getCurrentTileIndex() == enemy.getTileCount() - 1 && !enemy.isSliding) {
                    if (player.getX() < enemy.getX()) {
                        enemy.slideDirection = -1;
                    } else {
                        enemy.slideDirection = 1;
                    }
                    enemy.ManageCollision();
                    return CollisionOutcome.ENEMY_DIE;
                }
            }


            if (enemy.isSuspended()) {
                return CollisionOutcome.DEFAULT;
            }


            if (player.isProtected()) {
                return CollisionOutcome.DEFAULT;
            }


            // When decreaseLife returns 0, the full death sequence starts; otherwise the player
            // gets a protection period of 8. Both paths report PLAYER_DIE.
            if (player.decreaseLife() == 0) {
                if (music != null) music.pause();

                playerDie(true,false);
            } else {
                changeLifes();
                player.setProtected(8);
            }

            return CollisionOutcome.PLAYER_DIE;
        }

        return RESULT;
    }

    // column where the run of blocks starting at col ends: leftmost block when bool is true,
    // first free column to the right otherwise
    private int getLineLength(boolean bool, int col, int row) {
        // Blocks at columns 4, 6 and 8: the leftward walk from 8 passes 8, 6 and 4, stops at empty
        // column 2 and returns 4, while the rightward walk from 4 returns 10. A leftward walk
        // reaching column 0 stops at -2 and returns 0.
        int length;
        if (bool) {
            length = col;

            while (length >= 0) {
                if (blocksArray[row][length] == null) {
                    break;
                }
                length -= 2;
            }
            length += 2;
            return length;
        } else {
            length = col;
            int cols = blocksArray[0].length;
            while (length < cols) {
                if (blocksArray[row][length] == null) {
                    break;
                }
                length += 2;
            }
            return length;
        }
    }

    /**
     * Ten bullets are made up front. The Z key fires the first inactive one, and when all ten are
     * in flight the key press launches nothing.
     */
    private void initBullets() {
        activeBullets = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FlameBullet flameBullet = new PoolBullet(this, resourcesManager.flame_bullet_region, vbom, physicsWorld, GameScene.BULLET_FIXTURE_DEF);
            flameBullet.setScale(0.8f);
            flameBullet.setZIndex(3);

            attachChild(flameBullet);
            activeBullets.add(flameBullet);
        }
    }

    /**
     * Debris sprites start off screen at (-100, -100). Category and mask 0 make the bodies touch
     * nothing, so the pieces only fall under gravity. The connector makes each sprite follow its
     * body, and the sprite is kept as user data for animateDestroyElements.
     */
    private void initDestroyElements() {
        int count = 4;
        int size = 4;
        for (int i = 0; i < count; i++) {
            Body[] elements = new Body[size];
            for (int j = 0; j < size; j++) {
                TiledSprite sprite = new TiledSprite(-100, -100, resourcesManager.destroy_block_region, vbom);
                sprite.setCurrentTileIndex(2);
                sprite.setZIndex(3);
                sprite.setScale(0.3f);

                attachChild(sprite);

                FixtureDef physicsFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, false, (short) 0, (short) 0, (short) 0);
                Body body = PhysicsFactory.createBoxBody(physicsWorld, sprite, BodyDef.BodyType.DynamicBody, physicsFixtureDef);
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body));
                body.setUserData(sprite);
                elements[j] = body;
            }

            destroyElements.add(elements);
        }
    }

    /**
     * Reads tmx/level<id>.tmx and builds what each object group names, chosen by group name.
     * Groups are handled in the order the map lists them, and some steps read fields an earlier
     * group set. The player group uses finsihX, and platforms and some enemies receive this.player
     * as it is at that moment, which is null before the player group has been read.
     */
    private void loadLevel(int levelID) {
        behindTMXMap = new Entity();
        birdVerticals = new ArrayList<>();
        destroyableBlockMap = new HashMap<>();

        try {
            final TMXLoader tmxLoader = new TMXLoader(ResourcesManager.getInstance().activity.getAssets(), ResourcesManager.getInstance().activity.getTextureManager(), TextureOptions.BILINEAR, vbom, new TilePropertiesListener(this));

            this.mTMXTiledMap = tmxLoader.loadFromAsset("tmx/level" + levelID + ".tmx");
            this.mTMXTiledMap.setOffsetCenter(0, 0);

            // Initial level length estimate, refined when the player group is read.
            currentWidthMap = this.mTMXTiledMap.getWidth() - 1000;

        } catch (final TMXLoadException e) {
            Debug.e(e);
        }

        // The background goes in before the map, and behindTMXMap before the tile map, so both
        // draw under the tiles.
        createBackground();

        attachChild(behindTMXMap);
        attachChild(mTMXTiledMap);

        blocksArray = new BlockBase[mTMXTiledMap.getTileRows()][mTMXTiledMap.getTileColumns()];


        // Bounds start at the full map size; an isHiddenBonus object narrows the right bound
        // later.
        camera.setBounds(0, 0, mTMXTiledMap.getTileColumns() * mTMXTiledMap.getTileWidth(), mTMXTiledMap.getTileRows() * mTMXTiledMap.getTileHeight());
        maxXBounds = camera.getBoundsXMax();
        resourcesManager.maxXBounds = maxXBounds;
        camera.setBoundsEnabled(true);


        ArrayList<TMXObjectGroup> objectGroups = mTMXTiledMap.getTMXObjectGroups();
        // Density 0, elasticity 0, friction 0.5; used for the trap sensors.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0.5f);

        for (TMXObjectGroup objectGroup : objectGroups) {

            ArrayList<TMXObject> objects = objectGroup.getTMXObjects();

            if (objectGroup.getName().equals("physics")) {
                for (TMXObject object : objects) {

                    // remember ground position and size for respawning
                    posSizeMap.put(
                            WorldPosition.create(
                                    PositionConverter.convertX(object, 2, object.getX()),
                                    PositionConverter.convertY(object, 2,
                                            704 - object.getY())),
                            new WorldSize(object.getWidth(), object.getHeight())
                    );

                    Physics.createBody(
                            object,
                            this.physicsWorld,
                            PHYSICS_FIXTURE_DEF,
                            PHYSICS_SLOPINGFIXTURE_DEF
                    );

                    // Two 4×32 obstacle posts sit 2 pixels outside the right and left edges of
                    // each ground, 16 pixels above the flipped object y. A ground at x 320 with
                    // width 256 and y 448 gets posts at x 578 and 318, both at y 272.
                    PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            object.getX() + object.getWidth() + 2,
                            704
                                    - object.getY() + 16,
                            4,
                            32,
                            BodyDef.BodyType.StaticBody,
                            ENEMY_OBSTACLE_FIXTURE_DEF
                    ).setUserData("enemy_obstacle");

                    PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            object.getX() - 2,
                            704
                                    - object.getY() + 16,
                            4,
                            32,
                            BodyDef.BodyType.StaticBody,
                            ENEMY_OBSTACLE_FIXTURE_DEF
                    ).setUserData("enemy_obstacle");

                }
            } else if (objectGroup.getName().equals("coins")) {
                // Coins alternate the last constructor flag: it is true for the 1st, 3rd, 5th coin
                // and so on.
                int index = 0;
                for (TMXObject object : objects) {
                    maximum_score +=50;
                    final LevelCoin coin = new LevelCoin(
                            this,
                            0 + object.getX(),
                            704 - object.getY(),
                            resourcesManager.coin_region,
                            vbom,
                            (index++) % 2 == 0
                    );


                    attachChild(coin);
                }
            } else if (objectGroup.getName().equals("hidden_bonus_level")) {

                for (TMXObject object : objects) {
                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();

                    if(tmxObjectTMXProperties.size()>2){

                        underground_level = true;

                    }

                    if (tmxObjectTMXProperties.size() != 0) {
                        final String propertyValue_0 = tmxObjectTMXProperties.get(0).getValue();
                        if (propertyValue_0.equals("isHiddenBonus")) {
                            // The bonus area begins at this object's x, and the camera's right
                            // bound is cut there. With a checkpoint, the left bound already set by
                            // createPlayer is kept; otherwise it is 0.
                            maxXBounds2 = camera.getBoundsXMax() - 32;

                            if (resourcesManager.checkpointReached) {

                                camera.setBounds(camera.getBoundsXMin(), 0, object.getX(), camera.getBoundsYMax());


                            } else {
                                camera.setBounds(0, 0, object.getX(), camera.getBoundsYMax());
                            }

                            // The second property picks the bonus scenery; any other value only
                            // sets the bounds.
                            final String propertyValue_1 = tmxObjectTMXProperties.get(1).getValue();
                            if (propertyValue_1.equals("under")) {
                                bonusType = 0;
                                // The under background is a single parallax sprite covering the
                                // 1200 pixels after the bonus entrance, moving at factor -2.0.
                                ParallaxLayer parallaxLayer = new ParallaxLayer(camera, true, (mTMXTiledMap.getTileColumns() * 32) - object.getX(), true);

                                Sprite entity = new Sprite(
                                        600,
                                        352,
                                        1200,
                                        704,
                                        ResourcesManager.getInstance().background_under_bonus,
                                        vbom
                                );

                                entity.setX(object.getX() + 600);

                                parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-2.0f, entity, true, 1));
                                bonusBackEntity.attachChild(parallaxLayer);

                            } else if (propertyValue_1.equals("cloud")) {
                                bonusType = 1;
                                Rectangle bg;

                                // Sky rectangle centred over the bonus area and as wide as it
                                // (maxXBounds minus the entrance x), followed by one cloud per
                                // full 500 pixels. A 2300-pixel area gives 4 clouds at entrance +
                                // 500, 1000, 1500 and 2000, each with a random y from 400 to 599
                                // and a random frame 0 or 1.
                                bg = new Rectangle(object.getX() + (maxXBounds - object.getX()) / 2,
                                        350, maxXBounds - object.getX(),
                                        800,
                                        vbom);
                                bonusBackEntity.attachChild(bg);
                                bg.setCullingEnabled(true);
                                bg.setColor(0.20392157f, 0.7372549f, 0.93333334f);
                                int nCloud = (int) ((maxXBounds - object.getX()) / 500);
                                Random random = new Random();
                                for (int i = 0; i < nCloud; i++) {
                                    TiledSprite cloud = new TiledSprite(object.getX() + 500 + 500 * i, random.nextInt(200) + 400, resourcesManager.clouds_bonus_region, vbom);
                                    bonusBackEntity.attachChild(cloud);
                                    cloud.setCurrentTileIndex(random.nextInt(2));
                                    cloud.setCullingEnabled(true);
                                }
                            }



                            // Water also sets isWaterBonus and stretches the sea texture to the
                            // width of the area.
                            if (propertyValue_1.equals("water")) {
                                bonusType = 2;
                                isWaterBonus = true;
                                resourcesManager.sea_back_region.setTextureSize(maxXBounds - object.getX(), 512);
                                final Sprite waterSprite = new Sprite(object.getX() + (maxXBounds - object.getX()) / 2,
                                        350, maxXBounds - object.getX(),
                                        720, resourcesManager.sea_back_region, vbom);
                                bonusBackEntity.attachChild(waterSprite);

                            }
                            // maxXBounds is lowered only now, after the scenery above has used the
                            // full width.
                            maxXBounds = object.getX();
                            resourcesManager.maxXBounds = maxXBounds;

                        } else if (propertyValue_0.equals("enter")) { // entry pipe
                            // Entry pipes, exit pipes and clouds_exit get invisible trigger
                            // entities at the flipped object position; spawn, fall, clouds_finish
                            // and clouds_enter only record coordinates.
                            pipeStartX = object.getX();
                            Entity rect = new PipeEntrance(this, object.getX(), 704 - object.getY(), vbom);
                            rect.setVisible(false);
                            attachChild(rect);
                        } else if (propertyValue_0.equals("spawn")) {
                            pipeEndX = object.getX();
                            pipeEndY = object.getY();
                        } else if (propertyValue_0.equals("fall")) {
                            pipeEnterX = object.getX();
                        } else if (propertyValue_0.equals("clouds_finish")) {
                            cloudsFallFinishX = object.getX();
                        } else if (propertyValue_0.equals("exit")) {
                            pipeExitX = object.getX();
                            Entity rect = new PipeExit(this, object.getX(), 704 - object.getY(), vbom);
                            rect.setVisible(false);
                            attachChild(rect);
                        } else if (propertyValue_0.equals("clouds_exit")) {
                            Entity rect = new CloudsExitZone(this, PositionConverter.convertX(object, 2, object.getX()),
                                    704 - object.getY(), object.getWidth(), vbom);
                            rect.setVisible(false);
                            attachChild(rect);
                        } else if (propertyValue_0.equals("clouds_enter")) {
                            cloudsFallX = object.getX();
                        }
                    }
                }
            } else if (objectGroup.getName().equals("checkpoint")) {
                for (TMXObject object : objects) {

                    // A 10×800 invisible strip at the checkpoint x, centred vertically on the
                    // camera; CheckpointHandler runs on each of its updates.
                    final Rectangle rect = new Rectangle(
                            object.getX(), camera.getHeight() / 2, 10, 800,
                            vbom);
                    rect.registerUpdateHandler(new CheckpointHandler(this, rect, object));
                    rect.setVisible(false);
                    attachChild(rect);
                }
            } else if (objectGroup.getName().equals("stand_destroy_blocks")) {

                standDestroyableBlocks = new StandDestroyableBlock[objects.size()];
                int i = 0;
                for (final TMXObject object : objects) {
                    // Dividing the object's pixel position by 32 and subtracting 1 gives the
                    // block's first cell indices: x 320 and y 480 give column 9 and row 14. The
                    // block then fills rows 14–15 and columns 9–10.
                    int row = (int) (object.getY() / 32f - 1);
                    int col = (int) (object.getX() / 32f - 1);

                    StandDestroyableBlock block = new CrackingBlock(
                            this,
                            0 + object.getX(),
                            704 - object.getY(),
                            resourcesManager.stand_destroy_block_region,
                            vbom,
                            this.physicsWorld,
                            PHYSICS_FIXTURE_DEF
                    );

                    blocksArray[row][col] = block;
                    blocksArray[row][col + 1] = block;
                    blocksArray[row + 1][col] = block;
                    blocksArray[row + 1][col + 1] = block;

                    block.rowArray = row;
                    block.colArray = col;

                    attachChild(block);
                    standDestroyableBlocks[i++] = block;

                }

            } else if (objectGroup.getName().equals("destroyable_blocks")) {
                for (final TMXObject object : objects) {
                    // The same key goes into posSizeMap and destroyableBlockMap, so respawn can
                    // check whether this block still stands.
                    WorldPosition worldPosition = WorldPosition.create(PositionConverter.convertX(object, 2, object.getX()), PositionConverter.convertY(object, 2, 704 - object.getY()));
                    posSizeMap.put(worldPosition, new WorldSize(object.getWidth(), object.getHeight()));

                    int row = (int) (object.getY() / 32f - 1);
                    int col = (int) (object.getX() / 32f - 1);
                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();


                    HitBlock block = new HitBlock(
                            0 + object.getX(),
                            704 - object.getY(), row, col, PHYSICS_FIXTURE_DEF,
                            this,
                            this.physicsWorld,
                            object,
                            resourcesManager.destroy_block_region,
                            vbom);
                    // The first property is the numeric type, 0 when absent. The starting frame is
                    // (type + 1) * 3 - 3, so type 2 starts at frame 6.
                    if (tmxObjectTMXProperties.size() > 0) {
                        block.type = Integer.parseInt(tmxObjectTMXProperties.get(0).getValue());
                    } else {
                        block.type = 0;
                    }

                    // A second property names the block's contents. Any second property raises the
                    // z index to 2, and the four known kinds add to maximum_score.
                    if (tmxObjectTMXProperties.size() > 1) {
                        block.setZIndex(2);
                        if (tmxObjectTMXProperties.get(1).getValue().equals("coin")) {
                            maximum_score +=500;
                        } else if (tmxObjectTMXProperties.get(1).getValue().equals("star")) {
                            maximum_score +=250;
                        } else if (tmxObjectTMXProperties.get(1).getValue().equals("diamond")) {
                            maximum_score +=350;
                        } else if (tmxObjectTMXProperties.get(1).getValue().equals("mush")) {
                            maximum_score +=100;
                        }
                    } else {
                        block.setZIndex(1);

                    }
                    block.setCurrentTileIndex((block.type + 1) * 3 - 3);
                    blocksArray[row][col] = block;
                    blocksArray[row][col + 1] = block;
                    blocksArray[row + 1][col] = block;
                    blocksArray[row + 1][col + 1] = block;

                    block.rowArray = row;
                    block.colArray = col;

                    destroyableBlockMap.put(worldPosition, block);

                    attachChild(block);
                }
            } else if (objectGroup.getName().equals("bonus_blocks")) {
                for (final TMXObject object : objects) {
                    int row = (int) (object.getY() / 32f - 1);
                    int col = (int) (object.getX() / 32f - 1);


                    ItemBlock block = new ItemBlock(this, 0 + object.getX(), 704 - object.getY(), resourcesManager.bonus_block_region, vbom, this.physicsWorld, PHYSICS_FIXTURE_DEF, object);


                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();
                    if (tmxObjectTMXProperties.size() != 0) {
                        if (tmxObjectTMXProperties.get(0).getValue().equals("coin")) {
                            maximum_score += 50;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("star")) {
                            maximum_score += 250;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("diamond")) {
                            maximum_score += 350;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("mush")) {
                            maximum_score += 100;
                        }

                    }

                    block.setZIndex(2);


                    // If the block's 2×2 cells fall outside the grid, the exception is caught and
                    // the block stays unattached.
                    try {
                        blocksArray[row][col] = block;
                        blocksArray[row][col + 1] = block;
                        blocksArray[row + 1][col] = block;
                        blocksArray[row + 1][col + 1] = block;

                        block.rowArray = row;
                        block.colArray = col;

                        attachChild(block);
                    } catch (Exception ignored) {

                    }

                }
            } else if (objectGroup.getName().equals("hidden_blocks")) {
                for (final TMXObject object : objects) {
                    int row = (int) (object.getY() / 32f - 1);
                    int col = (int) (object.getX() / 32f - 1);
                    hiddenBlocksCols.add(col);
                    hiddenBlocksRows.add(row);


                    HiddenBlock block = new HiddenBlock(0 + object.getX(), 704 - object.getY(), row, col, PHYSICS_FIXTURE_DEF, this, this.physicsWorld, object, resourcesManager.bonus_block_region, vbom);

                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();
                    if (tmxObjectTMXProperties.size() != 0) {
                        if (tmxObjectTMXProperties.get(0).getValue().equals("coin")) {
                            maximum_score += 50;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("star")) {
                            maximum_score += 250;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("diamond")) {
                            maximum_score += 350;
                        } else if (tmxObjectTMXProperties.get(0).getValue().equals("mush")) {
                            maximum_score += 100;
                        }

                    }

                    // Hidden blocks start invisible with an inactive body and stay out of
                    // blocksArray until showHiddenBlocks adds them.
                    hiddenBlocksArray.add(block);

                    block.setZIndex(2);
                    block.setVisible(false);
                    block.body.setActive(false);

                    block.rowArray = row;
                    block.colArray = col;

                    attachChild(block);
                }
            } else if (objectGroup.getName().equals("finish")) {
                // Only the first finish object is used.
                if (objects.size() > 0) {
                    maximum_score += 2500;
                    TMXObject object = objects.get(0);
                    finsihX = object.getX();
                    Sprite flag = new Sprite(0 + object.getX(), 704 - object.getY(), resourcesManager.flag1_region, vbom);
                    // The flag is raised by half its height. The ribbon is mirrored, placed 125
                    // pixels below the flag's top edge and animated at 180 ms per frame.
                    flag.setY(flag.getY() + flag.getHeight() / 2);

                    final AnimatedSprite ribbon = new AnimatedSprite(0 + object.getX(), 0, resourcesManager.flag2_region, vbom);
                    ribbon.setX(ribbon.getX() - ribbon.getWidth() / 2);
                    ribbon.setFlippedHorizontal(true);
                    ribbon.setY(flag.getY() + flag.getHeight() / 2 - ribbon.getHeight() / 2 - 125);
                    ribbon.animate(180);
                    flag.registerUpdateHandler(new FinishFlagHandler(this, flag, ribbon, flag.getY()));

                    // A 64×32 ground body under the flag, tagged as ground.
                    Body body = PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            0 + object.getX(),
                            704 - object.getY() + 16,
                            64,
                            32,
                            BodyDef.BodyType.StaticBody,
                            PHYSICS_FIXTURE_DEF
                    );
                    body.setUserData("ground");
                    flag.setCullingEnabled(true);
                    ribbon.setCullingEnabled(true);

                    final Sprite house = new Sprite(object.getX() + 400, 704 - object.getY() + resourcesManager.house_region.getHeight() / 2, resourcesManager.house_region, vbom);
                    house.setCullingEnabled(true);
                    attachChild(house);

                    attachChild(flag);
                    attachChild(ribbon);
                }

            } else if (objectGroup.getName().equals("enemies_obstacles")) {
                for (final TMXObject object : objects) {
                    PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2,
                                    704
                                            - object.getY()),
                            object.getWidth(),
                            object.getHeight(),
                            BodyDef.BodyType.StaticBody,
                            ENEMY_OBSTACLE_FIXTURE_DEF
                    ).setUserData("enemy_obstacle");
                }
            } else if (objectGroup.getName().equals("enemies")) {
                for (TMXObject object : objects) {
                    // Objects without properties are skipped; the first property is the enemy
                    // type.
                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();
                    if (tmxObjectTMXProperties.size() != 0) {
                        final String propertyValue = tmxObjectTMXProperties.get(0).getValue();
                        createEnemy(object, propertyValue);
                    }
                }
            } else if (objectGroup.getName().equals("player")) {
                final TMXObject object = objects.get(0);
                createPlayer(
                        object.getX(),
                        object.getY()
                );

                spawnPlayerX = object.getX();


                // On a checkpoint start that is not a spawn, the length runs from the current
                // player x, which is also saved as originalPlayerPosition; otherwise it runs from
                // the position stored in SharedPrefsManager. With a finish, the length is finish x
                // minus that start, e.g. 6400 − 200 = 6200; without one, it is the map-width
                // estimate minus it. Both flags are unboxed Boolean values.
                if (!SharedPrefsManager.getInstance().get("isSpawn", Boolean.class) && SharedPrefsManager.getInstance().get("isCheckPoint", Boolean.class)) {
                    if (finsihX > 0) {
                        currentWidthMap = finsihX - player.getX();
                    } else {
                        currentWidthMap -= player.getX();
                    }
                    originalPlayerPosition = player.getX();
                } else {
                    if (finsihX > 0) {
                        currentWidthMap = finsihX - SharedPrefsManager.getInstance().get("originalPlayerPosition", Float.class);
                    } else {
                        currentWidthMap -= SharedPrefsManager.getInstance().get("originalPlayerPosition", Float.class);
                    }
                }


            } else if (objectGroup.getName().equals("trampoline")) {
                for (final TMXObject object : objects) {
                    LevelTrampoline trampoline = new LevelTrampoline(
                            this,
                            0 + object.getX(),
                            704 - object.getY() - 32,
                            resourcesManager.trampoline_region,
                            vbom
                    );

                    Body body = PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            trampoline.getX(),
                            trampoline.getY() + 10,
                            trampoline.getWidth(),
                            (trampoline.getHeight() / 5) * 3,
                            BodyDef.BodyType.StaticBody,
                            PHYSICS_FIXTURE_DEF
                    );
                    body.setUserData("physics");
                    trampoline.body = body;

                    attachChild(trampoline);
                }
            } else if (objectGroup.getName().equals("trap")) {
                for (final TMXObject object : objects) {
                    Body body = PhysicsFactory.createBoxBody(
                            this.physicsWorld,
                            PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            object.getWidth(),
                            object.getHeight(),
                            BodyDef.BodyType.StaticBody,
                            wallFixtureDef
                    );
                    body.setUserData("trap");
                    body.getFixtureList().get(0).setSensor(true);

                }
            } else if (objectGroup.getName().equals("platform_horizontal")) {
                for (final TMXObject object : objects) {
                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();
                    // Default speed 12.5, replaced by the first property when one is present.
                    float speed = 12.5f;
                    if (tmxObjectTMXProperties.size() != 0) {
                        speed = Float.parseFloat(tmxObjectTMXProperties.get(0).getValue());
                    }


                    final Entity platform = new CarryingPlatform(PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            resourcesManager.moving_tree_region, vbom, physicsWorld, BodyDef.BodyType.KinematicBody,
                            PHYSICS_PLATFORM_FIXTURE_DEF, camera, player, speed, this, currentLevel);
                    platform.setZIndex(2);

                    attachChild(platform);


                }

            } else if (objectGroup.getName().equals("platform_vertical")) {

                for (final TMXObject object : objects) {
                    final TMXProperties<TMXObjectProperty> tmxObjectTMXProperties = object.getTMXObjectProperties();
                    // Vertical platforms default to speed 18, replaced by the first property when
                    // one is present.
                    float speed = 18;
                    if (tmxObjectTMXProperties.size() != 0) {
                        speed = Float.parseFloat(tmxObjectTMXProperties.get(0).getValue());
                    }

                    final Entity platform = new PullDownPlatform(
                            PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            resourcesManager.moving_tree_region, vbom, physicsWorld, BodyDef.BodyType.KinematicBody,
                            PHYSICS_PLATFORM_FIXTURE_DEF, camera, player, speed, this, currentLevel);

                    platform.setZIndex(2);

                    attachChild(platform);
                }

            } else if (objectGroup.getName().equals("platform_vertical_multiple")) {
                for (final TMXObject object : objects) {
                    // One map object yields an array of vertical platforms, each attached at z 2.
                    MultipleVerticalPlatform[] platforms = new MultiplePlatformsController().load(
                            object,
                            PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            resourcesManager.moving_tree_region, vbom, 1, physicsWorld,
                            BodyDef.BodyType.KinematicBody,
                            PHYSICS_PLATFORM_FIXTURE_DEF, camera, 1, player, 0f, currentLevel
                    );

                    for (int i = 0; i < platforms.length; i++) {
                        platforms[i].setZIndex(2);
                        attachChild(platforms[i]);
                    }

                }

            } else if (objectGroup.getName().equals("platform_zigzag")) {
                zigzagPlatforms = new Platform_ZigZag[objects.size()];
                int index = 0;
                for (final TMXObject object : objects) {
                    // Zigzag platforms take the object's x but a fixed y of 50.
                    Platform_ZigZag platform = createZigZagPlatform(PositionConverter.convertX(object, 2, object.getX()), 50);
                    zigzagPlatforms[index++] = platform;
                }
            } else if (objectGroup.getName().equals("platform_gravity")) {
                movingPlatforms = new MovingPlatform[objects.size()];
                int index = 0;
                for (final TMXObject object : objects) {
                    MovingPlatform platform = createMovingPlatform(PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()));
                    movingPlatforms[index++] = platform;
                }
            } else if (objectGroup.getName().equals("platform_motor")) {
                for (final TMXObject object : objects) {

                    final Entity platform = new SwingingPlank(
                            PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            resourcesManager.moving_tree_region, vbom, physicsWorld, BodyDef.BodyType.DynamicBody,
                            PHYSICS_PLATFORM_JOINT_FIXTURE_DEF, camera, player, this, currentLevel);
                    platform.setZIndex(2);

                    attachChild(platform);
                }

            } else if (objectGroup.getName().equals("platform_motor_big")) {
                for (final TMXObject object : objects) {

                    Entity platform = new CrossPlatform(this, PositionConverter.convertX(object, 2, object.getX()),
                            PositionConverter.convertY(object, 2, 704 - object.getY()),
                            resourcesManager.moving_tree_region, vbom, physicsWorld, BodyDef.BodyType.KinematicBody,
                            PHYSICS_PLATFORM_FIXTURE_DEF, camera, player, this, currentLevel);

                    attachChild(platform);

                }

            }
        }

        // The player goes on top at z 3 and is attached after all map objects; bullets left over
        // from the last level are loaded here.
        player.setZIndex(3);
        attachChild(player);
        bulletCount = levelPrefUtil.getInt("bullets", 0);

    }

    /**
     * Starts the death sequence once: a dead player or a finished level returns at once. It
     * silences the music, hides the HUD, wipes saved bullets and power state and freezes the body
     * as a sensor so nothing pushes it. It then shows a death frame and schedules hiding the
     * player and the end of the sequence.
     */
    final void playerDie(boolean useTimer, boolean makePlayerVisible) {
        if (player.dead || levelFinished)
            return;
        if (resourcesManager.bossFightSound != null)
            resourcesManager.bossFightSound.pause();

        oldSwimming = player.isSwimming;
        player.isSwimming = false;
        player.setDead();

        resourcesManager.camera.setChaseEntity(null);

        if (music != null) music.pause();

        if (resourcesManager.gameover_sound != null)
            resourcesManager.gameover_sound.play();
        gameHUD.setY(-1000);

        // Writing 0 for playerState means the next createPlayer starts the player at state 0.
        levelPrefUtil.edit().putInt("bullets", 0)
                .putInt("playerState", 0).apply();
        player.getBody().setLinearVelocity(0, 0);
        // Facing direction as -1 or 1, passed to the delayed action on the timed path.
        int directionX = player.isFlippedHorizontal() ? -1 : 1;
        player.setProtectedInfinite(true);

        // Each fixture becomes a sensor before the body is deactivated, so the frozen body no
        // longer collides with anything.
        for (int i = 0; i < player.getBody().getFixtureList().size(); i++) {
            player.getBody().getFixtureList().get(i).setSensor(true);
        }
        player.getBody().setActive(false);

        // Frame 23 for state 2, frame 22 otherwise.
        if (player.playerState == 2) {
            player.stopAnimation(23);
        } else {
            player.stopAnimation(22);
        }


        // The death position is logged as an integer x, and the second event also gets the level
        // length plus 1000.
        resourcesManager.activity.logFBLevelEvent(currentLevel,
                false, (int) player.getX());
        resourcesManager.activity.logFirebaseLevelEvent(currentLevel,
                false, (int) player.getX(), (int) currentWidthMap + 1000);

        // Timed path: hide after 2 s, delayed action at 0.8 s, end at 2.5 s. Short path: hide at 1
        // s, end at 1.5 s.
        if (useTimer) {
            registerUpdateHandler(new TimerHandler(2f, new HidePlayerTimerCallback(this)));

            registerUpdateHandler(new TimerHandler(0.8f, new LevelDelayedAction(this, directionX, 1)));

            registerUpdateHandler(new TimerHandler(2.5f, new DeathEndTimerCallback(this, makePlayerVisible)));
        } else {
            registerUpdateHandler(new TimerHandler(1.0f, new HidePlayerTimerCallback(this)));

            registerUpdateHandler(new TimerHandler(1.5f, new ShortDeathEndTimerCallback(this, makePlayerVisible)));
        }

    }

    private void rePaintProgressBar() {
        int trackedXPos = (int) player.getX();

        // ON ENTERING HIDDEN MAP
        if (isEnterHiddenMap) {
            trackedXPos = (int) player.getX();
        }


        if (isExitHiddenMap) {
            trackedXPos = (int) player.getX();
        }


    }

    /**
     * Recreates, at its original position, each map bird that died or was hidden; living visible
     * birds are left alone. After the loop the list is emptied, so the next respawn has no birds
     * to check.
     */
    private void restoreBirdVerticals() {
        for (int index = 0; index < birdVerticals.size(); index++) {
            BirdVertical birdVertical = birdVerticals.get(index);

            if (birdVertical.isDead() || !birdVertical.isVisible()) {
                Vector2 position = birdVertical.getOriginalPosition();
                createBirdVertical(position.x, position.y);
            }
        }

        birdVerticals.clear();
    }

    /**
     * Only platforms that have started moving get a fresh copy at their initial position; the
     * array is then dropped, so later respawns skip this step.
     */
    private void restoreMovingPlatforms() {
        if (movingPlatforms != null) {
            for (int index = 0; index < movingPlatforms.length; index++) {
                if (movingPlatforms[index].isStarted())
                    createMovingPlatform(movingPlatforms[index].getXInit(), movingPlatforms[index].getYInit());
            }

            movingPlatforms = null;
        }
    }

    /**
     * Each cracking block restores itself; the array is then dropped, so this runs once per scene.
     */
    private void restoreStandDestroyableBlocks() {
        if (standDestroyableBlocks != null) {
            for (int index = 0; index < standDestroyableBlocks.length; index++) {
                standDestroyableBlocks[index].restore();
            }

            standDestroyableBlocks = null;
        }
    }

    /**
     * A started zigzag platform is replaced by a new one at its initial position and the old one
     * is detached; unstarted platforms stay as they are.
     */
    private void restoreZigZagPlatform() {
        if (zigzagPlatforms != null) {
            for (int index = 0; index < zigzagPlatforms.length; index++) {
                Platform_ZigZag platform = zigzagPlatforms[index];
                if (platform.started) {
                    createZigZagPlatform(platform.getXInit(), zigzagPlatforms[index].getYInit());
                    detachChild(zigzagPlatforms[index]);
                }
            }
            zigzagPlatforms = null;
        }
    }


    /**
     * Reveals each hidden block: shows it, activates body2, writes it into its 2×2 cells and joins
     * it to the line bodies of its row. The cells must be written before editLineBodies, whose run
     * walk starts at the block's own column.
     */
    private void showHiddenBlocks() {
        for (int i = 0; i < hiddenBlocksArray.size(); i++) {
            hiddenBlocksArray.get(i).setVisible(true);
            hiddenBlocksArray.get(i).body2.setActive(true);

            blocksArray[hiddenBlocksRows.get(i)][hiddenBlocksCols.get(i)] = hiddenBlocksArray.get(i);
            blocksArray[hiddenBlocksRows.get(i)][(hiddenBlocksCols.get(i) + 1)] = hiddenBlocksArray.get(i);
            blocksArray[(hiddenBlocksRows.get(i)) + 1][hiddenBlocksCols.get(i)] = hiddenBlocksArray.get(i);
            blocksArray[hiddenBlocksRows.get(i) + 1][(hiddenBlocksCols.get(i) + 1)] = hiddenBlocksArray.get(i);


            editLineBodies(hiddenBlocksArray.get(i), true);

        }
    }

    /**
     * Rebuilds the shoot button on the action pad. State 2 gets the plain shot button. Otherwise,
     * with coin shooting enabled, it gets a coin button labelled with the free count (freeBomb 3
     * shows "  3  ") or the price (bulletPrice 5 shows "-5"); without coin shooting, the A button.
     * Each button is counter-rotated to stay upright.
     */
    private void updateShootButton() {
        // The old sprite is detached and disposed first, so only one button sits on the pad.
        if (shotArrow != null) {
            actionControls.detachChild(shotArrow);
            shotArrow.dispose();
        }


        if (player.playerState == 2) {
            shotArrow = new TiledSprite(actionControls.getWidth() / 4, actionControls.getHeight() / 2, resourcesManager.shot_button_region, vbom);
            shotArrow.setAlpha(0.4f);
            shotArrow.setRotation(-actionControls.getRotation());
        } else {
            if (shootByCoinEnabled) {
                shotArrow = new TiledSprite(
                        actionControls.getWidth() / 4,
                        actionControls.getHeight() / 2,
                        resourcesManager.shot_by_coin_button_region,
                        vbom
                );


                if (shootByFreeCoinEnable) {
                    bulletPriceAmount = new Text(shotArrow.getWidth() * 2.25f / 3.1f, player.getHeight() * 5 / 4.7f, resourcesManager.fontSmallInGame, "  " + freeBomb + "  ", vbom);
                } else {
                    bulletPriceAmount = new Text(shotArrow.getWidth() * 2.25f / 3.3f, player.getHeight() * 4.1f / 11, resourcesManager.fontSmallInGame, "-" + bulletPrice, vbom);
                }

                shotArrow.setAlpha(0.4f);
                shotArrow.setRotation(-actionControls.getRotation());

                shotArrow.attachChild(bulletPriceAmount);


            } else {
                shotArrow = new TiledSprite(actionControls.getWidth() / 4, actionControls.getHeight() / 2, resourcesManager.a_button_region, vbom);
                shotArrow.setAlpha(0.4f);

                shotArrow.setRotation(-actionControls.getRotation());
            }

        }


        actionControls.attachChild(shotArrow);

    }

    /**
     * Refreshes the coin total and pops the label from scale 0.7 to 0.8 over half a second;
     * CoinPopEndListener runs when the pop ends.
     */
    public void addToCoin() {
        coinText.setText(resourcesManager.activity.getString(R.string.coins) + "\n" + coinsCollected);
        ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.7f, 0.8f, new CoinPopEndListener(this));
        coinText.registerEntityModifier(scaleModifier);
    }

    /**
     * Adds i to the score, shows it and plays the same pop on the score label, ending with
     * ScorePopEndListener.
     */
    public void addToScore(int i) {
        score = score + i;

        scoreText.setText(resourcesManager.activity.getString(R.string.score) + "\n" + score);

        ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.7f, 0.8f, new ScorePopEndListener(this));
        scoreText.registerEntityModifier(scaleModifier);
    }

    @Override
    public void createScene() {

    }

    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    /**
     * Resets the shared camera for the next scene: no HUD, bounds of 1200×704, no chase target and
     * centre (600, 240).
     */
    @Override
    public void disposeScene() {
        camera.setHUD(null);
        camera.setBounds(0, 0, 1200, 704);
        camera.setChaseEntity(null);
        camera.setCenter(600, 240);
    }

    // keeps the line bodies over a row of blocks in sync when a block appears or disappears
    public void editLineBodies(BlockBase block, boolean added) {
        // Adding joins the block to neighbours two columns away, with a new line over the run to
        // its right, over the run to its left ending past the block, or across both runs. The
        // lines it replaces are deactivated. An isolated block gets no line, and the block's own
        // cells must already be in blocksArray.
        if (added) {
            int length;
            BlockBase[] rowBlocks = blocksArray[block.rowArray];

            if (rowBlocks[block.colArray + 2] != null || rowBlocks[block.colArray - 2] != null) {
                if (block.colArray >= 2 && rowBlocks[block.colArray - 2] == null) {
                    if (rowBlocks[block.colArray + 2] != null) {
                        length = getLineLength(false, block.colArray, block.rowArray);
                        // A span over 2 columns means at least two blocks. With a new block at
                        // column 4 and blocks at 6 and 8, length is 10, so one line covers columns
                        // 4 to 10 and the first old line met on the way is deactivated.
                        if (Math.abs(length - block.colArray) > 2) {
                            Body body = Physics.createLineBody(
                                    block.rowArray,
                                    block.colArray,
                                    length,
                                    physicsWorld,
                                    PHYSICS_FIXTURE_DEF,
                                    PHYSICS_SLOPINGFIXTURE_DEF
                            );

                            boolean oldLineDisabled = false;
                            for (int i = block.colArray; i < length; i += 2) {
                                if (!oldLineDisabled && blocksArray[block.rowArray][i].lineBody != null) {
                                    blocksArray[block.rowArray][i].lineBody.setActive(false);
                                    oldLineDisabled = true;
                                }

                                blocksArray[block.rowArray][i].lineBody = body;
                            }
                        } else {
                            if (blocksArray[block.rowArray][block.colArray + 2].lineBody != null) {
                                blocksArray[block.rowArray][block.colArray + 2].lineBody.setActive(false);
                            }
                        }
                    }
                } else if (block.colArray < blocksArray[0].length - 2 && rowBlocks[block.colArray + 2] == null) {
                    if (rowBlocks[block.colArray - 2] != null) {
                        // Mirror case: a new block at 10 with blocks at 6 and 8 to its left gives
                        // length 6 and a line from 6 to 12; the left neighbour's old line is
                        // deactivated.
                        length = getLineLength(true, block.colArray, block.rowArray);
                        if (Math.abs(length - (block.colArray + 2)) > 2) {
                            Body body = Physics.createLineBody(
                                    block.rowArray,
                                    length,
                                    block.colArray + 2,
                                    physicsWorld,
                                    PHYSICS_FIXTURE_DEF,
                                    PHYSICS_SLOPINGFIXTURE_DEF
                            );

                            if (blocksArray[block.rowArray][block.colArray - 2].lineBody != null) {
                                blocksArray[block.rowArray][block.colArray - 2].lineBody.setActive(false);
                            }

                            for (int i = length; i <= block.colArray; i += 2) {
                                blocksArray[block.rowArray][i].lineBody = body;
                            }
                        } else {
                            if (blocksArray[block.rowArray][block.colArray - 2].lineBody != null) {
                                blocksArray[block.rowArray][block.colArray - 2].lineBody.setActive(false);
                            }
                        }
                    }
                } else {
                    // Both sides occupied: blocks at 4 and 8 with a new block at 6 give a merged
                    // line from 4 to 10, and each old line in the run, except at the new block's
                    // column, is deactivated.
                    length = getLineLength(true, block.colArray, block.rowArray);
                    int length2 = getLineLength(false, block.colArray, block.rowArray);
                    Body body = Physics.createLineBody(
                            block.rowArray,
                            length,
                            length2,
                            physicsWorld,
                            PHYSICS_FIXTURE_DEF,
                            PHYSICS_SLOPINGFIXTURE_DEF
                    );

                    for (int i = length; i < length2; i += 2) {
                        if (i != block.colArray &&
                                blocksArray[block.rowArray][i].lineBody != null) {
                            blocksArray[block.rowArray][i].lineBody.setActive(false);
                        }

                        blocksArray[block.rowArray][i].lineBody = body;
                    }
                }
            }
        } else {
            // Removal acts only when the block's line is active. It deactivates that line,
            // rebuilds a line for each remaining side that still holds two or more blocks, then
            // clears the block's four cells. For a run at 4, 6, 8 and 10, removing 6 builds a line
            // from 8 to 12, but the lone block at 4 gets none because 6 − 4 is not over 2.
            if (block.lineBody != null && block.lineBody.isActive()) {
                BlockBase[] rowBlocks = blocksArray[block.rowArray];
                if (rowBlocks[block.colArray + 2] == null &&
                        rowBlocks[block.colArray - 2] == null) {
                    block.lineBody.setActive(false);
                } else if (block.colArray >= 2 && rowBlocks[block.colArray - 2] == null) {
                    // The walks start from the neighbours and not from the block, because the
                    // block's cells are still filled at this point.
                    int length = getLineLength(false, block.colArray + 2, block.rowArray);
                    if (Math.abs(length - (block.colArray + 2)) > 2) {
                        Body body = Physics.createLineBody(
                                block.rowArray,
                                block.colArray + 2,
                                length,
                                physicsWorld,
                                PHYSICS_FIXTURE_DEF,
                                PHYSICS_SLOPINGFIXTURE_DEF
                        );

                        for (int i = block.colArray + 2; i < length; i += 2) {
                            blocksArray[block.rowArray][i].lineBody = body;
                        }
                    }

                    block.lineBody.setActive(false);
                } else if (block.colArray < blocksArray[0].length - 2 && rowBlocks[block.colArray + 2] == null) {
                    int length = getLineLength(true, block.colArray - 2, block.rowArray);
                    if (Math.abs(block.colArray - length) > 2) {
                        Body body = Physics.createLineBody(
                                block.rowArray,
                                length,
                                block.colArray,
                                physicsWorld,
                                PHYSICS_FIXTURE_DEF,
                                PHYSICS_SLOPINGFIXTURE_DEF
                        );

                        for (int i = length; i < block.colArray; i += 2) {
                            blocksArray[block.rowArray][i].lineBody = body;
                        }
                    }

                    block.lineBody.setActive(false);
                } else {
                    int length = getLineLength(false, block.colArray + 2, block.rowArray);
                    if (Math.abs(length - (block.colArray + 2)) > 2) {
                        Body body = Physics.createLineBody(
                                block.rowArray,
                                block.colArray + 2,
                                length,
                                physicsWorld,
                                PHYSICS_FIXTURE_DEF,
                                PHYSICS_SLOPINGFIXTURE_DEF
                        );

                        for (int i = block.colArray + 2; i < length; i += 2) {
                            blocksArray[block.rowArray][i].lineBody = body;
                        }
                    }

                    length = getLineLength(true, block.colArray - 2, block.rowArray);
                    if (Math.abs(block.colArray - length) > 2) {
                        Body body = Physics.createLineBody(
                                block.rowArray,
                                length,
                                block.colArray,
                                physicsWorld,
                                PHYSICS_FIXTURE_DEF,
                                PHYSICS_SLOPINGFIXTURE_DEF
                        );

                        for (int i = length; i < block.colArray; i += 2) {
                            blocksArray[block.rowArray][i].lineBody = body;
                        }
                    }

                    block.lineBody.setActive(false);
                }
            }

            // The cells are cleared last, after all the walks above.
            blocksArray[block.rowArray][block.colArray] = null;
            blocksArray[block.rowArray][(block.colArray) + 1] = null;
            blocksArray[(block.rowArray) + 1][block.colArray] = null;
            blocksArray[block.rowArray + 1][(block.colArray) + 1] = null;
        }
    }

    /**
     * Ends the level: stops the run, shows the activity's ad view, and records progress and
     * analytics. It then loads the scoreboard resources, shows LevelCompleteWindow with this
     * level's totals and saves the player state for the next level.
     */
    public void levelFinishPlayer() {
        player.cancelRun();
        resourcesManager.activity.setAdVisible(true);

        LevelPrefUtil prefs = LevelPrefUtil.getInstance(resourcesManager.activity);
        int approved = LevelPrefUtil.getInstance(resourcesManager.activity).getInt("maxPassedLevel", 0);
        // maxPassedLevel only grows, and level_up is logged only when it does.
        if (currentLevel > approved) {
            prefs.edit().putInt("maxPassedLevel", currentLevel).apply();
            {
                // log level_up
                Bundle params = new Bundle();
                params.putLong("level", currentLevel);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(resourcesManager.activity);
                firebaseAnalytics.logEvent("level_up", params);
                Bundle params2 = new Bundle();

            }
        }
        FirebaseAnalytics.getInstance(resourcesManager.activity).setUserProperty("score", String.valueOf(resourcesManager.score));
        FirebaseAnalytics.getInstance(resourcesManager.activity).setUserProperty("coin", String.valueOf(coinsCollected));

        resourcesManager.activity.logFirebaseCoinEarnEachLevel(currentLevel,collectedCoinsInLevel);
        resourcesManager.activity.logFirebaseCoinShootEachLevel(currentLevel,coinShoot/bulletPrice);


        resourcesManager.loadScoreBoardScreen();


        Log.w("checkkkk", String.valueOf(SharedPrefsManager.getInstance().get("countPlay", Integer.class)));

            // On the first completion of a level, its flag is set and the level's play counter is
            // reset to 0; the get unboxes a Boolean.
            if (!SharedPrefsManager.getInstance().get("level " + currentLevel, Boolean.class)) {
                SharedPrefsManager.getInstance().put("level " + currentLevel, Boolean.TRUE);
                SharedPrefsManager.getInstance().put("countPlay" + currentLevel, 0);

            }

        levelCompleteWindow = new LevelCompleteWindow(vbom);
        levelCompleteWindow.display(this, camera, currentLevel, score, maximum_score,
                coinsCollected, collectedCoinsInLevel, enemiesKilled, blockDestroyed, hiddenBlocksFound);


        // Read back by createPlayer and loadLevel in the next level; playerStateInLevel makes the
        // state carry over only to the following level.
        levelPrefUtil.edit().putInt("playerState", player.playerState)
                .putInt("playerStateInLevel", currentLevel)
                .putInt("bullets", bulletCount)
                .apply();
    }


    // for shifting to maps

    public void makeTransition() {
        // Fades the black cover in over 0.3 s, holds it for 0.1 s and fades it out over 0.3 s,
        // with TransitionFadeEndListener running at the end. With x at half its 30000 width, the
        // cover spans scene x 0 to 30000.
        transitionRectangle.setAlpha(0f);
        transitionRectangle.setScaleX(1f);
        transitionRectangle.setPosition(transitionRectangle.getWidth() / 2, camera.getCenterY());

        SequenceEntityModifier sequenceEntityModifier =
                new SequenceEntityModifier(

                        new AlphaModifier(0.3f, 0f, 1f),
                        new DelayModifier(0.1f),
                        new AlphaModifier(0.3f, 1f, 0f, new TransitionFadeEndListener(GameScene.this)));

        transitionRectangle.registerEntityModifier(sequenceEntityModifier);
    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // A moves the player one way and D the other. Releasing either key cancels the run.
        if (keyCode == KeyEvent.KEYCODE_A) {
            int action = event.getAction();
            if (event.isCanceled()) {
                player.cancelRun();
            }
            if (action == KeyEvent.ACTION_DOWN) {
                player.setRun(false);
                player.startAnimation();
            } else {
                player.cancelRun();
            }
        } else if (keyCode == KeyEvent.KEYCODE_D) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                player.setRun(true);
                player.startAnimation();
            } else if (action == KeyEvent.ACTION_UP) {
                player.cancelRun();
            }

        } else if (keyCode == KeyEvent.KEYCODE_C) {
            event.getAction();
        } else if (keyCode == KeyEvent.KEYCODE_Z && event.getAction() == KeyEvent.ACTION_DOWN && bulletCount > 0) {
            // Z fires only while bullets are in stock, resetting and launching the first bullet
            // whose body is inactive. vx serves as both the 15-pixel spawn offset ahead of the
            // player and the horizontal speed: facing left puts the bullet at (x − 15) / 32 moving
            // at −15, with an upward speed of 3.
            for (int i = 0; i < activeBullets.size(); i++) {
                Body bulletBody = activeBullets.get(i).body;
                if (!bulletBody.isActive()) {

                    if (resourcesManager.shot_sound != null)
                        resourcesManager.shot_sound.play();
                    activeBullets.get(i).setVisible(true);
                    bulletBody.setActive(true);

                    activeBullets.get(i).setFlippedHorizontal(false);

                    float vx = 15;
                    if (player.isFlippedHorizontal()) {
                        vx = -15;
                    }
                    bulletBody.setTransform(
                            (player.getX() + vx) / 32f,
                            (player.getY()) / 32f,
                            0f);
                    activeBullets.get(i).setCanUpdate();
                    activeBullets.get(i).initVelocity = vx;
                    activeBullets.get(i).stopAnimation();
                    activeBullets.get(i).setCurrentTileIndex(0);

                    bulletBody.setLinearVelocity(vx, 3);
                    return true;
                }
            }
            return true;
        }
        // Each key is reported as handled.
        return true;
    }

    /**
     * Does nothing after the level ends. The pause scene is set as a child with modal update and
     * touch but not modal draw, so the level stays drawn beneath it while it stops updating and
     * receiving touches.
     */
    public void pauseScene() {
        if (levelFinished) return;
        gameHUD.setY(-1000);

        resourcesManager.loadPauseGraphics();

        setChildScene(new PauseScene(this.camera, this.resourcesManager, this.vbom, this, this.engine, currentLevel, music, null), false, true, true);
        onPauseSceneActive = true;
    }


    /**
     * Puts a fresh player back after a lost life. It restores changed map objects, picks the
     * newest recorded ground that still exists and rebuilds the player there with protection 24.
     * It then resets the camera bounds and brings the HUD back.
     */
    public void respawn() {
        float targetPlayerPositionX = 0;
        float targetPlayerPositionY = 0;

        restoreStandDestroyableBlocks();
        restoreBirdVerticals();

        restoreZigZagPlatform();
        restoreMovingPlatforms();

        // detachChildren takes a LevelContactListener here as its entity matcher, so only the
        // children it selects are removed.
        detachChildren(new LevelContactListener(this));

        // respawn on the last passed ground that still exists
        while (!passedGrounds.isEmpty()) {
            // Newest first: a ground whose destroyable block has gone invisible, or that
            // posSizeMap does not know, is dropped. If none remains, the target stays at (0, 0).
            WorldPosition last = passedGrounds.pollLast();

            if (destroyableBlockMap.containsKey(last) && !destroyableBlockMap.get(last).isVisible()) {
                continue;
            }

            if (!posSizeMap.containsKey(last)) {
                continue;
            }
            WorldSize size = posSizeMap.get(last);

            // Clamps the player's last stable x so the player fits on the ground: centre 400,
            // width 256 and player width 32 give a range of 288 to 512, so x 600 becomes 512.
            float minX = last.getX() - size.getWidth() / 2 + player.getWidth() / 2;
            float maxX = last.getX() + size.getWidth() / 2 - player.getWidth() / 2;
            float x = player.getStablePositionX();

            if (x <= minX) x = minX;
            else if (x > maxX) x = maxX;

            targetPlayerPositionX = x;
            // Map-space y, because createPlayer flips it again. Ground y 112, height 32 and player
            // height 64 give 539, which createPlayer turns into 165: the ground top plus half the
            // player plus 5.
            targetPlayerPositionY = 704 - last.getY() - size.getHeight() / 2 - player.getHeight() / 2 - 5;

            break;
        }

        // Ground history restarts from the respawn point.
        passedGrounds.clear();
        respawnedCount++;
        if (music != null) music.resume();
        if (resourcesManager.isBossFight && resourcesManager.bossFightSound != null)
            resourcesManager.bossFightSound.resume();
        respawnedCount++;
        if (music != null) music.resume();
        if (resourcesManager.isBossFight && resourcesManager.bossFightSound != null)
            resourcesManager.bossFightSound.resume();
        // The old line body and player are removed before createPlayer builds a new one;
        // respawnedCount is nonzero by now, so the checkpoint is not applied again.
        player.removeLineBody();

        detachChild(player);
        this.createPlayer(targetPlayerPositionX, targetPlayerPositionY);

        camera.getHUD().setY(0);

        // Underground, the camera stays in the bonus area, with the left bound at least 64 pixels
        // past maxXBounds and the right bound at maxXBounds2. Elsewhere it starts 600 pixels
        // behind the player.
        if (oldUnderground) {
            player.isSwimming = oldSwimming;
            camera.setBounds(Math.max(maxXBounds + 64,
                    player.getX() - 600), 0,
                    maxXBounds2, camera.getBoundsYMax());
        } else {
            camera.setBounds(player.getX() - 600, 0,
                    maxXBounds, mTMXTiledMap.getTileRows() * mTMXTiledMap.getTileHeight());
        }

        player.setZIndex(3);
        attachChild(player);
        beginBeforeEnd = 0;
        player.setProtected(24);
        player.updateLineBody();


        // A further LevelContactListener runs as a timer callback 0.8 s later.
        registerUpdateHandler(new TimerHandler(0.8f, new LevelContactListener(this)));


        resourcesManager.gameFinishedInApp = false;
        updateShootButton();
    }


    /**
     * Schedules the game-over callback half a second later with the localized template.
     */
    public void showGameOverScene() {
        String scoreTemplate = resourcesManager.activity.getString(R.string.gameover);
        registerUpdateHandler(new TimerHandler(0.5f, new android.support.v4.media.GameOverTimerCallback(13, this, scoreTemplate)));
    }

    /**
     * Drops the respawn data instead of respawning and goes straight to game over.
     */
    public void skipRespawn() {
        posSizeMap.clear();
        passedGrounds.clear();
        birdVerticals.clear();

        showGameOverScene();
    }

    /**
     * Puts the map tiles over the player, at z 1 against 0; sortLayersBack restores the player
     * above the map.
     */
    public void sortLayers() {
        mTMXTiledMap.setZIndex(1);

        player.setZIndex(0);

        sortChildren();
    }

    public void sortLayersBack() {
        mTMXTiledMap.setZIndex(0);

        player.setZIndex(3);

        sortChildren();
    }

    /**
     * Releases level data and unloads the map, scene and physics through ResourcesManager. The
     * steps run in order inside one try, so an exception ends the sequence and is ignored.
     */
    public void unloadScene() {
        try {
            posSizeMap.clear();
            passedGrounds.clear();
            birdVerticals.clear();
            destroyableBlockMap.clear();

            movingPlatforms = null;
            standDestroyableBlocks = null;
            resourcesManager.unloadTMXMap(mTMXTiledMap);
            resourcesManager.unloadScene(this);
            resourcesManager.unloadPhysics(physicsWorld);
            levelCompleteWindow.detachChildren();
            levelCompleteWindow.detachSelf();
            levelCompleteWindow = null;

            iceFallingBlocks.clear();
            activeBullets.clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies one-shot purchases saved in in_app_billing_prefs. Each flag is acted on and then
     * cleared with commit, which writes synchronously, so a flag is used by one scene only. A
     * hidden_block purchase reveals the hidden blocks through showHiddenBlocks.
     */
    public void updateInAppBillingEvents() {
        if (inAppBillingPreferences.getBoolean("power", false)) {
            player.increasePlayerState(1);
            inAppBillingPreferences.edit().putBoolean("power", false).commit();
        }
        if (inAppBillingPreferences.getBoolean("bomb", false)) {
            player.increasePlayerState(1);
            player.increasePlayerState(2);
            inAppBillingPreferences.edit().putBoolean("bomb", false).commit();
        }
        if (inAppBillingPreferences.getBoolean("star", false)) {
            player.setProtectedByStar(50);
            inAppBillingPreferences.edit().putBoolean("star", false).commit();
        }
        if (inAppBillingPreferences.getBoolean("hidden_block", false)) {
            showHiddenBlocks = true;
            showHiddenBlocks();
            inAppBillingPreferences.edit().putBoolean("hidden_block", false).commit();
        }
    }

    /**
     * Each call makes a new listener bound to this scene.
     */
    private ContactListener contactListener() {
        return new LevelContactListener(this);
    }

    /**
     * Repeating 0.5-second tick that drives CountdownTickCallback.
     */
    final void updateTime() {
        registerUpdateHandler(new TimerHandler(0.5f, true, new CountdownTickCallback(this)));
    }


    /**
     * Same as addToCoin, without the pop.
     */
    public void addToCoinNoAnimation() {
        coinText.setText(resourcesManager.activity.getString(R.string.coins) + "\n" + coinsCollected);
    }

    public void changeLifes(){

    }

    /**
     * Only a change to or from state 2 alters which shoot button is shown: going from 1 to 2
     * rebuilds it, while going from 0 to 1 does not.
     */
    @Override
    public void onLifeChange(int oldValue, int newValue) {
        if (oldValue == 2 || newValue == 2) {
            updateShootButton();
        }
    }

    /**
     * Re-centres the cover on the camera.
     */
    public void updateTransitionRectPosition(){
        transitionRectangle.setPosition(camera.getCenterX(),camera.getCenterY());
    }
}
