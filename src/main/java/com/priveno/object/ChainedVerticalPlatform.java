/*
 * One platform of a chain that loops through MultiplePlatformsController. When its sprite passes y
 * -50, it jumps 250 pixels along y from the body of the chain's last platform and becomes the new
 * last, so the platforms recycle.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class ChainedVerticalPlatform extends MultipleVerticalPlatform {
    public final MultiplePlatformsController owner;

    public ChainedVerticalPlatform(MultiplePlatformsController owner, float x1, float y1,
                            ITiledTextureRegion textureSet, VertexBufferObjectManager world,
                            PhysicsWorld physics, BodyDef.BodyType bodyType,
                            FixtureDef fixtureDef, BoundCamera boundary,
                            Player level) {
        super(x1, y1, textureSet, world, 1, physics, bodyType, fixtureDef, boundary, 1, level, 0f);
        this.owner = owner;
    }

    @Override
    public void Collided() {
        if(getY()<-50f) {
            Body body = this.body;
            float currentX = body.getPosition().x;
            // 250 pixels at 32 pixels per metre is 7.8125 metres: with the last platform at y 10,
            // this one goes to 17.8125 and keeps its x.
            float topY = owner.last.body.getPosition().y+250f/32f;
            body.setTransform(currentX, topY, 0f);
            // Updating last makes the next recycled platform line up on this one.
            owner.last = this;
        }
    }
}
