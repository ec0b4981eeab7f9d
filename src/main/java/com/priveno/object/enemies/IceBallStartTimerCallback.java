package com.priveno.object.enemies;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Starts the ice ball's jump: up to y 600 and back in 1.3 s each way, then a 1 s wait, repeated.
 * The ball turns over at the top and back upright on each new jump.
 */
public class IceBallStartTimerCallback implements ITimerCallback {
    private final IceBall iceBall;

    public IceBallStartTimerCallback(IceBall iceBall) {
        this.iceBall = iceBall;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        // The listener sets rotation 0 as each loop starts and 180 when the upward move ends, so
        // every jump begins upright.
        float y = iceBall.getY();
        MoveYModifier firstMove = new MoveYModifier(1.3f, y, 600.0f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                iceBall.setRotation(0.0f);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                iceBall.setRotation(180.0f);
            }
        });
        // No modifier has run yet, so y1 equals y and the fall ends at the start height.
        float y1 = iceBall.getY();
        // One cycle lasts 1.3 + 1.3 + 1.0 = 3.6 s.
        iceBall.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                firstMove, new MoveYModifier(1.3f, 600.0f, y1), new DelayModifier(1.0f))));
    }
}
