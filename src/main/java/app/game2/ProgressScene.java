/*
 * Shows one full-screen backdrop chosen by variant. Variant 0 uses the style-2 backdrop with a
 * tutorial caption. Any other variant uses a page backdrop at the origin and schedules ActionTask
 * 27 after 0.2 s. updateDifficulty later slides the backdrop to match the level count.
 */
package app.game2;

import android.view.KeyEvent;

import com.priveno.jungleboyadventure.R;

import app.assets.GameAssets;
import app.game.BaseGameActivity2;
import app.ui.Backdrop;
import tasks.ActionTask;
import timer.DelayAction;
import sprite.Sprite;
import text.Label2;

/**
 * A backdrop screen: variant 0 also shows a caption, other variants
 * start a delayed task.
 */
public final class ProgressScene extends BaseGameActivity2 {
	public final int    variant;
	public Sprite progressMarker;

	public ProgressScene(int variant) {
		this.variant = variant;
		super();
	}

	@Override public final void setupViews() {
		switch (variant) {
			default: {
				// The backdrop is kept in progressMarker, so updateDifficulty can cast it and must
				// run only after setupViews.
				progressMarker = new Backdrop(this, director.gamePageQ, resourceLoader);
				progressMarker.setPosition(0.0f, 0.0f);
				addAction(new DelayAction(0.2f, false, new ActionTask(this, 27)));
				addActor((Backdrop)progressMarker);
				break;
			}
			case 0: {
				GameAssets game = director;
				progressMarker = new Backdrop(this, game.backdropRegion, resourceLoader, 2);
				addActor(progressMarker);
				// The caption is placed at (600, 352) over the backdrop added just before it.
				Label2 label2 = new Label2(600.0f, 352.0f, game.snowballFont, activity.getString(R.string.tutorial), resourceLoader);
				addActor(label2);
				break;
			}
		}
	}

	@Override public final void refreshState() {
	}

	private void onPauseHook() {
	}

	private void onResumeHook() {
	}

	/** Scrolls the backdrop to the page of the current level count. */
	public void updateDifficulty() {
		int levelCount = director.levelCount;
		if (levelCount <= 20) {
			((Backdrop)this.progressMarker).setX(4800.0f);
		} else if (levelCount > 20 && levelCount <= 40) {
			((Backdrop)this.progressMarker).setX(3600.0f);
		} else if (levelCount > 40 && levelCount <= 60) {
			((Backdrop)this.progressMarker).setX(2400.0f);
		} else if (levelCount > 60 && levelCount <= 80) {
			((Backdrop)this.progressMarker).setX(1200.0f);
		} else if (levelCount > 80 && levelCount <= 100) {
			((Backdrop)this.progressMarker).setX(0.0f);
		} else if (levelCount > 100 && levelCount <= 120) {
			((Backdrop)this.progressMarker).setX(-1200.0f);
		} else if (levelCount > 120 && levelCount <= 140) {
			((Backdrop)this.progressMarker).setX(-2400.0f);
		} else {
			((Backdrop)this.progressMarker).setX(-3600.0f);
		}
	}

	/**
	 * Returning false leaves every key event unconsumed.
	 */
	@Override public final boolean onKeyEvent(int n, KeyEvent event) {
		return false;
	}
}
