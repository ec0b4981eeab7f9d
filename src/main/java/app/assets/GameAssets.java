/*
 * Holds one shared instance with the textures, tiled sprites, fonts, sounds and game settings the
 * screens read, and loads those assets in groups, one group per screen. Each load method creates
 * texture sheets on the engine's device, points SpriteLoader at an asset folder, and cuts the
 * named images onto those sheets. It then calls setWrap and load on each sheet inside a try block
 * that passes a TextureException to ErrorLog instead of letting it escape. Several groups assign
 * the same fields, so a shared field holds whatever the most recent load put there, and the unload
 * methods release whatever the fields hold at that moment. The static initializer creates the
 * instance and sets its defaults, but activity has to be assigned before any load method runs,
 * because each one reads activity.engine.
 */
package app.assets;

import app.loader.SpriteLoader;

import app.pool.ResourcePool;

import app.font.Font;
import app.font.FontFactory;

import app.task.ActorHolder;

import app.util.ErrorLog;

import app.gl.BaseTexture;
import app.gl.TextureFilter;

import app.atlas.FontTexture;
import app.atlas.TextureRegion;

import app.source.AssetUtils;

import app.build.TextureException;
import app.build.Vector2Int;

import app.bitmap.PixelFormat;

import app.texture.Texture;
import app.texture.TiledTexture;

import app.effect.Effect;

import app.sound.Sound;

import app.camera.GameCamera;

import app.screen.ScreenSize;

import app.progress.ProgressHost;

import app.game2.ActorBase;
import app.game2.GameplayScene;
import app.game2.LevelMapScene;
import app.game2.LevelScreen;
import app.game2.ShopScreen;

import app.store.AudioManager;

import app.scene.GameScene;

import com.priveno.jungleboyadventure.GameActivity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

