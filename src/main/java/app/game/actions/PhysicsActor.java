/*
 * Base for Pad actors that carry their own Box2D body and a health/maxHealth pair, adding no
 * behaviour.
 */
package app.game.actions;

import app.actors.Pad;

import app.graphics.Texture;

import app.progress.ProgressHost;

import com.badlogic.gdx.physics.box2d.Body;

public abstract class PhysicsActor extends Pad {
   public Body body;
   public int health;
   public int maxHealth;

   public PhysicsActor(float x, float y, Texture texture, ProgressHost host) {
      super(x, y, texture, host);
   }
}
