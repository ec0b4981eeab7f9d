/*
 * Runs when a level screen's DelayAction fires. Kind 0 halts the scene, opens the shared intro
 * popup titled with the level number, and chains two more delayed actions. Any other kind
 * re-enables the player's body and pushes it.
 */
package app.game2;

import timer.ActionHandler;
import timer.DelayAction;

import app.assets.GameAssets;
import app.assets.GameFacade;
import app.store.ProgressDispatcher;
import music.Effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.priveno.jungleboyadventure.R;

/**
 * Delayed action of a level screen: kind 0 shows the level intro popup,
 * any other kind re-enables the player's body and pushes it.
 */
public final class ImpulseCallback implements ActionHandler {
	public final int          kind;
	public final LevelScreen level3;
	public final int          levelNumber;

	public ImpulseCallback(LevelScreen scene, int level, int kind) {
		this.kind = kind;
		level3 = scene;
		levelNumber = level;
	}

	@Override public final void runAction(DelayAction pending) {
		switch (kind) {
			case 0: {
				// The pending task is cleared before the popup opens, so the screen no longer
				// holds this callback's action.
				level3.pendingTask = null;
				GameFacade.handler.scene.setSpeed(0.0f);
				GameAssets game = GameAssets.instance;
				level3.attachActor(game.soundPlayer, true, true);
				LevelIntroPopup popup = game.soundPlayer;
				Effect music = level3.music;
				popup.screen = level3;
				popup.music = music;
				popup.title.setText(game.activity.getString(R.string.level) + " " + levelNumber);
				popup.upperPanel.setY(604.0f);
				popup.lowerPanel.setY(100.0f);
				popup.addAction(new DelayAction(2.5f, false, new ProgressDispatcher(popup, 23)));
				level3.addAction(new DelayAction(0.5f, true, new PlayerEventListener(level3)));
				break;
			}
			default: {
				level3.player.body.setActive(true);
				Body body = level3.player.body;
				// The horizontal push grows with levelNumber and points left, while the vertical
				// push is fixed. For example, 2 gives (-60, 40). It is applied at the centre of
				// mass, so it adds no spin.
				Vector2 vector2 = new Vector2(levelNumber * -30.0f, 40.0f);
				body.applyLinearImpulse(vector2, body.getWorldCenter());
				break;
			}
		}
	}
}
