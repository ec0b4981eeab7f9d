/*
 * Subclass of BaseBeanSerializer that supplies the object-shaped write path and the factory
 * methods returning reconfigured copies. serialize takes one of three routes: object-id handling
 * when an ObjectIdWriter is set, filtered output when a filter id is set, or plain field output.
 * Only the last two are wrapped in start and end object markers by this method. Each with-method
 * builds a new BeanSerializer from this one and changes only the id writer, the filter id, the
 * inclusion sets or the property arrays.
 */
package app.serialize;

import app.base.BaseBeanSerializer;
import app.generator.JsonGenerator;
import app.mapper.JavaType;
import app.mapper.JsonSerializer;
import app.mapper.SerializerProvider;
import app.naming.NameTransformer;
import app.serializers.BeanAsArraySerializer;
import app.serializers.ObjectIdWriter;
import app.serializers.UnwrappingBeanSerializer;

import java.util.Set;

/**
 * Serializer for bean-style objects, written out as a JSON object
 * made of their properties.
 */
public final class BeanSerializer extends BaseBeanSerializer
{
    /**
     * BeanSerializerBuilder.build calls this with the builder itself and its property arrays;
     * filteredProperties may be null.
     */
    public BeanSerializer(JavaType type, BeanSerializerBuilder builder,
                             PropertyWriter[] properties, PropertyWriter[] filteredProperties)
    {
        super(type, builder, properties, filteredProperties);
    }

    public BeanSerializer(BaseBeanSerializer src,
                             ObjectIdWriter objectIdWriter, Object filterId) {
        super(src, objectIdWriter, filterId);
    }

    public BeanSerializer(BaseBeanSerializer src, Set ignoredProperties, Set includableProperties) {
        super(src, ignoredProperties, includableProperties);
    }

    public BeanSerializer(BaseBeanSerializer src, PropertyWriter[] properties, PropertyWriter[] filteredProperties)
    {
        super(src, properties, filteredProperties);
    }

    @Override
	public final void serialize(Object bean, JsonGenerator gen, SerializerProvider provider)
            
    {
        // On this path the current value is set and control returns right after
        // serializeWithObjectId, so this method writes no start or end marker itself.
        if (objectIdWriter != null) {
            gen.setCurrentValue(bean);
            serializeWithObjectId(bean, gen, provider, true);
            return;
        }
        gen.writeStartObject(bean);
        // A filter id routes property output through serializeFieldsFiltered; the end marker is
        // then written on this path as well.
        if (propertyFilterId != null) {
            serializeFieldsFiltered(bean, gen, provider);
            gen.writeEndObject();
            return;
        }
        // With neither an id writer nor a filter id, all fields go through serializeFields between
        // the two markers.
        serializeFields(bean, gen, provider);
        gen.writeEndObject();
    }

    @Override
    public final JsonSerializer unwrappingSerializer(NameTransformer typeIdDef) {
        return new UnwrappingBeanSerializer(this, typeIdDef);
    }

    @Override
    public final BaseBeanSerializer withObjectIdWriter(ObjectIdWriter objectIdWriter) {
        // The current filter id is carried over, so only the id writer differs in the copy.
        return new BeanSerializer(this, objectIdWriter, propertyFilterId);
    }

    @Override
    public final BaseBeanSerializer withFilterId(Object filterId) {
        // The current id writer is kept; only the filter id changes.
        return new BeanSerializer(this, objectIdWriter, filterId);
    }

    @Override
    public final BaseBeanSerializer withByNameInclusion(Set toIgnore, Set toInclude) {
        return new BeanSerializer(this, toIgnore, toInclude);
    }

    @Override
    public final BaseBeanSerializer asArraySerializer() {
        // The array form is refused when an id writer, an any-getter or a filter id is present,
        // and this serializer is returned unchanged. Otherwise a BeanAsArraySerializer wraps it.
        if ((objectIdWriter != null)
                || (anyGetterWriter != null) || (propertyFilterId != null)) {
            return this;
        }
        return new BeanAsArraySerializer(this);
    }

    @Override
    public final BaseBeanSerializer withProperties(PropertyWriter[] properties,
            PropertyWriter[] filteredProperties) {
        return new BeanSerializer(this, properties, filteredProperties);
    }

    @Override
	public final String toString() {
        return "BeanSerializer for "+handledType.getName();
    }
}
