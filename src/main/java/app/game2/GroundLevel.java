/*
 * Builds a solid ground block backed by two static Box2D bodies made from the same fixture def,
 * both tagged with user data "ground". The second body starts inactive. startY keeps the main
 * body's starting y in physics coordinates, and startY2 keeps the sprite's starting y.
 */
package app.game2;

import app.game.actions.GroundBlock;
import core.ProgressHost;
import graphics.Texture;
import physics.PhysicsWorld;
import physics.Physics;
import items.ItemDef;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class GroundLevel extends GroundBlock {

    public final ItemDef spawnData;
    public boolean disabled;
    public boolean visible;
    public boolean pendingRemoval;
    public final int widthTiles;
    public final int heightTiles;
    public final LevelScreen owner;
    public final float startY2;

    public GroundLevel(float width, float height, int widthTiles_in, int heightTiles_in, ProgressHost host, Texture texture,
                LevelScreen screen, FixtureDef fixtureDef, PhysicsWorld world, ItemDef data) {
        super(width, height, texture, host);
        owner = screen;
        spawnData = data;
        widthTiles = widthTiles_in;
        heightTiles = heightTiles_in;
        solid = true;
        // restY starts at -999 rather than at a real position.
        restY = -999.0f;
        mainBody = Physics.createBody(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        mainBody.setUserData("ground");
        triggerBody = Physics.createBody(world, this, BodyDef.BodyType.StaticBody, fixtureDef);
        triggerBody.setUserData("ground");
        // While inactive, triggerBody takes no part in the simulation until setActive(true) is
        // called on it.
        triggerBody.setActive(false);
        startY = mainBody.getPosition().y;
        disabled = false;
        visible = true;
        pendingRemoval = false;
        startY2 = y;
    }
}
