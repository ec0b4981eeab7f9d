/*
 * Tests enemies in live levels: each enemy type is found in a level known to hold it and must
 * move, a stomp or a bullet kills for 100 points, a stomped turtle becomes a shell that a kick
 * sends sliding, and a hit shrinks a big player or kills a small one. Levels are entered through
 * EnemyTestBase.play with a chosen saved player state, the player is moved by setting its body
 * directly with place, and the score is read back from the HUD text.
 */
package com.priveno.object.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priveno.object.FlameBullet;
import com.priveno.scene.GameScene;
import com.priveno.scene.Snowball;
import com.priveno.scene.CrabEnemy;
import com.priveno.scene.DownPad;
import com.priveno.scene.BeetleEnemy;
import com.priveno.scene.TurtleEnemy;
import com.priveno.scene.HedgehogEnemy;
import com.priveno.scene.SeaFishEnemy;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemiesTest extends EnemyTestBase {

    @Test
    public void eachEnemyTypeAppearsAndMoves() throws Exception {
        startToMenu();
        // level, enemy class: one level per type, as the level files cycle them (the sea fish
        // follows: it only lives in a water bonus area). The ice block waits for a boss to
        // drop it, and the snowman stands and throws.
        String[] cases = {"1 TurtleEnemy", "2 SpiderEnemy", "3 LightThreadSpiderEnemy", "4 BirdEnemy",
                "5 VerticalBirdEnemy", "6 FrogEnemy", "7 BeeEnemy", "8 FlyingFishEnemy", "9 HedgehogEnemy",
                "12 CrabEnemy", "13 BeetleEnemy", "14 SeaBombEnemy", "15 FireballEnemy",
                "16 LevelFallingBlock", "17 LevelIceFallingBlock", "18 CactusEnemy", "19 SnowmanEnemy",
                "21 OctopusEnemy", "22 SnailEnemy", "23 IceBallEnemy", "24 RandomSwingChain",
                "25 FixedSwingChain", "26 SawEnemy"};
        for (String c : cases) {
            // Each case string is split on its space: the level number first, then a class name
            // looked up in com.priveno.scene, so a renamed class fails here with
            // ClassNotFoundException.
            int level = Integer.parseInt(c.split(" ")[0]);
            Class<?> type = Class.forName("com.priveno.scene." + c.split(" ")[1]);
            GameScene scene = play(level, 0);
            IEntity enemy = (IEntity) find(scene, type);
            assertNotNull(c, enemy);
            // Stands the player still 100 pixels left of the enemy at height 120 before watching
            // it.
            place(scene, enemy.getX() - 100, 120, 0);
            // moved keeps the largest sum of horizontal, vertical and rotation change over 16
            // steps of 0.125 seconds, two seconds in all; an enemy that walked 8 pixels and turned
            // 5 degrees scores 13, which passes the later check of more than 10.
            float x = enemy.getX(), y = enemy.getY(), r = enemy.getRotation(), moved = 0;
            for (int i = 0; i < 16; i++) {
                step(0.125f);
                moved = Math.max(moved, Math.abs(enemy.getX() - x) + Math.abs(enemy.getY() - y)
                        + Math.abs(enemy.getRotation() - r));
            }
            assertTrue(c + " visible", enemy.isVisible());
            // Only EnemyBase subclasses have a death state; other entities, such as the chains and
            // falling blocks, pass this check.
            assertFalse(c + " dead", enemy instanceof EnemyBase && ((EnemyBase) enemy).isDead());
            // The snowman passes by having thrown a snowball, the ice block by not moving at all,
            // and every other type by a movement score above 10.
            if (type.getSimpleName().equals("SnowmanEnemy")) {
                assertNotNull(c + " throws", find(scene, Snowball.class));
            } else if (type.getSimpleName().equals("LevelIceFallingBlock")) {
                assertEquals(c, 0, moved, 0);
            } else {
                assertTrue(c + " moved " + moved, moved > 10);
            }
        }
        // In level 31 the down pad at x 800 takes the player into the water area; after 2.5
        // seconds it must be swimming, and the sea fish must then move left by more than 10 pixels
        // in one second.
        GameScene scene = play(31, 0);
        SeaFishEnemy fish = find(scene, SeaFishEnemy.class);
        place(scene, 800, 130, 0);
        step(0.3f);
        DownPad down = find(engine.getCamera().getHUD(), DownPad.class);
        touch(down, TouchEvent.ACTION_DOWN);
        step(0.1f);
        touch(down, TouchEvent.ACTION_UP);
        step(2.5f);
        assertTrue(scene.player.isSwimming);
        float x = fish.getX();
        step(1f);
        assertTrue("sea fish visible", fish.isVisible());
        assertTrue("sea fish swims", fish.getX() < x - 10);
    }

    @Test
    public void stompKillsAnEnemyForItsPoints() throws Exception {
        startToMenu();
        GameScene scene = play(13, 0);
        BeetleEnemy worm = find(scene, BeetleEnemy.class);
        int before = score();
        // Drops the player onto the beetle from 60 pixels above with a downward velocity of 12, so
        // the contact comes from above.
        place(scene, worm.getX(), worm.getY() + 60, -12);
        step(0.2f);
        assertTrue(worm.isDead());
        assertEquals(1, scene.enemiesKilled);
        assertEquals(before + 100, score());
        // After the stomp the player's vertical velocity must point upward, and the player must
        // still be alive.
        assertTrue("bounced", scene.player.getBody().getLinearVelocity().y > 0);
        assertFalse(scene.player.dead);
    }

    @Test
    public void stompedTurtleHidesInItsShellAndAKickSendsItSliding() throws Exception {
        startToMenu();
        GameScene scene = play(1, 0);
        TurtleEnemy turtle = find(scene, TurtleEnemy.class);
        int before = score();
        // A stomp on the turtle gives 100 points and suspends it on the last frame of its tile set
        // instead of killing it.
        place(scene, turtle.getX(), turtle.getY() + 60, -12);
        step(0.2f);
        assertTrue(turtle.isSuspended());
        assertEquals(turtle.getTileCount() - 1, turtle.getCurrentTileIndex());
        assertEquals(before + 100, score());
        // From 200 pixels away the shell stays put; walking into it from 40 pixels kicks it, and
        // it must slide right faster than 10.
        place(scene, turtle.getX() - 200, 120, 0);
        step(0.5f);
        assertFalse(turtle.isSliding);
        place(scene, turtle.getX() - 40, 120, 0);
        step(0.2f);
        assertTrue(turtle.isSliding);
        assertTrue("slides away", turtle.body.getLinearVelocity().x > 10);
        assertFalse(scene.player.dead);
    }

    @Test
    public void aBigPlayerHitByAnEnemyShrinksAndASmallOneDies() throws Exception {
        startToMenu();
        // State 1 is the big player: the first touch must drop it to state 0 with a protection
        // period, which has ended 2 seconds later, so the second touch kills.
        GameScene scene = play(9, 1);
        HedgehogEnemy hedgehog = find(scene, HedgehogEnemy.class);
        place(scene, hedgehog.getX() - 40, 120, 0);
        step(0.5f);
        assertEquals(0, scene.player.playerState);
        assertFalse(scene.player.dead);
        assertTrue(scene.player.isProtected());
        step(2f);
        assertFalse(scene.player.isProtected());
        place(scene, hedgehog.getX() - 40, 120, 0);
        step(0.5f);
        assertTrue(scene.player.dead);
    }

    @Test
    public void bulletsKillWhatTheyMayAndOthersAbsorbThem() throws Exception {
        startToMenu();
        // One bullet kills the crab in level 12 for 100 points, while the turtle in level 1
        // absorbs one without dying.
        GameScene scene = play(12, 2);
        CrabEnemy crab = find(scene, CrabEnemy.class);
        place(scene, crab.getX() - 200, 120, 0);
        step(0.1f);
        int before = score();
        shoot();
        step(1f);
        assertTrue(crab.isDead());
        assertEquals(1, scene.enemiesKilled);
        assertEquals(before + 100, score());

        scene = play(1, 2);
        TurtleEnemy turtle = find(scene, TurtleEnemy.class);
        place(scene, turtle.getX() - 200, 120, 0);
        step(0.1f);
        shoot();
        FlameBullet bullet = null;
        // Picks the shot bullet as a visible FlameBullet child; if several match, the last in
        // child order is kept.
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof FlameBullet && scene.getChildByIndex(i).isVisible()) {
                bullet = (FlameBullet) scene.getChildByIndex(i);
            }
        }
        step(0.3f);
        // The absorbed bullet's body is switched off short of the turtle, and the turtle is left
        // with 2 lives.
        assertFalse(bullet.body.isActive());
        assertTrue("absorbed, not passed", bullet.getX() < turtle.getX());
        assertFalse(turtle.isDead());
        assertEquals(2, turtle.life);
    }
}
