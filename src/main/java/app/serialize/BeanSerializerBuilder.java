/*
 * Holds the pieces of a bean serializer as public fields set by the caller: the property list, an
 * optional filtered array, any-getter data, an object id writer and a filter id. build then turns
 * them into a BeanSerializer, first adjusting member access as the config's access-override
 * features allow. config is read whenever there is an any-getter member or at least one property,
 * so it must be set before build. build returns null when there are no properties and neither an
 * any-getter nor an id writer.
 */
package app.serialize;

import app.introspect.BeanDescription;
import app.introspect.RegistryKey;
import app.mapper.MapperFeature;
import app.mapper.SerializationConfig;
import app.serializers.ObjectIdWriter;

import com.google.firebase.messaging.AnyGetter;

import java.util.Collections;
import java.util.List;

public final class BeanSerializerBuilder
{
    public final static PropertyWriter[] NO_PROPERTIES = new PropertyWriter[0];
    public final BeanDescription provider;

    /**
     * Starts as the shared immutable empty list; build treats null and empty the same.
     */
    public List properties = Collections.EMPTY_LIST;
    public SerializationConfig config;

    public RegistryKey anyGetterMember;
    public AnyGetter anyGetter;

    public Object filterId;
    
    public ObjectIdWriter objectIdWriter;

    public PropertyWriter[] filteredProperties;

    public BeanSerializerBuilder(BeanDescription provider)
    {
        this.provider = provider;
    }

    public final BeanSerializer build()
    {
        if (anyGetterMember != null) {
            if (config.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                anyGetterMember.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
        }
        // The any-getter's accessor is adjusted whether or not CAN_OVERRIDE_ACCESS_MODIFIERS is
        // enabled, unlike the member above and the properties below.
        if (anyGetter != null) {
            ((RegistryKey) anyGetter.accessor).fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
        }
        PropertyWriter[] properties;
        if (this.properties == null || this.properties.isEmpty()) {
            if (anyGetter != null || objectIdWriter != null) {
                // no regular properties, but an any-getter or object id writer
                properties = NO_PROPERTIES;
            } else {
                return null;
            }
        } else {
            // toArray fills a newly created array of the list's size, so later edits to the list
            // do not reach this array.
            properties = (PropertyWriter[]) this.properties.toArray(new PropertyWriter[this.properties.size()]);
            if (config.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                for (int i = 0, size = properties.length; i < size; i++) {
                    properties[i].member.fixAccess(config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
                }
            }
        }
        // Worked case: three properties with a filteredProperties array of length two throws,
        // while a null filteredProperties skips the check.
        if ((filteredProperties != null) && (filteredProperties.length != this.properties.size())) {
            throw new IllegalStateException(String.format("Mismatch between `properties` size (%d), `filteredProperties` (%s): should have as many (or `null` for latter)",
                    this.properties.size(), filteredProperties.length));
        }

        return new BeanSerializer(provider.type, this, properties, filteredProperties);
    }
}
