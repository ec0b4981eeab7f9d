// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): circle shape, wrapping jbox2d's CircleShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class CircleShape extends Shape {
    public CircleShape() {
        super(new org.jbox2d.collision.shapes.CircleShape());
    }

    CircleShape(org.jbox2d.collision.shapes.CircleShape shape) {
        super(shape);
    }

    public void setPosition(Vector2 position) {
        ((org.jbox2d.collision.shapes.CircleShape) shape).m_p.set(position.x, position.y);
    }
}
