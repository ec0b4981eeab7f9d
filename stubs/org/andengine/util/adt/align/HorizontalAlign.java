// Stand-in for AndEngine (HorizontalAlign): alignment of Text lines.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
    LEFT, CENTER, RIGHT
}
