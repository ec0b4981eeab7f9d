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
        // The star flag is checked so that the music restore happens only once.
        if (player.isProtectedStar) {
            if (ResourcesManager.getInstance().star_music != null) {
                ResourcesManager.getInstance().star_music.pause();
            }
            player.isProtectedStar = false;
            player.isProtected = false;
            // gameMusic is restored here, not the gameMusicBack saved for pipes.
            ResourcesManager.getInstance().gameScene.music = player.gameMusic;
            Music music = ResourcesManager.getInstance().gameScene.music;
            // No track resumes for a dead player.
            if (music != null && !player.dead) {
                // resume continues the track from where it was paused.
                music.resume();
            }
        }
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        final Music starMusic = ResourcesManager.getInstance().star_music;
        if (starMusic != null) {
            // The star track starts with the loop; onModifierFinished pauses it.
            starMusic.play();
        }
    }
}
