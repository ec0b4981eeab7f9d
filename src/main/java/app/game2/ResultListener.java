/*
 * Listens for a gameplay scene's begin and end events. Each branch only casts the payload to
 * ActorEvent, so a payload of another type raises ClassCastException.
 */
package app.game2;

import entity.ActorEvent;
import listeners.ActionListener;
import graphics.Batch;

/**
 * Listener of a gameplay scene; both events only take the payload as an
 * {@link ActorEvent}.
 */
public final class ResultListener implements ActionListener {
	public final int          kind;
	public final GameplayScene owner;

	public ResultListener(GameplayScene owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override public final void onBegin(Object payload) {
		switch (kind) {
			default: {
				ActorEvent event = (ActorEvent) payload;
				break;
			}
			case 0: {
				ActorEvent event = (ActorEvent) payload;
				break;
			}
		}
	}

	/**
	 * The batch argument is not used by either branch.
	 */
	@Override public final void onEnd(Batch batch, Object payload) {
		switch (kind) {
			default: {
				ActorEvent event = (ActorEvent) payload;
				break;
			}
			case 0: {
				ActorEvent event = (ActorEvent) payload;
				break;
			}
		}
	}
}
