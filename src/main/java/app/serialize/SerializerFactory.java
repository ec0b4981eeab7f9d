package app.serialize;

import app.mapper.BeanProperty;
import app.mapper.JsonSerializer;
import app.mapper.SerializerProvider;

/**
 * Creates a serializer for a given property.
 */
public interface SerializerFactory
{
    /**
     * The returned serializer is for the given property, using the provider for lookups.
     */
    JsonSerializer createSerializer(SerializerProvider prov, BeanProperty type);
}
