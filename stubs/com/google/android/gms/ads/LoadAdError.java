// Stand-in for Google Mobile Ads (load error): a parameter type only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
