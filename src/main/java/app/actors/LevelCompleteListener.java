/*
 * Ends a level for a Crusher actor. It records the level and unlocks its world in the progress
 * prefs, stops the player, the overlay and the level sound, and adds a 500 point bonus per
 * remaining life. Variant 10 on level 145 builds a game-complete panel on the spot, updates the
 * totals in the stats prefs and the per-page score string, and then wires up its buttons. Every
 * other finish saves pass flags and shows a LevelCompleteScene. Both paths then save the player
 * state and bullets, and mark the actor stopped. onTrigger resumes the current level's overlay,
 * which this method paused.
 */
package app.actors;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.assets.GameAssets;
import callbacks.LevelCallback;
import camera.ScreenSize;
import app.game.actions.PlayerBase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.jungleboyadventure.GameActivity;
import core.ProgressHost;
import effects.Effect;
import graphics.Colors;
import remote.RemoteSettings;
import scene.Actor;
import shapes.TouchButton;
import store.Prefs;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import text.LabelStyle;
import text.TextLabel;
import timing.DelayAction;
import timing.TriggerListener;
import app.ui.GameActor;
import app.ui.GameCompleteButton;
import app.ui.GameCompleteMenuButton;
import app.ui.LevelCompleteScene;
import util.PrefKeys;
import app.game2.Crusher;
import app.game2.LevelScreen;

public final class LevelCompleteListener implements TriggerListener, LevelCallback {
    public final StatefulActor actor;

    public LevelCompleteListener(StatefulActor actor) {
        this.actor = actor;
    }

