/*
 * Builds a translucent dialog over the game scene with a message, a countdown text and revive and
 * skip buttons. All of these sit under one entity centred on the camera, which fades in over one
 * second. A repeating one-second TimerHandler passes this scene and the countdown text to
 * CountdownCallback. skipRespawn stops that timer, unloads this scene and hands control back to
 * the parent GameScene. As a store listener, the scene shows the banner again when the store
 * closes.
 */
package com.priveno.scene;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class RespawnScene extends Scene implements
		StoreScene.IStoreSceneListener {

	private Entity entity;

	ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;

	private TimerHandler timerHandler;

	GameScene parentScene;

	private int currentLevel;

	private BoundCamera camera;

	private Engine engine;

	private String textString;

	public RespawnScene(BoundCamera camera,
			ResourcesManager paramResourcesManager,
			VertexBufferObjectManager vbom, GameScene parentScene,
			Engine engine, int levelCompleted, String textString) {
		this.camera = camera;
		this.resourcesManager = paramResourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.currentLevel = levelCompleted;
		this.textString = textString;
		// The constructor builds the whole scene right away, so every field that createScene reads
		// must be assigned above this call.
		createScene();
	}

	final void skipRespawn() {
		// The timer is unregistered first so the countdown stops ticking once the player has
		// skipped.
		unregisterUpdateHandler(timerHandler);
		resourcesManager.unloadScene(this);
		// With a null parent, only this scene's own timer and resource cleanup run.
		if (parentScene != null) {
			parentScene.clearChildScene();
			parentScene.skipRespawn();
		}
		
	}

	public void createScene() {
		// StoreScene.closeScene checks this flag and does not push coins back to the game scene
		// while it is set.
		resourcesManager.gameFinishedInApp = true;
		resourcesManager.activity.setAdVisible(true);
		// The background is disabled so the game stays visible under the 50% black rectangle.
		setBackgroundEnabled(false);
		entity = new Entity();
		entity.setPosition(camera.getCenterX(), camera.getCenterY());
		// The entity starts fully transparent. The AlphaModifier below takes it from 0 to 1 over
		// one second.
		entity.setAlpha(0);

		Rectangle bg = new Rectangle(0, 0, resourcesManager.dialogRectWidth,
				resourcesManager.dialogRectHeight, vbom);
		bg.setColor(Color.BLACK);
		bg.setAlpha(0.5f);
		entity.attachChild(bg);

		final Text ahText = new Text(0, 150,
				resourcesManager.fontRegularInGame, textString, vbom);

		// An AndEngine Text cannot hold more characters than its initial string, so this
		// three-character " 5 " limits every later countdown value to three characters.
		final Text subText = new Text(0, 0,
				resourcesManager.fontRegularInGame, " 5 ",
				vbom);
		// Passing true makes the handler fire every second instead of once.
		timerHandler = new TimerHandler(1, true, new CountdownCallback(this,
				subText));
		registerUpdateHandler(timerHandler);

		entity.attachChild(ahText);
		entity.attachChild(subText);

		ReviveButton reviveButton = new ReviveButton(this,
				resourcesManager.revive_button_region, vbom);
		SkipButton skipButton = new SkipButton(this,
				resourcesManager.skip_button_region, vbom);

		this.registerTouchArea(reviveButton);
		this.registerTouchArea(skipButton);

		entity.attachChild(reviveButton);
		entity.attachChild(skipButton);

		// This binds a touch to the area where it went down, so a finger that slides off a button
		// still sends its up event to that button.
		setTouchAreaBindingOnActionDownEnabled(true);
		attachChild(entity);

		entity.registerEntityModifier(new AlphaModifier(1.0f, 0.0f, 1.0f));
		resourcesManager.activity.showBanner();
	}

	@Override
	public void onStoreSceneClosed() {
		resourcesManager.activity.showBanner();
	}
}
