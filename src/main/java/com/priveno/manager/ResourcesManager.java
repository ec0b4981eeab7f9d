/*
 * Loads and releases the textures, fonts, sounds and music that each screen of the game draws or
 * plays, and holds state shared across scenes such as the camera, engine, scene references and
 * checkpoint values, all through one eagerly created instance. prepareManager must hand over the
 * engine, activity, camera and buffer manager before any loader runs, because every loader reads
 * activity or engine. Each public loadX method delegates to an initX method, which creates
 * atlases, registers regions from assets under a base path, and then builds and loads the atlas;
 * the matching unLoadX releases the same atlas fields. Several loaders reassign the shared font
 * texture fields, so an unload acts on whichever texture the most recent loader stored there.
 */
package com.priveno.manager;

import android.graphics.Color;

import com.bumptech.glide.ReleaseRunnable;
import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.scene.CountDownScene;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.StoreScene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.jetbrains.annotations.NotNull;

import util.AdsConfigModel;

/**
 * Region, font and sound fields are public and stay null until the loader for their screen has
 * run. When two loaders assign the same field, the region from the later call replaces the earlier
 * one, and the earlier atlas is no longer reachable through that field.
 */
public class ResourcesManager {
    public ITextureRegion sea_back_region;
    public ITextureRegion house_region;
    /**
     * These tiled button regions are filled only by initGameGraphics and hold two frames each
     * (2x1), which gives one frame per button state.
     */
    public ITiledTextureRegion shot_button_region, shot_by_coin_button_region, dpad_button;
    public ITextureRegion shaw_region, swim_bubble_region;
    public ITiledTextureRegion down_button_region, a_button_region;
    public ITextureRegion balloon_region;
    public ITextureRegion sale_tag_region;
    public ITextureRegion sound_adjust_region, anchor_text_region;
    /**
     * cancel_button_region is assigned by four loaders: options, store, suggest and score board.
     * leader_boards_button_region is assigned by options, pause and score board. Each field
     * therefore points into the atlas of whichever of those loaders ran last, and that atlas must
     * still be loaded wherever the region is drawn.
     */
    public ITiledTextureRegion cancel_button_region, store_in_game_button_region, leader_boards_button_region,
            achievements_main_button_region, achievements_end_button_region, store_button_region, confirm_button_region;
    public ITextureRegion chain_region, chain2_region, flag1_region;
    public ITiledTextureRegion saw_region;
    public ITiledTextureRegion buy_btn_region, buy_btn_glow_region, watchAdsStoreButton;
    public ITextureRegion castle_lvl_select_region, video_reward_select, video_reward_main;
    public ITiledTextureRegion boss_bone_region;
    /**
     * Most of these are enemy or object sprite sheets cut into frames by initGameGraphics.
     * skip_button_region is the exception: it comes from the score board atlas in
     * loadScoreBoardScreen.
     */
    public ITiledTextureRegion coin_region, sea_bomb_region, turtle_region, crab_region, snail_region, jump_arrow_button_region,
            beetle_region, fireball_enemy_region, skip_button_region, vbird_region,
            bird_region, bee_region, trampoline_region;
    public ITextureRegion power_up_region;
    public ITextureRegion background_under_bonus;
    public ITextureRegion loadingRegion, load_screen_region;
    public ITextureRegion splash_region;
    public ITextureRegion strike_through_region;
    public ITextureRegion bino_gold_region;
    public ITextureRegion bino_cart_main;
    /**
     * A plain atlas, unlike the buildable ones below: regions are placed at explicit pixel
     * coordinates and it needs no build step before load.
     */
    private BitmapTextureAtlas seaTextureAtlas;
    /**
     * Buildable atlases are packed by build(), which lays out every source registered so far. Each
     * one must be built after its last createFromAsset call and before load, or its regions have
     * no place in the texture.
     */
    private BuildableBitmapTextureAtlas playerTextureAtlas,
            gameObjectTextureAtlas, gameScoreBoardAtlas, gameObject2TextureAtlas, backgroundBonusTextureAtlas,
            loadingScreenAtlas, mainMenuTextureAtlas, optionsTextureAtlas, saleTextureAtlas, pauseTextureAtlas,
            levelSelectTextureAtlas, storeTextureAtlas, suggestTextureAtlas, backgroundTextureAtlas,
            bossTextureAtlas, backgroundMainMenuTextureAtlas, enemiesTextureAtlas, giftCodeTextureAtlas, moregamesAtlas;
    private BitmapTextureAtlas splashTextureAtlas;
    /**
     * Tiled regions split one image into a grid of frames. The loaders pass the grid as columns
     * then rows, so 4x1 means four frames side by side.
     */
    public ITiledTextureRegion infinity_shoot_region, bonus_block_region,
            progress_bar_container_region, progress_bar_region, shield_region, pause_button_region,
            spider_region, diamond_region, cannon_region,
            octopus_region, flag2_region,
            sea_fish_region, slider_button_region,
            restart_button_region, stand_destroy_block_region, destroy_block_region, flame_bullet_region,
            resume_button_region, clouds_bonus_region,
            complete_stars_region, select_level_button_region,
            back_button_region, blank_button_region, change_button_region,
            store_button_level_select_region, revive_button_region,
            player_head_region, stars_level_select_region,
            menu_effects_region, glow_effect_1, glow_effect_2, cactus_region,
            gift_code_effects_region, menu_big_effects_region, flying_fish_enemy_region,
            snowball_region, egg_region, frog_region,
            falling_block_enemy_region, hedgehog_region,
            arrow150_button_region,
            sale_effect_region, sale_buy_region;
    /**
     * Mostly filled by the gift code, sale, suggest and score board loaders. box_rate_region is
     * declared here as an ITextureRegion, yet loadScoreBoardScreen assigns it a tiled 1x1 region,
     * which the tiled type still satisfies.
     */
    public ITextureRegion glow_player, mario_with_gift, bomb_txt_region, congratulation_region, gift_code_box_region, coins_count_region,
            coins_txt_region, bino_excited_region, plus_icon_region, bomb_count_region,
            sale_content_region, shop_now_button_region,
            coins_fifty, claim_video_button_region,
            glow_sale_region, coins_200, light_sale_region, tag_time_region,
            tag_150_, rate_region;

