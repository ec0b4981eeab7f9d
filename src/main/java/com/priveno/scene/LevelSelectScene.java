/*
 * Builds the level map. Each world gets a 1200-wide page with up to twenty level buttons in a
 * five-by-four grid, plus arrows to the neighbouring pages and a range label, all on lockLayer.
 * The back, store and video-reward buttons stay fixed on rootLayer. Saved progress per world
 * decides which levels are locked and how many stars each shows, and world-unlock flags from two
 * preference stores decide which levels take touches. createScene then picks the opening page and
 * shifts lockLayer and the backdrop to it.
 */
package com.priveno.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Toast;

import com.priveno.base.BaseScene;
import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/**
 * The world-and-level selector.
 *
 * <p>Each world is one page of up to twenty level buttons, with arrows
 * to the neighbouring worlds.
 */
public final class LevelSelectScene extends BaseScene implements StoreScene.IStoreSceneListener, GameActivity.OnGameRewardListener {
	/**
	 * Holds the fixed buttons and, attached last, lockLayer; it is never moved, so only
	 * lockLayer's pages scroll.
	 */
	public Entity      rootLayer;
	/**
	 * Holds every page side by side, page w starting at x = w * 1200; its x moves by -1200 per
	 * page.
	 */
	public Entity         lockLayer;
	/**
	 * Backdrop 9600 wide, eight 1200-wide pages, shifted together with lockLayer so the art and
	 * the buttons stay aligned.
	 */
	public Sprite     mapScroller;
	/**
	 * Index of the world page opened first, not a level number.
	 */
	public int                  startLevel;
	public Music                  bgMusic;
	public SharedPreferences    billingPrefs;
	public ChooseLevelButton[]          levelButtons;
	public StoreScene         overlay;
	public boolean              loaded;
	public int                  currentMap;

