/*
 * Runs one scripted session of the plugin the way a Unity game would use it, printing each stub's
 * output followed by a "---" line that names the step. A banner is loaded, hidden, shown, moved,
 * resized and removed; then an interstitial is loaded, and Flurry and Wappier record a few events.
 * After each banner step it prints the size and visibility of the AdView it finds on screen, or
 * that there is none. Nothing is asserted.
 */
package com.mirenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.mirenix.android.Flurry.FlurryWrapper;
import com.mirenix.android.Wappier.WappierManger;
import com.mirenix.android.google.admob.AdMobBanner;
import com.mirenix.android.google.admob.AdMobInterstitial;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays the Unity game's part: the calls its C# scripts make, with Robolectric as the Android
 * host. Not a test; run it with `mvn -q test -Dtest=UnityExample`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xhdpi")
public class UnityExample {
    private Activity activity;

    private void step(String what) {
        // Idling first lets posted ad answers print, so the header comes after the output of the
        // step it names.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("--- " + what);
    }

    /** A banner step, then what stands on screen of the banner. */
    private void bannerStep(String what) {
        step(what);
        View adView = findAdView(activity.getWindow().getDecorView());
        System.out.println(adView == null ? "no banner view on screen" : "banner view " + adView.getWidth() + "x"
                + adView.getHeight() + " px, visibility " + adView.getVisibility() + " (0 VISIBLE, 8 GONE)");
    }

    /**
     * Depth-first search of the view tree in which the first AdView in child order wins; a view
     * that is not a ViewGroup ends the loop at once.
     */
    private static View findAdView(View view) {
        if (view instanceof AdView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findAdView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void playTheGame() {
        activity = Robolectric.setupActivity(Activity.class);
        // Set before any plugin call, since the wrappers take their activity from this field.
        UnityPlayer.currentActivity = activity;

        AdMobBanner banner = new AdMobBanner(2, true, "banner-unit");
        banner.setAnchor(1);
        banner.loadBanner(2, 0, 0, 1280, 100);
        bannerStep("banner loaded");
        banner.hide();
        bannerStep("hidden");
        banner.show();
        bannerStep("shown");
        banner.translate(0.25f, 0.5f);
        // On this 1280x800 dp window at density 2, these give a position of 640, 800 pixels and a
        // 384x80 dp area, so the banner is reloaded as a 320x50 BANNER, as AdMobBannerTest checks.
        banner.resize(0.3f, 0.1f);
        bannerStep("translated and resized");
        banner.remove();
        bannerStep("removed");

        new AdMobInterstitial("interstitial-unit");
        step("interstitial");

        FlurryWrapper.Initalize("flurry-key");
        FlurryWrapper.Event("level_start");
        FlurryWrapper.Event1f("score", 1.5f);
        FlurryWrapper.EndSession();
        step("flurry");

        WappierManger wappier = new WappierManger();
        wappier.Initialize();
        wappier.TrackAction("level_up");
        wappier.OnPause();
        wappier.OnResume();
        wappier.TrackPurchase(0.99f, "USD");
        step("wappier");
    }
}
