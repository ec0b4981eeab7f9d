/*
 * A scrollable in-game store scene. The constructor builds one TouchButton card per item, skipping
 * the remove-ads product. Each card holds an icon, name, price, an optional bonus badge and a
 * StoreItemButton, all inside a scroller actor that onTouch drags between minScroll and maxScroll.
 * Items are addressed by an index from 0 to 8 into parallel arrays, and one of two fixed orders
 * decides where each index appears. Coin totals live in shared preferences under coinsCollectedGP:
 * onRetry adds a remote-configured reward there, while leaveShop releases assets, passes the total
 * to the current level and then notifies closeListener.
 */
package app.game2;

import android.content.SharedPreferences;

import app.assets.GameAssets;
import app.store.TaggedDispatcher;
import app.ui.Backdrop;
import app.ui2.ActionCallbacks;
import audio.Effect;
import com.priveno.jungleboyadventure.GameActivity;
import entity.Actor;
import host.ProgressHost;
import input.TouchEvent;
import remote.Config;
import scene.GameScene;
import shapes.TouchButton;
import sprites.IconImage;
import sprites.Sprite;
import style.Align;
import text.Label2;
import text.LabelStyle;
import textures.Texture;
import view.ScreenSize;

public final class ShopScreen extends GameScene implements ActionCallbacks {

    /**
     * Display names indexed by item index, filled by the constructor.
     */
    public String[] buttonLabels = null;
    public final Actor scroller;
    /**
     * Lower clamp for the scroller offset, taken from the last card the constructor builds.
     */
    public float minScroll;
    /**
     * Y of the touch that began the current drag; 0 means no drag is in progress.
     */
    public float touchStartY;
    public float scrollStart;
    /**
     * Upper clamp, fixed at the scroller's x when it was created.
     */
    public final float maxScroll;
    public boolean scrollable = true;
    public final TaggedDispatcher prefs;
    public final boolean returnToGame;
    public final GameActivity activity;
    public final ScreenSize camera;
    /**
     * Indexes 0 to 3 hold localized strings and indexes 4 to 8 hold literal price strings.
     */
    public final String[] priceLabels;
    public final Label2 coinsLabel;
    /**
     * Null for indexes 1 to 3; those items get no bonus badge and use the buy button texture.
     */
    public final String[] productIds;
    public final GameScene previousScreen;
    public final Effect backgroundMusic;
    public final int[] iconTypes;
    public int coinsCollected;
    public CloseListener closeListener;
    public final GameAssets game;
    public final int[] coinAmounts;
    public final String[] itemTypes;
    /**
     * Display orders of item indexes; each array lists every index from 0 to 8 exactly once, and
     * useAlternateShuffle selects B.
     */
    public static final int[] SHUFFLE_ORDER_A = new int[]{5, 6, 7, 8, 0, 1, 2, 3, 4};
    public static final int[] SHUFFLE_ORDER_B = new int[]{1, 2, 3, 6, 0, 4, 7, 8, 5};
    public final ProgressHost stage;

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final boolean onTouch(TouchEvent event) {
        // Dragging scrolls the item row, clamped between minScroll and maxScroll
        if (event.isDown()) {
            // scrollStart snapshots the scroller position so each move is applied relative to
            // where the drag began, not added up event by event.
            this.touchStartY = event.y;
            this.scrollStart = scroller.x;
        } else if (event.isUp()) {
            // Releasing ends the drag, so later move events are ignored until the next down.
            this.touchStartY = 0.0F;
        } else if (event.action == 2 && this.touchStartY > 0.0F) {
            // Example: scrollStart 0, down at y 300, now at y 350 gives 0 - (300 - 350) = 50.
            float newOffset = this.scrollStart - (this.touchStartY - event.y);
            float maxScroll = this.scrollStart;
            // An offset at or above the drag's start is capped at the maxScroll field; one below
            // it is floored at minScroll.
            if (newOffset >= maxScroll) {
                maxScroll = this.maxScroll;
                if (newOffset <= maxScroll) {
                    scroller.setOffset(newOffset);
                } else {
                    scroller.setOffset(maxScroll);
                }
            } else {
                maxScroll = this.minScroll;
                if (newOffset >= maxScroll) {
                    scroller.setOffset(newOffset);
                } else {
                    scroller.setOffset(maxScroll);
                }
            }
        }
        // Always forwards to the scene so touch targets still receive the event.
        return super.onTouch(event);
    }

    @Override
    public final void onReset() {
    }

