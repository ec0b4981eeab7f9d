// Stand-in for Google Mobile Ads (initialisation status): a parameter type only.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
