package com.mirenix.android.google.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Banners as a Unity script drives them, on a 2560x1600 pixel window at density 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xhdpi")
public class AdMobBannerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedBannerIsPlacedInTheActivityAtItsSizeAndShown() {
        AdMobBanner banner = new AdMobBanner(2, true, "banner-unit");
        banner.loadBanner(2, 0, 0, 800, 70);
        idle();

        View adView = banner.adView;
        assertTrue(adView.isAttachedToWindow());
        assertEquals(activity.getWindow().getDecorView(), adView.getRootView());
        assertEquals(468 * 2, adView.getWidth());
        assertEquals(60 * 2, adView.getHeight());
        assertEquals(View.VISIBLE, adView.getVisibility());
    }
}
