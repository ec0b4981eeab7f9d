package app.serialize;

import app.mapper.SerializerProvider;

/**
 * Object that finishes its setup using a serializer provider.
 */
public interface Resolvable
{
	/**
	 * Called with the provider once, to finish setup before use.
	 */
	void resolve(SerializerProvider provider);
}
