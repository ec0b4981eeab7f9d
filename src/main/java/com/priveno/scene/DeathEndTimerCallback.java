package com.priveno.scene;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer callback at the end of the death sequence: opens the revive offer, or, after a checkpoint
 * or when the time ran out, the game over. The short sequence (ShortDeathEndTimerCallback) ends the same way.
 */
public class DeathEndTimerCallback implements ITimerCallback {
    public final GameScene owner;
    public boolean withBonus;

    public DeathEndTimerCallback(GameScene screen, boolean withBonusFlag) {
        this.owner = screen;
        this.withBonus = withBonusFlag;
    }

    @Override
    public final void onTimePassed(TimerHandler action) {
        // Removed first, so the end of the death sequence runs once.
        owner.unregisterUpdateHandler(action);
        ResourcesManager asset = owner.resourcesManager;
        String titleWithLives = owner.resourcesManager.activity.getString(R.string.warn);

        if (this.withBonus) {
            titleWithLives = owner.resourcesManager.activity.getString(R.string.skip_lose_live);
        }

        // Coins are saved before the scoreboard screen loads, in both branches.
        owner.playGamesPrefUtil.edit().putInt("coinsCollectedGP", owner.coinsCollected).apply();
        asset.loadScoreBoardScreen();

        // The revive offer is shown only when no checkpoint was reached and withBonus is false.
        // Otherwise the game over follows, with the respawn history cleared.
        if (!asset.checkpointReached && !this.withBonus) {
            RespawnScene popup = new RespawnScene(owner.camera, owner.resourcesManager, owner.vbom, owner, owner.engine, owner.currentLevel, titleWithLives);
            // Drawn over the level. The level does not update or take touches while the offer is
            // up.
            owner.setChildScene(popup, false, true, true);
        } else {
            owner.skipRespawn();
        }
    }
}