    /**
     * Credits the rewarded-video bonus. It reads the amount from remote config, adds it to the
     * stored coinsCollectedGP total (0 when absent), refreshes the label and shows a message that
     * includes the amount.
     */
    @Override
    public final void onRetry() {
        int rewardCoins = (int) Config.getValue("reward_bonus_coin");
        TaggedDispatcher store = TaggedDispatcher.getInstance(this.activity);
        // The apply that follows updates the in-memory SharedPreferences at once and writes to
        // disk in the background.
        int total = ((SharedPreferences) store.payload).getInt("coinsCollectedGP", 0);
        ((SharedPreferences) store.payload).edit().putInt("coinsCollectedGP", total + rewardCoins).apply();
        refreshCoinLabel();
        this.game.activity.showMessage(0, this.activity.getString(2131820948, new Object[]{rewardCoins}));
    }

    /**
     * Tears the shop down in order. It disposes the previous screen and unloads the shop's texture
     * and font pages. It stops audio and clears game.cameraHelper. It then passes the coin count
     * to the current level and, last, notifies closeListener.
     */
    public final void leaveShop() {

        previousScreen.dispose();
        GameAssets shared = GameAssets.instance;
        app.assets.GameAssets.unloadPage(shared.gamePageK);
        app.assets.GameAssets.releaseFontPage(shared.fontPageLarge, shared.fontStoreLabel);
        app.assets.GameAssets.releaseFontPage(shared.fontPageStore, shared.fontStoreTitle);
        game.soundEnabled = false;

        if (game.cannonAudio != null) game.cannonAudio.stop();
        game.cameraHelper = null;
        if (backgroundMusic != null) backgroundMusic.stop();
        LevelScreen levelScreen = shared.currentLevel;
        // The level is updated only when one exists and no saved state is pending; an ad for scene
        // 53 is then requested unless the previous screen is a BaseWorldScreen.
        if (levelScreen != null && !shared.hasSavedState) {
            levelScreen.totalCoins = coinsCollected;
            levelScreen.updateCoinLabel();
            shared.currentLevel.applyPreferencePowerups();
            if (!(previousScreen instanceof BaseWorldScreen)) {
                shared.activity.showAdForScene(53);
            }
        }
        // Only shops opened with returnToGame reset the camera's progress bar to 0.
        if (returnToGame) camera.progressBar.setProgress(0.0f);
        // Releasing the background page is best effort; any exception is swallowed so the rest of
        // the close still runs.
        if (game.musicEnabled) {
            try {
                game.backgroundPage.release();
            } catch (Exception ignored) {
            }
        }

        // Cleared after the call so a second leaveShop does not notify again.
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
    }

    /**
     * Rereads coinsCollectedGP, defaulting to 0, and rewrites the label as the localized prefix, a
     * space and the count.
     */
    public final void refreshCoinLabel() {
        coinsCollected = ((SharedPreferences) prefs.payload).getInt("coinsCollectedGP", 0);
        String label = game.activity.getString(2131820699) + " " + coinsCollected;
        coinsLabel.setText(label);
    }

