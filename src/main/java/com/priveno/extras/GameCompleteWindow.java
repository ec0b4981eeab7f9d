/*
 * Shows the end-of-game dialog: it records the run's score and star rating in the level
 * preferences and adds the run's statistics to the Play Games totals. It then builds the title,
 * message and buttons, and attaches itself to the game scene at the camera's position. The
 * constructor only builds the transparent frame and the half-black backdrop; display does all of
 * the saving and the rest of the layout. Level results are stored as strings keyed "points" plus a
 * page number, with twenty levels per page and each entry written as "score,stars" followed by
 * ";".
 */
package com.priveno.extras;

import android.app.Activity;
import android.content.SharedPreferences;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

public class GameCompleteWindow extends Rectangle {

    private String bestScore = "0";

    private TiledSprite star1, star2, star3;

    private float center;
    public Scene store;

    /**
     * Set to true as soon as display runs; nothing in this class sets it back to false.
     */
    boolean canExit = false;

    private Activity activity;

    public GameCompleteWindow(VertexBufferObjectManager vbom) {
        super(0, 0, ResourcesManager.getInstance().dialogRectWidth,
                ResourcesManager.getInstance().dialogRectWidth, vbom);
        this.setColor(Color.TRANSPARENT);

        activity = ResourcesManager.getInstance().activity;
        float width = ResourcesManager.getInstance().dialogRectWidth;
        float height = ResourcesManager.getInstance().dialogRectHeight;

        center = width / 2;

        Rectangle background = new Rectangle(getWidth() / 2, getHeight() / 2, width, height, vbom);
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);

        this.attachChild(background);

