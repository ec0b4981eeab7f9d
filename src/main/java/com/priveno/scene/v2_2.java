package com.priveno.scene;

// result of GameScene.enemyCollisionDetection
public enum v2_2 {
    NO_COLLISION, DEFAULT, ENEMY_DIE, PLAYER_DIE
}
