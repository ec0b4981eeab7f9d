package com.priveno.object.enemies;

import com.priveno.GameTestBase;
import com.priveno.scene.GameScene;
import com.priveno.scene.ActionPad;

import util.LevelPrefUtil;

/** Enters levels and drives the player for the enemy and boss tests. */
public abstract class EnemyTestBase extends GameTestBase {

    /** Enters the level as level select does, with the player's saved state, and waits out its intro. */
    protected GameScene play(int level, int playerState) {
        // The state and the level it belongs to are written before the load, as level select does.
        LevelPrefUtil.getInstance(activity).edit().putInt("playerState", playerState)
                .putInt("playerStateInLevel", level).apply();
        scenes().loadGameScene(engine, level);
        GameScene scene = null;
        // Up to 600 frames of 1/60 s, ten seconds, until a GameScene is current and its intro
        // child scene is gone; null is returned if no GameScene appears.
        for (int i = 0; i < 600 && (scene == null || scene.getChildScene() != null); i++) {
            step(1 / 60f);
            scene = engine.getScene() instanceof GameScene ? (GameScene) engine.getScene() : null;
        }
        return scene;
    }

    protected void place(GameScene scene, float x, float y, float vy) {
        // The body is placed in physics units of 32 px, so x 96 px becomes 3; the sprite is moved
        // too so both agree before the next step.
        scene.player.getBody().setTransform(x / 32f, y / 32f, 0);
        // Horizontal speed is cleared; vy sets the vertical speed, negative for downward.
        scene.player.getBody().setLinearVelocity(0, vy);
        scene.player.setPosition(x, y);
    }

    protected int score() {
        for (String text : texts(engine.getCamera().getHUD())) {
            if (text.startsWith("Score")) {
                // The HUD shows "Score", a newline, then the number; everything after the first
                // newline is parsed.
                return Integer.parseInt(text.substring(text.indexOf('\n') + 1));
            }
        }
        throw new AssertionError("no score shown");
    }

    /** Taps the left half of the action button, where the shot is. */
    protected void shoot() {
        ActionPad button = find(engine.getCamera().getHUD(), ActionPad.class);
        for (int i = 0; i < button.getChildCount(); i++) {
            // The first child whose x lies in the left half of the pad is the shot and is tapped;
            // if none lies there, nothing is tapped.
            if (button.getChildByIndex(i).getX() < button.getWidth() / 2) {
                tap(button.getChildByIndex(i));
                return;
            }
        }
    }
}