        this.setAlpha(0f);
    }

    private void attachButtons(ResourcesManager resourceManager, GameScene scene, int levelNumber) {

        VertexBufferObjectManager vbom = resourceManager.vbom;

        new GameCompleteRestartButton(center - 200, levelNumber, this, resourceManager,
                scene, resourceManager.restart_button_region, vbom);
            /*-- Selectlevel button --*/
        GameCompleteLevelSelectButton selectLevelButton = new GameCompleteLevelSelectButton(center, levelNumber, this, resourceManager,
                scene, resourceManager.select_level_button_region, vbom);

        GameCompleteNextLevelButton arrowButton = new GameCompleteNextLevelButton(center + 200, levelNumber, this, resourceManager,
                scene, resourceManager.arrow150_button_region, vbom);

        // Achievements sits 60 left of the center and leaderboard 60 right of it.
        float dAcha = center - 60;
        float dLeader = center + 60;
        // Move the Play Games buttons off screen for third-party stores
        if (ResourcesManager.getInstance().isThirdPartyStoreVersion) {
            dLeader = -1000;
            dAcha = -1000;
        }
        Sprite achivements = new GameCompleteAchievementsButton(this, dAcha, resourceManager.achievements_end_button_region,
                vbom, resourceManager);

        Sprite leaderboard = new GameCompleteLeaderboardButton(this, dLeader, resourceManager.leader_boards_button_region, vbom, resourceManager);


        // In the third-party store case, achievements and leaderboard are still attached and
        // registered as touch areas, only placed at x -1000.
        this.attachChild(selectLevelButton);
        achivements.setScale(1.2f);
        leaderboard.setScale(1.2f);
        this.attachChild(achivements);
        this.attachChild(leaderboard);

        scene.registerTouchArea(selectLevelButton);
        scene.registerTouchArea(achivements);
        scene.registerTouchArea(leaderboard);

    }

    private void attachStars(VertexBufferObjectManager vbom) {
        star1 = new TiledSprite(350, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
        star2 = new TiledSprite(450, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
        star3 = new TiledSprite(550, 250, ResourcesManager.getInstance().complete_stars_region, vbom);

        this.attachChild(star1);
        this.attachChild(star2);
        this.attachChild(star3);

    }

    public void display(GameScene scene, Camera camera, int levelNumber, int currentScore, int levelScore,
                        int collectedCoins, int killedEnemies, int destroyedBlocks, int collectedHiddenBlocks) {

        canExit = true;

        ResourcesManager.getInstance().gameFinishedInApp = true;
        // A finished level starts again from its beginning, whatever checkpoint this run passed.
        ResourcesManager.getInstance().checkpointReached = false;

        // Reset on each call, then replaced by the stored score when this level already has an
        // entry.
        bestScore = "0";

        // Get the place here where to add the flags according to Game Level
        int page = levelNumber - 1;
        // Twenty levels per page: levels 1 to 20 use "points0", and level 23 gives page 1 and key
        // "points1".
        page = page / 20;
        String stars = "points" + page;

        String scored = "";

        LevelPrefUtil prefs = LevelPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        String mStars = prefs.getString(stars, "");
        // An empty stored string splits into one empty element, which the starList[0] test below
        // treats as a page with no entries.
        String[] starList = mStars.split(";");

        PlayGamesPrefUtil playPrefs = PlayGamesPrefUtil.getInstance(ResourcesManager.getInstance().activity);

        SharedPreferences.Editor editor = playPrefs.edit();

        int levelsFinished = 0;

        // Counts saved entries across all eight pages, "points0" to "points7".
        for (int i = 0; i < 8; i++) {
            String totalLevelString = prefs.getString("points" + i, "");
            // Split drops trailing empty pieces, so "500,2;800,3;" counts 2; the count is taken
            // before this run's entry is saved.
            if (!totalLevelString.equals(""))
                levelsFinished += totalLevelString.split(";").length;
        }

        // Score, enemies, destroyed blocks and hidden blocks are added to their stored totals,
        // while coinsCollectedGP is written with collectedCoins as passed.
        int totalScore = playPrefs.getInt("totalScoreGP", 0) + currentScore;
        int totalKilledEnemies = playPrefs.getInt("enemiesKilledGP", 0) + killedEnemies;
        int totalDestroyedBlocks = playPrefs.getInt("blocksDestroyedGP", 0) + destroyedBlocks;
        int totalHiddenBlocks = playPrefs.getInt("hiddenBlocksGP", 0) + collectedHiddenBlocks;

        editor.putInt("levelsFinishedGP", levelsFinished)
                .putInt("totalScoreGP", totalScore)
                .putInt("coinsCollectedGP", collectedCoins)
                .putInt("enemiesKilledGP", totalKilledEnemies)
                .putInt("blocksDestroyedGP", totalDestroyedBlocks)
                .putInt("hiddenBlocksGP", totalHiddenBlocks)
                .apply();
        int levelIndex = levelNumber - 1;
        levelIndex = levelIndex % 20;
        // An existing entry is assumed when the page has at least levelIndex + 1 entries; level 23
        // gives levelIndex 2, so three entries are needed, otherwise the else branch appends one.
        if (starList.length >= levelIndex + 1 && !starList[0].equals("")) {
            // The first field of an entry is the saved score, so bestScore holds the previous best
            // score; Integer.valueOf throws NumberFormatException if that field is not an integer.
            String sta = starList[levelIndex].split(",")[0];
            bestScore = sta;


            // Only a higher score rewrites the entry, using 60% and 75% of levelScore: with
            // levelScore 1000, 700 earns 2 stars and 760 earns 3.
            if (currentScore > Integer.valueOf(bestScore)) {

                if (currentScore >= (6f * levelScore) / 10) {
                    if (currentScore >= (7.5f * levelScore) / 10) {
                        sta = "3";
                    } else
                        sta = "2";
                } else sta = "1";

                starList[levelIndex] = currentScore + "," + sta;

                // Rebuilds the page string with every entry, including the replaced one, followed
                // by ";".
                for (String star : starList) {
                    scored = scored + star + ";";
                }
            } else
                scored = mStars;


        } else {

            scored = mStars;

            String sta;
            // A first completion uses 60% and 80% of levelScore: with levelScore 1000, 760 earns 2
            // stars and 800 earns 3.
            if (currentScore >= (6f * levelScore) / 10) {
                if (currentScore >= (8f * levelScore) / 10)
                    sta = "3";
                else
                    sta = "2";
            } else sta = "1";

            // Appends to the end of the page string; when the page was empty this becomes its
            // first entry.
            scored += currentScore + "," + sta + ";";
            // The editor's earlier values were already applied; this second apply overwrites
            // levelsFinishedGP so the total includes the level just saved.
            editor.putInt("levelsFinishedGP", levelsFinished + 1).apply();
        }

        // Both branches save the page, and it is unchanged when the score did not improve.
        prefs.edit().putString(stars, scored).apply();

        Text gameComplete = new Text(center, 400, ResourcesManager.getInstance().fontRegularInGame,
                ResourcesManager.getInstance().activity.getString(R.string.game_finished_title),
                new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
        gameComplete.setScale(0.75f);
        this.attachChild(gameComplete);

        Text gameFinishedMessage = new Text(center, 220, ResourcesManager.getInstance().fontRegularInGame,
                ResourcesManager.getInstance().activity.getString(R.string.game_finished),
                new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
        gameFinishedMessage.setScale(0.6f);
        this.attachChild(gameFinishedMessage);

        // Attach the buttons
        attachButtons(ResourcesManager.getInstance(), scene, levelNumber);

        // Removing the HUD and the chase target stops the camera following the player, so the
        // window positioned from the camera center stays in view.
        camera.setHUD(null);
        camera.setChaseEntity(null);

        this.setPosition(camera.getCenterX(), camera.getCenterY() + 80);
        scene.attachChild(this);
    }
}
