// Stand-in for AndEngine's Box2D extension (PhysicsFactory): builds bodies and fixture definitions on the libGDX Box2D
// stand-in (handing on to jbox2d). Pixel arguments are divided by PIXEL_TO_METER_RATIO_DEFAULT; polygon vertices are in
// meters, relative to the body centre. An entity's body is centred on the entity's scene centre.
package org.andengine.extension.physics.box2d;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;

public final class PhysicsFactory {
    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
        final FixtureDef fixtureDef = createFixtureDef(pDensity, pElasticity, pFriction);
        fixtureDef.isSensor = pSensor;
        fixtureDef.filter.categoryBits = pCategoryBits;
        fixtureDef.filter.maskBits = pMaskBits;
        fixtureDef.filter.groupIndex = pGroupIndex;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float[] center = pEntity.getSceneCenterCoordinates();
        return createBoxBody(pPhysicsWorld, center[0], center[1], pEntity.getWidth(), pEntity.getHeight(), pEntity.getRotation(), pBodyType, pFixtureDef);
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pWidth, final float pHeight, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        return createBoxBody(pPhysicsWorld, pCenterX, pCenterY, pWidth, pHeight, 0, pBodyType, pFixtureDef);
    }

    private static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pWidth, final float pHeight, final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final Body body = pPhysicsWorld.createBody(createBodyDef(pCenterX, pCenterY, pRotation, pBodyType));
        final PolygonShape boxPoly = new PolygonShape();
        boxPoly.setAsBox(pWidth * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT, pHeight * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT);
        pFixtureDef.shape = boxPoly;
        body.createFixture(pFixtureDef);
        boxPoly.dispose();
        return body;
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float[] center = pEntity.getSceneCenterCoordinates();
        return createCircleBody(pPhysicsWorld, center[0], center[1], pEntity.getWidth() * 0.5f, pEntity.getRotation(), pBodyType, pFixtureDef);
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRadius, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        return createCircleBody(pPhysicsWorld, pCenterX, pCenterY, pRadius, 0, pBodyType, pFixtureDef);
    }

    private static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRadius, final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final Body body = pPhysicsWorld.createBody(createBodyDef(pCenterX, pCenterY, pRotation, pBodyType));
        final CircleShape circlePoly = new CircleShape();
        circlePoly.setRadius(pRadius / PIXEL_TO_METER_RATIO_DEFAULT);
        pFixtureDef.shape = circlePoly;
        body.createFixture(pFixtureDef);
        circlePoly.dispose();
        return body;
    }

    public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float[] center = pEntity.getSceneCenterCoordinates();
        final Body body = pPhysicsWorld.createBody(createBodyDef(center[0], center[1], pEntity.getRotation(), pBodyType));
        final PolygonShape boxPoly = new PolygonShape();
        boxPoly.set(pVertices);
        pFixtureDef.shape = boxPoly;
        body.createFixture(pFixtureDef);
        boxPoly.dispose();
        return body;
    }

    public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final float pX1, final float pY1, final float pX2, final float pY2, final FixtureDef pFixtureDef) {
        final Body body = pPhysicsWorld.createBody(new BodyDef());
        final EdgeShape linePoly = new EdgeShape();
        linePoly.set(new Vector2(pX1 / PIXEL_TO_METER_RATIO_DEFAULT, pY1 / PIXEL_TO_METER_RATIO_DEFAULT), new Vector2(pX2 / PIXEL_TO_METER_RATIO_DEFAULT, pY2 / PIXEL_TO_METER_RATIO_DEFAULT));
        pFixtureDef.shape = linePoly;
        body.createFixture(pFixtureDef);
        linePoly.dispose();
        return body;
    }

    private static BodyDef createBodyDef(final float pCenterX, final float pCenterY, final float pRotation, final BodyType pBodyType) {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pCenterX / PIXEL_TO_METER_RATIO_DEFAULT, pCenterY / PIXEL_TO_METER_RATIO_DEFAULT);
        bodyDef.angle = (float) Math.toRadians(-pRotation);
        return bodyDef;
    }
}
