/*
 * Builds the world map. Each world is a 1200 px wide page holding up to twenty level buttons, a
 * range caption and arrows to its neighbours. Per-world progress strings decide which buttons
 * open, what mark each shows and which world the map starts on. Billing and progress flags can
 * open whole worlds, and applyWorldUnlocks reopens the first button of worlds 1 to 3 after
 * purchase. The scene also handles the coin reward, the shop overlay's close and the return to the
 * previous state.
 */
package app.game2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.priveno.jungleboyadventure.R;

import java.util.Locale;

import app.assets.GameAssets;
import app.assets.GameFacade;
import app.ui2.ActionCallbacks;
import config.RemoteConfig;
import entity.Actor;
import app.game.BaseGameActivity2;
import music.Effect;
import sprite.ImageButton2;
import sprite.Sprite;
import sprite.StarIcon;
import store.Analytics;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import text.Label2;
import app.ui.Backdrop;
import util.PrefKeys;

/**
 * The world-and-level selector.
 *
 * <p>Each world is one page of up to twenty level buttons, with arrows
 * to the neighbouring worlds.
 */
public final class LevelMapScene extends BaseGameActivity2 implements CloseListener, ActionCallbacks {
	public Actor      rootLayer;
	public Actor         lockLayer;
	public Backdrop     mapScroller;
	public int                  startLevel;
	public Effect                  bgMusic;
	public SharedPreferences    billingPrefs;
	public ImageButton2[]          levelButtons;
	public ShopScreen         overlay;
	public boolean              loaded;

