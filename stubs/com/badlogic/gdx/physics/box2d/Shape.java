// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): shape base, wrapping a jbox2d shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) {
        this.shape = shape;
    }

    public float getRadius() {
        return shape.getRadius();
    }

    public void setRadius(float radius) {
        shape.setRadius(radius);
    }

    /**
     * Frees nothing; libGDX frees the native shape here.
     */
    public void dispose() {
    }
}
