// Stand-in for Flurry Analytics' FlurryAgent: no data leaves the device. An event is recorded, by
// a printed line with its name and parameters, only while a session is open.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private static boolean sessionOpen;

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionOpen = true;
        // Only sets a flag and prints; the real onStartSession starts a session that reports to
        // Flurry.
        System.out.println("Flurry: session started with key " + apiKey + " in " + context);
    }

    public static void onEndSession(Context context) {
        sessionOpen = false;
        System.out.println("Flurry: session ended in " + context);
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        if (sessionOpen) {
            System.out.println("Flurry: event recorded: " + eventName + (parameters == null ? "" : " " + parameters));
        } else {
            System.out.println("Flurry: no session open, event not recorded: " + eventName);
        }
    }
}
