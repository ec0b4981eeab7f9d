package com.priveno.object.enemies;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Timers of several enemies, told apart by kind: 5 moves a boss bone, 6 starts the cactus cycle,
 * 8 starts the boss music, 9 brings a snail or turtle out of its shell.
 */
public class EnemyTimerCallback implements ITimerCallback {
    private final EnemyBase enemy;
    private final int kind;

    public EnemyTimerCallback(EnemyBase enemy, int kind) {
        this.enemy = enemy;
        this.kind = kind;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // Kinds other than 5, 6, 8 and 9 do nothing. Each case casts enemy to the type its kind
        // needs.
        switch (kind) {
            case 5: {
                BossBone bone = (BossBone) enemy;
                // Moves the bone ten px per tick; a negative dir moves it left.
                bone.setX(bone.getX() + (bone.dir * 10));
                return;
            }
            case 6: {
                Cactus cactus = (Cactus) enemy;
                // Down into the ground and back up, 1.5 s per cycle, repeated.
                cactus.moveY = new SequenceEntityModifier(
                        new MoveYModifier(0.75f, cactus.init_y, cactus.init_y - cactus.getHeight()),
                        new MoveYModifier(0.75f, cactus.init_y - cactus.getHeight(), cactus.init_y));
                // Each firing registers another loop on top of any that is already running.
                cactus.registerEntityModifier(new LoopEntityModifier(cactus.moveY));
                return;
            }
            case 8: {
                // If the music is null, nothing is resumed.
                if (ResourcesManager.getInstance().gameScene.music != null) {
                    ResourcesManager.getInstance().gameScene.music.resume();
                }
                return;
            }
            case 9: {
                if (!enemy.isDead()) {
                    // The enemy gets one life back before its movement restarts, and only while it
                    // is alive.
                    enemy.life++;
                    enemy.setSuspended(false);
                    enemy.startMovement();
                }
                return;
            }
        }
    }
}
