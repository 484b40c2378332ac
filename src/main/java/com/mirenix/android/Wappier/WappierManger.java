/*
 * Instance methods that pass session start, pause, resume, action tracking and purchase tracking
 * on to the Wappier singleton, using Unity's current activity to start the session.
 */
package com.mirenix.android.Wappier;

import com.unity3d.player.UnityPlayer;

import sdk.wappier.com.Wappier;

public class WappierManger {

    public void Initialize() {
        // Only Initialize catches errors: any exception from startSession is printed and
        // swallowed, while the other methods let exceptions reach the caller.
        try {
            System.out.println("Startin wappier in java with activity: " + UnityPlayer.currentActivity + " Wappier.getInstance() = " + Wappier.getInstance());
            Wappier.getInstance().startSession(UnityPlayer.currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TrackAction(String actionName) {
        Wappier.getInstance().trackAction(actionName);
    }

    public void OnPause() {
        Wappier.getInstance().onPause();
    }

    public void OnResume() {
        Wappier.getInstance().onResume();
    }

    public void TrackPurchase(float revenue, String curId) {
        Wappier.getInstance().trackPurchase(revenue, curId);
    }
}
