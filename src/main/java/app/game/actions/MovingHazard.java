/*
 * Moves a hazard that casts itself to Bullet, and recycles it. Each update respawns it if its
 * horizontal velocity no longer matches its heading or it strays more than 650 from the screen's
 * centre, and it adds downward speed while falling. respawn switches off the body and plays a
 * short animation whose end is reported through a ProgressDispatcher of kind 11.
 */
package app.game.actions;

import app.actors.Pad;

import app.game2.Bullet;

import app.graphics.Texture;

import app.progress.ProgressHost;

import app.screen.ScreenSize;

import app.store.ProgressDispatcher;

import com.badlogic.gdx.physics.box2d.Body;

public abstract class MovingHazard extends Pad {
   public Body physicsBody;
   public boolean active;
   public float direction;

   public MovingHazard(float x, float y, Texture texture, ProgressHost host) {
      super(x, y, texture, host);
   }

   @Override
   public final void update(float delta) {
      Body body = this.physicsBody;
      super.update(delta);
      Bullet bullet = (Bullet)this;
      ScreenSize screenSize = bullet.level.screenSize;
      Body bulletBody = bullet.physicsBody;
      if (bullet.active && bulletBody.isActive()) {
         float heading = bullet.direction;
         // A stopped body counts as reversed: with a negative direction, any x velocity of zero or
         // more triggers respawn.
         if (heading < 0.0F && bulletBody.getLinearVelocity().x >= 0.0F || heading > 0.0F && bulletBody.getLinearVelocity().x <= 0.0F) {
            bullet.respawn();
         }

         if (bullet.x > screenSize.centerX() + 650.0F || bullet.x < screenSize.centerX() - 650.0F) {
            bullet.respawn();
         }
      }

      // While falling, 1.5 is taken from the y velocity on each update call, independent of delta.
      if (body.getLinearVelocity().y < 0.0F) {
         float velocityX = body.getLinearVelocity().x;
         float velocityY = body.getLinearVelocity().y;
         body.setLinearVelocity(velocityX, velocityY - 1.5F);
      }

   }

   public final void respawn() {
      // The first frame lasts zero time. The body is switched off first, so it takes no part in
      // collisions while the animation plays.
      long[] frameDurations = new long[]{0L, 100L, 100L, 100L};
      this.physicsBody.setActive(false);
      this.clearEffects();
      this.playAnimation(frameDurations, new ProgressDispatcher(this, 11));
   }
}
