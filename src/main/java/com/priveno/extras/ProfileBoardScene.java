/*
 * Presents a profile menu popup as a transparent scene. A half-opaque black rectangle holds a
 * confirm button plus leaderboard and achievements buttons, each with a text label to its right.
 * The constructor sizes the rectangle and calls attachButtons. attachButtons creates the buttons,
 * registers all three as touch areas, adds labels from string resources and places the popup on
 * the camera.
 */
package com.priveno.extras;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ProfileBoardScene extends Scene {

	MenuScene menuScene;
	private Scene scene;
	private Rectangle rect;
	/**
	 * The constructor sets only centerX, so centerY keeps 400 and every vertical position here is
	 * an offset from 400.
	 */
	private float  centerX, centerY = 400f;
	private boolean isExiting;
	private static final int RC_LEADER_BOARD_UI = 9004, RC_ACHIEVEMENT_UI = 9003;
	private Text titleAchieve,titleLeader;


	public ProfileBoardScene(VertexBufferObjectManager vbom, Scene scene, MenuScene menuScene) {
		setBackgroundEnabled(false);
		this.menuScene = menuScene;
		this.scene = scene;
		this.isExiting = false;
		// A touch that starts on a button keeps sending its move and up events to that button.
		setTouchAreaBindingOnActionDownEnabled(true);
		float width = ResourcesManager.getInstance().dialogRectWidth;
		float height = ResourcesManager.getInstance().dialogRectHeight;
		centerX = width/2;
		rect = new Rectangle(0, 0, width, height, vbom);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		attachChild(rect);
		attachButtons(ResourcesManager.getInstance(), scene);
	}

	private void attachButtons(ResourcesManager resourcesManager, Scene scene) {
		VertexBufferObjectManager vbom = resourcesManager.vbom;
		// With centerY at 400, the confirm button sits at y 320, the leaderboard at 520 and the
		// achievements button at 670.
		Sprite confirmBtn = new ConfirmButton(this, centerX, centerY-80, resourcesManager.confirm_button_region,vbom,resourcesManager,scene);
		Sprite leaderBtn = new LeaderboardButton(this, centerX-250, centerY+120, resourcesManager.leader_boards_button_region,vbom,resourcesManager);
		Sprite achievementBtn = new AchievementsButton(this, centerX+250, centerY+270, resourcesManager.achievements_main_button_region,vbom,resourcesManager);
		leaderBtn.setScale(0.8f);
		achievementBtn.setScale(0.8f);
		rect.attachChild(leaderBtn);
		rect.attachChild(achievementBtn);
		rect.attachChild(confirmBtn);
		// Each button must be registered as a touch area to receive touches; attaching it to rect
		// only draws it.
		registerTouchArea(leaderBtn);
		registerTouchArea(achievementBtn);
		registerTouchArea(confirmBtn);
		// These calls overwrite the constructor x values (centerX-250 and centerX+250) and stack
		// both buttons in one column at centerX-180; the labels read x after this, so they follow
		// the new column.
		achievementBtn.setX(centerX-180);
		leaderBtn.setX(centerX-180);
		ResourcesManager.getInstance().camera.setHUD(null);
		ResourcesManager.getInstance().camera.setChaseEntity(null);
		// Each label starts 230 right of its button, at centerX+50 on the same row, and its text
		// comes from Android string resources.
		titleAchieve = new Text(achievementBtn.getX()+230, achievementBtn.getY(), ResourcesManager.getInstance().fontRegularOption, ResourcesManager.getInstance().activity.getString(R.string.achievements), new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		rect.attachChild(titleAchieve);
		titleLeader = new Text(leaderBtn.getX()+230, leaderBtn.getY(), ResourcesManager.getInstance().fontRegularOption, ResourcesManager.getInstance().activity.getString(R.string.leaderboard), new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		rect.attachChild(titleLeader);
		// Runs after the HUD and chase entity are cleared and places the scene 20 units above the
		// camera centre.
		setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY()+20); 
	}

}
