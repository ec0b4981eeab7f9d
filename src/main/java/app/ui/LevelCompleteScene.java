/*
 * LevelCompleteScene is the overlay shown when a level ends. The constructor builds a
 * half-transparent backdrop and three star sprites. showLevelResult adds this level's counts to
 * the running totals in SharedPreferences, updates the level's stored best score and star rating,
 * and adds the score labels, the three navigation buttons and the animated coin-reward panel. It
 * then registers the touch targets with the page and places the overlay near the camera. Of the
 * ActionCallbacks hooks, only onRetry does anything: it credits coinReward and removes the reward
 * panel.
 */
package app.ui;

import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.physics.dispatch.EventDispatcher;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import app.ui2.ActionCallbacks;
import com.priveno.jungleboyadventure.GameActivity;

import android.content.SharedPreferences;

public final class LevelCompleteScene extends TouchButton implements ActionCallbacks {
   public final float centerX;
   public final TileSprite leftStar;
   public final TileSprite middleStar;
   public final TileSprite rightStar;
   public GameCompleteMenuButton resultPanel;
   public int coinReward;
   public String savedScore;
   public boolean rewardPending;
   public final GameActivity activity;

   public LevelCompleteScene(ProgressHost host) {
      super(0.0F, 0.0F, GameAssets.instance.scaleWidth, GameAssets.instance.scaleWidth, host);
      GameAssets game = GameAssets.instance;
      this.savedScore = "0";
      this.rewardPending = false;
      this.Z(Palette.k);
      this.activity = game.activity;
      float width = game.scaleWidth;
      float height = game.scaleHeight;
      this.centerX = width / 2.0F;
      TouchButton backdrop = new TouchButton(this.t / 2.0F, this.u / 2.0F, width, height, host);
      backdrop.Z(Palette.h);
      backdrop.p(0.5F);
      this.L(backdrop);
      this.p(0.0F);
      // The stars sit 100 units apart at height 360, with the middle star on centerX.
      this.leftStar = new TileSprite(this.centerX - 100.0F, 360.0F, game.starSpriteAlt, host, 1);
      this.middleStar = new TileSprite(this.centerX, 360.0F, game.starSpriteAlt, host, 1);
      this.rightStar = new TileSprite(this.centerX + 100.0F, 360.0F, game.starSpriteAlt, host, 1);
      this.L(this.leftStar);
      this.L(this.middleStar);
      this.L(this.rightStar);
   }

