/*
 * Checks the interstitial, Flurry and Wappier wrappers by calling them as a Unity script would and
 * reading back what the stubs print. setUp sets UnityPlayer.currentActivity and sends System.out
 * and System.err into one buffer. printed() first runs the main looper's pending tasks so posted
 * ad answers get printed, then hands over the buffer and clears it. tearDown restores the streams
 * and echoes whatever was left.
 */
package com.mirenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mirenix.android.Flurry.FlurryWrapper;
import com.mirenix.android.Wappier.WappierManger;
import com.mirenix.android.google.admob.AdMobInterstitial;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The interstitial, Flurry and Wappier calls of a Unity script, read from what is printed. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndTrackingTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        // Autoflush, and one buffer for both streams, so text written to System.err, such as a
        // stack trace, lands next to ordinary output.
        PrintStream capture = new PrintStream(printed, true);
        System.setOut(capture);
        System.setErr(capture);
    }

    @After
    public void tearDown() {
        System.setOut(out);
        System.setErr(err);
        out.print(printed);
    }

    private String printed() {
        // Ad answers are posted to the main looper, so without this the outcome of a load would
        // not be printed yet.
        shadowOf(Looper.getMainLooper()).idle();
        String text = printed.toString();
        // Each call returns only what was printed since the previous one.
        printed.reset();
        return text;
    }

    @Test
    public void interstitialLoadsAndShowsItselfOnEachLoad() {
        AdMobInterstitial interstitial = new AdMobInterstitial("inter-unit");
        // The load started by the constructor ends in a shown interstitial once its answer runs,
        // so the ad shows itself as soon as it arrives.
        assertTrue(printed().contains("showing the interstitial of ad unit 'inter-unit'"));
        interstitial.reloadAd();
        assertTrue(printed().contains("showing the interstitial of ad unit 'inter-unit'"));

        // An empty ad unit id makes the stub answer with error code 1, its invalid-request code,
        // and then no interstitial is shown.
        new AdMobInterstitial("");
        String failed = printed();
        assertTrue(failed.contains("ERROR RECIEVING INTESTITIAL AD: 1"));
        assertFalse(failed.contains("showing"));
    }

    @Test
    public void flurryRecordsEventsOnlyWhileTheSessionIsOpen() {
        FlurryWrapper.Initalize("flurry-key");
        assertTrue(printed().contains("session started with key flurry-key"));
        FlurryWrapper.Event("level_start");
        assertTrue(printed().contains("event recorded: level_start"));
        FlurryWrapper.Event1f("score", 1.5f);
        // Event1f passes its value as a parameter named val.
        assertTrue(printed().contains("event recorded: score {val=1.5}"));
        FlurryWrapper.EndSession();
        // After EndSession the stub refuses events.
        FlurryWrapper.Event("late");
        assertTrue(printed().contains("no session open, event not recorded: late"));
    }

    @Test
    public void wappierSessionAndTrackingReachWappier() {
        WappierManger wappier = new WappierManger();
        wappier.Initialize();
        assertTrue(printed().contains("Wappier: session started in " + activity));
        wappier.TrackAction("level_up");
        wappier.TrackPurchase(0.99f, "USD");
        wappier.OnPause();
        wappier.OnResume();
        // Comparing the whole text also pins the order of the calls and proves nothing else was
        // printed.
        assertEquals("Wappier: action tracked: level_up\nWappier: purchase tracked: 0.99 USD\n"
                + "Wappier: paused\nWappier: resumed\n", printed());
    }

    @Test
    public void wappierStartWithoutActivityIsPrintedAndSwallowed() {
        // The stub throws IllegalArgumentException on a null activity; the test expects the
        // exception's name to be printed and Initialize to return normally.
        UnityPlayer.currentActivity = null;
        new WappierManger().Initialize();
        String text = printed();
        assertTrue(text.contains("IllegalArgumentException"));
        assertFalse(text.contains("session started"));
    }
}
