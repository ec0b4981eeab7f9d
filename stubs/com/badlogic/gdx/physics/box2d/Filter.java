// Stand-in for libGDX Box2D (as bundled by AndEngine's Box2D extension): collision filter bits, handed on to jbox2d's Filter.
package com.badlogic.gdx.physics.box2d;

public class Filter {
    public short categoryBits = 0x0001;
    public short maskBits = -1;
    public short groupIndex = 0;
}
