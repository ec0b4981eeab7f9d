// Stand-in for AndEngine (entity.IEntityMatcher): picks entities.
package org.andengine.entity;

public interface IEntityMatcher {
    boolean matches(IEntity pEntity);
}
