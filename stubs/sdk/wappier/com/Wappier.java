// Stand-in for the Wappier SDK: one instance, a session started on an activity, and tracking
// calls that print what they would send.
package sdk.wappier.com;

import android.app.Activity;

public final class Wappier {
    private static final Wappier INSTANCE = new Wappier();

    private Wappier() {
    }

    public static Wappier getInstance() {
        return INSTANCE;
    }

    public void startSession(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Wappier needs an activity to start a session");
        }
        System.out.println("Wappier: session started in " + activity);
    }

    public void trackAction(String actionName) {
        System.out.println("Wappier: action tracked: " + actionName);
    }

    public void trackPurchase(float revenue, String currencyId) {
        System.out.println("Wappier: purchase tracked: " + revenue + " " + currencyId);
    }

    public void onPause() {
        System.out.println("Wappier: paused");
    }

    public void onResume() {
        System.out.println("Wappier: resumed");
    }
}
