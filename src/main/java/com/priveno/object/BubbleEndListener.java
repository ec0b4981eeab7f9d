package com.priveno.object;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

/**
 * Removes a swim bubble once it has risen.
 */
public final class BubbleEndListener implements IEntityModifierListener {
    private final Player player;
    private final Sprite bubble;

    public BubbleEndListener(Player player, Sprite bubble) {
        this.player = player;
        this.bubble = bubble;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // The bubble is hidden at once, so it does not draw during the frame before it is
        // detached.
        bubble.setVisible(false);
        // Detached on the update thread, after the parent has finished iterating its children.
        ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // Detaching on the update thread avoids changing the parent's children while the
                // engine walks them.
                bubble.detachSelf();
            }
        });
    }
}
