/*
 * Keeps a Context and Provider fixed at construction, plus a HashMap cache that starts empty and
 * is open to callers.
 */
package app.registry;

import android.content.Context;

import java.util.HashMap;

import providers.Provider;

public final class ProviderRegistry {
    public final Context context;
    public final Provider provider;
    public final HashMap cache = new HashMap();

    public ProviderRegistry(Context context, Provider provider) {
        this.context = context;
        this.provider = provider;
    }
}
