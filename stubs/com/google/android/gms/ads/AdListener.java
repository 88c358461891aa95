// Stand-in for Google's ad SDK: the calls that an ad makes back to the app, empty for it to override.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
