package app.game2;

import com.priveno.jungleboyadventure.R;

/**
 * Task for a gameplay scene: kind 0 clears its exit flag, any other
 * kind shows a message.
 */
public final class ResetFlagTask implements Runnable {
	public final int          kind;
	public final   GameplayScene level3;

	public ResetFlagTask(GameplayScene scene, int kind) {
		this.kind = kind;
		level3 = scene;
	}

	@Override public final void run() {
		switch (kind) {
			default: {
				// Any kind other than 0 shows the free-heart message with a 0 option.
				level3.director.activity.showDialog(R.string.living_free_heart, 0);
				break;
			}
			case 0: {
				level3.exitPending = false;
				break;
			}
		}
	}
}
