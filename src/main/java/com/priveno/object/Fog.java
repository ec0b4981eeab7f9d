/*
 * An Entity subclass that adds no fields or behaviour to Entity.
 */
package com.priveno.object;

import org.andengine.entity.Entity;

public class Fog extends Entity {
}
