package com.priveno.scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Delayed action of a level: kind 0 starts the level behind the "Level N" intro, any other kind
 * re-enables the dead player's body and pushes it.
 */
public final class LevelDelayedAction implements ITimerCallback {
	/**
	 * 0 starts the level; any other value gives the respawn push.
	 */
	public final int          kind;
	public final GameScene level;
	/**
	 * For kind 0 this is the level number shown by the intro; for other kinds it is the multiplier
	 * of the sideways push.
	 */
	public final int          levelNumber;

	public LevelDelayedAction(GameScene scene, int level, int kind) {
		this.kind = kind;
		this.level = scene;
		levelNumber = level;
	}

	@Override public final void onTimePassed(TimerHandler pending) {
		// Unregistered first, so the action runs only once.
		level.unregisterUpdateHandler(pending);
		switch (kind) {
			case 0: {
				// The loading scene goes away and the HUD comes back on screen.
				if (level.getChildScene() == SceneManager.getInstance().loadingScene) {
					level.clearChildScene();
				}
				level.camera.getHUD().setY(0);
				// gameStarted is set before the intro appears.
				level.gameStarted = true;
				ResourcesManager game = ResourcesManager.getInstance();
				// The intro stops scene updates while it shows, then starts the music.
				game.countDownScene.display(level, levelNumber, level.music);
				// The time runs down every 0.5 seconds once the level updates again.
				level.updateTime();
				break;
			}
			default: {
				// The body must be active again before the impulse, or it would have no effect.
				level.player.getBody().setActive(true);
				Body body = level.player.getBody();
				// Sideways push grows with levelNumber (the direction), e.g. 1 gives (-30, 40); the
				// upward part is fixed.
				Vector2 vector2 = new Vector2(levelNumber * -30.0f, 40.0f);
				body.applyLinearImpulse(vector2, body.getWorldCenter());
				break;
			}
		}
	}
}
