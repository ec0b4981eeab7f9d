package com.priveno.object.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.priveno.object.FlameBullet;
import com.priveno.scene.GameScene;
import com.priveno.scene.Snowball;
import com.priveno.scene.a1_2;
import com.priveno.scene.g2_2;
import com.priveno.scene.q0_2;
import com.priveno.scene.s0_2;
import com.priveno.scene.t0;
import com.priveno.scene.z0_2;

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
        String[] cases = {"1 s0_2", "2 c1_2", "3 d1_2", "4 e1_2", "5 z1_2", "6 j1_2", "7 i1_2", "8 w0",
                "9 t0", "12 a1_2", "13 q0_2", "14 y0_2", "15 n1_2", "16 u0_2", "17 v0_2", "18 q1_2",
                "19 y1_2", "21 b1_2", "22 r0_2", "23 o1_2", "24 l1_2", "25 m1", "26 p1"};
        for (String c : cases) {
            int level = Integer.parseInt(c.split(" ")[0]);
            Class<?> type = Class.forName("com.priveno.scene." + c.split(" ")[1]);
            GameScene scene = play(level, 0);
            IEntity enemy = (IEntity) find(scene, type);
            assertNotNull(c, enemy);
            place(scene, enemy.getX() - 100, 120, 0);
            float x = enemy.getX(), y = enemy.getY(), r = enemy.getRotation(), moved = 0;
            for (int i = 0; i < 16; i++) {
                step(0.125f);
                moved = Math.max(moved, Math.abs(enemy.getX() - x) + Math.abs(enemy.getY() - y)
                        + Math.abs(enemy.getRotation() - r));
            }
            assertTrue(c + " visible", enemy.isVisible());
            assertFalse(c + " dead", enemy instanceof EnemyBase && ((EnemyBase) enemy).isDead());
            if (type.getSimpleName().equals("y1_2")) {
                assertNotNull(c + " throws", find(scene, Snowball.class));
            } else if (type.getSimpleName().equals("v0_2")) {
                assertEquals(c, 0, moved, 0);
            } else {
                assertTrue(c + " moved " + moved, moved > 10);
            }
        }
        GameScene scene = play(31, 0);
        z0_2 fish = find(scene, z0_2.class);
        place(scene, 800, 130, 0);
        step(0.3f);
        g2_2 down = find(engine.getCamera().getHUD(), g2_2.class);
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
        q0_2 worm = find(scene, q0_2.class);
        int before = score();
        place(scene, worm.getX(), worm.getY() + 60, -12);
        step(0.2f);
        assertTrue(worm.isDead());
        assertEquals(1, scene.enemiesKilled);
        assertEquals(before + 100, score());
        assertTrue("bounced", scene.player.getBody().getLinearVelocity().y > 0);
        assertFalse(scene.player.dead);
    }

    @Test
    public void stompedTurtleHidesInItsShellAndAKickSendsItSliding() throws Exception {
        startToMenu();
        GameScene scene = play(1, 0);
        s0_2 turtle = find(scene, s0_2.class);
        int before = score();
        place(scene, turtle.getX(), turtle.getY() + 60, -12);
        step(0.2f);
        assertTrue(turtle.isSuspended());
        assertEquals(turtle.getTileCount() - 1, turtle.getCurrentTileIndex());
        assertEquals(before + 100, score());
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
        GameScene scene = play(9, 1);
        t0 hedgehog = find(scene, t0.class);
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
        GameScene scene = play(12, 2);
        a1_2 crab = find(scene, a1_2.class);
        place(scene, crab.getX() - 200, 120, 0);
        step(0.1f);
        int before = score();
        shoot();
        step(1f);
        assertTrue(crab.isDead());
        assertEquals(1, scene.enemiesKilled);
        assertEquals(before + 100, score());

        scene = play(1, 2);
        s0_2 turtle = find(scene, s0_2.class);
        place(scene, turtle.getX() - 200, 120, 0);
        step(0.1f);
        shoot();
        FlameBullet bullet = null;
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof FlameBullet && scene.getChildByIndex(i).isVisible()) {
                bullet = (FlameBullet) scene.getChildByIndex(i);
            }
        }
        step(0.3f);
        assertFalse(bullet.body.isActive());
        assertTrue("absorbed, not passed", bullet.getX() < turtle.getX());
        assertFalse(turtle.isDead());
        assertEquals(2, turtle.life);
    }
}
