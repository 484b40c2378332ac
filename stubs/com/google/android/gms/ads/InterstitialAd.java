// Stand-in for Google Mobile Ads' InterstitialAd: loads as AdRequest describes; show() prints
// which ad unit's interstitial is shown, or that none is loaded yet.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.Ad {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /**
     * Ignores the context.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        System.out.println("InterstitialAd: loading for ad unit '" + adUnitId + "'");
        request.answer(adUnitId, this);
    }

    public void show() {
        if (loaded) {
            // Only prints; the real show() opens the ad full screen.
            System.out.println("InterstitialAd: showing the interstitial of ad unit '" + adUnitId + "'");
        } else {
            System.out.println("InterstitialAd: not shown, no interstitial is loaded yet");
        }
    }

    @Override
    public AdListener answered(boolean filled) {
        loaded = filled;
        return adListener;
    }
}
