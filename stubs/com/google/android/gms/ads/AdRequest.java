// Stand-in for Google Mobile Ads (ad request): an empty request; nothing is sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
