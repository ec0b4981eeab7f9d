/*
 * Builds the main menu: a full-screen background, a spinning glow, ten twinkling particles, and a
 * MenuScene child holding six scaled buttons that onMenuItemClicked dispatches by ID. The
 * settings, profile, more-games and store screens and the gift or sale popups each replace
 * menuScene as the child scene; they are given menuScene to return to, and the store returns
 * through onStoreSceneClosed. updateCoinDisplay shows the stored coin total on the store button.
 * Rewards, closing the store and the level map all call it. Back closes the store, or otherwise
 * needs two presses within a second to exit.
 */
package com.priveno.scene;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.priveno.base.BaseScene;
import com.priveno.extras.PopupGiftCodeWindow;
import com.priveno.extras.PopupSaleWindow;
import com.priveno.extras.ProfileBoardScene;
import com.priveno.extras.SettingAdjustScreen;
import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.adt.align.HorizontalAlign;

import java.util.Random;

import util.PlayGamesPrefUtil;
import util.SoundPrefUtil;

/**
 * Main menu scene: builds the menu, shows the coin balance on the store button, and handles back
 * presses, reward callbacks and store closing.
 */
public final class MainMenuScene extends BaseScene implements StoreScene.IStoreSceneListener,
        GameActivity.OnGameRewardListener, MenuScene.IOnMenuItemClickListener {
    /**
     * IDs read back by getID in onMenuItemClicked, so they must stay distinct.
     */
    private static final int MENU_PLAY = 0, MENU_SETTINGS = 1, MENU_PROFILE = 2, MENU_REWARD = 7, MENU_STORE = 8, MENU_MORE_GAMES = 12;
    public MenuScene menuScene;
    public Music music;
    public SoundPrefUtil preferences;
    public Text coinText;
    public Sprite coinIcon;
    public StoreScene shopScreen;
    /**
     * Set by the first back press and cleared 1000 ms later; a second press while it is set exits.
     */
    public boolean exitPending = false;

    @Override
    public final void onRewardShowFailed() {
    }

    @Override
    public final void onRewardSuccess() {
        // Adds the remote-configured bonus to the stored total, then refreshes the label before
        // the toast so the new balance is already on screen.
        int bonus = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        PlayGamesPrefUtil wallet = PlayGamesPrefUtil.getInstance(this.activity);
        int coins = wallet.getInt("coinsCollectedGP", 0);
        wallet.edit().putInt("coinsCollectedGP", coins + bonus).apply();
        updateCoinDisplay();
        activity.showToastMessage(activity.getString(R.string.you_collected_x_bonus_coins, bonus), Toast.LENGTH_SHORT);
    }

    @Override
    public final void onRewardFailed() {
    }

    @Override
    public final void createScene() {
        ResourcesManager director = this.resourcesManager;
        setTouchAreaBindingOnActionDownEnabled(true);
        // 1200 x 704 centred at (600, 352) covers the whole screen.
        attachChild(new Sprite(600.0F, 352.0F, 1200.0F, 704.0F, director.loadingRegion, vbom));
        this.menuScene = new MenuScene(camera);
        Entity glow = new TiledSprite(600.0F, 352.0F, director.glow_effect_1, vbom);
        // RotationByModifier takes duration then angle, so the looped modifier turns the glow by
        // between 1 and just under 3 degrees every 0.06 s, a steady spin whose speed varies per
        // build.
        float baseDuration = new Random().nextInt(2) + 1;
        float duration = new Random().nextFloat() + baseDuration;
        RotationByModifier drift = new RotationByModifier(0.06F, duration);
        glow.registerEntityModifier(new LoopEntityModifier(drift));
        // The decorator scales an item to 1.2 while selected and 1.0 otherwise.
        IMenuItem playItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, director.play_region, vbom), 1.2F, 1.0F);
        IMenuItem settingsItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SETTINGS, director.setting_region, vbom), 1.2F, 1.0F);
        IMenuItem profileItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PROFILE, director.profile_button_region, vbom), 1.2F, 1.0F);
        IMenuItem rewardItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_REWARD, director.video_reward_main, vbom), 1.2F, 1.0F);
        IMenuItem storeItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_STORE, director.static_plus_coins_button_region, vbom), 1.2F, 1.0F);
        IMenuItem cartItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MORE_GAMES, director.bino_cart_main, vbom), 1.2F, 1.0F);
        // The play button pulses forever
        // Grow from 1.0 to 1.2 and shrink back, 0.6 each, so one loop of the pulse lasts 1.2.
        playItem.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.6F, 1.0F, 1.2F), new ScaleModifier(0.6F, 1.2F, 1.0F))));
        // Icon and label are children of the store button, so their coordinates are relative to
        // it.
        coinIcon = new Sprite(0.0F, 49.0F, director.coin_icon_region, vbom);
        // The placeholder's 21 characters fix the longest text this Text can later hold;
        // updateCoinDisplay's longest label, a full int in thousands plus "k", is 8.
        coinText = new Text(0.0F, 45.0F, director.fontRegularMain, "XXXXXXXXXXXXXXXXXXXXX", new TextOptions(HorizontalAlign.CENTER), vbom);
        storeItem.attachChild(coinIcon);
        storeItem.attachChild(coinText);
        attachChild(glow);
        this.menuScene.addMenuItem(playItem);
        this.menuScene.addMenuItem(settingsItem);
        this.menuScene.addMenuItem(profileItem);
        this.menuScene.addMenuItem(rewardItem);
        this.menuScene.addMenuItem(storeItem);
        this.menuScene.addMenuItem(cartItem);
        this.menuScene.setBackgroundEnabled(false);
        cartItem.setScale(1.1F);
        playItem.setPosition(600.0F, 200.0F);
        storeItem.setPosition(220.0F, 640.0F);
        cartItem.setPosition(140.0F, 450.0F);
        settingsItem.setPosition(1100.0F, 640.0F);
        profileItem.setPosition(960.0F, 640.0F);
        rewardItem.setPosition(1090.0F, 470.0F);
        this.menuScene.setOnMenuItemClickListener(this);
        setChildScene(this.menuScene, false, false, false);
        // Ten particle positions, paired by index with the Y array below.
        float[] particleX = {410.0F, 314.0F, 450.0F, 530.0F, 670.0F, 750.0F, 890.0F, 640.0F, 320.0F, 790.0F};
        float[] particleY = {530.0F, 370.0F, 430.0F, 370.0F, 460.0F, 370.0F, 470.0F, 360.0F, 460.0F, 450.0F};
        // Particles that pop in and out after a random delay
        for (int index = 0; index < 10; index++) {
            Entity particle = new TiledSprite(particleX[index], particleY[index], director.menu_effects_region, vbom);
            // Starts at scale 0, so it stays invisible until its first twinkle.
            particle.setScale(0.0F);
            Random random = new Random();
            float delayFactor = random.nextInt(2) + 1;
            // Between 1 and just under 4 seconds, drawn once, so every loop waits the same delay
            // before its 1.2-second pop.
            float delay = (random.nextFloat() + 1.0F) * delayFactor;
            SequenceEntityModifier twinkle = new SequenceEntityModifier(new DelayModifier(delay),
                    new ScaleModifier(0.6F, 0.0F, 0.35F), new ScaleModifier(0.6F, 0.35F, 0.0F));
            float driftBase = random.nextInt(2) + 1;
            float driftDuration = random.nextFloat() + driftBase;
            particle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06F, driftDuration)));
            particle.registerEntityModifier(new LoopEntityModifier(twinkle));
            this.menuScene.attachChild(particle);
        }
        // Clears any entity the camera was following, so the menu view stays still.
        camera.setChaseEntity(null);
        SharedPreferences.Editor editor = (preferences = SoundPrefUtil.getInstance(activity)).edit();
        editor.putInt("firstStart", preferences.getInt("firstStart", 0) + 1);
        // -100 marks a missing setting: only then are 0.2 music and 1.0 effects volumes stored,
        // and saved values, including 0, are kept.
        if (preferences.getFloat("sound_music", -100.0F) < 0.0F) {
            editor.putFloat("sound_music", 0.2F);
        }
        if (preferences.getFloat("sound_effects", -100.0F) < 0.0F) {
            editor.putFloat("sound_effects", 1.0F);
        }
        editor.apply();
        engine.getMusicManager().setMasterVolume(preferences.getFloat("sound_music", 1.0F));
        engine.getSoundManager().setMasterVolume(preferences.getFloat("sound_effects", 1.0F));
        music = director.menu_music;
        if (music != null && !music.isPlaying()) {
            music.play();
        }
        director.loadFontGame();
        director.countDownScene = new CountDownScene();
        PlayGamesPrefUtil playCounter = PlayGamesPrefUtil.getInstance(activity);
        // Counts each menu build under timesPlayedGP, just as firstStart is counted above.
        playCounter.edit().putInt("timesPlayedGP", playCounter.getInt("timesPlayedGP", 0) + 1).apply();
        updateCoinDisplay();
        // Registered so the level map can refresh this coin label when it returns.
        director.mainMenuScene = this;
        // A gift code's remote value is its coin amount (5000, 10000 or 15000), with one bomb per
        // thousand coins; each code is shown once, and while one shows the sale popup waits.
        String giftCode = RemoteConfigManager.RC_GIFT_CODE_NEW_ONE;
        // Falls back to the event code when the new code has no positive value or was already
        // shown.
        if (RemoteConfigManager.getLong(giftCode) <= 0 || SharedPrefsManager.getInstance().get(giftCode, Boolean.class)) {
            giftCode = RemoteConfigManager.RC_GIFT_CODE_EVENT;
        }
        int giftCoins = (int) RemoteConfigManager.getLong(giftCode);
        // Else runs once per new open while the sale is on: the flag is set to false straight away, then the sale popup is
        // built and replaces the menu as the child scene until it hands back to menuScene.
        if (giftCoins > 0 && !SharedPrefsManager.getInstance().get(giftCode, Boolean.class)) {
            // Marked before the popup is built, so the code counts as shown however the popup
            // ends.
            SharedPrefsManager.getInstance().put(giftCode, Boolean.TRUE);
            director.loadGiftCodeGraphics(giftCoins);
            setChildScene(new PopupGiftCodeWindow(giftCode, giftCoins, giftCoins / 1000, vbom, this, menuScene), false, false, true);
        } else if (SharedPrefsManager.getInstance().get("isNewOpen", Boolean.class) && RemoteConfigManager.getBoolean(RemoteConfigManager.RC_IS_SALE)) {
            SharedPrefsManager.getInstance().put("isNewOpen", Boolean.FALSE);
            director.loadPopupSaleGraphics();
            setChildScene(new PopupSaleWindow(vbom, this, menuScene), false, false, true);
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        // The click sound plays for every item, unknown IDs included.
        if (resourcesManager.bubble_sound != null) {
            resourcesManager.bubble_sound.play();
        }
        switch (pMenuItem.getID()) {
            case MENU_PLAY:
                activity.logFirebaseOnClickButton("MAIN_MENU", "PLAY_BUTTON");
                SceneManager.getInstance().loadLevelSelectScene(engine);
                return true;
            case MENU_SETTINGS:
                activity.logFirebaseOnClickButton("MAIN_MENU", "SETTING_BUTTON");
                // Option graphics are loaded before the settings, profile or more-games screen is
                // built; the more-games listener unloads them on close.
                resourcesManager.loadOptionGraphics();
                setChildScene(new SettingAdjustScreen(vbom, this, menuScene), false, false, true);
                return true;
            case MENU_PROFILE:
                activity.logFirebaseOnClickButton("MAIN_MENU", "PROFILE_BUTTON");
                resourcesManager.loadOptionGraphics();
                setChildScene(new ProfileBoardScene(vbom, this, menuScene), false, false, true);
                return true;
            case MENU_REWARD:
                activity.logFirebaseOnClickButton("MAIN_MENU", "REWARDED_BUTTON");
                activity.showRewardedAd(this, "MAIN_MENU");
                return true;
            case MENU_STORE:
                activity.logFirebaseOnClickButton("MAIN_MENU", "STORE_BUTTON");
                resourcesManager.loadStoreGraphics();
                // This scene is set as the listener, so closing the store calls
                // onStoreSceneClosed.
                shopScreen = new StoreScene(camera, resourcesManager, vbom, this, engine, false, 0, null, false, true);
                shopScreen.setStoreSceneListener(this);
                setChildScene(shopScreen, false, false, true);
                return true;
            case MENU_MORE_GAMES:
                activity.logFirebaseOnClickButton("MAIN_MENU", "MORE_GAMES_BUTTON");
                resourcesManager.loadOptionGraphics();
                MoreGameScene moreGameScene = new MoreGameScene(this);
                // Closing more-games unloads its graphics and puts menuScene back as the child.
                moreGameScene.setMoreGameSceneListener(() -> {
                    resourcesManager.unLoadOptionGraphics();
                    setChildScene(menuScene, false, false, false);
                });
                setChildScene(moreGameScene, false, false, true);
                return true;
            default:
                // Unknown IDs report the click as not handled.
                return false;
        }
    }

    @Override
    public final void onBackKeyPressed() {
        // Only the store is closed here; with settings, profile or a popup open, back still goes
        // through the exit check.
        StoreScene shopScreen = this.shopScreen;
        if (shopScreen != null) {
            shopScreen.closeScene();
            return;
        }
        if (exitPending) {
            // A second press inside the window ends the process at once.
            System.exit(0);
            return;
        }
        exitPending = true;
        activity.showToastMessage(activity.getString(R.string.pause_press_again_to_exit), Toast.LENGTH_SHORT);
        // The flag is cleared again after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> exitPending = false, 1000L);
    }

    @Override
    public final boolean onKeyPressed(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {
        detachSelf();
        dispose();
    }

    /**
     * Called by SceneManager before the menu is shown again.
     */
    public void showAds() {
        activity.showBanner();
    }

    public final void updateCoinDisplay() {
        // 123456 coins show "123k"; 99999 and below show in full.
        int coins = PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0);
        String label;
        // Large balances are shown in thousands
        if (coins > 99999) {
            label = coins / 1000 + "k";
        } else {
            label = String.valueOf(coins);
        }
        this.coinText.setText(label);
        float width = coinText.getWidth();
        // Positions are centres: a label 60 wide is centred at 250 and spans 220 to 280, so its
        // right edge stays at 280, and the icon's centre moves left by the label's width, here to
        // 185.
        this.coinText.setX(280.0F - width / 2.0F);
        coinIcon.setX(245.0F - width);
    }

    @Override
    public final void onStoreSceneClosed() {
        // Returns to the menu, refreshes coins that the store may have changed, and clears the
        // store so the back button goes back to exiting.
        setChildScene(menuScene, false, false, false);
        updateCoinDisplay();
        shopScreen = null;
    }
}
