/*
 * Shows the loading backdrop and a tip line. changeFrame slides the 9600-wide backdrop so that the
 * page for the level being loaded fills the screen, using the same 1200-per-world offsets as the
 * level map.
 */
package com.priveno.scene;

import android.view.KeyEvent;

import com.priveno.base.BaseScene;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * The loading screen shown between scenes: the wide loading background and a tip.
 */
public final class LoadingScene extends BaseScene {
	public Sprite progressMarker;

	@Override public final void createScene() {
		ResourcesManager game = resourcesManager;
		progressMarker = new Sprite(4800.0f, 352.0f, 9600.0f, 704.0f, game.load_screen_region, vbom);
		attachChild(progressMarker);
		Text label2 = new Text(600.0f, 352.0f, game.fontLoad, activity.getString(R.string.tutorial), vbom);
		attachChild(label2);
	}

	/**
	 * Back is ignored while loading.
	 */
	@Override public final void onBackKeyPressed() {
	}

	@Override public final SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override public final void disposeScene() {
	}

	/** Scrolls the backdrop to the page of the current level count. */
	public void changeFrame() {
		// Each block of 20 levels moves the backdrop 1200 left: level 45 gives 2400, the third
		// page, and zero or less gives the first. Any count above 140 falls to -3600, the eighth
		// page.
		int levelCount = resourcesManager.currentLevelForLoading;
		if (levelCount <= 20) {
			this.progressMarker.setX(4800.0f);
		} else if (levelCount > 20 && levelCount <= 40) {
			this.progressMarker.setX(3600.0f);
		} else if (levelCount > 40 && levelCount <= 60) {
			this.progressMarker.setX(2400.0f);
		} else if (levelCount > 60 && levelCount <= 80) {
			this.progressMarker.setX(1200.0f);
		} else if (levelCount > 80 && levelCount <= 100) {
			this.progressMarker.setX(0.0f);
		} else if (levelCount > 100 && levelCount <= 120) {
			this.progressMarker.setX(-1200.0f);
		} else if (levelCount > 120 && levelCount <= 140) {
			this.progressMarker.setX(-2400.0f);
		} else {
			this.progressMarker.setX(-3600.0f);
		}
	}

	@Override public final boolean onKeyPressed(int n, KeyEvent event) {
		return false;
	}
}
