/*
 * Declares, as abstract methods, the calls a Unity script makes to load, place and show an ad. It
 * holds the fields a concrete ad keeps between those calls and converts between pixels and dp by
 * the display density.
 */
package com.mirenix.android.google.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the AdMob ad types: the state an ad keeps between calls from Unity, the calls it answers
 * and the conversions between pixels and dp.
 */
public abstract class AdMob {
    /**
     * The activity the ad is shown in; nothing here sets it, so a subclass must set it before
     * using it.
     */
    protected Activity activity;
    protected int bannerType;
    protected boolean isTablet;
    protected String pubID;
    // Position in pixels, size in dp.
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected RelativeLayout layout;

    public abstract void loadBanner(int btype,int x,int y,int width, int height);
    public abstract void show();
    public abstract void hide();
    public abstract void remove();
    public abstract void translate(float x,float y);
    public abstract void setAnchor(int anchor);
    public abstract void resize(float w,float h);
    public abstract void reloadAd(int width, int height,int y,int x);

    /**
     * Pixels to dp by the display density, e.g. 1080 pixels at density 3 give 360 dp.
     */
    public static float convertPixelsToDp(float px, Context context){
        // Density is pixels per dp, read from the context's resources, and the float result is not
        // rounded: 100 pixels at density 3 give 33.33 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Dp to pixels by the display density, e.g. 20 dp at density 3 give 60 pixels.
     */
    public static float convertDpToPixels(float dp, Context context){
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
