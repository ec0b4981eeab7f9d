/*
 * Animated platform backed by two static Box2D bodies, built from the same fixture and both tagged
 * ground. The top body is live from the start; the bottom one stays inactive until enableSlide.
 * Subclasses supply onUpdate, which runs after the base update on every frame. enableSlide
 * switches the bottom body on, lifts it, and plays a 20-unit rise and fall of the actor, reporting
 * the end to an ActionCallback of kind 1.
 */
package app.game.actions;

import app.effects.Effect;
import app.effects.EffectSequence;
import app.effects.MoveEffect;

import app.graphics.Texture;

import app.physics.Physics;
import app.physics.PhysicsWorld;

import app.progress.ProgressHost;

import app.ui.ActionCallback;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class SlidingPlatform extends PhysicsActor {
   public final Body topBody;
   public final Body bottomBody;
   public final float halfHeight;

   public SlidingPlatform(float x, float y, Texture texture, ProgressHost host, PhysicsWorld world, FixtureDef fixture) {
      super(x, y, texture, host);
      // Four 110 ms frames, one held for a full second, then a zero-length last frame, played with
      // no completion listener.
      long[] frameDurations = new long[]{110L, 110L, 110L, 110L, 1000L, 0L};
      this.visible = true;
      this.playAnimation(frameDurations, null);
      BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
      this.topBody = Physics.createBody(world, this, type, fixture);
      this.topBody.setUserData("ground");
      this.bottomBody = Physics.createBody(world, this, type, fixture);
      this.bottomBody.setUserData("ground");
      this.bottomBody.setActive(false);
      // halfHeight holds the top body's Y position as created.
      this.halfHeight = this.topBody.getPosition().y;
   }

   public abstract void onUpdate();

   @Override
   public final void update(float delta) {
      super.update(delta);
      this.onUpdate();
   }

   public final void enableSlide() {
      float startY = this.y;
      Body body = this.bottomBody;
      body.setActive(true);
      ActionCallback callback = new ActionCallback(this, 1);
      float bodyX = body.getPosition().x;
      float bodyY = body.getPosition().y;
      // The bottom body is lifted by 0.46875 units before the actor starts its 0.1-second rise and
      // fall.
      body.setTransform(bodyX, 0.46875F + bodyY, 0.0F);
      Effect rise = new MoveEffect(0.1F, startY, startY + 20.0F, 2);
      Effect fall = new MoveEffect(0.1F, startY + 20.0F, startY, callback, 2);
      EffectSequence sequence = new EffectSequence(null, null, new Effect[]{rise, fall});
      this.addEffect(sequence);
   }
}
