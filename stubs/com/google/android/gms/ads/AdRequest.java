// Stand-in for Google's ad SDK: a request for an ad, which asks for nothing in particular here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
