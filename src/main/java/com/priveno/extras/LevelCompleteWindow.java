/*
 * Shows the level-complete dialog. display saves the level's best score and stars plus the Play
 * Games totals, counts the score up on screen, and lays out stars and buttons, including a pulsing
 * bonus-coin button. It may also open a rating prompt. The window also serves as the reward
 * listener for the bonus-coin ad: onRewardSuccess credits watchAdsRewardCoins, which display
 * computes before the buttons are built, and removes the bonus button. canExit turns true 2.5
 * seconds after display, when a timer registered on this window fires.
 */
package com.priveno.extras;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

public class LevelCompleteWindow extends Rectangle implements GameActivity.OnGameRewardListener {

    String bestScore = "0";

    TiledSprite star1, star2, star3;

    private float centerX, centerY;

    public Scene store;
    public boolean canExit = false;

    /**
     * Coins credited on a successful rewarded ad; display sets this to the larger of a
     * remote-config minimum and the coins collected in the level.
     */
    int watchAdsRewardCoins;

    Activity activity;

    public LevelCompleteWindow(VertexBufferObjectManager vbom) {
        super(0, 0, ResourcesManager.getInstance().dialogRectWidth,
                ResourcesManager.getInstance().dialogRectWidth, vbom);
        this.setColor(Color.TRANSPARENT);

        activity = ResourcesManager.getInstance().activity;
        float width = ResourcesManager.getInstance().dialogRectWidth;
        float height = ResourcesManager.getInstance().dialogRectHeight;

        centerX = width / 2;
        centerY = height / 2;

        Rectangle background = new Rectangle(getWidth() / 2, getHeight() / 2, width, height, vbom);
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);

        this.attachChild(background);

        this.setAlpha(0f);

