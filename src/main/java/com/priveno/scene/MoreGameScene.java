/*
 * Shows a full-screen overlay made of a background entity shifted left and a cancel button, meant
 * to sit as a child scene of the scene passed to the constructor. Closing clears that parent's
 * child scene, plays the bubble sound if it is loaded, and notifies the listener at most once. The
 * back key takes the same close path.
 */
package com.priveno.scene;

import android.view.KeyEvent;

import com.priveno.base.BaseScene;
import com.priveno.manager.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class MoreGameScene extends BaseScene {

	private Entity entity;

	private Scene parentScene;

	private TextureRegion[] textureRegions;
	private MoreGameSceneListener moreGameSceneListener;

	private Sprite moreGamesBg;
	public MoreGameScene(Scene parentScene) {
		this.parentScene = parentScene;
	}

	public void closeScene() {
		parentScene.clearChildScene();
		if(resourcesManager.bubble_sound!=null){
			resourcesManager.bubble_sound.play();
		}
		if(moreGameSceneListener!=null){
			moreGameSceneListener.onMoreGameSceneClosed();
			// The reference is dropped after the callback, so a second closeScene call clears the
			// parent again but does not notify twice.
			moreGameSceneListener=null;
		}
	}

	@Override
	public void createScene() {
		entity = new Entity();
		Entity moreGamesBg = new MoreGamesBackground(this,
				resourcesManager.load_screen_region, vbom);
		attachChild(moreGamesBg);
		// This is the same x offset StoreScene.createScene uses for its fallback background
		// position, -3600.
		moreGamesBg.setX(-3600);
		attachChild(entity);
		MoreGameCancelButton cancelButton = new MoreGameCancelButton(this,
				resourcesManager.cancel_button_region, vbom);
		// In AndEngine, attaching an entity does not route touches to it, so the button is also
		// registered as a touch area.
		registerTouchArea(cancelButton);
		attachChild(cancelButton);

	}

	@Override
	public void disposeScene() {

	}

	@Override
	public boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent) {
		return false;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	@Override
	public boolean detachSelf() {
		// The base detach runs first, and its result is what this override returns after it clears
		// entity's children and unloads any textures held in textureRegions.
		boolean detaScene = super.detachSelf();
		entity.detachChildren();
		if (textureRegions != null) {
			int total = textureRegions.length;
			for (int i = 0; i < total; i++) {
				textureRegions[i].getTexture().unload();
				textureRegions[i] = null;
			}
		}
		return detaScene;
	}

	public interface MoreGameSceneListener {
		public void onMoreGameSceneClosed();
	}

	public void setMoreGameSceneListener(
			MoreGameSceneListener moreGameSceneListener) {
		this.moreGameSceneListener = moreGameSceneListener;
	}

	@Override
	public void onBackKeyPressed() {
		closeScene();
	}
}