    /**
     * Set by initGameGraphics according to the level range. The grid changes per boss, from 5x2
     * (10 frames) up to 4x5 (20 frames), so code that animates it must not assume a fixed frame
     * count.
     */
    public ITiledTextureRegion skeleton_region;

    /**
     * Declared with the concrete TiledTextureRegion type rather than the interface, which matches
     * what createTiledFromAsset returns.
     */
    public TiledTextureRegion moving_tree_region, static_plus_coins_button_region,
            boss_iceshard_region, x2_coin_button_region, ice_falling_block_enemy_region, iceball_enemy_region;
    public ITiledTextureRegion storeItemIcon, player_region;
    public ITextureRegion glowItemIcon;
    /**
     * Each font pairs with one of the texture fields below. Fonts draw glyphs into that texture,
     * so it has to be loaded for the font to render.
     */
    public Font fontRegularMain, fontMicroMain, fontTimeSaleMain, fontBigMain, fontSmallMain, fontRegularInGame,
            fontSmallInGame, fontMicroInGame, fontBigInGame, fontLoad, fontRegularSelectLevel, fontRegularStore, fontBigStore,
            fontMicroOption, fontRegularOption, fontSmallOption, fontBigOption, fontSmallStore, fontSmallSelectLevel, fontBigSelectLevel,
            fontRegularSaleMain, fontSmallSaleMain, fontBigSaleMain, fontRegularCountDown;
    /**
     * Shared texture slots that several screen loaders overwrite with new atlases. The unload
     * methods release whatever texture the field holds at that moment, so a screen's fonts should
     * be unloaded before another loader replaces the field.
     */
    public ITexture fontSmallTexture, fontRegularTexture, fontBigTexture, blackFontTexture,
            fontMicroTexture, fontCountDownTexture;

    public ITextureRegion setting_region, profile_button_region, play_region,
            coin_icon_region, clock_sale_region,
            button_fb_menu, button_like_fb, icon_like, best_tag_region,
            box_rate_region, dpad, start_1_region, start_2_region;

    public Sound bubble_sound, coin_sound, jump_sound, jump_water_sound, mushroom_appear_sound,
            mushroom_catch_sound, player_decrease_size, trampoline_sound, trampoline_jump_sound, shot_sound,
            levelcomplete_sound, gameover_sound, hitblock_sound, pipe_enter_sound, block_destroyed_sound,
            killed_by_bullet_sound, flag_down_sound, bonus_sound, iceblock3_sound, sliding_bounce_sound, bird_stone_sound,
            falling_block_sound, balloon_sound, expolosion_sound, ghost_sound, flying_fish_sound, highScore_sound,
            runningtime_sound, snowman_sound, hit_sound;
    /**
     * The boss sounds start at null on purpose: the loadBossXXSounds methods create them only
     * while their guard field is still null, so later calls reuse the existing Sound objects.
     */
    public Sound bossFightSound = null;
    //boss12
    public Sound boss1_walk_music = null;
    //boss34
    public Sound boss2_walk_music = null, boss2_plant_music = null, boss2_jump_music = null, boss2_start_attack_music = null;
    //boss5
    public Sound boss5_sound_music = null;
    //boss6
    public Sound boss6_sound_music = null;
    //boss7
    public Sound boss7_catch_music = null, boss7_shot_music = null;

    /**
     * Filled by loadSounds. Apart from star_music, each track is set to loop right after it is
     * created.
     */
    public Music world1_music, castle_music, boss_music,
            clouds_music,
            star_music, water_music, underground_music, menu_music;

    /**
     * Created when the class initialises, so getInstance never returns null. Its engine and
     * activity fields still stay null until prepareManager runs.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    /**
     * Background layers for the current level. initGameGraphics clears the list before adding one
     * or two regions, so index 0 is always the first layer of the latest level loaded.
     */
    public ArrayList<ITextureRegion> backgroundRegions = new ArrayList<ITextureRegion>();
    public boolean isAdColonyAdAvailable = false;
    public boolean isThirdPartyStoreVersion = false;
    public boolean rateLater = false;
    public boolean isBossFight = false;
    public boolean gameFinishedInApp = true;
    public BoundCamera camera;
    public Engine engine;
    public GameScene gameScene;
    public GameActivity activity;
    public CountDownScene countDownScene;
    public VertexBufferObjectManager vbom;
    public AdsConfigModel adsConfigModel = new AdsConfigModel();
    public LevelSelectScene lvlSelectScene = null;
    public StoreScene storeScene = null;
    public MainMenuScene mainMenuScene = null;
    /**
     * Default dialog dimensions kept on the shared instance, where any scene can read or change
     * them.
     */
    public float dialogRectWidth = 620, dialogRectHeight = 1000;
    public int currentLevelForLoading = 0, setLevelSelectWorld = -1;
    public boolean showAppGratisInfo = false;
    public String reward_message = "";
    public boolean checkpointReached = false;
    public int score = 0;
    public float checkpointPositionX = 0, checkpointPositionY = 0.f, maxXBounds;
    /**
     * A single unseeded Random shared through the singleton, so all callers draw from the same
     * sequence.
     */
    public Random random = new Random();
    public int timeCheckpoint;
    public boolean storeOpened = false;
    /**
     * Records which background branch initGameGraphics took: 7 castle, 1 desert, 2 rainforest, 4
     * wild west, 5 lava cave, 6 beach, 8 ice, 10 pyramid, 9 second ice.
     */
    private int loadedBackground = 0;

    /**
     * Writes through getInstance(), so it updates the one shared instance even when called on a
     * reference obtained another way.
     */
    public void setGameScene(GameScene gameScene) {
        getInstance().gameScene = gameScene;
    }

    /**
     * Must run before any load or init call, since each of those reads activity (texture, font and
     * asset managers) or engine (sound and music managers). Calling it again replaces all four
     * references.
     */
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    /**
     * Releases a font's texture and then the font itself. The font is skipped when it is null, and
     * nothing happens at all when the texture is null, even if a font exists.
     */
    private void unloadFontGraphicsITileTexture(ITexture texture, Font font) {
        if (texture != null) {
            texture.unload();
            if (font != null) {
                font.unload();
            }
        }
    }

