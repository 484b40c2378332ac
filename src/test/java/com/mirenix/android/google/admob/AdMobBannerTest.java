/*
 * Drives AdMobBanner as a Unity script does and checks the view it produces. The tests cover which
 * AdSize a banner type and area give, where the anchor places the view through its layout margins,
 * and its visibility across show, hide, late and failed answers. They also check how the view is
 * replaced on a second load or a resize and detached on remove. Each test first sets
 * UnityPlayer.currentActivity and idles the main looper, so the posted ad answers run before the
 * checks. At density 2, every dp size is checked as twice as many pixels.
 */
package com.mirenix.android.google.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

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

    /**
     * The anchor is set before the load because the load places the ad; idling lets the posted
     * answer arrive.
     */
    private static AdMobBanner load(int type, boolean isTablet, String unitId, int anchor, int x, int y, int width, int height) {
        AdMobBanner banner = new AdMobBanner(type, isTablet, unitId);
        banner.setAnchor(anchor);
        banner.loadBanner(type, x, y, width, height);
        idle();
        return banner;
    }

    private static void assertAdSize(int widthDp, int heightDp, AdMobBanner banner) {
        assertEquals(widthDp * 2, banner.adView.getWidth());
        assertEquals(heightDp * 2, banner.adView.getHeight());
    }

    private static void assertMargins(int left, int bottom, AdMobBanner banner) {
        // Position is read back from the RelativeLayout margins, counted from the left and from
        // the bottom.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.adView.getLayoutParams();
        assertEquals(left, params.leftMargin);
        assertEquals(bottom, params.bottomMargin);
    }

    @Test
    public void loadedBannerIsPlacedInTheActivityAtItsSizeAndShown() {
        AdMobBanner banner = load(2, true, "banner-unit", 0, 0, 0, 800, 70);

        assertEquals(activity.getWindow().getDecorView(), banner.adView.getRootView());
        assertAdSize(468, 60, banner);
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
    }

    @Test
    public void sizeFollowsTheTypeAndForTypeTwoTheAreaAndDevice() {
        // Type 2 gives a BANNER on a phone. On a tablet it takes the largest of 728x90, 468x60 and
        // 320x50 that fits the dp area: an 800x55 area is too low for FULL_BANNER's 60 and gets a
        // BANNER, and a 300x40 area fits none and gets no view.
        assertAdSize(320, 50, load(2, false, "unit", 0, 0, 0, 800, 70));
        assertAdSize(320, 50, load(2, true, "unit", 0, 0, 0, 800, 55));
        assertNull(load(2, true, "unit", 0, 0, 0, 300, 40).adView);
        // Type 0 gives no view, types 1, 3, 4 and 5 give fixed sizes whatever the area, and an
        // unknown type such as 9 gives a BANNER.
        assertNull(load(0, true, "unit", 0, 0, 0, 800, 600).adView);
        assertAdSize(320, 50, load(1, true, "unit", 0, 0, 0, 10, 10));
        assertAdSize(468, 60, load(3, true, "unit", 0, 0, 0, 10, 10));
        assertAdSize(300, 250, load(4, true, "unit", 0, 0, 0, 10, 10));
        assertAdSize(160, 600, load(5, true, "unit", 0, 0, 0, 10, 10));
        assertAdSize(320, 50, load(9, true, "unit", 0, 0, 0, 10, 10));
    }

    /**
     * leftMargin is x plus the horizontal offset and bottomMargin is y plus the vertical one, with
     * x and y in pixels and the dp offsets doubled to pixels.
     */
    @Test
    public void anchorOffsetsTheAdInsideTheAreaFromItsPixelOrigin() {
        // LowerCenter: a 320 dp banner in a 360 dp area sits 20 dp (40 px) right of x.
        assertMargins(140, 10, load(1, true, "unit", 1, 100, 10, 360, 200));
        // UpperCenter: raised by the area's height less the ad's, 150 dp (300 px).
        assertMargins(140, 310, load(1, true, "unit", 4, 100, 10, 360, 200));
        // An unknown code gives LowerCenter.
        assertMargins(140, 10, load(1, true, "unit", 42, 100, 10, 360, 200));
    }

    @Test
    public void showAndHideAfterTheAdHasArrived() {
        // A banner that was never loaded takes show() without throwing.
        new AdMobBanner(1, true, "unit").show();

        AdMobBanner banner = new AdMobBanner(1, true, "unit");
        banner.loadBanner(1, 0, 0, 400, 100);
        banner.hide();
        banner.show();
        // Before the ad arrives, hide() takes effect but show() does not.
        assertEquals(View.GONE, banner.adView.getVisibility());
        // The ad arriving after hide() leaves it hidden.
        idle();
        assertEquals(View.GONE, banner.adView.getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        banner.hide();
        assertEquals(View.GONE, banner.adView.getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.adView.getVisibility());

        AdMobBanner failed = load(1, true, "", 0, 0, 0, 400, 100);
        // A failed load leaves the view INVISIBLE, and show() does not undo that.
        assertEquals(View.INVISIBLE, failed.adView.getVisibility());
        failed.show();
        assertEquals(View.INVISIBLE, failed.adView.getVisibility());
    }

    @Test
    public void aSecondLoadMovesTheAdAndRemoveTakesItOffTheScreen() {
        AdMobBanner banner = load(1, true, "unit", 0, 0, 0, 500, 100);
        View old = banner.adView;
        // A new size takes a new view in the same place on screen.
        banner.loadBanner(3, 0, 0, 500, 100);
        idle();
        assertNull(old.getParent());
        assertTrue(banner.adView.isAttachedToWindow());
        assertAdSize(468, 60, banner);
        // A second load moves the shown ad: LowerRight, 32 dp (64 px) right of x.
        banner.setAnchor(2);
        banner.loadBanner(3, 100, 10, 500, 100);
        idle();
        assertMargins(164, 10, banner);
        banner.remove();
        // remove() takes the view out of the layout but leaves adView set.
        assertNull(banner.adView.getParent());
        assertFalse(banner.adView.isAttachedToWindow());
    }

    @Test
    public void resizeReloadsANewAdOfTheNewSizeAtTheTranslatedPosition() {
        // An 800x100 dp area on a tablet fits a 728x90 LEADERBOARD.
        AdMobBanner banner = load(2, true, "unit", 0, 0, 0, 800, 100);
        View old = banner.adView;
        assertAdSize(728, 90, banner);

        // x and y in pixels: 640 and 800; width and height in dp: 384 and 80, which fit a BANNER.
        banner.translate(0.25f, 0.5f);
        banner.setAnchor(7);
        // Position fractions are of the 2560x1600 pixel window (0.25 x 2560 = 640, 0.5 x 1600 =
        // 800), and size fractions are of the 1280x800 dp window (0.3 x 1280 = 384, 0.1 x 800 =
        // 80). FULL_BANNER and LEADERBOARD are wider than 384 dp, which leaves BANNER.
        banner.resize(0.3f, 0.1f);
        idle();

        assertNotSame(old, banner.adView);
        assertNull(old.getParent());
        assertTrue(banner.adView.isAttachedToWindow());
        // The replacement ad is shown once its answer arrives, as after a load.
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertAdSize(320, 50, banner);
        // MiddleCenter: (384 - 320) / 2 = 32 dp right and (80 - 50) / 2 = 15 dp up, doubled to pixels.
        assertMargins(640 + 64, 800 + 30, banner);
    }
}
