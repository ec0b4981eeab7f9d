// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): a contact reported to the ContactListener, wrapping a jbox2d contact.
package com.badlogic.gdx.physics.box2d;

public class Contact {
    org.jbox2d.dynamics.contacts.Contact contact;

    public Fixture getFixtureA() {
        return (Fixture) contact.getFixtureA().getUserData();
    }

    public Fixture getFixtureB() {
        return (Fixture) contact.getFixtureB().getUserData();
    }

    public boolean isTouching() {
        return contact.isTouching();
    }

    public void setEnabled(boolean flag) {
        contact.setEnabled(flag);
    }

    public boolean isEnabled() {
        return contact.isEnabled();
    }
}