   public void showLevelResult(LevelScreen page, ScreenSize camera, int level, int score, int maxScore, int coins, int minScoreRequired, int enemies, int blocksBroken, int secretBlocks) {
      GameAssets game = GameAssets.instance;
      game.activity.w(81);
      // The reward is the larger of the remote value and minScoreRequired. For example, a remote
      // 50 and a minimum of 80 give 80.
      this.coinReward = Math.max((int)RemoteValues.k("level_completed_reward_min_coin"), minScoreRequired);
      game.activity.y();
      this.rewardPending = false;
      EventDispatcher postCallback = new EventDispatcher(this, 6);
      // The callback with code 6 runs only after the 2.5 delay set here, not at once.
      this.Y(new DelayAction(2.5F, false, postCallback));
      game.hasSavedState = true;
      this.savedScore = "0";
      ProgressDispatcher scores = ProgressDispatcher.getInstance(game.activity);
      // Level scores are stored in groups of 20 per "points<group>" key
      int block = (level - 1) / 20;
      String scoreString = "points" + block;
      SharedPreferences prefs = (SharedPreferences)scores.payload;
      String prevScores = prefs.getString(scoreString, "");
      String[] scoreStrings = prevScores.split(";");
      TaggedDispatcher stats = TaggedDispatcher.getInstance(game.activity);
      SharedPreferences.Editor coinEdit = ((SharedPreferences)stats.payload).edit();
      SharedPreferences stash = (SharedPreferences)stats.payload;
      // Score, kills, broken blocks and hidden blocks are added to the stored totals.
      // coinsCollectedGP, by contrast, is overwritten with coins.
      int total = stash.getInt("totalScoreGP", 0) + score;
      int totalKills = stash.getInt("enemiesKilledGP", 0) + enemies;
      int totalBlocks = stash.getInt("blocksDestroyedGP", 0) + blocksBroken;
      int totalSecrets = stash.getInt("hiddenBlocksGP", 0) + secretBlocks;
      int totalDone = 0;

      for (int blockID = 0; blockID < 5; blockID++) {
         String str = prefs.getString("points" + blockID, "");
         if (!str.equals("")) {
            totalDone += str.split(";").length;
         }
      }

      coinEdit.putInt("levelsFinishedGP", totalDone).putInt("totalScoreGP", total).putInt("coinsCollectedGP", coins)
         .putInt("enemiesKilledGP", totalKills)
         .putInt("blocksDestroyedGP", totalBlocks)
         .putInt("hiddenBlocksGP", totalSecrets)
         .apply();
      String final_scores = "";
      int starRating = 3;
      int levelIndex = (level - 1) % 20;
      // This branch runs when the block already holds an entry at this level's slot. The new score
      // replaces that entry only if it is strictly higher than the saved one.
      if (scoreStrings.length >= levelIndex + 1 && !scoreStrings[0].equals("")) {
         this.savedScore = scoreStrings[levelIndex].split(",")[0];
         if (score > Integer.valueOf(this.savedScore)) {
            // Ratings on improvement: below 60% of maxScore gives 1 star, 60% up to 75% gives 2
            // stars, and 75% or more gives 3 stars. For example, with maxScore 1000 a score of 700
            // gives 2 stars.
            if ((float)score >= 6.0F * (float)maxScore / 10.0F) {
               if ((float)score >= 7.5F * (float)maxScore / 10.0F) {
                  starRating = 3;
               } else {
                  starRating = 2;
               }
            } else {
               starRating = 1;
            }

            // Each entry has the form "score,stars", and entries are separated by ";".
            scoreStrings[levelIndex] = score + "," + starRating;

            for (String newScoreString : scoreStrings) {
               final_scores = PrefKeys.q(final_scores, newScoreString, ";");
            }
         } else {
            // A score that is not higher keeps the stored string unchanged, and savedScore keeps
            // the old best.
            final_scores = prevScores;
         }
      } else {
         // A first completion uses 80% rather than 75% for three stars. With maxScore 1000, a
         // score of 780 gets 2 stars here but would get 3 as an improvement.
         if ((float)score >= 6.0F * (float)maxScore / 10.0F) {
            if ((float)score >= 8.0F * (float)maxScore / 10.0F) {
               starRating = 3;
            } else {
               starRating = 2;
            }
         } else {
            starRating = 1;
         }

         // The new entry is appended at the end, so its slot matches levelIndex only if the levels
         // in a block are completed in order.
         final_scores = prevScores + score + "," + starRating + ";";
      }

      prefs.edit().putString("points" + block, final_scores).apply();
      this.leftStar.Y = 0;
      this.middleStar.Y = 1;
      this.rightStar.Y = 1;
      Label2 scoreLabel = new Label2(this.centerX, 520.0F, game.fontScore, game.activity.getString(2131820854), new TextLayout(2), game.dataStore);
      this.L(scoreLabel);
      Label2 counterLabel = new Label2(this.centerX, 440.0F, game.fontScore, "00000000000000000000", new TextLayout(1), game.dataStore);
      counterLabel.h0("0");
      this.L(counterLabel);
      ScoreCounterCallback labelText = new ScoreCounterCallback(this, score, maxScore, counterLabel);
      // ScoreCounterCallback gets the score, maxScore and the label, and a DelayAction of 0.05
      // drives it.
      counterLabel.Y(new DelayAction(0.05F, true, labelText));
      // The restart, select and next buttons are spaced 200 units apart. Restart passes mode 0 and
      // next passes mode 2.
      LevelCompleteButton restartBtn = new LevelCompleteButton(this, this.centerX - 200.0F, game.restartButtonSprite, game.dataStore, game, page, level, 0);
      LevelCompleteButton selectBtn = new LevelCompleteButton(this, this.centerX, game.bonusSelectSprite, game.dataStore, game, level, page);
      LevelCompleteButton nextBtn = new LevelCompleteButton(this, this.centerX + 200.0F, game.arrowSprite, game.dataStore, game, page, level, 2);
      this.resultPanel = new GameCompleteMenuButton(this, this.centerX, game.x2CoinButton, game.dataStore, game);
      this.resultPanel.f(1.4F, 1.4F);
      // The coin label is placed relative to half of the panel's t and u values, shifted by +35
      // and -10.
      float x = this.resultPanel.t / 2.0F + 35.0F;
      float y = this.resultPanel.u / 2.0F - 10.0F;
      Label2 coinLabel = new Label2(
         x, y, game.fontHud, game.activity.getString(2131820683, Integer.valueOf(this.coinReward)), new TextLayout(2), game.dataStore
      );
      // The panel waits 0.3, then runs two 0.5 Keyframe2 steps between 1.4 and 1.2 that match its
      // initial 1.4 scale. ActionCallback(this, 0) is attached to the second step.
      DelayEffect delay = new DelayEffect(0.3F);
      Keyframe2 scaleUp = new Keyframe2(0.5F, 1.4F, 1.2F);
      ActionCallback f = new ActionCallback(this, 0);
      Keyframe2 scaleDown = new Keyframe2(0.5F, 1.2F, 1.4F, f);
      EffectSequence seq = new EffectSequence(null, null, new Effect[]{delay, scaleUp, scaleDown});
      ActionWrapper buttonAnim = new ActionWrapper(seq);
      this.resultPanel.X(buttonAnim);
      this.resultPanel.L(coinLabel);
      this.L(this.resultPanel);
      this.L(restartBtn);
      this.L(selectBtn);
      // The next button is shown only while level is below the number stored in that string
      // resource.
      if (level < Integer.parseInt(game.activity.getString(2131820998))) {
         this.L(nextBtn);
      }

      page.k0(restartBtn);
      page.k0(selectBtn);
      page.k0(nextBtn);
      page.k0(this.resultPanel);
      camera.f = null;
      camera.g = null;
      // camera.f and camera.g are cleared first. The overlay is then placed 80 units above the
      // camera's c() and d() point.
      float cx = camera.c();
      float cy = camera.d();
      cy += 80.0F;
      this.a(cx, cy);
      page.k0(this.leftStar);
      page.L(this);
      // The rating prompt is queued on the UI thread only if "gameRated" is still false and game.a
      // is false.
      if (!prefs.getBoolean("gameRated", false) && !game.a) {
         game.activity.runOnUiThread(new TaskHolder(this, scores, false, 6));
      }
   }

   @Override
   public final void onAdDismissed() {
   }

   @Override
   public final void onRetry() {
      // Credit the reward coins and remove the reward panel
      TaggedDispatcher stats = TaggedDispatcher.getInstance(this.activity);
      // Each call adds coinReward to the stored coin count again. Calling it twice credits the
      // reward twice.
      int gems = ((SharedPreferences)stats.payload)
         .getInt("coinsCollectedGP", 0);
      ((SharedPreferences)stats.payload)
         .edit()
         .putInt("coinsCollectedGP", gems + this.coinReward)
         .apply();
      this.activity.runOnUiThread(new ActorHolder(this, 2));
      this.E(this.resultPanel);
   }

   @Override
   public final void onReset() {
   }
}