public final class GameAssets {
   /**
    * The single instance, created in the static initializer when the class is first used; every
    * screen reads and writes the same fields through it.
    */
   public static final GameAssets instance;
   public Font fontMenuSmall;
   public Texture castleFinishRegion;
   public TiledTexture crabSprite;
   public Sound swimSound;
   public Font fontMenuLarge;
   public Texture swimBubbleRegion;
   public TiledTexture octopusSprite;
   public Sound bubbleSound;
   public Font fontCaption;
   public Texture tileRegion;
   public TiledTexture cactusSprite;
   public Sound cannonSound;
   public Font fontTitle;
   public Texture platformRegion;
   public TiledTexture sawSprite;
   public Sound chainSound;
   public Font fontHud;
   public Texture groundRegion;
   public Texture chainRegion;
   public Sound sawSound;
   public Font fontScore;
   public Texture waterRegion;
   public Texture chainRegionAlt;
   public Sound menuMusic;
   public Font fontExtra;
   public Texture decorationRegion;
   public TiledTexture bossSprite;
   public Sound gameMusic;
   public ActorBase actor;
   public TiledTexture cloudBonusSprite;
   /**
    * Font pages are textures that fonts draw their glyphs onto; loadLevelTextures,
    * loadMainMenuTextures, loadMenuTextures and loadStoreTextures each replace some of them, and
    * releaseFontPage unloads them again.
    */
   public FontTexture fontPageExtra;
   public Sound castleMusic;
   public boolean soundEnabled;
   public Texture overlayRegion;
   public TextureRegion mainMenuSheet;
   public Sound bossMusic;
   public boolean musicEnabled;
   public Texture seaBackRegion;
   public TextureRegion levelSelectSheet;
   public Sound underwaterMusic;
   /**
    * Starts as null in the static initializer and is not loaded by any method of this class.
    */
   public Sound backgroundPage;
   public TiledTexture infinityShootSprite;
   public TextureRegion storeSheet;
   public Sound bonusMusic;
   public FontTexture fontPageLarge;
   public TiledTexture fallBlockEnemySprite;
   public TextureRegion menuSheet;
   public Sound iceMusic;
   public FontTexture fontPageSmall;
   public TiledTexture destroyBlockSprite;
   public TextureRegion pauseSheet;
   public Sound desertMusic;
   public FontTexture fontPageCaption;
   public TiledTexture standDestBlockSprite;
   public TextureRegion tutorialSheet;
   public Sound winMusic;
   public FontTexture fontPageStore;
   public TiledTexture bonusBlockSprite;
   public Texture bulletRegion;
   public Effect hitEffect;
   public TiledTexture storeItemsIcon;
   public TiledTexture pauseButtonSprite;
   public TiledTexture explosionSprite;
   public Effect explosionEffect;
   public Texture titleRegion;
   public TiledTexture resumeButtonSprite;
   public TiledTexture smokeSprite;
   public Effect dustEffect;
   public TiledTexture menuEffects;
   public TiledTexture restartButtonSprite;
   public TiledTexture sparkSprite;
   public Effect sparkleEffect;
   public Texture playBigButton;
   public TiledTexture reviveButtonSprite;
   public TiledTexture splashSprite;
   public Effect splashEffect;
   public Texture logoRegion;
   public TiledTexture skipButtonSprite;
   public TiledTexture hitSprite;
   public Effect smokeEffect;
   public Texture videoRewardIcon;
   public TiledTexture selectLevelButtonSprite;
   public Texture dpadRegion;
   public Effect fireEffect;
   public Texture menuSettingButton;
   public TiledTexture arrowSprite;
   public TiledTexture dpadButtonSprite;
   public Effect coinEffect;
   public TiledTexture buyButton;
   public TiledTexture shieldSprite;
   public TiledTexture starSprite;
   public TiledTexture castleIceBallSprite;
   public TiledTexture watchAdsButton;
   public TiledTexture diamondSprite;
   public TextureRegion menuBackgroundSheet;
   public TiledTexture iceFallingBlockSprite;
   public TiledTexture confirmButton;
   public TiledTexture flameBulletSprite;
   public Texture menuBackgroundRegion;
   public TiledTexture iceShardSprite;
   public TiledTexture cancelButton;
   public TiledTexture trampolineSprite;
   public TextureRegion loadingSheet;
   public TiledTexture storeBarButton;
   /**
    * Set to false in the static initializer; no method of this class reads it.
    */
   public boolean fixedTimeStep;
   public Texture soundAdjustScreenRegion;
   public Texture shawRegion;
   public Texture loadingRegion;
   /**
    * Starts at -1, a value that no real level number matches, before any level is recorded.
    */
   public int lastLevel;
   public Texture saleTagRegion;
   public Texture flagStandRegion;
   public Font fontLevel;
   public boolean hasSavedState;
   public TiledTexture sliderButton;
   public TiledTexture bossBoneSprite;
   public Sound jumpSound;
   public AudioManager audioManager;
   public Texture coinRegion;
   public TiledTexture snowballSprite;
   public Sound coinSound;
   public LevelMapScene levelMapScene;
   public Texture cartRegion;
   public TiledTexture flagWavingSprite;
   public Sound diamondSound;
   public ShopScreen shopScreen;
   public TiledTexture glowRegion;
   public TiledTexture castleFireballSprite;
   public Sound powerUpSound;
   public GameplayScene gameplayScene;
   public TextureRegion gameSheet;
   public TiledTexture x2CoinButton;
   public Sound shootSound;
   /**
    * Starts at 620 in the static initializer; scaleHeight starts at 1000.
    */
   public float scaleWidth;
   public TextureRegion levelSheet;
   public TiledTexture achievementsMainButton;
   public Sound stompSound;
   public float scaleHeight;
   public TextureRegion enemySheet;
   public TiledTexture achievementsButton;
   public Sound hurtSound;
   public LevelScreen levelScreen;
   public TextureRegion backgroundSheet;
   public TiledTexture leaderboardsButton;
   public Sound dieSound;
   public int levelCount;
   public TextureRegion playerSheet;
   public TiledTexture storeButton;
   public Sound blockBreakSound;
   public boolean paused;
   public TextureRegion bossSheet;
   public TiledTexture gameStoreButtonSprite;
   public Sound bonusBlockSound;
   public int coinCount;
   public TextureRegion underBonusSheet;
   public TiledTexture beetleSprite;
   public Sound shieldSound;
   public float gravity;
   public TextureRegion gameOverSheet;
   public TiledTexture snailSprite;
   public Sound springSound;
   public float friction;
   public FontTexture seaPage;
   public TiledTexture hedgehogSprite;
   public Sound flagSound;
   public GameCamera camera;
   public TiledTexture jumpArrowSprite;
   public TiledTexture turtleSprite;
   public Sound bossHitSound;
   /**
    * Not assigned anywhere in this class; each load method reads activity.engine.device or
    * activity.engine.renderer, so this must be set before the first load call.
    */
   public GameActivity activity;
   public TiledTexture downButtonSprite;
   public TiledTexture spiderSprite;
   public Sound bossDieSound;
   public ScreenSize screenSize;
   public TiledTexture shotButtonSprite;
   public TiledTexture cannonSprite;
   public Sound enemyKillSound;
   public ProgressHost dataStore;
   public TiledTexture aButtonSprite;
   public TiledTexture birdSprite;
   public Sound fireballSound;
   public float timeScale;
   public TiledTexture shotByCoinButtonSprite;
   public TiledTexture vbirdSprite;
   public Sound splashSound;
   public Random random;
   public TiledTexture coinSprite;
   public TiledTexture eggSprite;
   public Sound clickSound;
   public Font fontStoreLabel;
   public TiledTexture playerSprite;
   public TiledTexture beeSprite;
   public Sound starSound;
   public Font fontStoreTitle;
   public Texture backgroundUnderBonusRegion;
   public TiledTexture frogSprite;
   public Sound levelCompleteSound;
   public Font fontPauseTitle;
   /**
    * Raw list of the background textures for the current level; loadLevelTextures clears it before
    * adding one or two entries, so it never keeps backgrounds from an earlier level.
    */
   public ArrayList backgroundList;
   public TiledTexture flyingFishSprite;
   public Sound gameOverSound;
   public Font fontButton;
   public Texture powerUpRegion;
   public TiledTexture seaBombSprite;
   public Sound reviveSound;
   public Font fontDialog;
   public Texture balloonRegion;
   public TiledTexture seaFishSprite;
   public Sound purchaseSound;
   public TiledTexture movingTreeSprite;

