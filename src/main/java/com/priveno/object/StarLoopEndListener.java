package com.priveno.object;

import com.priveno.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Star loop of setProtectedByStar: the star music plays while it runs, and the level music comes
 * back when it ends.
 */
public final class StarLoopEndListener implements IEntityModifierListener {
    public final Player player;

    public StarLoopEndListener(final Player player) {
        this.player = player;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final Player b = this.player;
        // The star flag is checked so that the music restore happens only once.
        if (b.isProtectedStar) {
            if (ResourcesManager.getInstance().star_music != null) {
                ResourcesManager.getInstance().star_music.pause();
            }
            b.isProtectedStar = false;
            b.isProtected = false;
            ResourcesManager.getInstance().gameScene.music = b.gameMusic;
            Music music = ResourcesManager.getInstance().gameScene.music;
            if (music != null && !b.dead) {
                music.resume();
            }
        }
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final Music starMusic = ResourcesManager.getInstance().star_music;
        if (starMusic != null) {
            starMusic.play();
        }
    }
}
