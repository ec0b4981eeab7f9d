package com.priveno.scene;

// result of GameScene.enemyCollisionDetection
public enum CollisionOutcome {
    /**
     * In CrabEnemy, DEFAULT is the one value that leaves attacking unchanged.
     */
    NO_COLLISION, DEFAULT, ENEMY_DIE, PLAYER_DIE
}
