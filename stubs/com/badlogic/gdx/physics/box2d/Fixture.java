// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): a fixture of a Body, wrapping a jbox2d fixture.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body body;
    final org.jbox2d.dynamics.Fixture fixture;
    private Shape shape;
    private Object userData;

    Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
        this.body = body;
        this.fixture = fixture;
        fixture.setUserData(this);
    }

    public Body getBody() {
        return body;
    }

    public Shape getShape() {
        if (shape == null) {
            org.jbox2d.collision.shapes.Shape s = fixture.getShape();
            if (s instanceof org.jbox2d.collision.shapes.CircleShape) {
                shape = new CircleShape((org.jbox2d.collision.shapes.CircleShape) s);
            } else if (s instanceof org.jbox2d.collision.shapes.EdgeShape) {
                shape = new EdgeShape((org.jbox2d.collision.shapes.EdgeShape) s);
            } else {
                shape = new PolygonShape((org.jbox2d.collision.shapes.PolygonShape) s);
            }
        }
        return shape;
    }

    public void setSensor(boolean sensor) {
        fixture.setSensor(sensor);
    }

    public boolean isSensor() {
        return fixture.isSensor();
    }

    public void setFilterData(Filter filter) {
        org.jbox2d.dynamics.Filter f = new org.jbox2d.dynamics.Filter();
        f.categoryBits = filter.categoryBits & 0xFFFF;
        f.maskBits = filter.maskBits & 0xFFFF;
        f.groupIndex = filter.groupIndex;
        fixture.setFilterData(f);
    }

    /**
     * Builds a new Filter on each call, where libGDX refills and returns one Filter kept by the
     * fixture.
     */
    public Filter getFilterData() {
        org.jbox2d.dynamics.Filter f = fixture.getFilterData();
        Filter filter = new Filter();
        filter.categoryBits = (short) f.categoryBits;
        filter.maskBits = (short) f.maskBits;
        filter.groupIndex = (short) f.groupIndex;
        return filter;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }
}
