// Stand-in for Google Mobile Ads (ad error): a parameter type only.
package com.google.android.gms.ads;

public class AdError {
}
