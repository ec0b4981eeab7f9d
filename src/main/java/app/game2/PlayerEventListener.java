/*
 * Serves as a DelayAction callback for a LevelScreen in one of two roles, chosen by type. Types 0
 * and 1 run identical code: they save the coin total and load revive textures. They then open
 * either a RevivePopup or a PauseScreen as the screen's child scene. Any other type is a countdown
 * tick; the one-argument constructor uses 2. The tick updates the time label, shows a one-time
 * hurry warning, and ends the level when time runs out.
 */
package app.game2;

import android.content.SharedPreferences;
import app.assets.GameAssets;
import timers.DelayAction;
import timers.DelayCallback;
import actors.Actor;
import effects.ActionWrapper;
import effects.DelayEffect;
import effects.Effect;
import effects.EffectSequence;
import effects.Keyframe2;
import text.Label2;
import audio.Sound;

public final class PlayerEventListener implements DelayCallback {
    public final LevelScreen owner;
    public boolean withBonus;
    public final int type;

    public PlayerEventListener(LevelScreen screen, boolean withBonusFlag, int type) {
        this.type = type;
        this.owner = screen;
        this.withBonus = withBonusFlag;
    }

    public PlayerEventListener(LevelScreen screen) {
        this.type = 2;
        this.owner = screen;
        this.withBonus = false;
    }

    @Override
    public final void runAction(DelayAction action) {
        switch (type) {
            case 0: {
                LevelScreen owner2 = this.owner;
                GameAssets asset = owner2.assets;
                String titleWithLives = owner2.assets.activity.getString(R.string.warn);
                
                // withBonus swaps the warn title for skip_lose_live, and the chosen string goes to
                // whichever scene opens.
                if (this.withBonus) {
                    titleWithLives = owner2.assets.activity.getString(R.string.skip_lose_live);
                }

                ((SharedPreferences) owner2.gameData.prefs).edit().putInt("coinsCollectedGP", owner2.totalCoins).apply();
                // apply() writes the coin total in the background. The revive textures are loaded
                // before either scene is built.
                asset.loadReviveTextures();

                // The RevivePopup opens only when checkpointCount is below 1 and withBonus is
                // false. Otherwise blockSizes and positionHistory are cleared and a PauseScreen
                // opens instead. Both paths link the parent and child scenes the same way and send
                // message 81 to the activity.
                if (owner2.checkpointCount < 1 && !this.withBonus) {
                    owner2.gameStage.shiftBy(-1000.0f);
                    RevivePopup popup = new RevivePopup(owner2.screenSize, owner2.assets, owner2.host, owner2, titleWithLives);
                    popup.parentScene = owner2;
                    owner2.childScene = popup;
                    owner2.childVisible = true;
                    owner2.childActive = true;
                    GameAssets.instance.activity.sendMessage(81);
                } else {
                    owner2.blockSizes.clear();
                    owner2.positionHistory.clear();
                    PauseScreen pause = new PauseScreen(owner2.screenSize, owner2.assets, owner2.host, owner2, owner2.stageInfo, owner2.levelNumber, titleWithLives);
                    pause.parentScene = owner2;
                    owner2.childScene = pause;
                    owner2.childVisible = true;
                    owner2.childActive = true;
                    GameAssets.instance.activity.sendMessage(81);
                }
                return;
            }
            case 1: {
                LevelScreen owner2 = this.owner;
                GameAssets asset = owner2.assets;
                String titleWithLives = owner2.assets.activity.getString(R.string.warn);
                
                if (this.withBonus) {
                    titleWithLives = owner2.assets.activity.getString(R.string.skip_lose_live);
                }

                ((SharedPreferences) owner2.gameData.prefs).edit().putInt("coinsCollectedGP", owner2.totalCoins).apply();
                asset.loadReviveTextures();

                if (owner2.checkpointCount < 1 && !this.withBonus) {
                    owner2.gameStage.shiftBy(-1000.0f);
                    RevivePopup popup = new RevivePopup(owner2.screenSize, owner2.assets, owner2.host, owner2, titleWithLives);
                    popup.parentScene = owner2;
                    owner2.childScene = popup;
                    owner2.childVisible = true;
                    owner2.childActive = true;
                    GameAssets.instance.activity.sendMessage(81);
                } else {
                    owner2.blockSizes.clear();
                    owner2.positionHistory.clear();
                    PauseScreen pause = new PauseScreen(owner2.screenSize, owner2.assets, owner2.host, owner2, owner2.stageInfo, owner2.levelNumber, titleWithLives);
                    pause.parentScene = owner2;
                    owner2.childScene = pause;
                    owner2.childVisible = true;
                    owner2.childActive = true;
                    GameAssets.instance.activity.sendMessage(81);
                }
                return;
            }
            default: {
                LevelScreen owner2 = this.owner;
                GameAssets asset = owner2.assets;
                
                // Countdown tick; the hurry-up warning is shown once when 50 or fewer remain
                if (!owner2.isGameStarted) {
                    // The label shows the value from before the decrement below. For example,
                    // timeLeft 51 shows 51 with no warning, and the next tick shows 50 and starts
                    // the warning.
                    if (owner2.timeLeft > 0) {
                        if (owner2.timeLeft <= 50 && !this.withBonus) {
                            Actor pulseScale = owner2.timeLabel;
                            Effect pulseBase = new Keyframe2(0.9f, 0.7f, 0.8f);
                            Effect pulseHighlight = new Keyframe2(0.9f, 0.8f, 0.7f);
                            EffectSequence pulseSeq = new EffectSequence(null, null, new Effect[]{pulseBase, pulseHighlight});
                            pulseScale.addEffect(new ActionWrapper(pulseSeq));
                            // Here withBonus serves as a once-only flag, so the pulse, label and
                            // sound are not added again on later ticks.
                            this.withBonus = true;
                            
                            float pulseX = 600.0f;
                            float pulseY = 450.0f;
                            Label2 label = new Label2(pulseX, pulseY, asset.fontScore, asset.activity.getString(R.string.fast), owner2.host);
                            owner2.gameStage.addActor(label);
                            
                            Sound hurrySound = asset.iconSetE;
                            if (hurrySound != null) {
                                hurrySound.play();
                            }
                            // After 2 seconds, a ScoreCallback with code 1 runs on the hurry
                            // label.
                            owner2.addEffect(new DelayEffect(2.0f, new ScoreCallback(label, 1)));
                        }
                        owner2.timeLabel.setText(asset.activity.getString(R.string.time_is_running_out) + "\n" + owner2.timeLeft);
                    } else {
                        // At zero or below, endLevel replaces the label update. The decrement
                        // still follows, so timeLeft goes negative, and each later tick with
                        // isGameStarted false calls endLevel again.
                        owner2.endLevel(true, true);
                    }
                    owner2.timeLeft--;
                }
                return;
            }
        }
    }
}
