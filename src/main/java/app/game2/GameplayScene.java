/*
 * Builds and runs the main menu screen. setupViews lays out a backdrop, a drifting glow, five
 * buttons at fixed positions, twinkling particles and a coin counter on the store button. It then
 * applies saved volumes, loads a font, builds a coin overlay scene and, once per set "isNewOpen"
 * flag, loads a sale atlas and shows a sale scene over the menu. The coin balance lives in shared
 * preferences under "coinsCollectedGP": onRetry adds a remote bonus to it, and updateCoinDisplay
 * re-reads it and lays the counter out again. refreshState closes an open shop or asks for a
 * second press within one second before exiting.
 */
package app.game2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;

import app.assets.AppOpenAdManager;
import app.assets.GameAssets;
import app.game.BaseGameActivity2;
import app.store.PrefStore;
import app.store.TaggedDispatcher;
import app.ui.Backdrop;
import app.ui.LevelScene;
import app.ui.MenuButton;
import app.ui2.ActionCallbacks;
import atlas.BitmapAtlas;
import atlas.BuildableAtlas;
import atlasbuild.AtlasBuildException;
import atlasbuild.PackingBuilder;
import audio.Effect;
import color.Color;
import config.RemoteSettings;
import engine.Engine;
import entity.Entity;
import font.FontFactory;
import host.ProgressHost;
import media.MusicFactory;
import menu.MenuScene;
import menudecor.ScaledMenuItem;
import menuitem.MenuItem;
import menuitem.SpriteMenuItem;
import menulayout.MenuLayout;
import modifier.DelayModifier;
import modifier.DriftModifier;
import modifier.EntityModifier;
import modifier.LoopModifier;
import modifier.ScaleModifier;
import modifier.SequenceModifier;
import pixel.PixelFormat;
import region.StaticRegion;
import region.TextureRegion;
import regionload.SpriteLoader;
import screen.ScreenSize;
import shape.Rectangle;
import sprite.Sprite;
import sprite.TiledSprite;
import text.Text;
import text.TextOptions;
import texopts.TextureOptions;
import texture.TextureManager;
import timer.TimerHandler;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public final class GameplayScene extends BaseGameActivity2 implements CloseListener, ActionCallbacks {
    /**
     * Holds the five menu buttons and the particles; it becomes this scene's child scene, and
     * onClose restores it.
     */
    public MenuScene menuScene;
    public Effect music;
    /**
     * Assigned in setupViews and used for the launch counter and the volume defaults.
     */
    public PrefStore preferences;
    /**
     * Both children of the store item, so they move with it; updateCoinDisplay needs them created
     * first and throws if called earlier.
     */
    public Text coinText;
    public Sprite coinIcon;
    /**
     * While non-null, refreshState dismisses it instead of starting the exit sequence; onClose
     * clears it.
     */
    public ShopScreen shopScreen;
    /**
     * Set by the first refreshState; a second call while it is still true exits the process.
     */
    public boolean exitPending = false;

    @Override
    public final void onAdDismissed() {
    }

    /**
     * Credits the reward bonus. Example: balance 120 and bonus 50 store 170, the counter shows
     * "170", and the message is formatted with 50.
     */
    @Override
    public final void onRetry() {
        Object[] formatArgs = new Object[1];
        // The remote value is a long cast to int, so values beyond the int range wrap.
        int bonus = (int) RemoteSettings.getLong("reward_bonus_coin");
        TaggedDispatcher wallet = TaggedDispatcher.of(this.activity);
        int coins = ((SharedPreferences) wallet.store).getInt("coinsCollectedGP", 0);
        ((SharedPreferences) wallet.store).edit().putInt("coinsCollectedGP", coins + bonus).apply();
        updateCoinDisplay();
        GameActivity gameActivity = director.activity;
        Context context = this.activity;
        formatArgs[0] = bonus;
        gameActivity.showMessage(0, context.getString(R.string.you_collected_x_bonus_coins, formatArgs));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void setupViews() {
        ProgressHost resourceLoader = this.resourceLoader;
        ScreenSize audioManager = this.audioManager;
        GameAssets director = this.director;
        touchAreaBindingEnabled = true;
        try {
            // If the backdrop cannot be built, the process exits at once.
            attachChild(new Backdrop(this, director.flagPage, resourceLoader));
        } catch (Exception ex) {
            System.exit(0);
        }
        this.menuScene = new MenuScene(audioManager);
        Entity glow = new TiledSprite(director.glowRegion, resourceLoader);
        // nextInt(2) gives 1 or 2 and nextFloat adds [0,1), so the glow drift period falls in
        // [1,3) seconds.
        float baseDuration = new Random().nextInt(2) + 1;
        float duration = new Random().nextFloat() + baseDuration;
        DriftModifier drift = new DriftModifier(0.06F, duration);
        glow.registerEntityModifier(new LoopModifier(drift));
        // Play, reward, store and cart items get ids 0, 7, 8 and 12; the settings item is built
        // without an id.
        SpriteMenuItem playButton = new SpriteMenuItem(0, director.playBigButton, resourceLoader);
        ScaledMenuItem playItem = new ScaledMenuItem(playButton);
        SpriteMenuItem settingsButton = new SpriteMenuItem(director.menuSettingButton, resourceLoader);
        ScaledMenuItem settingsItem = new ScaledMenuItem(settingsButton);
        SpriteMenuItem rewardButton = new SpriteMenuItem(7, director.videoRewardIcon, resourceLoader);
        ScaledMenuItem rewardItem = new ScaledMenuItem(rewardButton);
        SpriteMenuItem storeButton = new SpriteMenuItem(8, director.storeBarButton, resourceLoader);
        ScaledMenuItem storeItem = new ScaledMenuItem(storeButton);
        SpriteMenuItem cartButton = new SpriteMenuItem(12, director.binoCartRegion, resourceLoader);
        ScaledMenuItem cartItem = new ScaledMenuItem(cartButton);
        // The play button pulses forever
        ScaleModifier grow = new ScaleModifier(0.6F, 1.0F, 1.2F);
        ResultListener playPulseListener = new ResultListener(this, 0);
        // Grows from 1.0 to 1.2 and shrinks back, 0.6 s each, giving a 1.2 s cycle; the listener
        // with code 0 is attached to the shrink step.
        EntityModifier[] pulseSteps = {grow, new ScaleModifier(0.6F, 1.2F, 1.0F, playPulseListener)};
        SequenceModifier pulse = new SequenceModifier(null, null, pulseSteps);
        LoopModifier pulseLoop = new LoopModifier(pulse);
        playItem.item.registerEntityModifier(pulseLoop);
        TextOptions coinTextOptions = new TextOptions(-1.0F, 3);
        StaticRegion coinRegion = director.coinRegion;
        coinIcon = new Sprite(0.0F, 49.0F, coinRegion, resourceLoader);
        coinText = new Text(0.0F, 45.0F, director.fontPauseTitle, "XXXXXXXXXXXXXXXXXXXXX", coinTextOptions, director.dataStore);
        storeItem.addChild(coinIcon);
        storeItem.addChild(coinText);
        attachChild(glow);
        this.menuScene.addMenuItem(playItem);
        this.menuScene.addMenuItem(settingsItem);
        this.menuScene.addMenuItem(rewardItem);
        this.menuScene.addMenuItem(storeItem);
        this.menuScene.addMenuItem(cartItem);
        MenuScene menu = this.menuScene;
        MenuLayout layout = menu.layout;
        ArrayList items = menu.items;
        // With five items this is 4, which counts the spacings between neighbours and also gives
        // the loop its starting index.
        int gaps = items.size() - 1;
        float totalHeight = 0.0F;
        // Counts down from the last index to 0, summing every item's height.
        for (int index = gaps; index >= 0; index--) {
            totalHeight = ((MenuItem) items.get(index)).getHeight() + totalHeight;
        }
        // One unit of spacing between neighbouring items
        layout.totalHeight = gaps * 1.0F + totalHeight;
        int size = items.size();
        // Lays out each item through the menu layout; the fixed positions set just below replace
        // these for all five items.
        for (int index = 0; index < size; index++) {
            ((MenuItem) items.get(index)).setPosition(layout.itemX(menu, index), layout.itemY(menu, index));
        }
        this.menuScene.backgroundEnabled = false;
        cartItem.setScale(1.1F);
        playItem.setPosition(600.0F, 200.0F);
        storeItem.setPosition(220.0F, 640.0F);
        cartItem.setPosition(140.0F, 450.0F);
        settingsItem.setPosition(1100.0F, 640.0F);
        rewardItem.setPosition(1090.0F, 470.0F);
        MenuScene clickTarget = this.menuScene;
        // Clicks on menu items are routed to this scene.
        clickTarget.itemClickListener = this;
        clickTarget.parentScene = this;
        childScene = clickTarget;
        // Non-modal, so this scene keeps drawing and updating under the menu.
        childSceneModalDraw = false;
        childSceneModalUpdate = false;
        // Paired by index with particleY; the loop below reads exactly these ten entries.
        float[] particleX = {410.0F, 314.0F, 450.0F, 530.0F, 670.0F, 750.0F, 890.0F, 640.0F, 320.0F, 790.0F};
        float[] particleY = {530.0F, 370.0F, 430.0F, 370.0F, 460.0F, 370.0F, 470.0F, 360.0F, 460.0F, 450.0F};
        TextureRegion particleTexture = director.particleTexture;
        // Particles that pop in and out after a random delay
        for (int index = 0; index < 10; index++) {
            Entity particle = new TiledSprite(particleX[index], particleY[index], particleTexture, resourceLoader);
            // Starts at scale 0, so each particle stays invisible until its delay ends.
            particle.setScale(0.0F, 0.0F);
            Random random = new Random();
            float delayFactor = random.nextInt(2) + 1;
            // Delay = (1 + [0,1)) × (1 or 2), so it lies in [1,4) s; for example nextInt 1 and
            // nextFloat 0.5 give (1.5) × 2 = 3.0 s.
            float delay = (random.nextFloat() + 1.0F) * delayFactor;
            DelayModifier wait = new DelayModifier(delay);
            ScaleModifier appear = new ScaleModifier(0.6F, 0.0F, 0.35F);
            ResultListener twinkleListener = new ResultListener(this, 1);
            // One cycle waits, grows to 0.35 in 0.6 s, then shrinks to 0 in 0.6 s; the loop
            // repeats the same delay each time.
            EntityModifier[] twinkleSteps = {wait, appear, new ScaleModifier(0.6F, 0.35F, 0.0F, twinkleListener)};
            SequenceModifier twinkle = new SequenceModifier(null, null, twinkleSteps);
            LoopModifier twinkleLoop = new LoopModifier(twinkle);
            float driftBase = random.nextInt(2) + 1;
            float driftDuration = random.nextFloat() + driftBase;
            DriftModifier particleDrift = new DriftModifier(0.06F, driftDuration);
            particle.registerEntityModifier(new LoopModifier(particleDrift));
            // The drift loop and the twinkle loop run side by side on the same particle.
            particle.registerEntityModifier(twinkleLoop);
            this.menuScene.attachChild(particle);
        }
        // Stops the camera from following any entity on the menu.
        audioManager.chaseEntity = null;
        SharedPreferences.Editor editor = (preferences = PrefStore.getInstance(director.activity)).prefs.edit();
        // Launch counter, incremented on each setupViews.
        editor.putInt("firstStart", preferences.prefs.getInt("firstStart", 0) + 1);
        // -100 marks a key that was never stored; only then is the default written, so a saved 0
        // (muted) is kept because 0 is not below 0.
        if (preferences.prefs.getFloat("sound_music", -100.0F) < 0.0F) {
            editor.putFloat("sound_music", 0.2F);
        }
        if (preferences.prefs.getFloat("sound_effects", -100.0F) < 0.0F) {
            editor.putFloat("sound_effects", 1.0F);
        }
        editor.apply();
        GameAssets assets = GameAssets.instance;
        // Runs after apply(), so freshly written defaults are already visible here; the fallback
        // of 1.0 only applies if no value exists.
        assets.camera.getMusicManager().setMasterVolume(preferences.prefs.getFloat("sound_music", 1.0F));
        assets.camera.getSoundManager().setMasterVolume(preferences.prefs.getFloat("sound_effects", 1.0F));
        Effect intro = assets.introEffect;
        music = intro;
        if (intro != null) {
            intro.prepare();
            // Skips play() when the intro is already playing, so coming back to the menu does not
            // restart it.
            if (!intro.mediaPlayer.isPlaying()) {
                music.play();
            }
        }
        this.activity.getSharedPreferences("facebook", 0);
        FontFactory.setAssetBasePath("font/");
        TextureManager textureManager = assets.activity.engine.textureManager;
        PixelFormat pixelFormat = PixelFormat.RGBA_4444;
        TextureOptions fontOptions = TextureOptions.FONT;
        // 1124×256 font page in RGBA_4444.
        BitmapAtlas fontAtlas = new BitmapAtlas(textureManager, 1124, 256, pixelFormat, fontOptions, 0);
        GameActivity gameActivity = assets.activity;
        (assets.fontStore = FontFactory.create(gameActivity.engine.fontManager, fontAtlas, gameActivity.getAssets(), 40.0F, 1.2F, -16777216)).load();
        ProgressHost overlayHost = this.resourceLoader;
        OverlayScene overlay = new OverlayScene();
        // The overlay acts as its own listener.
        overlay.listener = overlay;
        overlay.backgroundEnabled = false;
        // Semi-transparent dimmer covering 1200×800 around (600, 350).
        Entity dimmer = new Rectangle(600.0F, 350.0F, 1200.0F, 800.0F, overlayHost);
        dimmer.setColor(Color.BACKDROP_TINT);
        dimmer.setAlpha(0.3F);
        overlay.attachChild(dimmer);
        // Top and bottom bars, each 200 tall, centred at y 604 and y 100.
        Rectangle topBar = new Rectangle(600.0F, 604.0F, 1200.0F, 200.0F, overlayHost);
        overlay.topBar = topBar;
        Color panelTint = Color.PANEL_TINT;
        topBar.setColor(panelTint);
        Rectangle bottomBar = new Rectangle(600.0F, 100.0F, 1200.0F, 200.0F, overlayHost);
        overlay.bottomBar = bottomBar;
        // Sets the colour through the field and then pushes it with onUpdateColor, which has the
        // same result as setColor on topBar.
        bottomBar.color.set(panelTint);
        bottomBar.onUpdateColor();
        overlay.attachChild(topBar);
        overlay.attachChild(bottomBar);
        overlay.attachChild(overlay.label = new Text(600.0F, 352.0F, director.fontStore, director.activity.getString(R.string.coins) + " 99999999", new TextOptions(2), overlayHost));
        // Keeps the overlay in the shared assets for later use.
        assets.soundPlayer = overlay;
        TaggedDispatcher playCounter = TaggedDispatcher.of(assets.activity);
        ((SharedPreferences) playCounter.store).edit()
                .putInt("timesPlayedGP", ((SharedPreferences) playCounter.store).getInt("timesPlayedGP", 0) + 1).apply();
        // Needs coinText and coinIcon, which are created above.
        updateCoinDisplay();
        assets.gameSettings = this;
        // The flag is cleared right after it is read, so the sale branch runs once each time the
        // flag is set.
        if (PrefStore.get().read(Boolean.class, "isNewOpen")) {
            assets.activity.onNewOpen();
            PrefStore.get().write("isNewOpen", Boolean.FALSE);
            TextureManager saleTextures = assets.activity.engine.textureManager;
            TextureOptions sheetOptions = TextureOptions.SPRITE_SHEET;
            assets.saleSheet = new BuildableAtlas(saleTextures, 1324, 1324, pixelFormat, sheetOptions);
            // Set before the createFromAsset calls, which resolve their file names against this
            // path.
            SpriteLoader.setAssetBasePath("gfx/a1024/sale/");
            assets.shopNowSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "shop_now_button.png");
            assets.itemSaleSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "item_sale.png");
            assets.priceSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "150_.png");
            assets.timeTagSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "tag_time.png");
            assets.saleContentSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "sale_content.png");
            assets.glowSprite = SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "glow.png");
            SpriteLoader.createFromAsset(assets.saleSheet, assets.activity, "light.png");
            FontFactory.setAssetBasePath("font/");
            TextureManager largeTextures = assets.activity.engine.textureManager;
            assets.fontPageLarge = new BitmapAtlas(largeTextures, 1024, 256, pixelFormat, fontOptions, 0);
            TextureManager smallTextures = assets.activity.engine.textureManager;
            // Each menu font gets its own 1024×256 page: the size-33 font draws into fontPageSmall
            // and the size-20 font into fontPageLarge.
            BitmapAtlas smallAtlas = assets.fontPageSmall = new BitmapAtlas(smallTextures, 1024, 256, pixelFormat, fontOptions, 0);
            GameActivity largeFontActivity = assets.activity;
            assets.fontMenuLarge = FontFactory.create(largeFontActivity.engine.fontManager, smallAtlas, largeFontActivity.getAssets(), 33.0F, 0.0F, -16777216);
            GameActivity smallFontActivity = assets.activity;
            assets.fontMenuSmall = FontFactory.create(smallFontActivity.engine.fontManager, assets.fontPageLarge, smallFontActivity.getAssets(), 20.0F, 0.0F, -16777216);
            assets.fontMenuLarge.load();
            assets.fontMenuSmall.load();
            try {
                // Packs the sale regions into the sheet before it is loaded; if packing fails, the
                // failure is logged, load is skipped and setup continues.
                assets.saleSheet.build(new PackingBuilder(0, 0));
                assets.saleSheet.load();
            } catch (AtlasBuildException ex) {
                MusicFactory.logFailure();
            }
            GameAssets saleAssets = GameAssets.instance;
            ProgressHost saleHost = saleAssets.dataStore;
            MenuScene previousMenu = this.menuScene;
            LevelScene saleScene = new LevelScene();
            saleScene.backgroundEnabled = false;
            // The sale scene records the menu as the scene to return to.
            saleScene.returnScene = previousMenu;
            saleScene.touchAreaBindingEnabled = true;
            float width = saleAssets.scaleWidth;
            float height = saleAssets.scaleHeight;
            float centerX = width / 2.0F;
            saleScene.centerX = centerX;
            float centerY = height / 2.0F;
            saleScene.centerY = centerY;
            Entity backdrop = new Backdrop(saleScene, saleAssets.saleBackdrop, saleAssets.dataStore);
            backdrop.setX(4200.0F);
            backdrop.setY(-20.0F);
            saleScene.attachChild(backdrop);
            // Full-screen panel at 70% opacity; every sale sprite and the shop button are children
            // of it.
            Rectangle panel = new Rectangle(0.0F, 0.0F, width, height, saleHost);
            saleScene.panel = panel;
            panel.setColor(Color.PANEL_TINT);
            panel.setAlpha(0.7F);
            saleScene.attachChild(panel);
            ProgressHost spriteHost = saleAssets.dataStore;
            // The glow and the item image share this y, so the item sits over the glow, which is
            // scaled 1.7 below.
            float glowY = centerY - 70.0F;
            StaticRegion glowRegion = saleAssets.glowSprite;
            Entity glowSprite = new Sprite(centerX, glowY, glowRegion, spriteHost);
            StaticRegion saleContentRegion = saleAssets.saleContentSprite;
            // Offsets from the centre: content +250, price +130, time tag +120 at x = 32, shop
            // button −280.
            Sprite saleContent = new Sprite(centerX, 250.0F + centerY, saleContentRegion, spriteHost);
            StaticRegion priceRegion = saleAssets.priceSprite;
            Sprite price = new Sprite(centerX, 130.0F + centerY, priceRegion, spriteHost);
            StaticRegion itemSaleRegion = saleAssets.itemSaleSprite;
            Sprite itemSale = new Sprite(centerX, glowY, itemSaleRegion, spriteHost);
            StaticRegion timeTagRegion = saleAssets.timeTagSprite;
            Sprite timeTag = new Sprite(32.0F, 120.0F + centerY, timeTagRegion, spriteHost);
            Engine saleEngine = saleAssets.camera;
            com.google.firebase.messaging.r_2 saleTimer = new com.google.firebase.messaging.r_2(saleScene, saleAssets, spriteHost, this);
            // Registered with a 2.0 s interval on the engine, not on the scene.
            saleEngine.registerUpdateHandler(new TimerHandler(2.0F, false, saleTimer));
            MenuButton shopNowButton = new MenuButton(saleScene, centerX, centerY - 280.0F, saleAssets.shopNowSprite, spriteHost, saleAssets, spriteHost);
            glowSprite.setScale(1.7F, 1.7F);
            panel.attachChild(glowSprite);
            panel.attachChild(shopNowButton);
            panel.attachChild(saleContent);
            panel.attachChild(itemSale);
            panel.attachChild(timeTag);
            panel.attachChild(price);
            // Only the shop button receives touches in the sale scene.
            saleScene.registerTouchArea(shopNowButton);
            ScreenSize viewCamera = saleAssets.viewCamera;
            viewCamera.hud = null;
            viewCamera.chaseEntity = null;
            // Places the sale scene at the camera centre, 20 units higher.
            saleScene.setPosition(viewCamera.getCenterX(), saleAssets.viewCamera.getCenterY() + 20.0F);
            saleScene.parentScene = this;
            // Replaces the menu as the child scene, again non-modal, so the menu is not drawn
            // until it is set back.
            childScene = saleScene;
            childSceneModalDraw = false;
            childSceneModalUpdate = false;
        }
        try {
            // Shows the app-open ad only when its flag is set and the activity does not suppress
            // it; the flag is cleared first, so at most one show per set flag.
            if (PrefStore.get().read(Boolean.class, "isAppOpen") && !director.activity.appOpenSuppressed) {
                PrefStore.get().write("isAppOpen", Boolean.FALSE);
                AppOpenAdManager appOpenAd = GameAssets.instance.activity.appOpenAdManager;
                if (appOpenAd != null) {
                    appOpenAd.show();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The order matters: an open shop is closed first, and only otherwise does the two-press exit
     * run.
     */
    @Override
    public final void refreshState() {
        ShopScreen shopScreen = this.shopScreen;
        if (shopScreen != null) {
            shopScreen.dismiss();
            return;
        }
        if (exitPending) {
            System.exit(0);
            return;
        }
        exitPending = true;
        director.activity.showMessage(0, activity.getString(R.string.pause_press_again_to_exit));
        // Posts a BackPressTimeout for 1000 ms after the first press.
        new Handler().postDelayed(new BackPressTimeout(this, 0), 1000L);
    }

    /**
     * Returns false, so no key is consumed here.
     */
    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Reads the stored balance, formats it and recenters the counter. Example: 123456 is above
     * 99999, so integer division gives 123, which the helper combines with "k".
     */
    public final void updateCoinDisplay() {
        GameAssets director = this.director;
        int coins = ((SharedPreferences) TaggedDispatcher.of(director.activity).store).getInt("coinsCollectedGP", 0);
        String label;
        // Large balances are shown in thousands
        if (coins > 99999) {
            Locale locale = Locale.US;
            label = androidx.core.app.b_2.f(coins / 1000, "k");
        } else {
            label = String.valueOf(coins);
        }
        this.coinText.setText(label);
        // The width is measured for the exact label so the layout below follows the text length.
        float width = MusicFactory.measureText(director.fontPauseTitle, label, 0, label.length());
        Text coinText = this.coinText;
        coinText.width = width;
        // Rotation, scale and skew centres keep their relative positions over the new width, then
        // the vertices are rebuilt.
        coinText.rotationCenterX = coinText.rotationCenterRelativeX * width;
        coinText.scaleCenterX = coinText.scaleCenterRelativeX * width;
        coinText.skewCenterX = coinText.skewCenterRelativeX * width;
        coinText.onUpdateVertices();
        // Centres the text on x = 280 and keeps the icon to its left; with width 60 the text sits
        // at x 250 and the icon at x 185.
        this.coinText.setX(280.0F - width / 2.0F);
        coinIcon.setX(245.0F - width);
    }

    /**
     * Restores the menu as a non-modal child, refreshes coins that the closed screen may have
     * changed, and clears shopScreen so the next back press goes to the exit logic.
     */
    @Override
    public final void onClose() {
        setChildScene(menuScene, false, false);
        updateCoinDisplay();
        shopScreen = null;
    }
}
