// Stand-in for AndEngine TMX extension (TMXObjectProperty): a property of a TMX object.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
    public TMXObjectProperty(final String pName, final String pValue) {
        super(pName, pValue);
    }
}
