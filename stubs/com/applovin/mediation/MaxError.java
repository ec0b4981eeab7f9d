// Stand-in for AppLovin MAX (an error, handed to listeners): no member is called on it.
package com.applovin.mediation;

public interface MaxError {
}
