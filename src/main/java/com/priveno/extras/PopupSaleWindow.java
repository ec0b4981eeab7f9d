/*
 * Shows a sale promotion popup as a transparent scene. A sale background sprite sits under a 70%
 * black rectangle, which holds a glow, a mascot, sale content and tag sprites, a countdown tag and
 * a shop-now button. The constructor sizes the rectangle and calls attachButtons. attachButtons
 * lays out the sprites, makes only the shop button touchable, schedules a one-shot timer and moves
 * the popup onto the camera centre.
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
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class PopupSaleWindow extends Scene {

	MenuScene menuScene;
	public Rectangle rect;
	/**
	 * The 400 given to centerY is replaced in the constructor by half the dialog height.
	 */
	public float centerX, centerY = 400f;
	private boolean isExiting;
	Text timeCountDown;


	public PopupSaleWindow(VertexBufferObjectManager vbom, Scene scene, MenuScene menuScene) {
		setBackgroundEnabled(false);
		this.menuScene = menuScene;
		this.isExiting = false;
		// A touch that starts on a registered area keeps delivering its later events to that area.
		setTouchAreaBindingOnActionDownEnabled(true);
		float width = ResourcesManager.getInstance().dialogRectWidth;
		float height = ResourcesManager.getInstance().dialogRectHeight;
		centerX = width/2;
		centerY = height/2;
		// Attached before rect, so the black overlay draws over it; x = 4200 puts it far to the
		// right of the dialog.
		Sprite background = new SaleBackground(this,ResourcesManager.getInstance().load_screen_region, ResourcesManager.getInstance().vbom);
		background.setX(4200);
		background.setY(-20);
		attachChild(background);
		rect = new Rectangle(0, 0, width, height, vbom);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.7f);
		attachChild(rect);
		attachButtons(ResourcesManager.getInstance(), scene);
	}

	private void attachButtons(ResourcesManager resourcesManager, Scene scene) {
		VertexBufferObjectManager vbom = resourcesManager.vbom;
		// The glow and the mascot share (centerX, centerY-70), so the mascot, attached later,
		// covers the glow; the content banner sits 250 above centre and the 150 tag 130 above.
		glow = new Sprite(centerX, centerY-70,resourcesManager.glow_sale_region, vbom);
		sale_content = new Sprite(centerX, centerY+250,resourcesManager.sale_content_region, vbom);
		sale_150 = new Sprite(centerX, centerY+130, resourcesManager.tag_150_, vbom);
		bino = new Sprite(centerX, centerY-70,resourcesManager.bino_gold_region, vbom);
		// x is fixed at 32 rather than centred, so the countdown tag sits near the left edge of
		// rect, 120 above centre.
		tag_Countdown_time = new Sprite(32, centerY+120,resourcesManager.tag_time_region, vbom);
		// Fires once after 2 s; the callback gets this popup, the manager, the buffer manager and
		// the parent scene.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler((float) 2,false,new SaleTimerCallback(this,resourcesManager, vbom, scene)));
		btnShopNow = new ShopNowButton(this, centerX, centerY-280, resourcesManager.shop_now_button_region,vbom ,resourcesManager,vbom);
		glow.setScale(1.7f);
		rect.attachChild(glow);
		rect.attachChild(btnShopNow);
		rect.attachChild(sale_content);
		rect.attachChild(bino);
		rect.attachChild(tag_Countdown_time);
		rect.attachChild(sale_150);
		// The shop button is the only registered touch area here, so it alone receives touch
		// events among these sprites.
		registerTouchArea(btnShopNow);
		// Clears the HUD and chase target before placing the scene 20 units above the camera
		// centre.
		ResourcesManager.getInstance().camera.setHUD(null);
		ResourcesManager.getInstance().camera.setChaseEntity(null);
		setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY()+20); 
	}	

	public void addBlinkStar(float[] x, float[] y, ITiledTextureRegion temp) {
		AnimatedSprite sprite;
		for (int i = 0; i < x.length; i++) {
			sprite = new AnimatedSprite(x[i], y[i], temp,
					ResourcesManager.getInstance().vbom);
			sprite.setScale(0);
			Random rand = new Random();
			IEntityModifier modifier;
			modifier = new SequenceEntityModifier(
					new DelayModifier((1 + rand.nextInt(1)) * (1 + rand.nextFloat())), 
					new ScaleModifier(0.6f, 0, 1), 
					new ScaleModifier(0.6f, 1, 0, new SaleBlinkStarListener(this)));
			IEntityModifier modifier1;
			// The spin speed is 1 to under 3 degrees per 0.06 s, chosen once for each star.
			modifier1 = new RotationByModifier(0.06f, (1 + rand.nextInt(2) + rand.nextFloat()));
			sprite.registerEntityModifier(new LoopEntityModifier(modifier1));
			sprite.registerEntityModifier(new LoopEntityModifier(modifier));
			rect.attachChild(sprite);
		}
	}

	/**
	 * All of these are direct children of rect, built in attachButtons.
	 */
	private Sprite glow, bino,tag_Countdown_time,sale_150,sale_content,btnShopNow;
}
