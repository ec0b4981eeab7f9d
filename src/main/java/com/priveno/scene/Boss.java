package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.extras.GameCompleteWindow;
import com.priveno.object.Player;
import com.priveno.object.enemies.IceFallingBlock;
import com.priveno.object.enemies.Skeleton;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.LevelPrefUtil;

/**
 * The boss of every tenth level: it throws bones (ice shards for type 9), throws ice and drops
 * the level's ice blocks. Its death ends the level, opens the next world and, after the last
 * level, shows the game-complete window.
 */
public final class Boss extends Skeleton {
    public final GameScene level;
    private final int variant;
    /**
     * Flag handed to enemyCollisionDetection. It is true while a counted touch lasts and false
     * once NO_COLLISION comes back.
     */
    public boolean attacking;
    /** Set by the blocks this boss throws, each writing the same flag. */
    public boolean landed;

    public Boss(GameScene level, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager vbom, PhysicsWorld physicsWorld,
                BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type, Player player, GameScene gameScene, int variant) {
        // The boss starts with 10 lives.
        super(x, y, texture, vbom, 10, physicsWorld, bodyType, fixtureDef, camera, type, player, gameScene, true);
        this.level = level;
        this.variant = variant;
        this.attacking = false;
    }

    @Override
    public void startMovement() {
        super.startMovement();
        walk();
    }

    int getDir() {
        return dir;
    }

    /** The boss's idle/walk frames, also played again after each attack. */
    void walk() {
        if (isDead()) return;
        // Type 9 plays its own ice walk tile range. Other variants loop tiles 0 and 1 at 160 ms
        // each.
        if (variant == TYPE_BOSS_9)
            animate(SKELETON_ICE_WALK_DURATIONS, BOSS_9_WALK_START, BOSS_9_WALK_END, true);
        else
            animate(new long[]{160, 160}, 0, 1, true);
    }

    /**
     * dir stores the facing sign, -1 for left and 1 for right. A near-zero push in the facing
     * direction turns the sprite that way.
     */
    private void facePlayer() {
        if (level.player.getX() < getX()) {
            dir = -1;
        } else {
            dir = 1;
        }
        // The y speed is kept, so a falling boss keeps falling while it turns.
        body.setLinearVelocity(dir * 0.01F, body.getLinearVelocity().y);
    }

    @Override
    public void throwBone() {
        if (isDead()) return;
        facePlayer();
        if (variant == TYPE_BOSS_9)
            animate(SKELETON_ICE_THROW_DURATIONS, BOSS_9_THROW_ICE_START, BOSS_9_THROW_ICE_END, false, new ThrowListener(this));
        else
            animate(COMMON_THROW_DURATIONS, false, new ThrowListener(this));
    }

    @Override
    public void throwIce() {
        if (isDead()) return;
        facePlayer();
        // For type 9 an ice throw ends in ThrowListener, the same as a bone throw. Other variants
        // end in SpawnerListener.
        if (variant == TYPE_BOSS_9)
            animate(SKELETON_ICE_THROW_DURATIONS, BOSS_9_THROW_ICE_START, BOSS_9_THROW_ICE_END, false, new ThrowListener(this));
        else
            animate(COMMON_THROW_DURATIONS, false, new SpawnerListener(this));
    }

    @Override
    public void dropIces() {
        if (isDead()) return;
        // Releases every ice block of the level at once.
        for (IceFallingBlock block : level.iceFallingBlocks) {
            // Blocks that have already started are left alone.
            if (!block.isStarted()) block.setForceStart(true);
        }
        if (variant == TYPE_BOSS_9)
            animate(SKELETON_ICE_FALLING_DURATIONS, BOSS_9_ICE_FALL_START, BOSS_9_ICE_FALL_END, false, new SpawnerListener(this));
        else
            animate(COMMON_THROW_DURATIONS, false, new SpawnerListener(this));
    }

    @Override
    public void collided() {
        // Each outcome sets attacking explicitly; there is no fall-through here.
        switch (level.enemyCollisionDetection(level.player, this, attacking, true)) {
            case ENEMY_DIE:
                attacking = true;
                break;
            case NO_COLLISION:
                attacking = false;
                break;
            case PLAYER_DIE:
                attacking = true;
                break;
        }
        level.shootEnemy(this);
    }

    /**
     * Runs when the boss's death animation has ended.
     */
    @Override
    public void onDie() {
        final int levelNumber = level.currentLevel;
        level.resourcesManager.activity.logFirebaseLevelEvent(levelNumber, true, -1, (int) level.currentWidthMap + 1000);
        final LevelPrefUtil progress = LevelPrefUtil.getInstance(level.resourcesManager.activity);
        // Twenty levels make one world, so levels 0-19 unlock world 0 and level 20 unlocks world
        // 1.
        final int worldIndex = levelNumber / 20;
        progress.edit().putBoolean("world_unlocked" + worldIndex, true).apply();
        // This is set before either branch, so the level counts as finished on the final level
        // too.
        level.levelFinished = true;
        // Final level: show the game-complete window instead of the level-complete one
        if (variant == 10 && levelNumber == 145) {
            level.resourcesManager.loadScoreBoardScreen();
            level.player.cancelRun();
            if (level.music != null) {
                level.music.pause();
            }
            // Each remaining life adds 500 points, so 3 lives add 1500.
            level.score += level.player.getLifes() * 500;
            GameCompleteWindow window = new GameCompleteWindow(level.vbom);
            window.display(level, level.camera, levelNumber, level.score, level.maximum_score,
                    level.coinsCollected, level.enemiesKilled, level.blockDestroyed, level.hiddenBlocksFound);
            // Player state, level number and bullet count are stored only on this final-level
            // path, after the window is shown.
            progress.edit().putInt("playerState", level.player.playerState).putInt("playerStateInLevel", levelNumber).putInt("bullets", level.bulletCount).apply();
        }
        else {
            level.player.cancelRun();
            if (level.music != null) {
                level.music.pause();
            }
            level.score += level.player.getLifes() * 500;
            level.levelFinishPlayer();
        }
        // Runs after either branch and stops further updates of the boss.
        setIgnoreUpdate(true);
    }
}
