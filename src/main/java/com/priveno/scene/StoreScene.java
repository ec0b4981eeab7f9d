/*
 * Shows an in-game store: a horizontal strip of item cards over a shifted background, which the
 * player can drag sideways. Parallel arrays (price, SKUS, tileIndexes, coinsPrice,
 * sharedPrefsSuccess, titles) describe nine item slots, and itemIndices sets the order in which
 * those slots are shown. The constructor reads the saved coin count, builds everything in
 * createScene and registers the scene in the resources manager. closeScene undoes this: it clears
 * the parent's child scene, unloads the store graphics, hands the coin count back to the game
 * scene and notifies the listener once. A rewarded-video success adds bonus coins to the saved
 * count.
 */
package com.priveno.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

import util.PlayGamesPrefUtil;

public class StoreScene extends org.andengine.entity.scene.Scene implements
        GameActivity.OnGameRewardListener {
    private org.andengine.entity.scene.Scene parentScene;
    private BoundCamera camera;
    private Engine engine;
    private Music music;
    /**
     * This is the caller's step index. createScene maps 0 to 6 onto a background x from 4800 down
     * to -2400 in steps of 1200, and any other value onto -3600.
     */
    private int moveX;
    private Entity entity;
    private float entityPos;
    private float entityInitX;
    private float entityEndX;
    /**
     * Holds the x of the current touch-down, or 0 when no drag is active. A move slides the strip
     * only while this is positive.
     */
    private float canSlide = 0;
    private float newPos;
    /**
     * Each array is a permutation of 0..8, so every slot appears once. The constructor uses
     * DEFAULT_INDICES when shouldBonusFreeCoin is true.
     */
    private final static int[] DEFAULT_INDICES = new int[]{1, 2, 3, 6, 0, 4, 7, 8, 5};
    private final static int[] ADD_COIN_INDICES = new int[]{5, 6, 7, 8, 0, 1, 2, 3, 4};
    private int itemIndices[];

    private int currentLevel;

    ResourcesManager resourcesManager;
    private VertexBufferObjectManager vbom;
    boolean buyInTime = true;

    private IStoreSceneListener storeSceneListener;

    /**
     * Field initialisers run before the constructor body, so act is assigned inside the first
     * element's expression for the later elements to read through this.act.
     */
    private String price[] = {
            (act = ResourcesManager.getInstance().activity).getString(R.string.store_free),
            this.act.getString(R.string.store_250_coins),
            this.act.getString(R.string.store_300_coins),
            this.act.getString(R.string.store_300_coins),
            "$1.99", "$5.99", "$0.99", "$1.99", "$3.99"};

    /**
     * The null entries line up with the slots whose coinsPrice is nonzero (1, 2, 3), and with the
     * preference keys in sharedPrefsSuccess.
     */
    String SKUS[] = {"WATCH_VIDEO_REWARDED", null, null, null,
            "com.priveno1.removeads", "mano.buy.10000coins",
            "mano.buy.400coins", "mano.buy.1000coins", "mano.buy.4000coins"};

    /**
     * Tile of storeItemIcon drawn on each slot's card, indexed by slot and not by display
     * position.
     */
    private int tileIndexes[] = {8, 1, 2, 4, 9, 8, 8, 8, 8};
    int coinsPrice[] = {0, 250, 300, 300, 0, 0, 0, 0, 0};
    String sharedPrefsSuccess[] = {null, "power", "bomb", "hidden_block", null, null, null, null, null};

    String[] titles;
    final PlayGamesPrefUtil playGamesPrefUtil;
    private boolean onlyFreeCoins;
    int coins;
    Text coinsTxt;
    boolean restoreHud;
    Activity act;

    public StoreScene(BoundCamera camera,
                      ResourcesManager paramResourcesManager,
                      VertexBufferObjectManager vbom, Scene parentScene, Engine engine,
                      boolean restoreHud, int restoreCamera, Music music, boolean onlyFreeCoins, boolean shouldBonusFreeCoin) {
        this.restoreHud = restoreHud;
        this.camera = camera;
        this.resourcesManager = paramResourcesManager;
        this.vbom = vbom;
        this.parentScene = parentScene;
        this.engine = engine;
        this.moveX = restoreCamera;
        this.music = music;
        resourcesManager.storeOpened = true;
        itemIndices = shouldBonusFreeCoin ? DEFAULT_INDICES : ADD_COIN_INDICES;
        playGamesPrefUtil = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        coins = playGamesPrefUtil.getInt("coinsCollectedGP", 0);
        this.onlyFreeCoins = onlyFreeCoins;
        createScene();
        // This makes the open store reachable through the resources manager. closeScene sets it
        // back to null.
        resourcesManager.storeScene = this;
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    public void closeScene() {
        parentScene.clearChildScene();
        // Store graphics are unloaded only after the scene is taken off the parent.
        ResourcesManager.getInstance().unLoadStoreGraphics();
        resourcesManager.storeOpened = false;
        if (resourcesManager.bubble_sound != null) {
            resourcesManager.bubble_sound.play();
        }
        resourcesManager.storeScene = null;
        if (music != null) {
            music.resume();
        }

        // Coins go back to the game scene only while a game scene exists and the game is not
        // marked finished; RespawnScene sets that flag.
        if (ResourcesManager.getInstance().gameScene != null
                && !ResourcesManager.getInstance().gameFinishedInApp) {
            ResourcesManager.getInstance().gameScene.coinsCollected = coins;
            ResourcesManager.getInstance().gameScene.addToCoin();
            ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
            if (!(parentScene instanceof ShopParentScene)) {
                ResourcesManager.getInstance().activity.setBannerGravity(Gravity.TOP
                        | Gravity.RIGHT);
            }
        }
        // Resets the HUD to y 0 only when the caller asked for the HUD to be restored.
        if (restoreHud) {
            camera.getHUD().setY(0);
        }

        if (resourcesManager.isBossFight) {
            // Any exception from resuming the boss music is swallowed so the listener below is
            // still notified.
            try {
                resourcesManager.bossFightSound.resume();
            } catch (Exception e) {
            }
        }
        if (storeSceneListener != null) {
            storeSceneListener.onStoreSceneClosed();
            // The reference is cleared so the listener fires at most once.
            storeSceneListener = null;
        }
    }

    public void createScene() {
        // The titles are built on the first createScene call only, and their order matches the
        // slot arrays.
        if (titles == null) {
            titles = new String[]{act.getString(R.string.reward_coins, 50),
                    act.getString(R.string.store_strawberry),
                    act.getString(R.string.store_lollipop),
                    act.getString(R.string.store_show_hidden),
                    act.getString(R.string.store_remove_ads),
                    act.getString(R.string.coin_default_4),
                    act.getString(R.string.coin_default_1),
                    act.getString(R.string.coin_default_2),
                    act.getString(R.string.coin_default_3)};
        }
        final SharedPreferences sharedPreferences = resourcesManager.activity
                .getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        // The entity starts at the scene's own position, so entityInitX records the strip's
        // starting x, which serves as the right-hand drag limit.
        entity = new Entity(getX(), getY());
        entityInitX = entity.getX();
        // The scene is offset 600 left and 352 down from the camera centre, so coinsTxt at local x
        // 600 lands on the camera's centre line.
        setPosition(camera.getCenterX() - 600, camera.getCenterY() - 352);
        setBackgroundEnabled(false);
        Entity bg = new StoreBackground(
                this, resourcesManager.load_screen_region, vbom);
        attachChild(bg);
        attachChild(entity);
        // The long placeholder reserves buffer space in the Text, because it can never show more
        // characters than its initial string. setText then writes the real label.
        coinsTxt = new Text(600, 650,
                resourcesManager.fontBigStore, resourcesManager.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX"
                + String.valueOf(coins), resourcesManager.vbom);
        coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + " " + String.valueOf(coins));
        attachChild(coinsTxt);

        if (moveX == 0) {
            bg.setX(4800);
        } else if (moveX == 1) {
            bg.setX(3600);
        } else if (moveX == 2) {
            bg.setX(2400);
        } else if (moveX == 3) {
            bg.setX(1200);
        } else if (moveX == 4) {
            bg.setX(0);
        } else if (moveX == 5) {
            bg.setX(-1200);
        } else if (moveX == 6) {
            bg.setX(-2400);
        } else {
            bg.setX(-3600);
        }

        // xPos is the x of the first card. The third-party store version moves the whole strip 60
        // to the right.
        int xPos = 150;
        if (resourcesManager.isThirdPartyStoreVersion) {
            xPos = 210;
        }
        int x = 0;
        for (int i = 0; i < SKUS.length; i++) {
            int podIndex = itemIndices[i];
            // Only coin packs are listed when the store shows free coins only
            if (onlyFreeCoins) {
                if (!onlyFreeCoins) {
                    continue;
                } else if (SKUS[podIndex] == null || !((SKUS[podIndex].equals("INVITE_FRIENDS")
                        || SKUS[podIndex].equals("mano.buy.400coins")
                        || SKUS[podIndex].equals("mano.buy.1000coins")
                        || SKUS[podIndex].equals("mano.buy.4000coins")
                        || SKUS[podIndex].equals("mano.buy.10000coins")))) {
                    continue;
                }
            }

            // The removeads slot (4) never gets a card. x counts only the cards actually drawn, so
            // a skipped slot leaves no gap.
            if (SKUS[podIndex] == null
                    || !(SKUS[podIndex]
                    .equals("com.priveno1.removeads"))) {
                // Cards are 220 wide and placed every 260 from xPos. With xPos 150, the third card
                // (x = 2) goes at x 670.
                final Entity itemRect = new Rectangle(x * 260 + xPos, 400,
                        220, 400, vbom);
                itemRect.setColor(Color.BLACK);
                itemRect.setAlpha(0.5f);
                entity.attachChild(itemRect);
                TiledSprite storeItemIcon = new TiledSprite(itemRect.getWidth() / 2, itemRect.getHeight() / 6f * 4f - 60, resourcesManager.storeItemIcon, vbom);
                storeItemIcon.setCurrentTileIndex(tileIndexes[itemIndices[i]]);
                storeItemIcon.setScale(1.4f);
                itemRect.attachChild(storeItemIcon);
                Text itemTitle = new Text(itemRect.getWidth() / 2,
                        itemRect.getHeight() / 8 * 7 - 20,
                        resourcesManager.fontBigStore, "xxxxxxxxxxxxxxxxxxxx", new TextOptions(
                        HorizontalAlign.CENTER), vbom);
                itemTitle.setScale(0.7f);
                Text itemPrice = new Text(itemRect.getWidth() / 2,
                        itemRect.getHeight() / 8 * 3 - 30,
                        resourcesManager.fontBigStore, "xxxxxxxxxxxxxxxxx", new TextOptions(
                        HorizontalAlign.CENTER), vbom);
                itemPrice.setScale(0.7f);

                itemRect.attachChild(itemPrice);
                // The rewarded-video card uses fixed text and swaps the vertical places of title
                // and price, putting the price line where the title normally sits.
                if (SKUS[podIndex] != null && SKUS[podIndex].equals("WATCH_VIDEO_REWARDED")) {
                    itemTitle.setText("Watch Ads");
                    try {
                        itemPrice.setText("50 Coins");
                    } catch (Exception e) {

                    }
                    itemTitle.setColor(Color.YELLOW);
                    itemTitle.setPosition(itemRect.getWidth() / 2,
                            itemRect.getHeight() / 8 * 7 - 65);
                    itemPrice.setPosition(itemRect.getWidth() / 2,
                            itemRect.getHeight() / 8 * 7 - 20);
                } else {
                    itemTitle.setText(titles[itemIndices[i]]);
                    itemPrice.setText(price[itemIndices[i]]);
                }

                itemRect.attachChild(itemTitle);
                // A sale tag is built for every slot that has a SKU but attached only for the four
                // coin packs. removeTxt is added to the 1000, 4000 and 10000 packs and not to the
                // 400 pack.
                if (SKUS[podIndex] != null) {
                    final Sprite saleTag = new Sprite(
                            itemRect.getWidth() / 2 + 70, itemRect.getHeight()
                            / 6f * 6.1f - 15, resourcesManager.sale_tag_region, vbom);
                    Text saleTxt = new Text(
                            saleTag.getWidth() / 2,
                            saleTag.getHeight()
                                    / 2 + 5, resourcesManager.fontBigStore, "Xxxxxxx", new TextOptions(HorizontalAlign.CENTER), vbom);
                    Text removeTxt = new Text(itemRect.getWidth() / 2,
                            itemRect.getHeight() / 8 * 7 - 65,
                            resourcesManager.fontBigStore, "Remove Ads", new TextOptions(HorizontalAlign.CENTER), vbom);
                    saleTxt.setScale(0.6f);
                    removeTxt.setScale(0.6f);
                    removeTxt.setColor(Color.YELLOW);
                    saleTag.attachChild(saleTxt);
                    if (SKUS[podIndex].equals("mano.buy.400coins")) {
                        saleTxt.setText("+100%");
                        itemRect.attachChild(saleTag);
                    } else if (SKUS[podIndex]
                            .equals("mano.buy.1000coins")) {
                        saleTxt.setText("+150%");
                        itemRect.attachChild(saleTag);
                        itemRect.attachChild(removeTxt);
                    } else if (SKUS[podIndex]
                            .equals("mano.buy.4000coins")) {
                        saleTxt.setText("+400%");
                        itemRect.attachChild(saleTag);
                        itemRect.attachChild(removeTxt);
                    } else if (SKUS[podIndex]
                            .equals("mano.buy.10000coins")) {
                        saleTxt.setText("+733%");
                        itemRect.attachChild(saleTag);
                        itemRect.attachChild(removeTxt);
                    }

                }
                ITiledTextureRegion getButton = SKUS[podIndex] != null && SKUS[podIndex].equals("WATCH_VIDEO_REWARDED") ? resourcesManager.watchAdsStoreButton : resourcesManager.buy_btn_region;
                // BuyButton receives podIndex, the data slot, and not the display position x. It
                // also gets the billing preferences.
                final BuyButton buyBtn = new BuyButton(this,
                        itemRect.getWidth() / 2, 1f * (itemRect.getHeight() / 8), getButton, vbom,
                        podIndex, sharedPreferences);

                this.registerTouchArea(buyBtn);
                itemRect.attachChild(buyBtn);
                // Each card overwrites this, so the last card decides the left drag limit. With 8
                // cards and xPos 150, the last card is at 7*260+150 = 1970, which gives
                // -(1970-1200+150) = -920.
                entityEndX = -(itemRect.getX() - 1200 + 150);
                x++;
            }
        }
        Entity cancelButton = new StoreCancelButton(this,
                resourcesManager.cancel_button_region, vbom);
        cancelButton.setScale(0.7f);
        this.registerTouchArea(cancelButton);
        attachChild(cancelButton);

    }


    @Override
    public void onRewardSuccess() {
        // The bonus amount comes from remote config. The count is read fresh from preferences, so
        // it adds to whatever was saved last, not to the cached coins field.
        int reward = (int) RemoteConfigManager.getLong("reward_bonus_coin");
        PlayGamesPrefUtil mPrefs = PlayGamesPrefUtil.getInstance(act);
        int mCoins = mPrefs.getInt("coinsCollectedGP", 0);
        mPrefs.edit().putInt("coinsCollectedGP", mCoins + reward).apply();
        // updateCoins reloads coins, which closeScene later hands to the game scene.
        updateCoins();
        resourcesManager.activity.showToastMessage(act.getString(R.string.msg_got_rewarded_coins, reward), Toast.LENGTH_SHORT);
    }

    /**
     * Reward failures change nothing, so the coin count and label stay as they were.
     */
    @Override
    public void onRewardFailed() {

    }

    @Override
    public void onRewardShowFailed() {

    }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            canSlide = pSceneTouchEvent.getX();
            entityPos = entity.getX();
        } else if (pSceneTouchEvent.isActionUp()) {
            canSlide = 0;
        } else if (pSceneTouchEvent.isActionMove()) {
            if (canSlide > 0) {

                // The strip follows the finger from where it was at touch-down. For example, with
                // a down at 500, the entity at 0 and a move to 400, newPos = 0-(500-400) = -100.
                newPos = entityPos - (canSlide - pSceneTouchEvent.getX());

                // A rightward drag is capped at entityInitX and a leftward drag at entityEndX, so
                // the strip cannot scroll past either end.
                if (newPos >= entityPos) {
                    if (newPos <= entityInitX) {
                        entity.setX(newPos);
                    } else {
                        entity.setX(entityInitX);
                    }
                } else {
                    if (newPos >= entityEndX) {
                        entity.setX(newPos);
                    } else {
                        entity.setX(entityEndX);
                    }
                }
            }
        }

        // The event is passed on to super so the registered buttons still receive their touches.
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    public void updateCoins() {
        // Re-reads the saved count so purchases or rewards made while the store is open show in
        // both coins and the label.
        coins = playGamesPrefUtil.getInt("coinsCollectedGP", 1);
        coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + " " + coins);
    }

    public interface IStoreSceneListener {
        void onStoreSceneClosed();
    }

    public void setStoreSceneListener(IStoreSceneListener storeSceneListener) {
        this.storeSceneListener = storeSceneListener;
    }

}
