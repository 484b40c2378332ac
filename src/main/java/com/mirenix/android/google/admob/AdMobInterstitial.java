package com.mirenix.android.google.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

/**
 * Interstitial that loads as soon as it is constructed and shows itself the moment loading
 * finishes. Its anchor fields are not used by the code.
 */
public class AdMobInterstitial {
    public enum AdAnchor{
        LowerLeft,
        LowerCenter,
        LowerRight,
        UpperLeft,
        UpperCenter,
        UpperRight,
        MiddleLeft,
        MiddleCenter,
        MiddleRight
    }


    protected Activity activity;
    protected AdMobBanner.AdAnchor anchor = AdMobBanner.AdAnchor.LowerLeft;
    protected String pubID;
    private InterstitialAd interstitial;
    /**
     * Defines a start for AdMob interstitial ad running in the current Unity activity.
     * @param pubID
     */
    public AdMobInterstitial(String pubID){
        System.out.println("Instancing new ad.");

        activity = UnityPlayer.currentActivity;
        this.pubID = pubID;


        System.out.println("AdMob interstitial was created successfully.");
        // Constructing an instance is enough to request and display an ad; no separate show call
        // exists.
        reloadAd();
    }


    /**
     * Requests an interstitial ad on the UI thread and shows it as soon as it has loaded.
     */
    public final void reloadAd(){
        if(activity!=null) {
            System.out.println("Reloading ad...");
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                            // Each call replaces the previous interstitial, so only the latest
                            // one's listener stays referenced here.
                            final InterstitialAd loading = interstitial = new InterstitialAd(activity);

                            interstitial.setAdUnitId(pubID);

                            AdRequest adRequest = new AdRequest.Builder().build();

                            interstitial.loadAd(adRequest);

                            // The listener is attached after loadAd is called, but both run in the
                            // same UI-thread task, so the load callback cannot arrive before it is
                            // set.
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Shows this ad immediately when it loads, with no check on
                                    // what the game is doing at that moment.
                                    loading.show();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // The error code is only logged; the load is not retried.
                                    System.out.println("ERROR RECIEVING INTESTITIAL AD: "+errorCode);
                                }
                            });
                        }
                    }

            );
        }
    }
}
