package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.FlameBullet;

import org.andengine.engine.camera.Camera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bullet of the pool: its dynamic body starts inactive at (100, 100), tagged "bullet" through its
 * body user data, and bursts once it stops, bounces back or leaves the screen.
 */
public final class PoolBullet extends FlameBullet {
    
    public final GameScene level;
    
    public PoolBullet(
        GameScene level,
        ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        FixtureDef fixture
    ) {
        super(100.0F, 100.0F, texture, host, physicsWorld, fixture);
        this.level = level;
    }

    @Override
    public final void update() {
        Camera screenSize = this.level.camera;
        Body bulletBody = this.body;
        // Inactive bodies and bullets that canUpdate rejects are skipped entirely.
        if (this.canUpdate() && bulletBody.isActive()) {
            // The sign of initVelocity gives the heading. With initVelocity 0 neither test holds,
            // so only the screen check can burst the bullet.
            float heading = this.initVelocity;
            // A bullet whose velocity no longer matches its heading has stopped or bounced, so it
            // bursts.
            if (heading < 0.0F && bulletBody.getLinearVelocity().x >= 0.0F || heading > 0.0F && bulletBody.getLinearVelocity().x <= 0.0F) {
                this.deactivateBullet();
            }

            // Also bursts beyond 650 either side of the screen centre.
            if (this.getX() > screenSize.getCenterX() + 650.0F || this.getX() < screenSize.getCenterX() - 650.0F) {
                // Both checks may call deactivateBullet in the same frame.
                this.deactivateBullet();
            }
        }
    }
}
