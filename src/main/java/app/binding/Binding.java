/*
 * Mutable holder pairing a fixed element descriptor with a target object; result starts null, and
 * type, name, count and resolved keep Java defaults until assigned.
 */
package app.binding;

import element.ElementDescriptor;

public final class Binding {
    public Class type;
    public String name;
    public int count;
    public boolean resolved;
    public Object target;
    public Object result;
    public final ElementDescriptor descriptor;

    public Binding(ElementDescriptor elementDescriptor, Object obj) {
        this.target = obj;
        this.result = null;
        this.descriptor = elementDescriptor;
    }
}