    /**
     * storeIndex picks the backdrop offset, useAlternateShuffle picks the card order, and
     * returnToGame decides whether leaveShop resets the camera's progress bar.
     */
    public ShopScreen(ScreenSize camera, GameAssets game, ProgressHost stage, GameScene previousScreen, boolean returnToGame, int storeIndex, Effect backgroundMusic, boolean useAlternateShuffle) {
        String[] originalLabels = new String[9];
        GameAssets shared = GameAssets.instance;
        activity = shared.activity;
        originalLabels[0] = activity.getString(2131821005);
        originalLabels[1] = activity.getString(2131821002);
        originalLabels[2] = activity.getString(2131821003);
        originalLabels[3] = activity.getString(2131821003);
        originalLabels[4] = "$1.99";
        originalLabels[5] = "$5.99";
        originalLabels[6] = "$0.99";
        originalLabels[7] = "$1.99";
        originalLabels[8] = "$3.99";
        priceLabels = originalLabels;
        String[] originalProductIds = new String[9];
        originalProductIds[0] = "WATCH_VIDEO_REWARDED";
        originalProductIds[4] = "com.priveno1.removeads";
        originalProductIds[5] = "mano.buy.10000coins";
        originalProductIds[6] = "mano.buy.400coins";
        originalProductIds[7] = "mano.buy.1000coins";
        originalProductIds[8] = "mano.buy.4000coins";
        productIds = originalProductIds;
        // Only indexes 1 to 3 carry a coin amount and an item type; every other index has 0 and
        // null.
        iconTypes = new int[]{8, 1, 2, 4, 9, 8, 8, 8, 8};
        coinAmounts = new int[]{0, 250, 300, 300, 0, 0, 0, 0, 0};
        itemTypes = new String[]{null, "power", "bomb", "hidden_block", null, null, null, null, null};
        touchStartY = 0.0F;

        this.returnToGame = returnToGame;
        this.camera = camera;
        this.game = game;
        this.stage = stage;
        this.previousScreen = previousScreen;
        this.backgroundMusic = backgroundMusic;
        game.soundEnabled = true;

        int[] shopItems = useAlternateShuffle ? SHUFFLE_ORDER_B : SHUFFLE_ORDER_A;
        prefs = TaggedDispatcher.getInstance(activity);
        coinsCollected = ((SharedPreferences) prefs.payload).getInt("coinsCollectedGP", 0);

        if (buttonLabels == null) {
            buttonLabels = new String[]{
                    activity.getString(2131820981, new Object[]{50}),
                    activity.getString(2131821016),
                    activity.getString(2131821010),
                    activity.getString(2131821015),
                    activity.getString(2131821013),
                    activity.getString(2131820697),
                    activity.getString(2131820694),
                    activity.getString(2131820695),
                    activity.getString(2131820696)
            };
        }

        // Preferences file opened with mode 0 (private) and passed to every StoreItemButton.
        SharedPreferences billingPrefs = game.activity.getSharedPreferences("in_app_billing_prefs", 0);
        scroller = new Actor(this.x, this.y);
        maxScroll = scroller.x;
        // Places the scene at the camera width minus 600 and the camera height minus 352.
        setPosition(camera.getWidth() - 600.0F, camera.getHeight() - 352.0F);
        interactive = false;

        Backdrop backdrop = new Backdrop(this, game.ringRegion, stage, 5);
        addChild(backdrop);
        addChild(scroller);

        coinsLabel = new Label2(600.0F, 650.0F, game.fontStoreTitle, game.activity.getString(2131820699) + " XXXXXXXXXXXXXXXXX" + String.valueOf(coinsCollected), game.dataStore);
        coinsLabel.setText(game.activity.getString(2131820699) + " " + String.valueOf(coinsCollected));
        addChild(coinsLabel);

        // Offsets step down by 1200 per index: 0 gives 4800, 4 gives 0 and 6 gives -2400; any
        // other value, including negatives, gives -3600.
        switch (storeIndex) {
            case 0:
                backdrop.setOffset(4800.0F);
                break;
            case 1:
                backdrop.setOffset(3600.0F);
                break;
            case 2:
                backdrop.setOffset(2400.0F);
                break;
            case 3:
                backdrop.setOffset(1200.0F);
                break;
            case 4:
                backdrop.setOffset(0.0F);
                break;
            case 5:
                backdrop.setOffset(-1200.0F);
                break;
            case 6:
                backdrop.setOffset(-2400.0F);
                break;
            default:
                backdrop.setOffset(-3600.0F);
                break;
        }

        int buttonIndex = 0;
        // i walks display positions and shopItems[i] maps each one to an item index, so every
        // per-item array below is read through that mapping.
        for (int i = 0; i < 9; ++i) {
            int shopIndex = shopItems[i];
            String productId = productIds[shopIndex];
            // Ẩn nút 'Remove Ads' (chỉ khi product ID match với no-ads product)
            if (productId != null && productId.equals("com.priveno1.removeads")) {
                continue;
            }

            // buttonIndex advances only for cards actually built, so the skipped item leaves no
            // gap: card 0 sits at x 150, card 1 at 410, and so on 260 apart.
            Actor buttonContainer = new TouchButton(buttonIndex++ * 260 + 150, 400.0F, 220.0F, 400.0F, stage);
            ((TouchButton) buttonContainer).setAlign(Align.CENTER);
            ((TouchButton) buttonContainer).setAlpha(0.5F);
            scroller.addChild(buttonContainer);

            // Item icon
            IconImage iconImage = new IconImage(((TouchButton) buttonContainer).width / 2.0F, ((TouchButton) buttonContainer).height / 6.0F * 4.0F - 60.0F, game.storeItemsIcon, stage, 1);
            iconImage.iconType = iconTypes[shopItems[i]];
            iconImage.setScale(1.4F, 1.4F);
            ((TouchButton) buttonContainer).addChild(iconImage);

            // Name label
            Label2 nameLabel = new Label2(((TouchButton) buttonContainer).width / 2.0F, ((TouchButton) buttonContainer).height / 8.0F * 7.0F - 20.0F, game.fontStoreTitle, "xxxxxxxxxxxxxxxxxxxx", new LabelStyle(2), stage);
            nameLabel.setScale(0.7F, 0.7F);

            // Price/info label
            Label2 infoLabel = new Label2(((TouchButton) buttonContainer).width / 2.0F, ((TouchButton) buttonContainer).height / 8.0F * 3.0F - 30.0F, game.fontStoreTitle, "xxxxxxxxxxxxxxxxx", new LabelStyle(2), stage);
            infoLabel.setScale(0.7F, 0.7F);
            ((TouchButton) buttonContainer).addChild(infoLabel);

            String productIdx = productIds[shopItems[i]];
            // Special case: 'Watch Ads' item's productId is WATCH_VIDEO_REWARDED
            if (productIdx != null && productIdx.equals("WATCH_VIDEO_REWARDED")) {
                nameLabel.setText("Watch Ads");
                try {
                    infoLabel.setText("50 Coins");
                } catch (Exception ignored) {
                }
                nameLabel.setAlign(Align.ACCENT);
                nameLabel.setPosition((( TouchButton) buttonContainer).width / 2.0F, (( TouchButton) buttonContainer).height / 8.0F * 7.0F - 65.0F);
                infoLabel.setPosition((( TouchButton) buttonContainer).width / 2.0F, (( TouchButton) buttonContainer).height / 8.0F * 7.0F - 20.0F);
            } else {

                nameLabel.setText(buttonLabels[shopItems[i]]);
                infoLabel.setText(priceLabels[shopItems[i]]);
            }

            ((TouchButton) buttonContainer).addChild(nameLabel);
            // Only items with a product id can get a badge; a product id matching none of the four
            // coin packs builds the badge but attaches nothing.
            if (productIds[shopItems[i]] != null) {

                // Bonus percentage badge
                Sprite bonusBadge = new Sprite(((TouchButton) buttonContainer).width / 2.0F + 70.0F, ((TouchButton) buttonContainer).height / 6.0F * 6.1F - 15.0F, game.bonusBlockRegion, stage);
                Label2 bonusLabel = new Label2(bonusBadge.width / 2.0F, bonusBadge.height / 2.0F + 5.0F, game.fontStoreTitle, "Xxxxxxx", new LabelStyle(2), stage);

                // "Remove Ads" label, shown on the larger coin packs
                Label2 removeAdsLabel = new Label2(((TouchButton) buttonContainer).width / 2.0F, ((TouchButton) buttonContainer).height / 8.0F * 7.0F - 65.0F, game.fontStoreTitle, "Remove Ads", new LabelStyle(2), stage);
                bonusLabel.setScale(0.6F, 0.6F);
                removeAdsLabel.setScale(0.6F, 0.6F);
                removeAdsLabel.setAlign(Align.ACCENT);
                bonusBadge.addChild(bonusLabel);
                // The 400-coin pack gets only the badge; the three larger packs also get the
                // Remove Ads label.
                if (productIds[shopItems[i]].equals("mano.buy.400coins")) {
                    bonusLabel.setText("+100%");
                    ((TouchButton) buttonContainer).addChild(bonusBadge);
                } else if (productIds[shopItems[i]].equals("mano.buy.1000coins")) {
                    bonusLabel.setText("+150%");
                    ((TouchButton) buttonContainer).addChild(bonusBadge);
                    ((TouchButton) buttonContainer).addChild(removeAdsLabel);
                } else if (productIds[shopItems[i]].equals("mano.buy.4000coins")) {
                    bonusLabel.setText("+400%");
                    ((TouchButton) buttonContainer).addChild(bonusBadge);
                    ((TouchButton) buttonContainer).addChild(removeAdsLabel);
                } else if (productIds[shopItems[i]].equals("mano.buy.10000coins")) {
                    bonusLabel.setText("+733%");
                    ((TouchButton) buttonContainer).addChild(bonusBadge);
                    ((TouchButton) buttonContainer).addChild(removeAdsLabel);
                }
            }
            // The rewarded item uses the watch-ads texture; every other item, with or without a
            // product id, uses the buy texture.
            Texture locked = productIds[shopItems[i]] != null ? productIds[shopItems[i]].equals("WATCH_VIDEO_REWARDED") ? game.watchAdsButton : game.buyButton : game.buyButton;

            // Each selector gets this scene, its item index and the billing preferences, and is
            // registered as a touch target as well as a child so it receives taps.
            StoreItemButton selector = new StoreItemButton(this, ((TouchButton) buttonContainer).width / 2.0F, ((TouchButton) buttonContainer).height / 8.0F * 1.0F, locked, stage, shopItems[i], billingPrefs);
            addTouchTarget(selector);
            ((TouchButton) buttonContainer).addChild(selector);
            // Overwritten for each card, so the value that remains comes from the last card: a
            // last card at x 1970 gives -(1970 - 1200 + 150) = -920.
            this.minScroll = -(((TouchButton) buttonContainer).x - 1200.0F + 150.0F);
        }

        // The cancel button is registered like the selectors.
        Actor cancelButton = new MenuButton(this, game.cancelButton, stage);
        cancelButton.setScale(0.7F, 0.7F);
        addTouchTarget(cancelButton);
        addChild(cancelButton);
        // cameraHelper points at this scene until leaveShop clears it; loaded is set only after
        // every child exists.
        game.cameraHelper = this;
        loaded = true;
    }

}
