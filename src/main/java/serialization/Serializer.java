/*
 * Reads objects from a Reader, writes them to a Writer, and exposes its Descriptor.
 */
package serialization;

import descriptor.Descriptor;
import encoding.Reader;
import encoding.Writer;

public interface Serializer {
    Object deserialize(Reader reader);

    Descriptor getDescriptor();

    void serialize(Writer writer, Object obj);
}