	@Override public final void createScene() {
		ResourcesManager game = resourcesManager;
		billingPrefs = game.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		startLevel = 0;
		setTouchAreaBindingOnActionDownEnabled(true);
		rootLayer = new Entity();
		mapScroller = new Sprite(4800.0f, 352.0f, 9600.0f, 704.0f, game.load_screen_region, vbom);
		attachChild(mapScroller);
		lockLayer = new Entity();
		LevelSelectButton firstButton = new LevelSelectButton(this, game.back_button_region, vbom, 0);
		LevelSelectButton secondButton = new LevelSelectButton(this, game.store_button_level_select_region, vbom, 1);
		LevelSelectButton thirdButton = new LevelSelectButton(this, game.video_reward_select, vbom);
		rootLayer.attachChild(firstButton);
		rootLayer.attachChild(secondButton);
		rootLayer.attachChild(thirdButton);
		registerTouchArea(firstButton);
		registerTouchArea(secondButton);
		registerTouchArea(thirdButton);
		LevelPrefUtil progress = LevelPrefUtil.getInstance(game.activity);
		int totalLevels = Integer.parseInt(game.activity.getString(R.string.total_level_number));
		// Rounds up: 150 levels give 7 full worlds plus one partial, so 8.
		int worlds = totalLevels / 20 + (totalLevels % 20 > 0 ? 1 : 0);
		levelButtons = new ChooseLevelButton[worlds];
		boolean devMode = game.activity.getString(R.string.release).equals("true");
		int firstUnstarted = 0;
		for (int world = 0; world < worlds; world++) {
			if (world > 0) {
				LevelSelectButton previousMap = new LevelSelectButton(this, world * 1200 + 80,
						game.change_button_region, vbom, 3);
				lockLayer.attachChild(previousMap);
				registerTouchArea(previousMap);
			}
			if (world < worlds - 1) {
				LevelSelectButton nextMap = new LevelSelectButton(this, world * 1200 + 1120,
						game.change_button_region, vbom, 4);
				nextMap.setVisible(true);
				lockLayer.attachChild(nextMap);
				registerTouchArea(nextMap);
			}
			lockLayer.attachChild(new Text(world * 1200 + 385, 640.0f, game.fontRegularSelectLevel,
					(world * 20 + 1) + " - " + (world * 20 + 20), vbom));
			// An unsaved world gives "", which splits to one empty entry of length 1; otherwise
			// the entry count measures how far the world has progressed.
			String stateString = progress.getString("points" + world, "");
			String[] levelState = stateString.split(";");
			// Only when no world was requested: each world with at least 20 entries moves
			// firstUnstarted past it, and the last such world wins, so full worlds 0 and 1 give 2.
			if (world != worlds - 1 && game.setLevelSelectWorld < 0 && levelState.length >= 20) {
				firstUnstarted = world + 1;
			}
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 5; col++) {
					// Counts down the levels still to place, so the final world's grid stops after
					// its last level.
					if (totalLevels > 0) {
						totalLevels--;
						// Row-major numbering: world 1, row 2, col 3 gives 20 + 3 + 1 + 10 = 34.
						int levelNumber = world * 20 + col + 1 + row * 5;
						ChooseLevelButton levelButton = new ChooseLevelButton(this, world * 1200 + 300 + col * 150,
								620 - row * 150, game.blank_button_region, vbom, levelNumber);
						if (row == 0 && col == 0) {
							levelButtons[world] = levelButton;
						}
						lockLayer.attachChild(levelButton);
						// locked when the world has no progress yet (except its first level)
						// or when the level lies beyond the next one to play
						boolean lock;
						if (levelNumber == world * 20 + 1 || levelState.length != 1 || !levelState[0].equals("")
								|| devMode || levelNumber <= 0) {
							// With progress, levels up to entries + world * 20 + 1 are open: world
							// 1 with 3 entries opens 21 to 24 and locks 25. The release flag
							// overrides this.
							lock = levelState.length + world * 20 + 1 < levelNumber
									&& !devMode && levelNumber > 0;
						} else {
							lock = true;
						}
						if (!lock) {
							// An open level still takes touches only in world 0, when either
							// preference store marks the world unlocked, or with the release flag;
							// otherwise it shows tile 2 like a locked one.
							if (world == 0
									|| progress.getBoolean("world_unlocked" + world, false)
									|| billingPrefs.getBoolean("world_unlocked" + world, false)
									|| devMode) {
								registerTouchArea(levelButton);
								// Levels 10 and 20 of each world show the castle mark instead of
								// their number.
								if (levelNumber % 20 == 0 || levelNumber % 20 == 10) {
									Sprite levelMark = new Sprite(levelButton.getX(), levelButton.getY(), game.castle_lvl_select_region, vbom);
									lockLayer.attachChild(levelMark);
								} else {
									Text label2 = new Text(levelButton.getX(), levelButton.getY() - 5.0f,
											game.fontRegularSelectLevel, String.valueOf(levelNumber), vbom);
									lockLayer.attachChild(label2);
								}
								// Stars appear only for levels with a saved entry: in world 0 with
								// two entries, level 3 is open but starless, since 0 + 2 < 3.
								if (!(world * 20 + levelState.length < levelNumber || levelState[0].equals(""))) {
									TiledSprite levelMark2 = new TiledSprite(levelButton.getX(), levelButton.getY() - 50.0f,
											game.stars_level_select_region, vbom);
									// The star count is the second comma-separated field of the
									// level's entry; any value other than 1, 2 or 3 leaves the
									// tile index unchanged.
									String star = levelState[levelNumber - world * 20 - 1].split(",")[1];
									if (star.equals("1")) {
										levelMark2.setCurrentTileIndex(0);
									} else if (star.equals("2")) {
										levelMark2.setCurrentTileIndex(1);
									} else if (star.equals("3")) {
										levelMark2.setCurrentTileIndex(2);
									}
									lockLayer.attachChild(levelMark2);
								}
							} else {
								levelButton.setCurrentTileIndex(2);
							}
						} else {
							levelButton.setCurrentTileIndex(2);
						}
					}
				}
			}
		}
		if (game.setLevelSelectWorld < 0) {
			startLevel = firstUnstarted;
		} else if (game.setLevelSelectWorld >= 0) {
			startLevel = game.setLevelSelectWorld;
		}
		// Reset so the next build picks its page from progress unless a world is requested again.
		game.setLevelSelectWorld = -1;
		// the map opens on the start page, or on the highest unlocked world past it
		for (int world = 7; world >= 1; world--) {
			if (progress.getBoolean("world_unlocked" + world, false)) {
				if (world > startLevel && world < worlds) startLevel = world;
				break;
			}
		}
		currentMap = startLevel;
		// startLevel 2 moves both left by 2400, which puts the backdrop's centre at 2400 so its
		// third page fills the screen.
		lockLayer.setX(lockLayer.getX() - startLevel * 1200.0f);
		mapScroller.setX(mapScroller.getX() - startLevel * 1200.0f);
		rootLayer.attachChild(lockLayer);
		attachChild(rootLayer);
		bgMusic = game.menu_music;
		if (bgMusic != null && !bgMusic.isPlaying()) {
			bgMusic.play();
		}
		// backToMenu clears this registration again.
		game.lvlSelectScene = this;
	}

	@Override public final void onBackKeyPressed() {
		// An open store is closed first and the back action ends there; leaving the map needs a
		// second call.
		if (overlay != null) {
			overlay.closeScene();
			return;
		}
		backToMenu();
	}

	/**
	 * The registration is dropped and this scene unloaded before the menu scene loads.
	 */
	final void backToMenu() {
		ResourcesManager game2 = resourcesManager;
		game2.activity.setAdVisible(false);
		game2.lvlSelectScene = null;
		game2.unloadScene(this);
		SceneManager.getInstance().loadMenuScene(engine);
		// The menu's coin label is refreshed, since coins may have changed here.
		if (game2.mainMenuScene != null) {
			game2.mainMenuScene.updateCoinDisplay();
		}
	}

	@Override public final void onRewardFailed() {
	}

	@Override public final void onRewardShowFailed() {
	}

	/**
	 * Adds the remote-configured bonus to the stored coin total and shows a toast; no label here
	 * shows coins, and the menu's label is refreshed in backToMenu.
	 */
	@Override public final void onRewardSuccess() {
		int rewardBonusCoin = (int) RemoteConfigManager.getLong("reward_bonus_coin");
		PlayGamesPrefUtil progress = PlayGamesPrefUtil.getInstance(activity);
		int bonusCoins = progress.getInt("coinsCollectedGP", 0) + rewardBonusCoin;
		progress.edit().putInt("coinsCollectedGP", bonusCoins).apply();
		activity.showToastMessage(activity.getString(R.string.you_got_coins, rewardBonusCoin), Toast.LENGTH_SHORT);
	}

	@Override public final void onStoreSceneClosed() {
		// Cleared so the next back press leaves the map instead of closing a store.
		overlay = null;
	}

	@Override public final SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVEL_SELECT;
	}

	@Override public final void disposeScene() {
		detachSelf();
		dispose();
	}

	@Override public final boolean onKeyPressed(int n, KeyEvent event) { return false; }
}