    /**
     * Creates and loads every texture, background and in-game font that a level needs, choosing
     * the boss sheet and the background by currentLevel. Regions go into eight atlases: the boss
     * atlas is built and loaded first, then sea, game object, game object 2, enemies, bonus
     * background and player, and the background atlas comes last, after the fonts. Each call makes
     * fresh atlases, so unLoadGameGraphics should run before the next call, or the previous
     * atlases stay loaded with no field referring to them.
     */
    public void initGameGraphics(int currentLevel) {
        // PNG atlases use RGBA_4444 to keep alpha at 16 bits per pixel. Each atlas has to be large
        // enough to pack every region registered on it, including spacing, or build throws and the
        // catch below only logs it.
        gameObjectTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 1024, getPixelFormatPNG(), getTextureOptions());
        gameObject2TextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1536, 1024, getPixelFormatPNG(), getTextureOptions());
        playerTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 920, 512, getPixelFormatPNG(), getTextureOptions());
        enemiesTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1408, 1024, getPixelFormatPNG(), getTextureOptions());
        backgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1152, 1024, getPixelFormatPNG(), getTextureOptions());
        // The boss atlas is sized at 1920x1700 to fit the largest of the seven boss sheets, since
        // only one of them is registered per call.
        bossTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1920, 1700, getPixelFormatPNG(), getTextureOptions());
        // The bonus background uses RGB_565, which has no alpha channel, so this atlas holds only
        // opaque imagery.
        backgroundBonusTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 512, getPixelFormatJPG(), getTextureOptions());
        // REPEATING_BILINEAR sets repeat wrapping with bilinear filtering, which lets the
        // 16-pixel-wide sea strip tile horizontally and blend smoothly when stretched.
        seaTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 16, 512, getPixelFormatPNG(), TextureOptions.REPEATING_BILINEAR);
        // The base path is static state in the region factory. Every createFromAsset call after
        // this one resolves under gfx/a1024/game/ until some method sets another path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/game/");

        //region bitmap
        sea_back_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(seaTextureAtlas, activity, "sea_back.png", 0, 0);

        //region gameobject
        bonus_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "bonus_block.png", 6, 1); // 6x1
        destroy_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameObjectTextureAtlas, activity, "destroy_block.png", 3, 3); // 3x3
        stand_destroy_block_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameObjectTextureAtlas, activity, "stand_dest_block.png", 3, 1); // 3x1
        power_up_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "power_up.png");
        balloon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "balloon.png");
        infinity_shoot_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameObjectTextureAtlas, activity, "infinity_shoot.png", 4, 1); // 4x1
        shield_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shield.png", 4, 1); // 4x1
        coin_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "coin.png", 4, 1); // 4x1
        diamond_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "diamond.png", 2, 1); // 2x1
        flame_bullet_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                gameObjectTextureAtlas, activity, "flame_bullet.png", 4, 1); // 4x1
        clouds_bonus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "clouds_bonus.png", 2, 1); // 2x1
        // A 1x1 grid yields a tiled region with a single frame covering the whole image.
        moving_tree_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "moving_tree.png", 1, 1); // 1x1
        shaw_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "shaw.png");
        swim_bubble_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "swim_bubble.png");
        //endregion

        //region gameobject2
        jump_arrow_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "jump_arrow.png", 2, 1);
        down_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "down_button.png", 2, 1);
        shot_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shot_button.png", 2, 1);
        shot_by_coin_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "shot_by_coin_button.png", 2, 1);
        a_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "a_button.png", 2, 1);
        dpad = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObjectTextureAtlas, activity, "d_pad.png");
        dpad_button = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObjectTextureAtlas, activity, "dpad_button.png", 2, 1);
        // The chains, bone, saw, flag, pause, arrow, store button and trampoline go into
        // gameObject2TextureAtlas and get packed by its build in the load block.
        chain_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "chain.png");
        chain2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "chain2.png");
        boss_bone_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "boss_bone.png", 1, 1); // 1x1
        saw_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "saw.png", 1, 1); // 1x1
        flag1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameObject2TextureAtlas, activity, "flag_stand.png");
        flag2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "flag_waving2.png", 2, 1); // 2x1
        pause_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "pause_button.png", 2, 1); // 2x1
        arrow150_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "arrow_150.png", 2, 1); // 2x1
        store_in_game_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "store_button.png", 2, 1); // 2x1
        // One column and three rows: the three frames are stacked vertically.
        trampoline_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameObject2TextureAtlas, activity, "trampoline.png", 1, 3); // 1x3
        // The player sheet holds 9x4 = 36 frames in its own atlas, built with one pixel of spacing
        // and padding.
        player_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerTextureAtlas, activity, "player_max.png", 9, 4); // 9x4
        // Goes into the RGB_565 bonus atlas, which is built with no spacing or padding.
        background_under_bonus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBonusTextureAtlas, activity, "background_under_bonus.png");
        //endregion

        //region enemies
        beetle_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "beetle.png", 9, 1); // 9x1
        snowball_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "snowball.png", 1, 1); // 1x1
        egg_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "egg.png", 2, 1); // 2x1
        frog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "frog.png", 5, 1); // 5x1
        spider_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "spider.png", 3, 1); // 3x1
        cannon_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "cannon.png", 5, 1); // 5x1
        falling_block_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "fall_block_enemy.png", 3, 2); // 3x2
        ice_falling_block_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "ice_falling_block.png", 3, 1); // 3x1
        flying_fish_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "flying_fish.png", 2, 1); // 2x1
        snail_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "snail.png", 5, 1); // 5x1
        vbird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "vbird.png", 5, 1); // 5x1
        sea_bomb_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "sea_bomb.png", 5, 1); // 5x1
        sea_fish_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "sea_fish.png", 5, 1); // 5x1
        crab_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "crab.png", 5, 1); // 5x1
        octopus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "octopus.png", 3, 1); // 3x1
        bee_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "bee.png", 7, 1); // 7x1
        cactus_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "cactus.png", 4, 1); // 4x1
        fireball_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "castle_fireball.png", 5, 1); // 5x1
        iceball_enemy_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "castle_ice_ball.png", 5, 1); // 5x1
        boss_iceshard_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                enemiesTextureAtlas, activity, "ice_shard.png", 1, 1); // 1x1
        house_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(enemiesTextureAtlas, activity, "castle_finish.png");
        hedgehog_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "hedgehog.png", 3, 1); // 3x1
        turtle_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "turtle.png", 4, 1); // 4x1
        // Two columns and five rows give ten frames.
        bird_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(enemiesTextureAtlas, activity, "bird.png", 2, 5); // 2x5
        //endregion

        //region boss
        if (currentLevel <= 20) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss1.png", 5, 2); // 5x2
        } else if (currentLevel > 20 && currentLevel <= 40) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss2.png", 4, 2); // 4x2
        } else if (currentLevel > 40 && currentLevel <= 60) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss3.png", 4, 2); // 4x2
        } else if (currentLevel > 60 && currentLevel <= 80) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss4.png", 4, 4); // 4x4
        } else if (currentLevel > 80 && currentLevel <= 100) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss5.png", 4, 4); // 4x4
        } else if (currentLevel > 100 && currentLevel <= 120) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss6.png", 4, 4); // 4x4
        } else if (currentLevel > 120) {
            skeleton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossTextureAtlas, activity, "boss7.png", 4, 5); // 4x5
        }

        try {
            // The builder arguments are border spacing, spacing between sources and padding around
            // each source. This atlas packs sources one pixel apart with no padding, and it is
            // built and loaded on its own so that a packing failure here still lets the other
            // atlases load.
            this.bossTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.bossTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            // A build failure is only logged: the method carries on, and the boss regions are left
            // without placement in a loaded texture.
            Debug.e(e);
        }
        //endregion

        //region texture load
        try {
            // The sea atlas goes straight to load because its single region already sits at fixed
            // coordinates.
            seaTextureAtlas.load();
            // Each build is followed by its load inside the same try. An exception from one build
            // therefore skips every build and load after it in this block, while the atlases
            // before it stay loaded.
            gameObjectTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameObjectTextureAtlas.load();
            gameObject2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameObject2TextureAtlas.load();
            enemiesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            enemiesTextureAtlas.load();
            // Zero border, spacing and padding pack the bonus background edge to edge.
            backgroundBonusTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            backgroundBonusTextureAtlas.load();
            playerTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            playerTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //endregion

        //region background
        if (currentLevel % 10 == 0) { // Castle
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_castle.png"));
            loadedBackground = 7;
        } else if (currentLevel <= 20) { // 1 - 1
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_desert1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_desert2.png"));
            loadedBackground = 1;
        } else if (currentLevel <= 40) { // 2 - 1
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_rainforest1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_rainforest2.png"));
            loadedBackground = 2;
        } else if (currentLevel <= 60) { // 3 - 1
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_wildwest1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_wildwest2.png"));
            loadedBackground = 4;
        } else if (currentLevel <= 80) { // 4 - 1
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_lavacave1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_lavacave2.png"));
            loadedBackground = 5;
        } else if (currentLevel <= 100) { // 5 - 1
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_beach1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_beach2.png"));
            loadedBackground = 6;
        } else if (currentLevel <= 120) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_ice1.png"));
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_ice2.png"));
            loadedBackground = 8;
        } else if (currentLevel > 140 && currentLevel <= 160) {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_pyramid.png"));
            loadedBackground = 10;
        } else {
            backgroundRegions.clear();
            backgroundRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundTextureAtlas, activity, "background_second_ice.png"));
            loadedBackground = 9;
        }
        //endregion

        //region font
        FontFactory.setAssetBasePath("font/");
        // Each new atlas replaces the shared font texture field. Any texture left in it by an
        // earlier screen loader is no longer reachable through this field.
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());

        // Size 40, antialiased, white fill with a black outline of getStroke() width (1.2). The
        // glyphs render into fontRegularTexture.
        fontRegularInGame = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 40, true, Color.WHITE, getStroke(), Color.BLACK);
        fontSmallInGame = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(),
                "font.ttf", 25, true, Color.WHITE, getStroke(), Color.BLACK);

        // A font needs load() to upload its texture before text drawn with it shows up.
        fontRegularInGame.load();
        fontSmallInGame.load();
        try {
            // The background atlas is built last, after every backgroundRegions entry has been
            // registered by the level branches above. Building it earlier would leave those
            // regions out.
            this.backgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.backgroundTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }

        //endregion

    }

    /**
     * Loads the reward popup art. The coin and bomb count images are chosen by amountCoins: 5000,
     * 10000 and 15000 each have their own pair, and any other amount falls back to the 5000-coin
     * and 5-bomb pair, so 7500 shows the 5000 images.
     */
    public void initGiftCodeGraphics(int amountCoins) {
        giftCodeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/gift/");
        if (amountCoins == 5000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5000_coins.png");
        } else if (amountCoins == 10000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "10_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "10000_coins.png");
        } else if (amountCoins == 15000) {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "15_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "15000_coins.png");
        } else {
            bomb_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5_bomb.png");
            coins_count_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "5000_coins.png");
        }
        // These regions are the same for every amount and are packed into the same atlas as the
        // count images.
        glow_player = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "glow.png");
        coins_txt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "coin_text.png");
        bomb_txt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "bomb_text.png");
        congratulation_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "congra_text.png");
        plus_icon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "plus_icon.png");
        bino_excited_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(giftCodeTextureAtlas, activity, "bino_thumbsup.png");
        gift_code_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(giftCodeTextureAtlas, activity, "gift_code_effects.png", 1, 1);

        try {
            // One pixel of spacing and padding between sources. A build failure is only logged,
            // and the regions stay unusable.
            this.giftCodeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.giftCodeTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the level select art and one stroked font. The font texture field is replaced with a
     * new atlas on every call.
     */
    public void initLevelSelectGraphics() {
        levelSelectTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/level_select/");

        blank_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "blank_button.png", 3, 1);
        back_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "back_button.png", 2, 1);
        change_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "change_button.png", 2, 1);
        store_button_level_select_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "store_button.png", 2, 1);
        stars_level_select_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelSelectTextureAtlas, activity, "stars.png", 1, 3);
        castle_lvl_select_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectTextureAtlas, activity, "castle.png");
        video_reward_select = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelSelectTextureAtlas, activity, "video_reward.png");
        //region font
        FontFactory.setAssetBasePath("font/");

        // Only the regular font texture is created here, so unLoadLevelSelectGraphics unloads this
        // atlas only as long as no later loader has replaced the field.
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());

        fontRegularSelectLevel = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 40, true, Color.WHITE, getStroke(), Color.BLACK);

        fontRegularSelectLevel.load();

        try {
            this.levelSelectTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.levelSelectTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the loading screen font and background, reusing both after the first call. The first
     * call creates them; later calls only reload, so unLoadLoadingScreen followed by this method
     * brings back the same atlas without rebuilding it.
     */
    public void initLoadingScreen() {
        FontFactory.setAssetBasePath("font/");
        BitmapTextureAtlas fontLoadingScreenTexture;
        // fontLoad is created once, at size 70 in a 512x256 texture. Its texture exists only
        // inside the font and is never stored in a field.
        if (fontLoad == null) {
            fontLoadingScreenTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 256, getPixelFormatPNG(), getTextureOptions());
            fontLoad = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontLoadingScreenTexture, activity.getAssets(),
                    "font.ttf", 70, true, Color.WHITE, getStroke(), Color.BLACK);
        }
        // Called on every entry, so the font is uploaded again after an unload.
        fontLoad.load();
        // The atlas is built only when the field is still null; once built, it is kept and just
        // reloaded.
        if (loadingScreenAtlas == null) {
            loadingScreenAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 4096, 256, getPixelFormatJPG(), getTextureOptions());
            // No base path is set in this method, so the asset resolves under whatever path the
            // region factory was last given by another loader.
            load_screen_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingScreenAtlas, activity, "loading_background.jpg");
            try {
                // JPG content in an RGB_565 atlas with no spacing. The 4096x256 size must fit the
                // background image.
                this.loadingScreenAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
                this.loadingScreenAtlas.load();
            } catch (final TextureAtlasBuilderException e) {
                // This failure goes to printStackTrace instead of Debug.e.
                e.printStackTrace();
            }
        } else {
            // Reloads the atlas kept from the first call, whose regions are still valid because
            // the atlas object was never replaced.
            loadingScreenAtlas.load();
        }
    }

    /**
     * Loads the main menu background, buttons and two fonts. The JPG background sits in its own
     * RGB_565 atlas, and the alpha art sits in a PNG atlas.
     */
    public void initMainMenuGraphics() {
        backgroundMainMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 600, getPixelFormatJPG(), getTextureOptions());
        // The background comes from gfx/a1024/, and the path then switches to gfx/a1024/main/ for
        // the menu art. Regions use the path that was current when each was created.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/");
        loadingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundMainMenuTextureAtlas, activity, "background.jpg");

        mainMenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1152, 1152, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/main/");

        menu_effects_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "menu_effects.png", 1, 1);
        static_plus_coins_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "store_bar_button.png", 1, 1);
        glow_effect_1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mainMenuTextureAtlas, activity, "glow.png", 1, 1);
        setting_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "menu_setting.png");
        profile_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "leaderboards_button.png");
        play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "play_big.png");
        video_reward_main = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "video_reward.png");
        coin_icon_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "coin.png");
        bino_cart_main = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mainMenuTextureAtlas, activity, "bino_cart_main.png");

        //region font
        FontFactory.setAssetBasePath("font/");

        // Both font textures here are 1124x512, larger than in other screens, and replace the
        // shared font texture fields.
        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 512, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 512, getPixelFormatPNG(), getTextureOptions());

        fontRegularMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 40, true, Color.WHITE, getStroke(), Color.BLACK);
        // The sale timer font uses an explicit outline width of 2 in a brown colour,
        // Color.rgb(128, 77, 0), instead of the shared black 1.2 stroke.
        fontTimeSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(),
                "font.ttf", 35, true, Color.WHITE, 2, Color.rgb(128, 77, 0));

        fontTimeSaleMain.load();
        fontRegularMain.load();
        //endregion

        try {
            // The menu atlas and the background atlas share one try, so a failure building the
            // menu atlas also keeps the background from building and loading.
            this.mainMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.mainMenuTextureAtlas.load();
            this.backgroundMainMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.backgroundMainMenuTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the options screen buttons and text art plus a micro and a regular font.
     */
    public void initOptionGraphics() {
        optionsTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1152, 1152, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/menu/");
        slider_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "slider_button.png", 2, 1);
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "button_cancel.png", 2, 1);
        leader_boards_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "leaderboards_button.png", 2, 1);
        achievements_main_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "achievements_main_button.png", 2, 1);

        anchor_text_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "anchor_text.png");
        sound_adjust_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(optionsTextureAtlas, activity, "sound_adjust_screen.png");

        // The confirm button comes from gfx/a1024/ rather than the menu folder, so the path
        // changes before it is registered. The same pattern appears in the suggest and score board
        // loaders.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/");
        confirm_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(optionsTextureAtlas, activity, "button_confirm.png", 2, 1);
        //region font
        FontFactory.setAssetBasePath("font/");

        // Both font textures are replaced. unLoadOptionGraphics later releases these exact atlases
        // only if no other loader has reassigned the fields in between.
        fontMicroTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());

        fontRegularOption = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 35, true, Color.WHITE, getStroke(), Color.BLACK);
        fontMicroOption = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontMicroTexture, activity.getAssets(),
                "font.ttf", 20, true, Color.WHITE, getStroke(), Color.BLACK);

        fontMicroOption.load();
        fontRegularOption.load();
        //endregion
        try {
            this.optionsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.optionsTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the pause menu buttons into one atlas. It has no fonts, and it reassigns the store,
     * leaderboards and achievements fields shared with the score board loader.
     */
    public void initPauseGraphics() {
        pauseTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/game/");
        resume_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "resume_button.png", 2, 1);
        restart_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "restart_button.png", 2, 1);
        select_level_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "select_level_button.png", 2, 1);
        achievements_end_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "achievements_in_game_button.png", 2, 1);
        leader_boards_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "leaderboards_button.png", 2, 1);
        store_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseTextureAtlas, activity, "store_button.png", 2, 1);

        try {
            this.pauseTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.pauseTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    public void initPopupSaleGraphics() {
        // This atlas uses TextureOptions.DEFAULT instead of getTextureOptions(), and at 1324x1324
        // it is larger than the other screen atlases.
        saleTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1324, 1324, getPixelFormatPNG(), TextureOptions.DEFAULT);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/sale/");
        shop_now_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "shop_now_button.png");
        bino_gold_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "item_sale.png");
        tag_150_ = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "150_.png");
        tag_time_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "tag_time.png");
        sale_content_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "sale_content.png");
        glow_sale_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "glow.png");
        light_sale_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(saleTextureAtlas, activity, "light.png");
        //region font
        FontFactory.setAssetBasePath("font/");

        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());

        // A stroke width of 0f gives these sale fonts no visible outline, even though an outline
        // colour is passed.
        fontRegularSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 33, true, Color.WHITE, 0f, Color.BLACK);
        fontSmallSaleMain = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(),
                "font.ttf", 20, true, Color.WHITE, 0f, Color.BLACK);

        fontRegularSaleMain.load();
        fontSmallSaleMain.load();
        //endregion
        try {
            // Sources are packed with no spacing or padding.
            this.saleTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.saleTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the splash image into a 600x90 atlas at fixed position 0,0, so the image must fit
     * within that size. The atlas uses RGB_565, which stores no alpha.
     */
    public void initSplashScreenGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/");
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 600, 90, getPixelFormatJPG(), getTextureOptions());
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
        splashTextureAtlas.load();
    }

    /**
     * Loads the store icons, buttons and fonts. storeItemIcon is a 5x2 sheet of ten icons, and the
     * buy and watch-ads buttons are 1x2, with their two states stacked vertically.
     */
    public void initStoreGraphics() {
        storeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/store/");

        storeItemIcon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "store_items_icon.png", 5, 2);
        buy_btn_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "buy_button.png", 1, 2);
        watchAdsStoreButton = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "watch_ads_store_button.png", 1, 2);
        // The store reuses cancel_button_region for its back button image, replacing whatever
        // region the field held before.
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeTextureAtlas, activity, "back_button.png", 2, 1);
        sale_tag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(storeTextureAtlas, activity, "sale_tag.png");
        //region font
        FontFactory.setAssetBasePath("font/");

        fontSmallTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());
        // Three font textures are replaced, but only two fonts are created, on the regular and
        // small textures, so the new big texture is never loaded here.
        fontBigTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, getPixelFormatPNG(), getTextureOptions());

        // fontBigStore renders at size 35 into fontRegularTexture, and fontRegularStore renders at
        // size 30 into fontSmallTexture.
        fontBigStore = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRegularTexture, activity.getAssets(),
                "font.ttf", 35, true, Color.WHITE, getStroke(), Color.BLACK);
        fontRegularStore = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontSmallTexture, activity.getAssets(),
                "font.ttf", 30, true, Color.WHITE, getStroke(), Color.BLACK);

        fontRegularStore.load();
        fontBigStore.load();
        //endregion
        try {
            this.storeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.storeTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Loads the suggestion popup art from two folders into one atlas. It has no fonts.
     */
    public void initSuggestGraphics() {
        suggestTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), getTextureOptions());

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/menu/");
        claim_video_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suggestTextureAtlas, activity, "claim_btn.png");
        coins_fifty = BitmapTextureAtlasTextureRegionFactory.createFromAsset(suggestTextureAtlas, activity, "50_coins.png");

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/");
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(suggestTextureAtlas, activity, "button_cancel.png", 2, 1);

        try {
            this.suggestTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.suggestTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * The null check makes repeat calls cheap: the sound is created once and kept. A missing asset
     * is only printed, and the field stays null.
     */
    public void loadBoss12Sounds(){
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if(boss1_walk_music == null){
                boss1_walk_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss1_walk.mp3");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadBoss34Sounds(){
        SoundFactory.setAssetBasePath("mfx/");
        try {
            // Only boss2_walk_music is checked, and all four sounds are created together whenever
            // it is null. An IOException partway through leaves the later fields null.
            if(boss2_walk_music == null){
                boss2_walk_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_walk.mp3");
                boss2_plant_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_ground.mp3");
                boss2_jump_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_jump.mp3");
                boss2_start_attack_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_start_fight.mp3");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same create-once pattern as the other boss loaders: the sound is created only while
     * boss5_sound_music is still null.
     */
    public void loadBoss5Sounds(){
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if(boss5_sound_music == null){
                boss5_sound_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss5_sound.mp3");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same create-once pattern: the sound is created only while boss6_sound_music is still null.
     */
    public void loadBoss6Sounds(){
        SoundFactory.setAssetBasePath("mfx/");
        try {
            if(boss6_sound_music == null){
                boss6_sound_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss6_attack.mp3");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadBoss78Sounds(){
        SoundFactory.setAssetBasePath("mfx/");
        try {
            // The catch sound acts as the guard, and both boss7 sounds are created together
            // whenever it is null.
            if(boss7_catch_music == null){
                boss7_catch_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss7_catch.mp3");
                boss7_shot_music = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss7_shot.mp3");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the countdown font in its own 1124x256 texture. There is no guard, so each call
     * makes a new texture and font and replaces both fields.
     */
    public void loadFontGame() {
        FontFactory.setAssetBasePath("font/");
        fontCountDownTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1124, 256, getPixelFormatPNG(), getTextureOptions());
        fontRegularCountDown = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontCountDownTexture, activity.getAssets(),
                "font.ttf", 40, true, Color.WHITE, getStroke(), Color.BLACK);
        fontRegularCountDown.load();
    }

    /**
     * Loads the end-of-level board buttons, stars and rate art into one atlas, then switches the
     * base path to gfx/a1024/ for the cancel button. It reassigns several fields that the pause
     * loader also sets.
     */
    public void loadScoreBoardScreen() {
        gameScoreBoardAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, getPixelFormatPNG(), TextureOptions.DEFAULT);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/game/");
        resume_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "resume_button.png", 2, 1);
        restart_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "restart_button.png", 2, 1);
        revive_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "revive_button.png", 2, 1);
        skip_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "skip_button.png", 2, 1);
        x2_coin_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "x2coin_button.png", 2, 1);
        select_level_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "select_level_button.png", 2, 1);
        // Two frames side by side in complete_stars_region give two star states.
        complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "star.png", 2, 1);
        store_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "store_button.png", 2, 1);
        achievements_end_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "achievements_in_game_button.png", 2, 1);
        leader_boards_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "leaderboards_button.png", 2, 1);
        box_rate_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "box_rate.png", 1, 1);
        start_1_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "start_1.png", 1, 1);
        start_2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "start_2.png", 1, 1);
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/a1024/");
        cancel_button_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameScoreBoardAtlas, activity, "button_cancel.png", 2, 1);

        try {
            // Sources are packed with no spacing or padding. A failed build is logged, and the
            // atlas is left unloaded.
            this.gameScoreBoardAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
            this.gameScoreBoardAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    /**
     * Creates every common sound effect and music track. There is no guard, so each call makes new
     * objects and replaces the fields. A missing asset throws IOException, which stops the
     * remaining creations; every field after it keeps its previous value, which is null on the
     * first call.
     */
    public void loadSounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            // MusicFactory has its own base path, separate from SoundFactory's, so both are set to
            // mfx/.
            MusicFactory.setAssetBasePath("mfx/");
            menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "menu_music.mp3");
            // Looping is set right after creation so the track repeats when played, without the
            // caller having to set it.
            menu_music.setLooping(true);
            bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "click.mp3");
            coin_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "coin.mp3");
            jump_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "jump.mp3");
            jump_water_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "jump_water.mp3");
            mushroom_appear_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mushroom_appear.mp3");
            mushroom_catch_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mushroom_catch.mp3");
            // player_decrease_size loads pipe_enter.mp3, while pipe_enter_sound below loads
            // player_decrease.mp3. Each field plays the file named in its own call.
            player_decrease_size = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "pipe_enter.mp3");
            trampoline_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "trampoline.mp3");
            trampoline_jump_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "trampoline_jump.mp3");
            gameover_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "gameover.mp3");
            hitblock_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "hit_block.mp3");
            block_destroyed_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "block_destroyed.mp3");
            pipe_enter_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "player_decrease.mp3");
            shot_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "shot.mp3");
            killed_by_bullet_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "killed_by_bullet.mp3");
            levelcomplete_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "levelclear.mp3");
            flag_down_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "flag_down.mp3");
            bonus_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "diamond.mp3");
            iceblock3_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "ice_block3.mp3");
            sliding_bounce_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "sliding_bounce.mp3");
            falling_block_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "falling_block.mp3");
            balloon_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "baloon.mp3");
            bird_stone_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bird_stone.mp3");
            expolosion_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "explosion.mp3");
            ghost_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "ghost.mp3");
            flying_fish_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "flying_fish.mp3");
            highScore_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "high_score.mp3");
            runningtime_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "running_time.mp3");
            snowman_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "snowman.mp3");
            // hit_sound shares the boss2_ground.mp3 asset with boss2_plant_music, but each is a
            // separate Sound object.
            hit_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boss2_ground.mp3");
            world1_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "world1_music.mp3");
            world1_music.setLooping(true);
            castle_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "castle_music.mp3");
            castle_music.setLooping(true);
            boss_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "boss_music.mp3");
            boss_music.setLooping(true);
            clouds_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "clouds_bonus.mp3");
            clouds_music.setLooping(true);
            water_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "water_bonus.mp3");
            water_music.setLooping(true);
            underground_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "underground_bonus.mp3");
            underground_music.setLooping(true);
            // Unlike the other tracks, star_music gets no setLooping call and keeps the library
            // default.
            star_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "star_bonus.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the in-game fonts and all eight game atlases created by initGameGraphics. The fonts
     * are unloaded through the shared texture fields, so this should run before another screen
     * loader replaces fontSmallTexture or fontRegularTexture.
     */
    public void unLoadGameGraphics() {
        unloadFontGraphicsITileTexture(fontSmallTexture, fontSmallInGame);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularInGame);

        unloadBitmapGraphicsTexture(seaTextureAtlas);
        unloadBuildableGraphicsTexture(playerTextureAtlas);
        unloadBuildableGraphicsTexture(gameObjectTextureAtlas);
        unloadBuildableGraphicsTexture(enemiesTextureAtlas);
        unloadBuildableGraphicsTexture(backgroundTextureAtlas);
        unloadBuildableGraphicsTexture(gameObject2TextureAtlas);
        unloadBuildableGraphicsTexture(bossTextureAtlas);
        unloadBuildableGraphicsTexture(backgroundBonusTextureAtlas);
    }

    /**
     * Unloads the level select atlas and its regular font. The font texture released is whatever
     * fontRegularTexture currently holds.
     */
    public void unLoadLevelSelectGraphics() {
        unloadBuildableGraphicsTexture(levelSelectTextureAtlas);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularSelectLevel);
    }

    /**
     * Releases both main menu atlases and the two fonts created by initMainMenuGraphics, through
     * the shared small and regular texture fields.
     */
    public void unLoadMainMenuGraphics() {
        unloadBuildableGraphicsTexture(backgroundMainMenuTextureAtlas);
        unloadBuildableGraphicsTexture(mainMenuTextureAtlas);
        unloadFontGraphicsITileTexture(fontSmallTexture, fontTimeSaleMain);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularMain);
    }

    /**
     * Releases the options atlas and the micro and regular fonts through the shared texture
     * fields.
     */
    public void unLoadOptionGraphics() {
        unloadBuildableGraphicsTexture(optionsTextureAtlas);
        unloadFontGraphicsITileTexture(fontMicroTexture, fontMicroOption);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularOption);
    }

    /**
     * Releases the sale atlas and fonts. The helper unloads a texture even when its paired font is
     * null, and skips only the font.
     */
    public void unLoadPopupSaleGraphics() {
        unloadBuildableGraphicsTexture(saleTextureAtlas);
        unloadFontGraphicsITileTexture(fontSmallTexture, fontSmallSaleMain);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularSaleMain);
        unloadFontGraphicsITileTexture(fontBigTexture, fontBigSaleMain);
    }

    /**
     * Releases the store atlas and the fonts tied to the regular and big texture fields, whatever
     * those fields hold at the time of the call.
     */
    public void unLoadStoreGraphics() {
        unloadBuildableGraphicsTexture(storeTextureAtlas);
        unloadFontGraphicsITileTexture(fontRegularTexture, fontRegularStore);
        unloadFontGraphicsITileTexture(fontBigTexture, fontBigStore);
    }

    /**
     * Unloads the texture of every tileset in the map. The map itself is left in place, so it
     * should not be drawn after this call.
     */
    public void unloadTMXMap(@NotNull TMXTiledMap tmxTiledMap) {
        for (TMXTileSet tmxTileSet : tmxTiledMap.getTMXTileSets()) {
            tmxTileSet.getTexture().unload();
        }
    }

    /**
     * Returns the eagerly created instance, so it is non-null from the first call. Its fields are
     * only usable once prepareManager and the relevant loaders have run.
     */
    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    /**
     * RGB_565 stores 16 bits per pixel with no alpha, enough for opaque JPG images.
     */
    private BitmapTextureFormat getPixelFormatJPG() {
        return BitmapTextureFormat.RGB_565; // for jpg
    }

    /**
     * RGBA_4444 keeps an alpha channel in 16 bits per pixel, trading colour depth for transparency
     * at half the memory of 32-bit formats.
     */
    private BitmapTextureFormat getPixelFormatPNG() {
        return BitmapTextureFormat.RGBA_4444; // for png

    }

    @NotNull
    private float getStroke() {
        // Outline width shared by most stroked fonts here. The sale fonts pass 0f and the sale
        // timer font passes 2 instead.
        return 1.2f;
    }

    private TextureOptions getTextureOptions() {
        // Nearest-neighbour filtering is used for most atlases. The sea strip and the sale atlas
        // pass their own options.
        return TextureOptions.NEAREST;
    }

    /**
     * Null-safe, so unloading a screen that was never loaded does nothing.
     */
    private void unloadBitmapGraphicsTexture(BitmapTextureAtlas texture) {
        if (texture != null) {
            texture.unload();
        }
    }

    /**
     * Null-safe. The atlas object stays referenced afterwards, so a later load() on the same
     * field, as in initLoadingScreen, can bring it back.
     */
    private void unloadBuildableGraphicsTexture(BuildableBitmapTextureAtlas texture) {
        if (texture != null) {
            texture.unload();
        }
    }

    @NotNull
    public String getResolution() {
        // Reads the stored total RAM value and compares it with 1024. 2048 returns "a1024", 512
        // returns "b1024", and exactly 1024 also returns "b1024", since only values above 1024
        // take the a1024 branch.
        long totalRAM = SharedPrefsManager.getInstance().get("ramTotal", Long.class);
        if (totalRAM < 1024) {
            return "b1024";
        } else if (totalRAM > 1024) {
            return "a1024";
        } else {
            return "b1024";
        }
    }

    /**
     * Public entry point that delegates to initGameGraphics. Like the other load wrappers below,
     * it adds no checks of its own.
     */
    public void loadGameGraphics(int currentLevel) {
        initGameGraphics(currentLevel);
    }

    public void loadGiftCodeGraphics(int amountCoins) {
        initGiftCodeGraphics(amountCoins);
    }

    public void loadLevelSelectGraphics() {
        initLevelSelectGraphics();
    }

    public void loadLoadingScreen() {
        initLoadingScreen();
    }

    public void loadMainMenuGraphics() {
        initMainMenuGraphics();
    }

    public void loadOptionGraphics() {
        initOptionGraphics();
    }

    public void loadPauseGraphics() {
        initPauseGraphics();
    }

    public void loadPopupSaleGraphics() {
        initPopupSaleGraphics();
    }

    public void loadStoreGraphics() {
        initStoreGraphics();
    }

    public void loadSuggestGraphics() {
        initSuggestGraphics();
    }

    /**
     * Only the gift code atlas is released. The popup has no fonts of its own.
     */
    public void unLoadGiftCodeGraphics() {
        unloadBuildableGraphicsTexture(giftCodeTextureAtlas);
    }

    /**
     * The atlas field is kept, so the next initLoadingScreen call takes its reload branch instead
     * of rebuilding. The loading font is not unloaded here.
     */
    public void unLoadLoadingScreen() {
        unloadBuildableGraphicsTexture(loadingScreenAtlas);
    }

    /**
     * Releases the pause atlas. The regions it filled stay in their fields and point into an
     * unloaded texture until another loader replaces them.
     */
    public void unLoadPauseGraphics() {
        unloadBuildableGraphicsTexture(pauseTextureAtlas);
    }

    /**
     * Releases the score board atlas. The cancel, store and other shared regions assigned by
     * loadScoreBoardScreen become unusable until reloaded.
     */
    public void unLoadScoreBoardScreen() {
        unloadBuildableGraphicsTexture(gameScoreBoardAtlas);
    }

    public void unLoadSuggestGraphics() {
        unloadBuildableGraphicsTexture(suggestTextureAtlas);
    }

    /**
     * Hands the physics world and this manager to ReleaseRunnable with code 11 on the UI thread.
     * Android runs it immediately when the caller is already on that thread and otherwise queues
     * it, so the release may finish after this method returns.
     */
    public void unloadPhysics(PhysicsWorld physicsWorld) {
        activity.runOnUiThread(new ReleaseRunnable(11, this, physicsWorld));
    }

    /**
     * Same pattern as unloadPhysics, with code 12 and the scene as the object to release.
     */
    public void unloadScene(Scene scene) {
        activity.runOnUiThread(new ReleaseRunnable(12, this, scene));
    }

    /**
     * Releases the splash atlas. splash_region keeps pointing into the unloaded texture, so
     * initSplashScreenGraphics must run again before the splash is shown.
     */
    public void unloadSplashScreenGraphics() {
        unloadBitmapGraphicsTexture(splashTextureAtlas);
    }
}