        // The star positions depend on centerX, so the stars are attached only after it is set.
        attachStars(vbom);
    }

    private ButtonSprite btnX2Coin;

    private int collectedCoinsInLevel;

    private void attachButtons(ResourcesManager resourceManager, GameScene scene, int indexLevel) {

        VertexBufferObjectManager vbom = resourceManager.vbom;

        /*-- Restart Button --*/
        LevelCompleteRestartButton restartButton = new LevelCompleteRestartButton(centerX - 200, indexLevel, this, resourceManager,
                scene, resourceManager.restart_button_region, vbom);

        /*-- Selectlevel button --*/
        LevelCompleteLevelSelectButton selectLevelButton = new LevelCompleteLevelSelectButton(centerX, indexLevel, this, resourceManager,
                scene, resourceManager.select_level_button_region, vbom);

        LevelCompleteNextLevelButton arrowButton = new LevelCompleteNextLevelButton(centerX + 200, indexLevel, this, resourceManager,
                scene, resourceManager.arrow150_button_region, vbom);

        boolean isInAppPurchased;

        isInAppPurchased = ResourcesManager.getInstance().isThirdPartyStoreVersion;

        // The label attached to this button formats watchAdsRewardCoins, so display has to set
        // that value before calling this method.
        btnX2Coin = new BonusCoinsButton(this, centerX, resourceManager.x2_coin_button_region, vbom, resourceManager);
        btnX2Coin.setScale(1.4f);

        Text coinsLabel = new Text(btnX2Coin.getWidth() / 2 + 35, btnX2Coin.getHeight() / 2 - 10, ResourcesManager.getInstance().fontSmallInGame,
                ResourcesManager.getInstance().activity.getString(R.string.bonus_coins, watchAdsRewardCoins), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);

        // Pulse the bonus coin button
        LoopEntityModifier loop = new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(0.3f), new ScaleModifier(0.5f, 1.4f, 1.2f), new ScaleModifier(0.5f, 1.2f, 1.4f, new IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
            }
        })));

        // Each cycle waits 0.3 s, shrinks the button from 1.4 to 1.2 over 0.5 s and grows it back
        // over 0.5 s, repeating without end; the listener callbacks do nothing.
        btnX2Coin.registerEntityModifier(loop);
        btnX2Coin.attachChild(coinsLabel);
        this.attachChild(btnX2Coin);
        this.attachChild(restartButton);
        this.attachChild(selectLevelButton);
        // The next-level arrow is attached only below the configured level count; with a count of
        // 40 it appears after levels 1 to 39, yet it is registered as a touch area either way.
        if (indexLevel < Integer.parseInt(ResourcesManager.getInstance().activity
                .getString(R.string.show_levels_count)))
            this.attachChild(arrowButton);

        scene.registerTouchArea(restartButton);
        scene.registerTouchArea(selectLevelButton);
        scene.registerTouchArea(arrowButton);


        scene.registerTouchArea(btnX2Coin);

    }

    private void attachStars(VertexBufferObjectManager vbom) {
        star1 = new TiledSprite(centerX - 100, 360, ResourcesManager.getInstance().complete_stars_region, vbom);
        star2 = new TiledSprite(centerX, 360, ResourcesManager.getInstance().complete_stars_region, vbom);
        star3 = new TiledSprite(centerX + 100, 360, ResourcesManager.getInstance().complete_stars_region, vbom);

        this.attachChild(star1);
        this.attachChild(star2);
        this.attachChild(star3);
    }

    public void display(GameScene scene, Camera camera, int indexLevel, int currentScore, int levelScore, int totalCoins, int collectedCoins, int killedEnemies, int destroyedBlocks, int collectedHiddenBlocks) {

        // The banner's placement is set before showBanner so that it appears at the bottom center.
        ResourcesManager.getInstance().activity.setBannerGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        collectedCoinsInLevel = collectedCoins;

        // With a remote minimum of 50 and 30 coins collected the reward is 50; with 80 collected
        // it is 80.
        watchAdsRewardCoins = Math.max((int)RemoteConfigManager.getLong("level_completed_reward_min_coin"), collectedCoinsInLevel);

        ResourcesManager.getInstance().activity.showBanner();

        // Exit stays blocked until the timer below fires 2.5 s later as one of this window's
        // update handlers.
        canExit = false;

        this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                canExit = true;
            }
        }));

        ResourcesManager.getInstance().gameFinishedInApp = true;
        // A finished level starts again from its beginning, whatever checkpoint this run passed.
        ResourcesManager.getInstance().checkpointReached = false;

        bestScore = "0";

        // Get the place here where to add the flags according to Game Level
        int currentPage = (indexLevel - 1) / 20;
        String stars = "points" + currentPage;

        String scored = "";

        LevelPrefUtil prefs = LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        String mStars = prefs.getString(stars, "");
        String[] starList = mStars.split(";");

        PlayGamesPrefUtil playPrefs = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);

        SharedPreferences.Editor editor = playPrefs.edit();

        int levelsFinished = 0;

        // Counts entries in "points0" to "points7" before this run is saved; split drops trailing
        // empty pieces, so "500,2;800,3;" counts 2.
        for (int i = 0; i < 8; i++) {
            String totalLevelString = prefs.getString("points" + i, "");
            if (!totalLevelString.equals(""))
                levelsFinished += totalLevelString.split(";").length;
        }

        int totalScore = playPrefs.getInt("totalScoreGP", 0) + currentScore;
        int totalKilledEnemies = playPrefs.getInt("enemiesKilledGP", 0) + killedEnemies;
        int totalDestroyedBlocks = playPrefs.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
        int totalHiddenBlocks = playPrefs.getInt("hiddenBlocksGP", 0) + collectedHiddenBlocks;

        // Unlike the other statistics, coinsCollectedGP takes totalCoins as passed instead of
        // adding it to the stored value.
        editor.putInt("levelsFinishedGP", levelsFinished)
                .putInt("totalScoreGP", totalScore)
                .putInt("coinsCollectedGP", totalCoins)
                .putInt("enemiesKilledGP", totalKilledEnemies)
                .putInt("blocksDestroyedGP", totalDestroyedBlocks)
                .putInt("hiddenBlocksGP", totalHiddenBlocks)
                .apply();
        int levelNumber = indexLevel - 1;
        levelNumber = levelNumber % 20;
        // An entry exists for this level when the page has more than levelNumber entries and is
        // not empty; "".split gives one empty element, which the second test catches.
        if (starList.length >= levelNumber + 1 && !starList[0].equals("")) {
            // The first field is the stored score, so bestScore is the previous best; a
            // non-integer there makes Integer.valueOf throw NumberFormatException.
            String sta = starList[levelNumber].split(",")[0];
            bestScore = sta;


            // Only a better score rewrites the slot, using 60% and 75% of levelScore: with
            // levelScore 1000, 700 gives 2 stars and 750 gives 3.
            if (currentScore > Integer.valueOf(bestScore)) {

                if (currentScore >= (6f * levelScore) / 10) {
                    if (currentScore >= (7.5f * levelScore) / 10) {
                        sta = "3";
                    } else
                        sta = "2";
                } else sta = "1";

                starList[levelNumber] = currentScore + "," + sta;

                for (String star : starList) {
                    scored = scored + star + ";";
                }
            } else
                scored = mStars;


        } else {

            scored = mStars;

            String sta;
            // A new entry uses 60% and 80% instead, so with levelScore 1000 a score of 760 gives 2
            // stars here.
            if (currentScore >= (6f * levelScore) / 10) {
                if (currentScore >= (8f * levelScore) / 10)
                    sta = "3";
                else
                    sta = "2";
            } else sta = "1";

            scored += currentScore + "," + sta + ";";
            // Overwrites the levelsFinishedGP value already applied above so that it includes this
            // level.
            editor.putInt("levelsFinishedGP", levelsFinished + 1).apply();
        }

        prefs.edit().putString(stars, scored).apply();

        // The tiles are set to fixed indices here, whatever rating was saved above.
        star1.setCurrentTileIndex(0);
        star2.setCurrentTileIndex(1);
        star3.setCurrentTileIndex(1);

        Text levelCompleted = new Text(centerX, 520, ResourcesManager.getInstance().fontRegularInGame,
                ResourcesManager.getInstance().activity.getString(R.string.levelcomplete),
                new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
        this.attachChild(levelCompleted);

        // AndEngine Text cannot show more characters than its initial string has, so the
        // 20-character placeholder sizes the buffer; setText then starts the display at 0.
        Text scoreText = new Text(centerX, 440, ResourcesManager.getInstance().fontRegularInGame,
                "00000000000000000000",
                new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
        scoreText.setText("0");
        this.attachChild(scoreText);

        // Repeats every 0.05 s, handing the callback this window, the target score, the level
        // score and the text to update.
        TimerHandler timerHandler = new TimerHandler(0.05f, true, new ScoreCountTimerCallback(this, currentScore,levelScore,scoreText));

        scoreText.registerUpdateHandler(timerHandler);

        // Attach the buttons
        attachButtons(ResourcesManager.getInstance(), scene, indexLevel);

        // Dropping the HUD and the chase entity stops the camera following the player, so the
        // window positioned from the camera center stays in view.
        camera.setHUD(null);
        camera.setChaseEntity(null);

        this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);

        scene.registerTouchArea(star1);
        scene.attachChild(this);

        // The prompt is built on the Android UI thread through runOnUiThread; it is skipped once
        // the game is rated, in third-party store builds, or while rateLater is set.
        boolean isGameRated = prefs.getBoolean("gameRated", false);

        if (!isGameRated && !ResourcesManager.getInstance().isThirdPartyStoreVersion && !ResourcesManager.getInstance().rateLater) {
            activity.runOnUiThread(new ShowRateWindowRunnable(this, prefs));
        }
    }

    @Override
    public void onRewardSuccess() {

        // Reads the stored total at reward time and adds the reward to it, then saves the result.
        PlayGamesPrefUtil playPrefs = PlayGamesPrefUtil.getInstance(activity);
        int coins = playPrefs.getInt("coinsCollectedGP", 0);
        playPrefs.edit().putInt("coinsCollectedGP", coins + watchAdsRewardCoins)
                .apply();

        // BonusCoinsToastRunnable is posted to the UI thread, and the bonus button is then
        // detached from this window.
        activity.runOnUiThread(new BonusCoinsToastRunnable(this));
        this.detachChild(btnX2Coin);

    }

    /**
     * A failed or unshown ad changes nothing, and the bonus button stays in place.
     */
    @Override
    public void onRewardFailed() {

    }

    @Override
    public void onRewardShowFailed() {

    }
}
