// Stand-in for AndEngine (entity.primitive.Line): a line from (x1, y1) to (x2, y2); its position is (x1, y1).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    public static final float LINE_WIDTH_DEFAULT = 1.0f;

    protected float mX2;
    protected float mY2;
    protected float mLineWidth;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX1, pY1, pX2, pY2, LINE_WIDTH_DEFAULT, pVertexBufferObjectManager);
    }

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, 0, 0, pVertexBufferObjectManager);
        mLineWidth = pLineWidth;
        setPosition(pX1, pY1, pX2, pY2);
    }

    public float getX1() { return mX; }
    public float getY1() { return mY; }
    public float getX2() { return mX2; }
    public float getY2() { return mY2; }
    public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(final float pLineWidth) { mLineWidth = pLineWidth; }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        mX2 = pX2;
        mY2 = pY2;
        super.setPosition(pX1, pY1);
        setSize(Math.abs(pX2 - pX1), Math.abs(pY2 - pY1));
        setAnchorCenter(pX2 >= pX1 ? 0 : 1, pY2 >= pY1 ? 0 : 1);
    }
}
