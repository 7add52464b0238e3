/* Stand-in for the ad service's full-screen ad: it loads nothing, so it is never ready and shows nothing. */
package com.google.android.gms.ads;

public class InterstitialAd {
    public void loadAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