	@Override public final void setupViews() {
		GameAssets game = director;
		// These private billing preferences are read per world below and again in
		// applyWorldUnlocks.
		billingPrefs = game.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		startLevel = 0;
		game.hasSavedState = true;
		rootLayer = new Actor();
		mapScroller = new Backdrop(this, game.backdropRegion, resourceLoader, 1);
		addActor(mapScroller);
		lockLayer = new Actor();
		LevelSelectButton firstButton = new LevelSelectButton(this, game.menuIconR, resourceLoader, 0);
		LevelSelectButton secondButton = new LevelSelectButton(this, game.menuIconQ, resourceLoader, 1);
		LevelSelectButton thirdButton = new LevelSelectButton(this, game.gamePageT, resourceLoader);
		rootLayer.addActor(firstButton);
		rootLayer.addActor(secondButton);
		rootLayer.addActor(thirdButton);
		addButton(firstButton);
		addButton(secondButton);
		addButton(thirdButton);
		ProgressDispatcher progress = ProgressDispatcher.getInstance(game.activity);
		int totalLevels = Integer.parseInt(game.activity.getString(R.string.total_level_number));
		// This rounds up to whole worlds, so 45 levels gives 2 + 1 = 3 worlds.
		int worlds = totalLevels / 20 + (totalLevels % 20 > 0 ? 1 : 0);
		levelButtons = new ImageButton2[worlds];
		// This flag is true only when the release string reads "true", and it bypasses every lock
		// test below.
		boolean devMode = game.activity.getString(R.string.release).equals("true");
		int firstUnstarted = 0;
		for (int world = 0; world < worlds; world++) {
			if (world > 0) {
				// The previous-world arrow sits 80 px into the page and the next-world arrow at
				// 1120 px. The first world gets no previous arrow and the last world no next
				// arrow.
				LevelSelectButton previousMap = new LevelSelectButton(this, world * 1200 + 80,
						game.menuIconS, resourceLoader, 3);
				lockLayer.addActor(previousMap);
				addButton(previousMap);
			}
			if (world < worlds - 1) {
				LevelSelectButton nextMap = new LevelSelectButton(this, world * 1200 + 1120,
						game.menuIconS, resourceLoader, 4);
				nextMap.setVisible(true);
				lockLayer.addActor(nextMap);
				addButton(nextMap);
			}
			// The caption shows the world's range, e.g. world 1 reads "21 - 40".
			new Label2(world * 1200 + 385, 640.0f, game.fontMenuLarge,
					(world * 20 + 1) + " - " + (world * 20 + 20), resourceLoader);
			String stateString = ((SharedPreferences) progress.target).getString(PrefKeys.key(world, "points"), "");
			// Entries are separated by ";" and each holds the stars in its second comma field. An
			// empty string splits into one empty entry, which the tests below treat as no
			// progress.
			String[] levelState = stateString.split(";");
			// A full world of 20 or more entries, other than the last world, moves the default
			// start one world further on. This only applies when no last level is remembered.
			if (world != worlds - 1 && game.lastLevel < 0 && levelState.length >= 20) {
				firstUnstarted = world + 1;
			}
			for (int row = 0; row < 4; row++) {
				for (int col = 0; col < 5; col++) {
					// The shared countdown leaves the last world short, so 45 levels gives the
					// third world only 5 buttons.
					if (totalLevels > 0) {
						totalLevels--;
						// For example, world 1, row 2, col 3 gives 20 + 10 + 3 + 1 = 34. That
						// button sits at x = 1200 + 300 + 450 and y = 620 - 300.
						int levelNumber = world * 20 + col + 1 + row * 5;
						ChooseLevelButton levelButton = new ChooseLevelButton(this, world * 1200 + 300 + col * 150,
								620 - row * 150, game.menuIconP, resourceLoader, levelNumber);
						if (row == 0 && col == 0) {
							// Only each world's first button is kept, indexed by world, for
							// applyWorldUnlocks.
							levelButtons[world] = levelButton;
						}
						lockLayer.addActor(levelButton);
						// locked when the world has no progress yet (except its first level)
						// or when the level lies beyond the next one to play
						boolean lock;
						if (levelNumber == world * 20 + 1 || levelState.length != 1 || !levelState[0].equals("")
								|| devMode || levelNumber <= 0) {
							// With 3 entries in world 0, levels up to 0 + 3 + 1 = 4 open and level
							// 5 stays locked.
							lock = levelState.length + world * 20 + 1 < levelNumber
									&& !devMode && levelNumber > 0;
						} else {
							lock = true;
						}
						if (!lock) {
							// An open level still needs its world opened, by being world 0, by
							// either unlock flag, or by the release flag. Otherwise the button
							// gets state 2 like a locked one.
							if (world == 0
									|| ((SharedPreferences) progress.target).getBoolean(PrefKeys.key(world, "world_unlocked"), false)
									|| billingPrefs.getBoolean("world_unlocked" + world, false)
									|| devMode) {
								addButton(levelButton);
								// Levels 10, 20, 30 and so on show a sprite instead of a number.
								if (levelNumber % 20 == 0 || levelNumber % 20 == 10) {
									Sprite levelMark = new Sprite(levelButton.x, levelButton.y, game.menuPageO, resourceLoader);
									lockLayer.addActor(levelMark);
								} else {
									Label2 label2 = new Label2(levelButton.x, levelButton.y - 5.0f,
											game.fontMenuLarge, String.valueOf(levelNumber), resourceLoader);
									lockLayer.addActor(label2);
								}
								// Levels beyond the saved entries, or in a world with no progress,
								// get a false analytics flag and no star mark.
								if (world * 20 + levelState.length < levelNumber || levelState[0].equals("")) {
									Analytics.instance().setFlag(PrefKeys.key(levelNumber, "level "), Boolean.FALSE);
								} else {
									StarIcon levelMark2 = new StarIcon(levelButton.x, levelButton.y - 50.0f,
											game.menuIconT, resourceLoader, 1);
									// Level 34 in world 1 reads entry 34 - 20 - 1 = 13. Star
									// values other than "1" to "3" leave the icon's initial state.
									String star = levelState[levelNumber - world * 20 - 1].split(",")[1];
									if (star.equals("1")) {
										levelMark2.state = 0;
									} else if (star.equals("2")) {
										levelMark2.state = 1;
									} else if (star.equals("3")) {
										levelMark2.state = 2;
									}
									lockLayer.addActor(levelMark2);
								}
							} else {
								// State 2 is the value applyWorldUnlocks checks when it reopens a
								// world's first button.
								levelButton.state = 2;
							}
						} else {
							levelButton.state = 2;
						}
					}
				}
			}
		}
		// A remembered last level wins over the computed one. It is then reset to -1, so the next
		// visit recomputes the start.
		if (game.lastLevel < 0) {
			startLevel = firstUnstarted;
		} else if (game.lastLevel >= 0) {
			startLevel = game.lastLevel;
		}
		game.lastLevel = -1;
		ProgressDispatcher progress2 = ProgressDispatcher.getInstance(game.activity);
		// scroll the map to the highest unlocked world
		for (int world = 7; world >= 1; world--) {
			Locale locale = Locale.US;
			if (((SharedPreferences) progress2.target).getBoolean(PrefKeys.key(world, "world_unlocked"), false)) {
				lockLayer.setX(lockLayer.x - world * 1200.0f);
				mapScroller.setX(mapScroller.x - world * 1200.0f);
				break;
			}
		}
		rootLayer.addActor(lockLayer);
		addActor(rootLayer);
		ready = true;
		bgMusic = GameAssets.instance.bonusIconSetV;
		// Start and resume are called only when the track is not already playing, so returning to
		// the map does not restart it.
		if (bgMusic != null) {
			bgMusic.prepare();
			if (!bgMusic.player.isPlaying()) {
				bgMusic.start();
				bgMusic.resume();
			}
		}
		game.gameSettings = this;
		game.activity.handleResumeAd();
	}

