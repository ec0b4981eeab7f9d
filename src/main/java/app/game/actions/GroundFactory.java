/*
 * Builds static ground collision from map items and grid rows, and tags every body it creates with
 * the user data "ground". Item y values are flipped against 704, so a larger item y puts the shape
 * lower.
 */
package app.game.actions;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.map.ItemDef;
import app.map.Property;
import app.map.PropertyList;

public abstract class GroundFactory {
    public static void createGround(ItemDef itemDef, PhysicsWorld physicsWorld,
                                    FixtureDef fixtureDef, FixtureDef fixtureDef2) {
        PropertyList properties = itemDef.properties;
        int height = itemDef.height;
        int width = itemDef.width;
        int y = itemDef.y;
        int x = itemDef.x;
        Body body;
        // The size check runs first, so get(0) below is reached only when a property exists. Any
        // first value other than "-1" or "1" creates no body.
        if(properties.size()==0) {
            float halfWidth = (float)(width/2);
            float halfHeight = (float)(height/2);
            float centerX = (float)x+halfWidth;
            // Sizes are halved with integer division before conversion. With x 64, y 100, width 64
            // and height 32, the box is centred at (96, 704-100-16 = 588).
            float centerY = (float)(704-y)-halfHeight;
            body = Physics.createBox(physicsWorld, centerX, centerY, width,
                    height, 0f, BodyDef.BodyType.StaticBody, fixtureDef);
            body.setUserData("ground");
        } else if(((Property)properties.get(0)).value.equals("-1")) {
            body = Physics.createEdge(physicsWorld, x, 703-y, x+width,
                    704-y-height, fixtureDef2);
            body.setUserData("ground");
        } else if(((Property)properties.get(0)).value.equals("1")) {
            body = Physics.createEdge(physicsWorld, x, 704-y-height, x+width,
                    703-y, fixtureDef2);
            body.setUserData("ground");
        }

    }

    public static Body createGroundRow(int row, int startCol, int endCol,
                                       PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // A horizontal edge on a 32-unit grid. Row 2 from column 3 to column 5 spans (96, 642) to
        // (160, 642).
        float y = (float)(706-row*32);
        Body body = Physics.createEdge(physicsWorld, (float)(startCol*32),
                y, (float)(endCol*32), y, fixtureDef);
        body.setUserData("ground");
        return body;
    }
}
