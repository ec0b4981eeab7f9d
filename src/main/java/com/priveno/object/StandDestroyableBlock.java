/*
 * Static ground block that breaks in stages: the constructor builds a static Box2D box body tagged
 * "ground" and records its start y, each frame runs the subclass's Collided hook, and
 * afterCollision waits 0.3 s before updateState steps the tile frame. At frame 2 or above, the
 * next step hides the block and deactivates its body. It also updates GameScene: the block leaves
 * the line bodies, the player loses a foot contact, and beginBeforeEnd drops by one but never
 * below zero. restore reverses the hiding.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class StandDestroyableBlock extends BlockBase {
	public boolean clearUpdate = false, touched = false;

	public float py = -999;

	public int type;

	public Body body;

	public Body body2;

	int hitCount = 0;

	public float initPos;

	boolean animationRunning;

	public StandDestroyableBlock(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVbo, PhysicsWorld mPhysicsWorld, final FixtureDef constantFixture) {
		super(pX, pY, pTextureRegion, pVbo);
		this.setCullingEnabled(true);

		py = py;

		createPhysicsBody(mPhysicsWorld, constantFixture);

		// Read from the body, so createPhysicsBody must run first; the value is in physics-world
		// units, not scene pixels.
		initPos = body.getPosition().y;
	}

	public void createPhysicsBody(PhysicsWorld mPhysicsWorld, final FixtureDef constantFixture) {
		final FixtureDef pFixtureDef = constantFixture;
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.StaticBody, pFixtureDef);
		body.setUserData("ground");
	}

	public void restore() {
		body.setActive(true);
		this.setCullingEnabled(true);
		this.setCurrentTileIndex(0);
		this.setVisible(true);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		Collided();

	}

	final void updateState(final GameScene scene) {
		// Frames 0 and 1 each step forward once, so a fresh block breaks on its third delayed hit:
		// 0 to 1, then 1 to 2, then frame 2 takes the else branch.
		if (getCurrentTileIndex() < 2) {
			setCurrentTileIndex(getCurrentTileIndex() + 1);

			if (getCurrentTileIndex() == 0) {
				if (ResourcesManager.getInstance().iceblock3_sound != null) {
					ResourcesManager.getInstance().iceblock3_sound.play();
				}
			} else {
				if (ResourcesManager.getInstance().iceblock3_sound != null) {
					ResourcesManager.getInstance().iceblock3_sound.play();
				}
			}
		} else {
			if (ResourcesManager.getInstance().iceblock3_sound != null) {
				ResourcesManager.getInstance().iceblock3_sound.play();
			}

			setVisible(false);

			body.setActive(false);
			scene.editLineBodies(this, false);
			scene.player.decreaseFootContacts();
			scene.beginBeforeEnd--;
			if (scene.beginBeforeEnd < 0)
				scene.beginBeforeEnd = 0;
			scene.player.setJumpTileIndex();
		}

	}

	public void afterCollision(final GameScene scene) {
		// While one delay is pending the flag blocks new ones, so any number of hits inside the
		// 0.3 s window costs only one stage; hidden blocks are ignored.
		if (!animationRunning && isVisible()) {
			animationRunning = true;
			registerEntityModifier(new DelayModifier(0.3f, new IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					animationRunning = false;
					updateState(scene);
				}
			}));
		}
	}

	public abstract void Collided();

}
