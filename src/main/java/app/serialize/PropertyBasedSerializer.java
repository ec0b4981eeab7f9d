/*
 * Abstract StdSerializer base that adds one contract: withProperty returns a
 * PropertyBasedSerializer for the given ValueWriter.
 */
package app.serialize;

import app.base.StdSerializer;
import app.mapper.JavaType;
import app.serial.ValueWriter;

public abstract class PropertyBasedSerializer extends StdSerializer
{
    public PropertyBasedSerializer(Class t) {
        super(t);
    }

    public PropertyBasedSerializer(Class t, int unwrapSingle) {
        super(t, unwrapSingle);
    }

    public PropertyBasedSerializer(JavaType t) {
        super(t);
    }

    public abstract PropertyBasedSerializer withProperty(ValueWriter vw);
}