    @Override
    public void onLevelComplete() {
        // The cast requires the actor given to the constructor to be a Crusher; any other
        // StatefulActor throws ClassCastException here.
        final Crusher actor = (Crusher)this.actor;
        final LevelScreen level = actor.level;
        level.isPauseMenuOpen = true;
        final GameAssets assets = level.assets;
        final int levelNumber = level.levelNumber;
        // Passes the level number, -1, maxScrollX plus 1000 and true to the activity's level-ended
        // log.
        assets.activity.logLevelEnded(levelNumber, -1, (int)level.maxScrollX + 1000, true);
        final ProgressDispatcher progress = ProgressDispatcher.getInstance(assets.activity);
        // Twenty levels per world: for example, level 145 sets world_unlocked7 and level 20 sets
        // world_unlocked1.
        final int worldIndex = levelNumber / 20;
        ((SharedPreferences)progress.target).edit().putBoolean("world_unlocked" + worldIndex, true).apply();
        level.isGameStarted = true;
        // Final level: show the game-complete panel instead of the level-complete scene
        if (actor.variant == 10 && levelNumber == 145) {
            assets.loadPauseTextures();
            final ProgressHost host = level.host;
            final GameAssets instance = GameAssets.instance;
            final float panelWidth = instance.scaleWidth;
            final float panelHeight = panelWidth;
            final GameActor panel = new GameActor(0.0f, 0.0f, panelWidth, panelHeight, host);
            panel.shown = false;
            panel.setColor(Colors.PANEL_COLOR);
            final float scaleWidth = instance.scaleWidth;
            final float scaleHeight = instance.scaleHeight;
            // panel.delay holds half the screen scale width. It is used below as the horizontal
            // centre of the labels and buttons.
            panel.delay = scaleWidth / 2.0f;
            final float shadeX = panel.width / 2.0f;
            final float shadeY = panel.height / 2.0f;
            // The shade is a TouchButton covering the full scale size at half alpha and centred on
            // the panel. It sits behind the panel's content.
            final Actor shade = new TouchButton(shadeX, shadeY, scaleWidth, scaleHeight, host);
            shade.setColor(Colors.SHADE_COLOR);
            shade.setAlpha(0.5f);
            panel.attach(shade);
            panel.setAlpha(0.0f);
            // Both paths hold the level for 7000 and halt the player before any scoring, so
            // nothing moves while the results are worked out.
            level.holdFor(7000);
            level.player.halt();
            if (level.overlay != null) {
                level.overlay.pause();
            }
            if (assets.levelSound != null) {
                assets.levelSound.stop();
            }
            final PlayerBase player = level.player;
            player.finishedLevel = true;
            // Life bonus: with 3 lives left, 1500 is added to sessionScore. That raised score is
            // what gets stored and shown.
            level.sessionScore += player.lives * 500;
            final ScreenSize screenSize = level.screenSize;
            final int sessionScore = level.sessionScore;
            final int maxScore = level.maxScore;
            final int coinsCollected = level.coinsCollected;
            final int enemiesKilled = level.enemiesKilled;
            final int blocksDestroyed = level.blocksDestroyed;
            final int hiddenBlocks = level.hiddenBlocks;
            panel.shown = true;
            instance.gameCompleted = true;
            final ProgressDispatcher pointsStore = ProgressDispatcher.getInstance(instance.activity);
            // Page and slot index the score string. For level 145, page is (145-1)/20 = 7 and slot
            // is 144 % 20 = 4, so the key is points7, entry 4.
            final int page = (levelNumber - 1) / 20;
            final String pointsKey = "points" + page;
            final SharedPreferences prefs = (SharedPreferences)pointsStore.target;
            String string = "";
            final String stored = prefs.getString(pointsKey, "");
            // An empty stored string splits to one empty element. The split[0] check below treats
            // that case as having no entries.
            final String[] split = stored.split(";");
            final TaggedDispatcher stats = TaggedDispatcher.getInstance(instance.activity);
            final SharedPreferences.Editor edit = ((SharedPreferences)stats.target).edit();
            final SharedPreferences statsPrefs = (SharedPreferences)stats.target;
            // Running totals for score, enemies, blocks and hidden blocks are read first so this
            // session's counts can be added to them. coinsCollectedGP is written with this
            // session's count only.
            final int totalScore = statsPrefs.getInt("totalScoreGP", 0);
            final int totalEnemiesKilled = statsPrefs.getInt("enemiesKilledGP", 0);
            final int totalBlocksDestroyed = statsPrefs.getInt("blocksDestroyedGP", 0);
            final int totalHiddenBlocks = statsPrefs.getInt("hiddenBlocksGP", 0);
            int i = 0;
            int length = 0;
            // Counts saved entries over all eight pages, points0 to points7, each entry split by
            // ';'.
            while (i < 8) {
                final String pagePoints = prefs.getString("points" + i, "");
                if (!pagePoints.equals("")) {
                    length += pagePoints.split(";").length;
                }
                ++i;
            }
            // levelsFinishedGP is set to the entry count first. The new-entry branch below then
            // writes that count plus one.
            edit.putInt("levelsFinishedGP", length).putInt("totalScoreGP", sessionScore + totalScore).putInt("coinsCollectedGP", coinsCollected).putInt("enemiesKilledGP", enemiesKilled + totalEnemiesKilled).putInt("blocksDestroyedGP", blocksDestroyed + totalBlocksDestroyed).putInt("hiddenBlocksGP", hiddenBlocks + totalHiddenBlocks).apply();
            final int slot = (levelNumber - 1) % 20;
            // Entries are "score,stars" separated by ';'; stars depend on the share of maxScore
            if (split.length < slot + 1 || split[0].equals("")) {
                String stars = "";
                // Example with maxScore 1000 and sessionScore 700: 700 >= 600 gives "3", then 700
                // < 800 lowers it to "2". Scores under 600 get "1".
                if (sessionScore >= 6.0f * maxScore / 10.0f) {
                    stars = "3";
                    if (sessionScore < 8.0f * maxScore / 10.0f) {
                        stars = "2";
                    }
                }
                else {
                    stars = "1";
                }
                // The new "score,stars;" entry is added to the end of the stored string. It does
                // not go at index slot.
                string = stored + sessionScore + "," + stars + ";";
                edit.putInt("levelsFinishedGP", length + 1).apply();
            }
            else if (sessionScore > Integer.valueOf(split[slot].split(",")[0])) {
                String stars = "3";
                if (sessionScore >= 6.0f * maxScore / 10.0f) {
                    stars = "3";
                    // In this branch the 2-star ceiling is 7.5 tenths. A 700 of 1000 still gives
                    // "2", but 760 gives "3".
                    if (sessionScore < 7.5f * maxScore / 10.0f) {
                        stars = "2";
                    }
                }
                else {
                    stars = "1";
                }
                split[slot] = sessionScore + "," + stars;
                // The entries are rejoined with PrefKeys.concat and ";" after split[slot] is
                // replaced.
                for (final String s : split) {
                    string = PrefKeys.concat(string, s, ";");
                }
            }
            else {
                string = stored;
            }
            prefs.edit().putString("points" + page, string).apply();
            // The title and subtitle are Android string resources. They are drawn at heights 400
            // and 220 and shrunk to 0.75 and 0.6.
            final TextLabel titleLabel = new TextLabel(panel.delay, 400.0f, instance.font, instance.activity.getString(2131820814), new LabelStyle(2), instance.host);
            titleLabel.setScale(0.75f, 0.75f);
            panel.attach(titleLabel);
            final TextLabel subtitleLabel = new TextLabel(panel.delay, 220.0f, instance.font, instance.activity.getString(2131820813), new LabelStyle(2), instance.host);
            subtitleLabel.setScale(0.6f, 0.6f);
            panel.attach(subtitleLabel);
            final ProgressHost buttonHost = instance.host;
            final float centerX = panel.delay;
            // The left and right GameCompleteButtons sit 200 units either side of the centre. They
            // are not attached or registered as touch targets here, unlike the centre and menu
            // buttons.
            new GameCompleteButton(panel, centerX - 200.0f, instance.completeLeftTexture, buttonHost, instance, level, levelNumber, 0);
            final GameCompleteButton centerButton = new GameCompleteButton(panel, panel.delay, instance.completeCenterTexture, buttonHost, instance, levelNumber, level);
            new GameCompleteButton(panel, centerX + 200.0f, instance.completeRightTexture, buttonHost, instance, level, levelNumber, 2);
            final GameCompleteMenuButton leftMenuButton = new GameCompleteMenuButton(panel, centerX - 60.0f, instance.menuLeftTexture, buttonHost, instance, 0);
            final GameCompleteMenuButton rightMenuButton = new GameCompleteMenuButton(panel, centerX + 60.0f, instance.menuRightTexture, buttonHost, instance, 1);
            panel.attach(centerButton);
            leftMenuButton.setScale(1.2f, 1.2f);
            rightMenuButton.setScale(1.2f, 1.2f);
            panel.attach(leftMenuButton);
            panel.attach(rightMenuButton);
            // Registering the buttons with the level lets them receive touches while the panel is
            // shown.
            level.addTouchTarget(centerButton);
            level.addTouchTarget(leftMenuButton);
            level.addTouchTarget(rightMenuButton);
            // Clearing the follow entity and bounds stops the camera from tracking, so the panel's
            // position from the screen centre stays fixed.
            screenSize.followEntity = null;
            screenSize.followBounds = null;
            // The panel is placed 80 units above the current screen centre before it is attached
            // to the level.
            panel.moveTo(screenSize.getCenterX(), screenSize.getCenterY() + 80.0f);
            level.attach(panel);
        }
        else {
            final ProgressHost host2 = level.host;
            level.holdFor(7000);
            level.player.halt();
            if (level.overlay != null) {
                level.overlay.pause();
            }
            if (assets.levelSound != null) {
                assets.levelSound.stop();
            }
            final PlayerBase player2 = level.player;
            player2.finishedLevel = true;
            level.sessionScore += player2.lives * 500;
            assets.prepareCompleteScreen();
            final GameActivity activity2 = assets.activity;
            // Reads the stored play count for this level, which goes into the analytics bundle
            // below.
            final int i2 = (int)Prefs.getInstance().get(Integer.class, "countPlay " + levelNumber);
            // The analytics bundle is sent only when the remote setting is_collect_data contains
            // times_to_pass.
            if (RemoteSettings.getString("is_collect_data").contains("times_to_pass")) {
                final Bundle e = new Bundle();
                e.putInt("level", levelNumber);
                e.putInt("times", i2);
                FirebaseAnalytics.getInstance(activity2).b(e, "times_to_pass");
            }
            // The first completion of a level sets its "level N" flag and resets its countPlay to
            // zero. Later completions skip this.
            if (!(boolean)Prefs.getInstance().get(Boolean.class, "level " + levelNumber)) {
                Prefs.getInstance().put(PrefKeys.append(levelNumber, "level "), Boolean.TRUE);
                Prefs.getInstance().put(PrefKeys.append(levelNumber, "countPlay"), 0);
            }
            (level.levelScene = new LevelCompleteScene(host2)).show(level, level.screenSize, level.levelNumber, level.sessionScore, level.maxScore, level.coinsCollected, level.timeLeft, level.enemiesKilled, level.blocksDestroyed, level.hiddenBlocks);
        }
        ((SharedPreferences)progress.target).edit().putInt("playerState", level.player.state).putInt("playerStateInLevel", levelNumber).putInt("bullets", level.bulletsLeft).apply();
        ((Actor)actor).stopped = true;
    }

    /**
     * The LevelCallback hooks other than onLevelComplete do nothing here.
     */
    @Override
    public void onIntChanged(int i) {}

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onTrigger(final DelayAction delayAction) {
        // Resumes the overlay of whichever level is current when the delayed action fires. Nothing
        // happens if that level has no overlay.
        final Effect overlay = GameAssets.instance.currentLevel.overlay;
        if (overlay != null) {
            overlay.resume();
        }
    }
}
