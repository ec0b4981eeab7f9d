/*
 * A Box2D Body subclass that adds three public int fields; its constructor only forwards the world
 * and the native address.
 */
package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class LineBody extends Body {
	public int start; //platform 
	public int end;	  //start and end 
	public int yy; 

	public LineBody(World world, long addr) {
		super(world, addr);
	}

}