	@Override public final boolean handleBack() {
		boolean handle = super.handleBack();
		// The level marks are dropped after the base class has handled the key.
		lockLayer.clearChildren();
		return handle;
	}

	@Override public final void onReset() {
	}

	/**
	 * Menu music always stops first. An open shop overlay is closed instead of leaving the map, so
	 * the banner and the saved state are left alone in that case.
	 */
	@Override public final void refreshState() {
		GameAssets game2 = director;
		if (game2.menuMusic != null) {
			game2.menuMusic.stop();
		}
		if (overlay != null) {
			overlay.leaveShop();
			return;
		}
		game2.activity.hideBanner();
		GameFacade.handler.restoreState(settings);
	}

	/**
	 * For each of worlds 1 to 3 with a purchase flag, a first button still in state 2 is reopened
	 * and labelled with the fixed text "20", "40" or "60". This requires levelButtons to reach
	 * that world's index.
	 */
	public final void applyWorldUnlocks() {
		GameAssets assets = director;
		boolean w1 = billingPrefs.getBoolean("world_unlocked1", false);
		if (w1) {
			StarIcon levelMark = levelButtons[1];
			if (levelMark.state == 2) {
				levelMark.state = 0;
				addButton(levelMark);
				Label2 label2 = new Label2(levelButtons[1].x, levelButtons[1].y - 5.0f, assets.fontMenuLarge, "20", resourceLoader);
				lockLayer.addActor(label2);
			}
		}
		boolean w2 = billingPrefs.getBoolean("world_unlocked2", false);
		if (w2) {
			StarIcon levelMark = levelButtons[2];
			if (levelMark.state == 2) {
				levelMark.state = 0;
				addButton(levelMark);
				Label2 label2 = new Label2(levelButtons[2].x, levelButtons[2].y - 5.0f, assets.fontMenuLarge, "40", resourceLoader);
				lockLayer.addActor(label2);
			}
		}
		boolean w3 = billingPrefs.getBoolean("world_unlocked3", false);
		if (w3) {
			StarIcon levelMark = levelButtons[3];
			if (levelMark.state == 2) {
				levelMark.state = 0;
				addButton(levelMark);
				Label2 label2 = new Label2(levelButtons[3].x, levelButtons[3].y - 5.0f, assets.fontMenuLarge, "60", resourceLoader);
				lockLayer.addActor(label2);
			}
		}
	}

	@Override public final void onAdDismissed() {
	}

	@Override public final void onRetry() {
		// For example, a stored 100 coins and a remote reward of 50 are written back as 150.
		// apply() saves in the background.
		int rewardBonusCoin = (int) RemoteConfig.getValue("reward_bonus_coin");
		Context context = activity;
		TaggedDispatcher progress = TaggedDispatcher.getInstance(context);
		int bonusCoins = ((SharedPreferences) progress.target).getInt("coinsCollectedGP", 0) + rewardBonusCoin;
		((SharedPreferences) progress.target).edit().putInt("coinsCollectedGP", bonusCoins).apply();
		director.activity.showMessage(0, context.getString(R.string.you_got_coins, rewardBonusCoin));
	}

	@Override public final void onClose() {
		// Clearing the overlay sends the next refreshState down its normal exit path.
		overlay.closeListener = null;
		overlay = null;
	}

	@Override public final boolean onKeyEvent(int n, KeyEvent event) { return false; }
}
