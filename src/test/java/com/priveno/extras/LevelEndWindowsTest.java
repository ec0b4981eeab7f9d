/*
 * Plays levels through to their end screens and checks them. The level-complete window is checked
 * for its counting score, saved stars and its bonus-coin, restart, next-level and level-select
 * buttons; the rate window must not open the store for two stars but must for five; and the
 * game-complete window must show after the boss of level 145 dies. Each test starts at the main
 * menu, enters a level through SceneManager and moves the player's physics body onto the finish
 * flag instead of playing. Results are read back from the "levels" and "play_games" preferences
 * files.
 */
package com.priveno.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priveno.GameTestBase;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;
import com.priveno.scene.Boss;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class LevelEndWindowsTest extends GameTestBase {

    /**
     * 2.5 s of engine steps lets the load finish; the cast fails if the engine still shows another
     * scene.
     */
    private GameScene enter(int level) {
        scenes().loadGameScene(engine, level);
        step(2.5f);
        return (GameScene) engine.getScene();
    }

    /** Enters the level, puts the player at the finish flag and waits for the level-complete window. */
    private LevelCompleteWindow finish(int level) {
        GameScene game = enter(level);
        for (int i = 0; i < game.getChildCount(); i++) {
            IEntity e = game.getChildByIndex(i);
            if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == ResourcesManager.getInstance().flag1_region) {
                // Sprite positions are in pixels and the body takes metres at 32 pixels each, so
                // the flag's position offset by -10 and +50 pixels is divided by 32.
                game.player.getBody().setTransform((e.getX() - 10) / 32f, (e.getY() + 50) / 32f, 0);
            }
        }
        // At most 600 steps of 1/60 s, that is 10 s of game time, before giving up and returning
        // null.
        for (int i = 0; i < 600 && find(game, LevelCompleteWindow.class) == null; i++) {
            step(1 / 60f);
        }
        return find(game, LevelCompleteWindow.class);
    }

    private static int countedScore(IEntity window) {
        for (String text : texts(window)) {
            // The score line is "Score", a tab and the number; substring(6) skips those six
            // characters, so "Score\t1234" gives 1234.
            if (text.startsWith("Score\t")) {
                return Integer.parseInt(text.substring(6));
            }
        }
        // -1 when no such line shows, which fails the assertions below instead of throwing.
        return -1;
    }

    private LevelPrefUtil levels() {
        return LevelPrefUtil.getInstance(activity);
    }

    @Test
    public void levelCompleteCountsScoreSavesStarsAndItsButtonsWork() throws Exception {
        startToMenu();
        // With gameRated left false, a rate window opens over the level-complete window, as the
        // next test shows; setting it keeps the buttons reachable.
        levels().edit().putBoolean("gameRated", true).apply();
        LevelCompleteWindow window = finish(1);
        step(0.2f);
        int score = ResourcesManager.getInstance().score;
        // 0.2 s after the window shows, the displayed score is still counting up, so it is below
        // the final score.
        assertTrue(countedScore(window) < score);
        step(2.5f);
        assertEquals(score, countedScore(window));
        // points0 holds one "score,stars;" entry per finished level, so a score of 1234 with 3
        // stars is stored as "1234,3;".
        assertTrue(levels().getString("points0", "").matches(score + ",[123];"));

        PlayGamesPrefUtil wallet = PlayGamesPrefUtil.getInstance(activity);
        assertEquals(1, wallet.getInt("levelsFinishedGP", 0));
        int coins = wallet.getInt("coinsCollectedGP", 0);
        tap(find(window, BonusCoinsButton.class));
        step(0.3f);
        // The bonus adds 60 coins to the saved total and removes its own button, so it cannot be
        // used twice.
        assertEquals(coins + 60, wallet.getInt("coinsCollectedGP", 0));
        assertNull(find(window, BonusCoinsButton.class));

        GameScene played = (GameScene) engine.getScene();
        tap(find(window, LevelCompleteRestartButton.class));
        step(1f);
        // Restart builds a new GameScene for the same level rather than reusing the played one.
        assertNotSame(played, engine.getScene());
        assertEquals(1, ((GameScene) engine.getScene()).currentLevel);

        // Seeds a result with score 1 and one star; after the replay the entry must have a score
        // of two or more digits, so the lower seeded result did not stay.
        levels().edit().putString("points0", "1,1;").apply();
        window = finish(1);
        step(2.6f);
        assertTrue(levels().getString("points0", "").matches("[1-9]\\d+,[123];"));
        tap(find(window, LevelCompleteNextLevelButton.class));
        step(1f);
        assertEquals(2, ((GameScene) engine.getScene()).currentLevel);

        window = finish(2);
        step(2.6f);
        // Level 2's entry follows level 1's in the same string, giving two entries.
        assertTrue(levels().getString("points0", "").matches("(\\d+,[123];){2}"));
        tap(find(window, LevelCompleteLevelSelectButton.class));
        step(1f);
        assertEquals(SceneManager.SceneType.SCENE_LEVEL_SELECT, scenes().getCurrentSceneType());
    }

    @Test
    public void rateWindowOpensStoreOnlyForHighRating() throws Exception {
        startToMenu();
        LevelCompleteWindow window = finish(1);
        step(0.1f);
        GameScene game = (GameScene) engine.getScene();
        // Two stars start no activity, yet still mark the game as rated and close the rate window.
        tap(find(game.getChildScene(), RateStar2.class));
        step(0.6f);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(levels().getBoolean("gameRated", false));
        assertNull(game.getChildScene());

        // Clearing gameRated makes the rate window show again on the next finish; the 2 s step
        // lets the score count end before restarting.
        levels().edit().putBoolean("gameRated", false).apply();
        step(2f);
        tap(find(window, LevelCompleteRestartButton.class));
        step(1f);
        finish(1);
        step(0.1f);
        game = (GameScene) engine.getScene();
        tap(find(game.getChildScene(), RateStar5.class));
        // Five stars start a view intent at the store's details page for this app's own package
        // name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void lastBossDeathShowsGameCompleteWindow() throws Exception {
        startToMenu();
        GameScene game = enter(145);
        Boss boss = find(game, Boss.class);
        // With one life left, one call of the collision handler is what the test relies on to kill
        // the boss.
        boss.life = 1;
        boss.ManageCollision();
        for (int i = 0; i < 600 && find(game, GameCompleteWindow.class) == null; i++) {
            step(1 / 60f);
        }
        GameCompleteWindow window = find(game, GameCompleteWindow.class);
        assertNotNull(window);
        List<String> texts = texts(window);
        assertTrue(texts.contains(activity.getString(R.string.game_finished_title)));
        // The last boss's result goes to points7, and world_unlocked7 is set.
        assertTrue(levels().getString("points7", "").matches("\\d+,[123];"));
        assertTrue(levels().getBoolean("world_unlocked7", false));

        for (Class<? extends IEntity> playGames : new Class[]{GameCompleteAchievementsButton.class, GameCompleteLeaderboardButton.class}) {
            // Resetting before each tap keeps the second assertion from passing on the first
            // button's toast.
            ShadowToast.reset();
            tap(find(window, playGames));
            assertEquals("Play Games sign-in is unavailable", ShadowToast.getTextOfLatestToast());
        }
        tap(find(window, GameCompleteLevelSelectButton.class));
        step(1f);
        assertEquals(SceneManager.SceneType.SCENE_LEVEL_SELECT, scenes().getCurrentSceneType());
    }
}
