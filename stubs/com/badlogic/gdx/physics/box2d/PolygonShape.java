// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): polygon shape, wrapping jbox2d's PolygonShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() {
        super(new org.jbox2d.collision.shapes.PolygonShape());
    }

    PolygonShape(org.jbox2d.collision.shapes.PolygonShape shape) {
        super(shape);
    }

    public void set(Vector2[] vertices) {
        Vec2[] vs = new Vec2[vertices.length];
        for (int i = 0; i < vertices.length; i++) {
            vs[i] = new Vec2(vertices[i].x, vertices[i].y);
        }
        ((org.jbox2d.collision.shapes.PolygonShape) shape).set(vs, vs.length);
    }

    public void setAsBox(float hx, float hy) {
        ((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy);
    }

    public void setAsBox(float hx, float hy, Vector2 center, float angle) {
        ((org.jbox2d.collision.shapes.PolygonShape) shape).setAsBox(hx, hy, new Vec2(center.x, center.y), angle);
    }
}
