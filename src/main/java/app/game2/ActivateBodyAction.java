package app.game2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import timer.ActionHandler;
import timer.DelayAction;

/**
 * Delayed action that activates a trigger platform and turns its body
 * into a dynamic body.
 */
public final class ActivateBodyAction implements ActionHandler {
	public final TriggerPlatform platform;

	public ActivateBodyAction(TriggerPlatform platform) {
		this.platform = platform;
	}

	@Override public final void runAction(DelayAction pending) {
		TriggerPlatform p = this.platform;
		// Activated first, then made dynamic, so it falls under gravity from where it stands.
		p.activate();
		Body body = p.body;
		body.setType(BodyDef.BodyType.DynamicBody);
	}
}
