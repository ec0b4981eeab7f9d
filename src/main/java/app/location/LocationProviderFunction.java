/*
 * Applies one of two r_2 helpers to a LocationManager on behalf of the held source. Mode 0 selects
 * r_2.b and any other mode selects r_2.a; the source is passed as the first argument and the
 * result is returned unchanged.
 */
package app.location;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationProviderFunction implements FunctionWithThrowable {

    public final int mode;

    public final r_2 source;

    public LocationProviderFunction(r_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object apply(Object locationManager) {
        switch (this.mode) {
            case 0:
                return r_2.b(this.source, (LocationManager) locationManager);
            default:
                return r_2.a(this.source, (LocationManager) locationManager);
        }
    }
}
