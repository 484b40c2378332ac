/*
 * Static calls that start and end a Flurry analytics session on Unity's current activity and log
 * named events, optionally with one number.
 */
package com.mirenix.android.Flurry;

import android.support.v4.util.ArrayMap;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

public class FlurryWrapper {
    public static void Initalize(String API_KEY)
    {
        FlurryAgent.onStartSession(UnityPlayer.currentActivity, API_KEY);
    }
    public static void EndSession()
    {
        FlurryAgent.onEndSession(UnityPlayer.currentActivity);
    }
    public static void Event(String eventName)
    {
        FlurryAgent.logEvent(eventName);
    }
    public static void Event1f(String eventName,float value)
    {
        ArrayMap<String, String> eventData = new ArrayMap<String,String>();
        // The float is stored as its string form under the key "val", so 2.5f is sent as "2.5".
        eventData.put("val", "" + value);
        FlurryAgent.logEvent(eventName, eventData);
    }
}
