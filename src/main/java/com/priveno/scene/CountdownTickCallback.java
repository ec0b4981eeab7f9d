package com.priveno.scene;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;

/**
 * One tick of the level countdown (every 0.5 s). withBonus starts false and is used afterwards as
 * the flag that the hurry-up warning has already been shown.
 */
public final class CountdownTickCallback implements ITimerCallback {
    public final GameScene owner;
    /**
     * After the warning it stays true, so the warning never repeats for this callback.
     */
    public boolean withBonus;

    public CountdownTickCallback(GameScene screen) {
        this.owner = screen;
        this.withBonus = false;
    }

    @Override
    public final void onTimePassed(TimerHandler action) {
        ResourcesManager asset = owner.resourcesManager;
        
        // Countdown tick; the hurry-up warning is shown once when 50 or fewer remain
        if (!owner.pauseTime) {
            if (owner.time > 0) {
                // Setting withBonus below limits this to once. Every later tick with 50 or
                // fewer left only updates the text.
                if (owner.time <= 50 && !this.withBonus) {
                    Text pulseScale = owner.timeText;
                    pulseScale.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                            new ScaleModifier(0.9f, 0.7f, 0.8f), new ScaleModifier(0.9f, 0.8f, 0.7f))));
                    this.withBonus = true;
                    
                    // Attached to the HUD, so it stays centred at (600, 450) while the camera
                    // moves.
                    float pulseX = 600.0f;
                    float pulseY = 450.0f;
                    Text label = new Text(pulseX, pulseY, asset.fontRegularInGame, asset.activity.getString(R.string.fast), owner.vbom);
                    owner.gameHUD.attachChild(label);
                    
                    if (asset.runningtime_sound != null) {
                        asset.runningtime_sound.play();
                    }
                    // The warning fades after 2 seconds.
                    label.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2.0f), new AlphaModifier(0.3f, 1.0f, 0.0f)));
                }
                owner.timeText.setText(asset.activity.getString(R.string.time) + "\n" + owner.time);
            } else {
                // Time is up, and the player dies with both flags true.
                owner.playerDie(true, true);
            }
            // Decremented after the text is set, so time 50 shows 50 and leaves 49.
            owner.time--;
        }
    }
}
