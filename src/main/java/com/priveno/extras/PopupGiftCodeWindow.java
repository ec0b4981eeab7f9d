/*
 * Builds a gift-code reward popup as a transparent scene. A 70% black rectangle covers the dialog
 * area and holds a glow, a mascot sprite, a congratulation banner, coin and bomb counters grouped
 * under a plus icon, and six looping star sprites. The constructor stores the reward values and
 * the calling scenes, sizes the rectangle, then calls attachButtons. attachButtons lays out the
 * sprites, schedules a one-shot timer callback and moves the popup onto the camera centre.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class PopupGiftCodeWindow extends Scene {

	public MenuScene menuScene;
	private Scene scene;
	private Rectangle rect;
	/**
	 * Reward amounts given by the caller; they are only stored here, and the timer callback is
	 * handed this popup.
	 */
	public int coins, bomb;
	/**
	 * Only centerY has an initializer, and the constructor overwrites both values with half the
	 * dialog size before any sprite is placed.
	 */
	private float centerX, centerY = 400f;
	private boolean isExiting;
	private String typeCode;

	public PopupGiftCodeWindow(String typeCode, int coins, int bomb, VertexBufferObjectManager vbom, Scene scene, MenuScene menuScene) {
		setBackgroundEnabled(false);
		this.menuScene = menuScene;
		this.scene = scene;
		this.coins = coins;
		this.bomb = bomb;
		this.typeCode = typeCode;
		this.isExiting = false;
		// Keeps a touch bound to the area that got ACTION_DOWN, so its move and up events still
		// reach that area after the finger leaves it.
		setTouchAreaBindingOnActionDownEnabled(true);
		float width = ResourcesManager.getInstance().dialogRectWidth;
		float height = ResourcesManager.getInstance().dialogRectHeight;
		centerX = width/2;
		centerY = height/2;
		// Children attached to rect are positioned in its space, so (centerX, centerY) is the
		// middle of the dialog.
		rect = new Rectangle(0, 0, width, height, vbom);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.7f);
		attachChild(rect);
		attachButtons(ResourcesManager.getInstance(), scene);
	}

	private void attachButtons(ResourcesManager resourcesManager, Scene scene) {
		// With the plus icon at (centerX+20, centerY+220), the coin and bomb counters sit 130 left
		// and 150 right of its origin, and each label hangs 30 below its counter's horizontal
		// middle.
		plus_icon = new Sprite(centerX+20, centerY+220, resourcesManager.plus_icon_region, resourcesManager.vbom);
		coins_count = new Sprite(-130, 45, resourcesManager.coins_count_region, resourcesManager.vbom);
		coins_count_txt = new Sprite(coins_count.getWidth()/2, -30, resourcesManager.coins_txt_region, resourcesManager.vbom);
		bomb_count = new Sprite(150, 45, resourcesManager.bomb_count_region, resourcesManager.vbom);
		bomb_count_txt = new Sprite(bomb_count.getWidth()/2, -30, resourcesManager.bomb_txt_region, resourcesManager.vbom);
		glow = new Sprite(centerX, centerY,resourcesManager.glow_effect_1, resourcesManager.vbom);
		bino = new Sprite(centerX, centerY,resourcesManager.bino_excited_region, resourcesManager.vbom);
		congratulation = new Sprite(centerX, centerY-230,resourcesManager.congratulation_region, resourcesManager.vbom);
		// autoReset is false, so this fires once, three seconds after the popup is built, and the
		// callback gets 4, this popup, the manager and the parent scene.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler((float) 3,false,new GiftCodeTimerCallback(4, this, resourcesManager, scene)));
		glow.setScale(1.7f);
		// Attach order is draw order: the glow goes first so it stays beneath everything, and the
		// mascot is drawn over the banner and the counters.
		rect.attachChild(glow);
		coins_count.attachChild(coins_count_txt);
		bomb_count.attachChild(bomb_count_txt);
		plus_icon.attachChild(coins_count);
		plus_icon.attachChild(bomb_count);
		rect.attachChild(plus_icon);
		rect.attachChild(congratulation);
		rect.attachChild(bino);
		// Star positions are offsets from the plus icon, but the stars are attached to rect; for
		// example, the first star lands at (centerX-220, centerY+260).
		addBlinkStar(new float[]{plus_icon.getX()-240,plus_icon.getX()-90,plus_icon.getX()-220,plus_icon.getX()+150,plus_icon.getX()+80,plus_icon.getX()+190},
				new float[]{plus_icon.getY()+40,plus_icon.getY()-20,plus_icon.getY()-60,plus_icon.getY()+20,plus_icon.getY()-50,plus_icon.getY()-60},resourcesManager.gift_code_effects_region);
		// Clears the camera HUD and chase target, then places this scene 20 units above the camera
		// centre.
		ResourcesManager.getInstance().camera.setHUD(null);
		ResourcesManager.getInstance().camera.setChaseEntity(null);
		setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY()+20); 
	}

	/**
	 * Creates one star per entry of x, so y must be at least as long as x; the shrink step carries
	 * a BlinkStarListener for this popup.
	 */
	public void addBlinkStar(float[] x, float[] y, ITiledTextureRegion temp) {
		AnimatedSprite sprite;
		for (int i = 0; i < x.length; i++) {
			sprite = new AnimatedSprite(x[i], y[i], temp,
					ResourcesManager.getInstance().vbom);
			sprite.setScale(0);
			Random rand = new Random();
			IEntityModifier modifier;
			modifier = new SequenceEntityModifier(
					new DelayModifier(rand.nextInt(1) * (1 + rand.nextFloat())), 
					new ScaleModifier(0.6f, 0, 1), 
					new ScaleModifier(0.6f, 1, 0, new BlinkStarListener(this)));
			IEntityModifier modifier1;
			// nextInt(2) adds 0 or 1 and nextFloat adds [0,1), so each star turns between 1 and
			// just under 3 degrees every 0.06 s, a rate fixed per star.
			modifier1 = new RotationByModifier(0.06f, (1 + rand.nextInt(2) + rand.nextFloat()));
			// Both loops have no count, so spin and pulse repeat independently for as long as the
			// sprite is attached.
			sprite.registerEntityModifier(new LoopEntityModifier(modifier1));
			sprite.registerEntityModifier(new LoopEntityModifier(modifier));
			rect.attachChild(sprite);
		}
	}

	/**
	 * Built in attachButtons; the counters and their labels sit under plus_icon, and the rest are
	 * direct children of rect.
	 */
	private Sprite plus_icon, coins_count, bomb_count, glow, bino, coins_count_txt, bomb_count_txt,congratulation;

}
