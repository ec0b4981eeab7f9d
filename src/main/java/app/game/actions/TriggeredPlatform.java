/*
 * A platform that starts falling at a constant speed the first time update sees the seaBackTexture
 * flag enabled and its x inside the activation window. From then on the physics world moves it and
 * this class does nothing more.
 */
package app.game.actions;

import app.graphics.TextureSet;
import app.progress.ProgressHost;
import app.screen.ScreenSize;
import app.assets.GameAssets;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import app.sprites.Pad;

public abstract class TriggeredPlatform extends Pad {
    public Body body;
    public ScreenSize boundary;
    public boolean triggered;
    public BodyDef.BodyType bodyType;
    public PlayerBase level;

    public TriggeredPlatform(float cameraRightLimit, float levelWidth,
                             TextureSet textureSet, ProgressHost world) {
        super(cameraRightLimit, levelWidth, textureSet, world);
    }

    @Override
    public void update(float delta) {
        Body localBody = body;
        ScreenSize localBoundary = boundary;
        super.update(delta);
        if(GameAssets.instance.seaBackTexture.enabled&&!triggered) {
            // Both bounds are exclusive, and triggered makes the switch happen once.
            if(x-localBoundary.getLeftEdge()<704&&x-localBoundary.getLeftEdge()>-600) {
                triggered = true;
                localBody.setType(bodyType);
                // This is a body velocity of 6 units downward. It is never changed here after the
                // trigger.
                localBody.setLinearVelocity(new Vector2(0f, -6f));
            }
        }
    }
}