    /**
     * Builds every sheet a level needs, cuts the shared sprites onto them, picks a boss sprite and
     * background set by levelNumber, creates the HUD and score fonts, and then loads the sheets
     * onto the device. Sprites are placed on each sheet before that sheet's load call. The sheet
     * fields are replaced on every call, so unloadGameTextures should run before the next level
     * loads.
     */
    public final void loadLevelTextures(int levelNumber) {
        // Every sheet here except underBonusSheet uses RGBA_4444; underBonusSheet uses RGB_565,
        // which has no alpha channel, and holds only the under-bonus background image.
        gameSheet = new TextureRegion(this.activity.engine.device, 2048, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        levelSheet = new TextureRegion(this.activity.engine.device, 1536, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        playerSheet = new TextureRegion(this.activity.engine.device, 920, 512, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        enemySheet = new TextureRegion(this.activity.engine.device, 1408, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        backgroundSheet = new TextureRegion(this.activity.engine.device, 1152, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        bossSheet = new TextureRegion(this.activity.engine.device, 1920, 1700, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        underBonusSheet = new TextureRegion(this.activity.engine.device, 1024, 512, PixelFormat.RGB_565, TextureFilter.DEFAULT);
        // seaPage is a FontTexture used as a plain image page with the WRAPPED filter; it holds
        // only the sea background loaded below.
        seaPage = new FontTexture(this.activity.engine.device, 16, 512, PixelFormat.RGBA_4444, TextureFilter.WRAPPED, 0);
        // After this call, the file names passed to loadTiled and loadSingle resolve against this
        // folder until setFolder is called again.
        SpriteLoader.setFolder("gfx/a1024/game/");
        // Unlike the other calls, this one builds the full path itself from SpriteLoader.folder
        // and reads the image through AssetUtils, then places it on seaPage.
        this.seaBackRegion = SpriteLoader.loadRegion(this.seaPage, AssetUtils.readImage(this.activity.getAssets(), SpriteLoader.folder.concat("sea_back.png")));
        // The two counts after the file name give the tile grid the image is split into; for
        // example, bonus_block.png yields 6 by 1 frames.
        this.bonusBlockSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "bonus_block.png", 6, 1);
        this.destroyBlockSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "destroy_block.png", 3, 3);
        this.standDestBlockSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "stand_dest_block.png", 3, 1);
        this.powerUpRegion = SpriteLoader.loadSingle(this.gameSheet, this.activity, "power_up.png");
        this.balloonRegion = SpriteLoader.loadSingle(this.gameSheet, this.activity, "balloon.png");
        this.infinityShootSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "infinity_shoot.png", 4, 1);
        this.shieldSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "shield.png", 4, 1);
        this.coinSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "coin.png", 4, 1);
        this.diamondSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "diamond.png", 2, 1);
        this.flameBulletSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "flame_bullet.png", 4, 1);
        this.cloudBonusSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "clouds_bonus.png", 2, 1);
        this.movingTreeSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "moving_tree.png", 1, 1);
        this.shawRegion = SpriteLoader.loadSingle(this.gameSheet, this.activity, "shaw.png");
        this.swimBubbleRegion = SpriteLoader.loadSingle(this.gameSheet, this.activity, "swim_bubble.png");
        this.jumpArrowSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "jump_arrow.png", 2, 1);
        this.downButtonSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "down_button.png", 2, 1);
        this.shotButtonSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "shot_button.png", 2, 1);
        this.shotByCoinButtonSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "shot_by_coin_button.png", 2, 1);
        this.aButtonSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "a_button.png", 2, 1);
        this.dpadRegion = SpriteLoader.loadSingle(this.gameSheet, this.activity, "d_pad.png");
        this.dpadButtonSprite = SpriteLoader.loadTiled(this.gameSheet, this.activity, "dpad_button.png", 2, 1);
        // From here on, chains, saw, flags, the pause and store buttons and the trampoline go on
        // levelSheet rather than gameSheet.
        this.chainRegion = SpriteLoader.loadSingle(this.levelSheet, this.activity, "chain.png");
        this.chainRegionAlt = SpriteLoader.loadSingle(this.levelSheet, this.activity, "chain2.png");
        this.bossBoneSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "boss_bone.png", 1, 1);
        this.sawSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "saw.png", 1, 1);
        this.flagStandRegion = SpriteLoader.loadSingle(this.levelSheet, this.activity, "flag_stand.png");
        this.flagWavingSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "flag_waving2.png", 2, 1);
        this.pauseButtonSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "pause_button.png", 2, 1);
        this.arrowSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "arrow_150.png", 2, 1);
        this.gameStoreButtonSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "store_button.png", 2, 1);
        this.trampolineSprite = SpriteLoader.loadTiled(this.levelSheet, this.activity, "trampoline.png", 1, 3);
        // The player sprite alone fills playerSheet, with a 9 by 4 grid of frames.
        this.playerSprite = SpriteLoader.loadTiled(this.playerSheet, this.activity, "player_max.png", 9, 4);
        this.backgroundUnderBonusRegion = SpriteLoader.loadSingle(this.underBonusSheet, this.activity, "background_under_bonus.png");
        // All enemy and castle projectile sprites share enemySheet; castle_finish.png is the only
        // single image on it.
        this.beetleSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "beetle.png", 9, 1);
        this.snowballSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "snowball.png", 1, 1);
        this.eggSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "egg.png", 2, 1);
        this.frogSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "frog.png", 5, 1);
        this.spiderSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "spider.png", 3, 1);
        this.cannonSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "cannon.png", 5, 1);
        this.fallBlockEnemySprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "fall_block_enemy.png", 3, 2);
        this.iceFallingBlockSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "ice_falling_block.png", 3, 1);
        this.flyingFishSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "flying_fish.png", 2, 1);
        this.snailSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "snail.png", 5, 1);
        this.vbirdSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "vbird.png", 5, 1);
        this.seaBombSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "sea_bomb.png", 5, 1);
        this.seaFishSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "sea_fish.png", 5, 1);
        this.crabSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "crab.png", 5, 1);
        this.octopusSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "octopus.png", 3, 1);
        this.beeSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "bee.png", 7, 1);
        this.cactusSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "cactus.png", 4, 1);
        this.castleFireballSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "castle_fireball.png", 5, 1);
        this.castleIceBallSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "castle_ice_ball.png", 5, 1);
        this.iceShardSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "ice_shard.png", 1, 1);
        this.castleFinishRegion = SpriteLoader.loadSingle(this.enemySheet, this.activity, "castle_finish.png");
        this.hedgehogSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "hedgehog.png", 3, 1);
        this.turtleSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "turtle.png", 4, 1);
        this.birdSprite = SpriteLoader.loadTiled(this.enemySheet, this.activity, "bird.png", 2, 5);
        // Each block of twenty levels has its own boss.
        if (levelNumber <= 20) {
            // Levels up to 20, including 0 and any negative number, use boss1 with a 5 by 2 grid.
            // Each later block of twenty uses the next boss file, so level 45 fails the first two
            // tests and gets boss3.png with 4 by 2 frames. Every level above 120 gets boss7.png
            // with 4 by 5 frames.
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss1.png", 5, 2);
        } else if (levelNumber > 20 && levelNumber <= 40) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss2.png", 4, 2);
        } else if (levelNumber > 40 && levelNumber <= 60) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss3.png", 4, 2);
        } else if (levelNumber > 60 && levelNumber <= 80) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss4.png", 4, 4);
        } else if (levelNumber > 80 && levelNumber <= 100) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss5.png", 4, 4);
        } else if (levelNumber > 100 && levelNumber <= 120) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss6.png", 4, 4);
        } else if (levelNumber > 120) {
            this.bossSprite = SpriteLoader.loadTiled(this.bossSheet, this.activity, "boss7.png", 4, 5);
        }

        try {
            // bossSheet loads in its own try block, so a TextureException here is reported and the
            // remaining sheets below are still loaded.
            this.bossSheet.setWrap(new Vector2Int(1, 0));
            this.bossSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

        try {
            // Inside this single try, a failure on one sheet skips every later line. For example,
            // if gameSheet.load throws, then levelSheet, enemySheet, underBonusSheet and
            // playerSheet are not loaded on this call.
            this.seaPage.load();
            this.gameSheet.setWrap(new Vector2Int(1, 1));
            this.gameSheet.load();
            this.levelSheet.setWrap(new Vector2Int(1, 1));
            this.levelSheet.load();
            this.enemySheet.setWrap(new Vector2Int(1, 1));
            this.enemySheet.load();
            // underBonusSheet and backgroundSheet get wrap (0, 0), while the sprite sheets get (1,
            // 1).
            this.underBonusSheet.setWrap(new Vector2Int(0, 0));
            this.underBonusSheet.load();
            this.playerSheet.setWrap(new Vector2Int(1, 1));
            this.playerSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

        // Every tenth level is a castle level.
        if (levelNumber % 10 == 0) {
            // The multiple-of-ten test runs first, so level 160 gets the castle background even
            // though it also falls in the pyramid range. Level 35 gets the two rainforest images.
            // Levels 121 to 140 pass none of the range tests and reach the final else, so level
            // 130 gets the second ice background, as does any level above 160. Levels 141 to 159
            // get the pyramid image.
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_castle.png"));
        } else if (levelNumber <= 20) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_desert1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_desert2.png"));
        } else if (levelNumber <= 40) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_rainforest1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_rainforest2.png"));
        } else if (levelNumber <= 60) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_wildwest1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_wildwest2.png"));
        } else if (levelNumber <= 80) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_lavacave1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_lavacave2.png"));
        } else if (levelNumber <= 100) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_beach1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_beach2.png"));
        } else if (levelNumber <= 120) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_ice1.png"));
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_ice2.png"));
        } else if (levelNumber > 140 && levelNumber <= 160) {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_pyramid.png"));
        } else {
            this.backgroundList.clear();
            this.backgroundList.add(SpriteLoader.loadSingle(this.backgroundSheet, this.activity, "background_second_ice.png"));
        }

        // New font pages replace the previous fontPageSmall and fontPageLarge fields. fontScore is
        // drawn on the large page at size 40 and fontHud on the small page at size 25, and each
        // font is prepared after creation.
        FontFactory.setFontFolder("font/");
        this.fontPageSmall = new FontTexture(this.activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        this.fontPageLarge = new FontTexture(this.activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        this.fontScore = FontFactory.create(this.activity.engine.renderer, this.fontPageLarge, this.activity.getAssets(), 40.0F, 1.2F, -16777216);
        this.fontHud = FontFactory.create(this.activity.engine.renderer, this.fontPageSmall, this.activity.getAssets(), 25.0F, 1.2F, -16777216);
        this.fontScore.prepare();
        this.fontHud.prepare();

        try {
            this.backgroundSheet.setWrap(new Vector2Int(0, 0));
            // backgroundSheet loads last because its sprites are chosen by the level checks above,
            // which run after the other sheets have loaded.
            this.backgroundSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }

    /**
     * Loads the main menu: a full background image on its own RGB_565 sheet, the menu buttons and
     * icons on mainMenuSheet, and the pause-title and button fonts. The folder switches from
     * gfx/a1024/ to gfx/a1024/main/ after the background image is read.
     */
    public final void loadMainMenuTextures() {
        this.menuBackgroundSheet = new TextureRegion(activity.engine.device, 1024, 600, PixelFormat.RGB_565, TextureFilter.DEFAULT);
        SpriteLoader.setFolder("gfx/a1024/");
        menuBackgroundRegion = SpriteLoader.loadSingle(menuBackgroundSheet, activity, "background.jpg");
        mainMenuSheet = new TextureRegion(activity.engine.device, 1152, 1152, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        SpriteLoader.setFolder("gfx/a1024/main/");
        menuEffects = SpriteLoader.loadTiled(mainMenuSheet, activity, "menu_effects.png", 1, 1);
        storeBarButton = SpriteLoader.loadTiled(mainMenuSheet, activity, "store_bar_button.png", 1, 1);
        glowRegion = SpriteLoader.loadTiled(mainMenuSheet, activity, "glow.png", 1, 1);
        menuSettingButton = SpriteLoader.loadSingle(mainMenuSheet, activity, "menu_setting.png");
        SpriteLoader.loadSingle(mainMenuSheet, activity, "leaderboards_button.png");
        playBigButton = SpriteLoader.loadSingle(mainMenuSheet, activity, "play_big.png");
        videoRewardIcon = SpriteLoader.loadSingle(mainMenuSheet, activity, "video_reward.png");
        coinRegion = SpriteLoader.loadSingle(mainMenuSheet, activity, "coin.png");
        cartRegion = SpriteLoader.loadSingle(mainMenuSheet, activity, "bino_cart_main.png");
        FontFactory.setFontFolder("font/");
        // These pages are 1124 by 512, larger than the 1024 by 256 pages the other load methods
        // create. They replace fontPageSmall and fontPageLarge, so a later unload releases
        // whichever pages loaded most recently.
        fontPageSmall = new FontTexture(activity.engine.device, 1124, 512, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontPageLarge = new FontTexture(activity.engine.device, 1124, 512, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontPauseTitle = FontFactory.create(activity.engine.renderer, fontPageLarge, activity.getAssets(), 40.0F, 1.2F, -16777216);
        // fontButton passes a colour built with Color.rgb(128, 77, 0) and a value of 2.0 where the
        // other fonts pass 1.2.
        fontButton = FontFactory.create(activity.engine.renderer, fontPageSmall, activity.getAssets(), 35.0F, 2.0F, Color.rgb(128, 77, 0));
        fontButton.prepare();
        fontPauseTitle.prepare();

        try {
            // mainMenuSheet loads first in the same try, so if it throws, menuBackgroundSheet is
            // not loaded.
            mainMenuSheet.setWrap(new Vector2Int(1, 1));
            mainMenuSheet.load();
            menuBackgroundSheet.setWrap(new Vector2Int(0, 0));
            menuBackgroundSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }

    /**
     * Loads the settings menu sheet and its title and caption fonts. unloadMenuTextures releases
     * exactly what this method creates: menuSheet, fontPageCaption with fontCaption, and
     * fontPageLarge with fontTitle.
     */
    public final void loadMenuTextures() {
        menuSheet = new TextureRegion(activity.engine.device, 1152, 1152, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        SpriteLoader.setFolder("gfx/a1024/menu/");
        sliderButton = SpriteLoader.loadTiled(menuSheet, activity, "slider_button.png", 2, 1);
        cancelButton = SpriteLoader.loadTiled(menuSheet, activity, "button_cancel.png", 2, 1);
        // leaderboardsButton is also assigned by loadPauseTextures and loadReviveTextures, so it
        // holds the sprite from whichever of the three ran last.
        leaderboardsButton = SpriteLoader.loadTiled(menuSheet, activity, "leaderboards_button.png", 2, 1);
        achievementsMainButton = SpriteLoader.loadTiled(menuSheet, activity, "achievements_main_button.png", 2, 1);
        SpriteLoader.loadSingle(menuSheet, activity, "anchor_text.png");
        soundAdjustScreenRegion = SpriteLoader.loadSingle(menuSheet, activity, "sound_adjust_screen.png");
        // The folder changes before confirmButton, so button_confirm.png is read from gfx/a1024/
        // but is still placed on menuSheet.
        SpriteLoader.setFolder("gfx/a1024/");
        confirmButton = SpriteLoader.loadTiled(menuSheet, activity, "button_confirm.png", 2, 1);
        FontFactory.setFontFolder("font/");
        fontPageCaption = new FontTexture(activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        // This replaces the fontPageLarge that a level, main menu or store load may have set, so a
        // later unloadGameTextures releases this page rather than the one fontScore was drawn on.
        fontPageLarge = new FontTexture(activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontTitle = FontFactory.create(activity.engine.renderer, fontPageLarge, activity.getAssets(), 35.0F, 1.2F, -16777216);
        fontCaption = FontFactory.create(activity.engine.renderer, fontPageCaption, activity.getAssets(), 20.0F, 1.2F, -16777216);
        fontCaption.prepare();
        fontTitle.prepare();

        try {
            menuSheet.setWrap(new Vector2Int(1, 1));
            menuSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }

    /**
     * Places the in-game pause buttons on pauseSheet, reading them from the game folder.
     * resumeButtonSprite, restartButtonSprite, selectLevelButtonSprite, achievementsButton,
     * leaderboardsButton and storeButton are also assigned by loadReviveTextures, so each of these
     * fields points at whichever sheet loaded most recently.
     */
    public final void loadPauseTextures() {
        pauseSheet = new TextureRegion(activity.engine.device, 1024, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        SpriteLoader.setFolder("gfx/a1024/game/");
        resumeButtonSprite = SpriteLoader.loadTiled(pauseSheet, activity, "resume_button.png", 2, 1);
        restartButtonSprite = SpriteLoader.loadTiled(pauseSheet, activity, "restart_button.png", 2, 1);
        selectLevelButtonSprite = SpriteLoader.loadTiled(pauseSheet, activity, "select_level_button.png", 2, 1);
        achievementsButton = SpriteLoader.loadTiled(pauseSheet, activity, "achievements_in_game_button.png", 2, 1);
        leaderboardsButton = SpriteLoader.loadTiled(pauseSheet, activity, "leaderboards_button.png", 2, 1);
        storeButton = SpriteLoader.loadTiled(pauseSheet, activity, "store_button.png", 2, 1);

        try {
            pauseSheet.setWrap(new Vector2Int(1, 1));
            pauseSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }

    /**
     * Builds the game-over sheet with the SMOOTH filter and wrap (0, 0), unlike the pause sheet.
     * It holds the resume, restart, revive, skip, double-coin, level-select, star, store,
     * achievements and leaderboards sprites.
     */
    public final void loadReviveTextures() {
        gameOverSheet = new TextureRegion(activity.engine.device, 1024, 1024, PixelFormat.RGBA_4444, TextureFilter.SMOOTH);
        SpriteLoader.setFolder("gfx/a1024/game/");
        resumeButtonSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "resume_button.png", 2, 1);
        restartButtonSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "restart_button.png", 2, 1);
        reviveButtonSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "revive_button.png", 2, 1);
        skipButtonSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "skip_button.png", 2, 1);
        x2CoinButton = SpriteLoader.loadTiled(gameOverSheet, activity, "x2coin_button.png", 2, 1);
        selectLevelButtonSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "select_level_button.png", 2, 1);
        starSprite = SpriteLoader.loadTiled(gameOverSheet, activity, "star.png", 2, 1);
        storeButton = SpriteLoader.loadTiled(gameOverSheet, activity, "store_button.png", 2, 1);
        achievementsButton = SpriteLoader.loadTiled(gameOverSheet, activity, "achievements_in_game_button.png", 2, 1);
        leaderboardsButton = SpriteLoader.loadTiled(gameOverSheet, activity, "leaderboards_button.png", 2, 1);

        try {
            gameOverSheet.setWrap(new Vector2Int(0, 0));
            gameOverSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }
    /**
     * Loads the store sheet and its fonts. buyButton and watchAdsButton use a 1 by 2 grid, while
     * the back button uses 2 by 1.
     */
    public final void loadStoreTextures() {
        storeSheet = new TextureRegion(activity.engine.device, 1024, 1024, PixelFormat.RGBA_4444, TextureFilter.DEFAULT);
        SpriteLoader.setFolder("gfx/a1024/store/");
        storeItemsIcon = SpriteLoader.loadTiled(storeSheet, activity, "store_items_icon.png", 5, 2);
        buyButton = SpriteLoader.loadTiled(storeSheet, activity, "buy_button.png", 1, 2);
        watchAdsButton = SpriteLoader.loadTiled(storeSheet, activity, "watch_ads_store_button.png", 1, 2);
        // back_button.png is stored in cancelButton, replacing the cancel sprite that
        // loadMenuTextures put there.
        cancelButton = SpriteLoader.loadTiled(storeSheet, activity, "back_button.png", 2, 1);
        saleTagRegion = SpriteLoader.loadSingle(storeSheet, activity, "sale_tag.png");
        FontFactory.setFontFolder("font/");
        // This replaces fontPageSmall and fontPageLarge again; fontStoreTitle uses the large page
        // at size 35 and fontStoreLabel uses the small page at size 30.
        fontPageSmall = new FontTexture(activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontPageLarge = new FontTexture(activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontPageStore = new FontTexture(activity.engine.device, 1024, 256, PixelFormat.RGBA_4444, TextureFilter.DEFAULT, 0);
        fontStoreTitle = FontFactory.create(activity.engine.renderer, fontPageLarge, activity.getAssets(), 35.0F, 1.2F, -16777216);
        fontStoreLabel = FontFactory.create(activity.engine.renderer, fontPageSmall, activity.getAssets(), 30.0F, 1.2F, -16777216);
        fontStoreLabel.prepare();
        fontStoreTitle.prepare();

        try {
            storeSheet.setWrap(new Vector2Int(1, 1));
            storeSheet.load();
        } catch (TextureException e) {
            ErrorLog.reportError();
        }

    }
    /**
     * Releases the level assets that loadLevelTextures creates. Each sheet goes through
     * releaseSheet, so a sheet that is still null is skipped. The font pages released are the
     * current field values, which may be pages a later menu or store load put there rather than
     * the ones fontHud and fontScore were drawn on.
     */
    public final void unloadGameTextures() {
        releaseFontPage(fontPageSmall, fontHud);
        releaseFontPage(fontPageLarge, fontScore);
        // seaPage is a FontTexture with no font of its own, so it is unloaded directly rather than
        // through releaseFontPage.
        if (seaPage != null) {
            seaPage.unload();
        }
        releaseSheet(playerSheet);
        releaseSheet(gameSheet);
        releaseSheet(enemySheet);
        releaseSheet(backgroundSheet);
        releaseSheet(levelSheet);
        releaseSheet(bossSheet);
        releaseSheet(underBonusSheet);
    }

    /**
     * Mirrors loadMenuTextures. fontPageLarge is whatever page was assigned last, which is not
     * necessarily the one fontTitle uses.
     */
    public final void unloadMenuTextures() {
        releaseSheet(menuSheet);
        releaseFontPage(fontPageCaption, fontCaption);
        releaseFontPage(fontPageLarge, fontTitle);
    }

    /**
     * Null-tolerant, so an unload that runs before the matching load leaves that sheet alone
     * instead of throwing.
     */
    public static void releaseSheet(TextureRegion sheet) {
        if (sheet != null) {
            sheet.unload();
        }
    }

    /**
     * Unloads the page and then, if a font is given, unloads the font's own texture and removes
     * the font from its pool. If page is null nothing happens, even when font is non-null.
     */
    public static void releaseFontPage(BaseTexture page, Font font) {
        if (page != null) {
            page.unload();
            if (font != null) {
                // The font's own texture is unloaded separately from page; the code does not check
                // whether they are the same object.
                font.texture.unload();
                // Drop the font from the pool that manages it.
                ResourcePool pool = font.pool;
                // Locking on the pool keeps the removal from racing with other code that also
                // locks on it. font.pool must be non-null, because synchronizing on null throws
                // NullPointerException. items must be an ArrayList, or the cast fails. remove
                // drops the first element equal to the font, and leaves the list unchanged if the
                // font is absent.
                synchronized (pool) {
                    ((ArrayList) pool.items).remove(font);
                }
            }
        }
    }

    /**
     * Wraps the scene in an ActorHolder with the code 6 and posts it through Android's
     * Activity.runOnUiThread, which runs it at once if the caller is already on the UI thread and
     * queues it otherwise.
     */
    public final void postToUiThread(final GameScene scene) {
        this.activity.runOnUiThread(new ActorHolder(scene, 6));
    }

    static {
        // Runs once, when the class initializes; because instance is final, every caller shares
        // this one object.
        instance = new GameAssets();
        GameAssets.instance.fixedTimeStep = false;
        // -1 means no level has been recorded yet, since no real level number is -1.
        GameAssets.instance.lastLevel = -1;
        GameAssets.instance.hasSavedState = true;
        GameAssets.instance.audioManager = new AudioManager();
        GameAssets.instance.levelMapScene = null;
        GameAssets.instance.shopScreen = null;
        GameAssets.instance.gameplayScene = null;
        // These two values are the only non-zero sizes set here; gravity and friction start at 0
        // and must be assigned before anything uses them.
        GameAssets.instance.scaleWidth = 620.0f;
        GameAssets.instance.scaleHeight = 1000.0f;
        GameAssets.instance.levelCount = 0;
        GameAssets.instance.paused = false;
        GameAssets.instance.coinCount = 0;
        GameAssets.instance.gravity = 0.0f;
        GameAssets.instance.friction = 0.0f;
        // Created without a seed, so the sequence differs between runs.
        GameAssets.instance.random = new Random();
        // Sound and music both start disabled.
        GameAssets.instance.soundEnabled = false;
        GameAssets.instance.musicEnabled = false;
        GameAssets.instance.backgroundPage = null;
        // The list starts empty and non-null, so the first loadLevelTextures call can clear it and
        // add backgrounds safely.
        GameAssets.instance.backgroundList = new ArrayList();
        // Every music field starts as null, and no method of this class loads them.
        GameAssets.instance.menuMusic = null;
        GameAssets.instance.gameMusic = null;
        GameAssets.instance.castleMusic = null;
        GameAssets.instance.bossMusic = null;
        GameAssets.instance.underwaterMusic = null;
        GameAssets.instance.bonusMusic = null;
        GameAssets.instance.iceMusic = null;
        GameAssets.instance.desertMusic = null;
        GameAssets.instance.winMusic = null;
    }
}
