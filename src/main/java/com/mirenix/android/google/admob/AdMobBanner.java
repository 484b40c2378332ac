/*
 * Shows one AdMob banner over the Unity activity, with its size, anchor and offset set by its
 * callers. Callers use setAnchor, translate and either resize or loadBanner. Both resize and
 * loadBanner end in reloadAd, which on the UI thread picks an AdSize from bannerType, turns the
 * anchor into pixel margins, and then creates, swaps or moves adView inside the shared layout. The
 * fields activity, layout, x, y, width, height, bannerType, isTablet and pubID are not declared
 * here but come through AdMob and are shared by all these methods. The load listener sets
 * wasLoaded, which show() needs before it makes the banner visible.
 */
package com.mirenix.android.google.admob;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

/**
 * Banner ad placed in a full-screen RelativeLayout that is added over the Unity activity; a new
 * AdView is created only on the first load, after resize and when the ad size changes.
 */
public class AdMobBanner extends AdMob{
    /**
     * The nine positions of the banner inside the width-by-height area given to reloadAd;
     * setAnchor maps the integers 0 to 8 onto them in this declaration order.
     */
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
    /**
     * Read inside reloadAd's runnable, so a change made by setAnchor moves the banner only on the
     * next reload or resize; it starts at LowerLeft, unlike the fallback in setAnchor.
     */
    protected AdAnchor anchor = AdAnchor.LowerLeft;
    /**
     * Set true by onAdLoaded and false by onAdFailedToLoad; show() will not reveal the view until
     * a load has succeeded.
     */
    private boolean wasLoaded = false;
    /**
     * Null until reloadAd first finds a usable size; resize and a size change destroy it and set
     * it back to null so that the next reload builds a new one.
     */
    protected AdView adView;

    /**
     * Defines a start for an AdMob banner ad running in the current Unity activity.
     * @param btype
     * @param isTablet
     * @param pubID
     */
    public AdMobBanner(int btype,boolean isTablet,String pubID){
        System.out.println("Instancing new ad ("+btype+")");
        // The constructor only stores values; nothing is created or requested until loadBanner or
        // resize reaches reloadAd.
        this.bannerType = btype;
        // Captured here and again in loadBanner, so later UI work runs on whichever Unity activity
        // is current when the banner is loaded.
        this.activity = UnityPlayer.currentActivity;
        this.isTablet = isTablet;
        this.pubID = pubID;

        System.out.println("Ad ("+btype+") was created successfully.");
    }

    @Override
    public void loadBanner(int btype,int x,int y,int width, int height)
    {
        this.bannerType = btype;
        this.activity = UnityPlayer.currentActivity;
        // The arguments follow reloadAd's order of width, height, y, x; swapping them would feed
        // the offsets into the size checks.
        reloadAd(width, height, y, x);
    }

    @Override
    public void show()
    {
        // Without an activity the call does nothing; the visibility change is posted to the UI
        // thread because Android views may only be changed there.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A banner that has not loaded yet, or whose last load failed, is left as it
                    // is, so show() never reveals an empty view.
                    if (adView != null && wasLoaded) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void hide(){

        // Each failure path only prints a message: 2# when there is no activity, 1# when no view
        // has been created yet.
        if (activity == null) {
            System.out.println("Couldnt hide ad 2#");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adView == null) {
                        System.out.println("Couldnt hide ad 1#");
                    } else {
                        // GONE rather than INVISIBLE matters: onAdLoaded leaves a GONE view
                        // hidden, so a hide made before the ad arrives lasts until show() is
                        // called.
                        adView.setVisibility(View.GONE);
                        System.out.println("Ad has been hidden.");
                    }
                }
            });
        }
    }
    @Override
    public void remove(){
         // The view is detached on the UI thread, while the full-screen layout itself stays in the
         // activity.
         if (activity != null) {
             activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     if (adView != null) {
                         // Only detaches the view; adView stays non-null, so a later reloadAd of
                         // the same size will not create or attach a new one.
                         layout.removeView(adView);
                     }
                 }
             });
         }
    }
    @Override
    public void translate(float x,float y){
        // Turns fractions of the window into pixel offsets, so a decor view 1080 pixels wide with
        // x = 0.5 gives 540. Before the window has been laid out the decor size is 0 and so is the
        // offset. The values are only stored and take effect on the next resize, which passes
        // this.x and this.y on.
        this.x = (int) (activity.getWindow().getDecorView().getWidth() * x);
        this.y = (int) (   activity.getWindow().getDecorView().getHeight() * y);
    }
    @Override
    public void setAnchor(int anchor){
        // Any value outside 0 to 8 falls back to LowerCenter.
        switch(anchor) {
            case 0:
                this.anchor = AdAnchor.LowerLeft;
                break;
            case 1:
                this.anchor = AdAnchor.LowerCenter;
                break;
            case 2:
                this.anchor = AdAnchor.LowerRight;
                break;
            case 3:
                this.anchor = AdAnchor.UpperLeft;
                break;
            case 4:
                this.anchor = AdAnchor.UpperCenter;
                break;
            case 5:
                this.anchor = AdAnchor.UpperRight;
                break;
            case 6:
                this.anchor = AdAnchor.MiddleLeft;
                break;
            case 7:
                this.anchor = AdAnchor.MiddleCenter;
                break;
            case 8:
                this.anchor = AdAnchor.MiddleRight;
                break;
            default:
                this.anchor = AdAnchor.LowerCenter;
                break;
        }
    }
    @Override
    public void resize(float w,float h){
        // w and h are fractions of the window; the pixel result goes through convertPixelsToDp,
        // and the converted numbers are what reloadAd compares with the thresholds 728, 468, 320
        // and 300.
        this.width = (int)convertPixelsToDp((activity.getWindow().getDecorView().getWidth() * w),activity);
        this.height = (int)convertPixelsToDp((  activity.getWindow().getDecorView().getHeight() * h),activity);

        // The old view is destroyed, taken off the screen and dropped, so reloadAd creates a new
        // AdView of the new size.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no view exists yet, for example when resize comes before any
                // load.
                if (adView != null) {
                    adView.destroy();
                    layout.removeView(adView);
                    adView = null;
                }
            }
        });

        // loadBanner posts its own runnable after the one above, so on the UI thread the old view
        // is gone before the new size is chosen and a fresh AdView is built. The offsets come from
        // the last translate call.
        loadBanner(bannerType, this.x, this.y, width, height);

    }
    /**
     * Loads the ad into the layout on the UI thread.
     */
    @Override
    public void reloadAd(final int width, final int height,final int y,final int x){
        // Without an activity nothing is posted; all layout and AdView work happens later inside
        // the runnable, so the method returns before any view exists.
        if(activity!=null) {
            System.out.println("Reloading ad...");
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // A null size means no banner: type 0, and a type 2 area too small for
                            // any size, both end without adding or changing a view.
                            AdSize bannerSize = null;

                            // The layout is created on the first reload and kept, so remove() and
                            // later reloads work on the one added to the activity.
                            if (layout == null) {
                                layout = new RelativeLayout(activity);
                            }
                            System.out.println("Defining adsize...");
                            // Fixed types: 1 is BANNER, 3 FULL_BANNER, 4 MEDIUM_RECTANGLE and 5
                            // WIDE_SKYSCRAPER, and any unlisted type falls back to BANNER; only
                            // type 2 looks at width, height and isTablet.
                            switch (bannerType) {
                                case 0:
                                    bannerSize = null;
                                    break;
                                case 1:
                                    bannerSize = AdSize.BANNER;
                                    break;
                                case 2:
                                    // pick the largest size that fits the given area
                                    System.out.println(" deciding ad size");
                                    System.out.println("Width "+width+" height: "+height);
                                    System.out.println("This device is tablet: "+isTablet);
                                    // Widths are checked from widest down. For example, width 800
                                    // and height 100 give LEADERBOARD on a tablet and BANNER
                                    // otherwise, and width 500 with height 55 falls to the
                                    // height-50 branch and gives BANNER. A width of 728 or more
                                    // with a height under 50 matches no branch and leaves the size
                                    // null.
                                    if(width>=728){
                                        if(height>=90){
                                            if(isTablet){
                                                bannerSize = AdSize.LEADERBOARD;
                                            }else{
                                                bannerSize = AdSize.BANNER;
                                            }

                                        }else if(height>=60){
                                            if(isTablet){
                                                bannerSize = AdSize.FULL_BANNER;
                                            }else{
                                                bannerSize = AdSize.BANNER;
                                            }
                                        }else if(height>=50){
                                            bannerSize = AdSize.BANNER;
                                        }
                                    }else if(width>=468){
                                        if(height>=60){
                                            if(isTablet){
                                                bannerSize = AdSize.FULL_BANNER;
                                            }else{
                                                bannerSize = AdSize.BANNER;
                                            }
                                        }else if(height>=50){
                                            bannerSize = AdSize.BANNER;
                                        }else {
                                            bannerSize = null;
                                        }
                                    }else if(width>=320){
                                        if(height>=50){
                                            bannerSize = AdSize.BANNER;
                                        }else{
                                            bannerSize = null;
                                        }
                                    }else if(width>=300){
                                        // This branch is reached only for widths 300 to 319: with
                                        // a height of 250 or more, for example 310 by 300, a
                                        // tablet gets MEDIUM_RECTANGLE and a phone gets BANNER.
                                        if(height>=250){
                                            if(isTablet){
                                                bannerSize = AdSize.MEDIUM_RECTANGLE;
                                            }else{
                                                bannerSize = AdSize.BANNER;
                                            }
                                        }else{
                                            bannerSize = null;
                                        }
                                    }else{
                                        bannerSize = null;
                                    }

                                    if(bannerSize!=null){
                                        System.out.println("Decided for banner: "+bannerSize.toString());
                                    }else{
                                        System.out.println("Found no siutable ad size.");
                                        // Returns from the runnable, so an existing adView keeps
                                        // its old size and position.
                                        return;
                                    }

                                    break;
                                case 3:
                                    bannerSize = AdSize.FULL_BANNER;
                                    break;
                                case 4:
                                    bannerSize = AdSize.MEDIUM_RECTANGLE;
                                    break;
                                case 5:
                                    bannerSize = AdSize.WIDE_SKYSCRAPER;
                                    break;
                                default:
                                    bannerSize = AdSize.BANNER;
                                    break;
                            }
                            if (bannerSize != null)
                            {

                                // Wrap-content params pinned to the parent's bottom-left corner,
                                // so leftMargin and bottomMargin are offsets from that corner; the
                                // two margins set here are replaced after the anchor is applied.
                                final RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                                adViewParams.bottomMargin = y;
                                adViewParams.leftMargin = x;
                                adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                adViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                final AdSize bannerSizeFinal = bannerSize;
                                // AdSize width and height are in dp, which is why targetX and
                                // targetY are converted with convertDpToPixels before they become
                                // margins.
                                final int adHeight = bannerSizeFinal.getHeight();
                                final int adWidth = bannerSizeFinal.getWidth();
                                float targetX = 0;
                                float targetY = 0;


                                // Offsets count from the bottom-left of the width-by-height area,
                                // so the Upper anchors use height - adHeight to put the ad's top
                                // edge at the top of the area. For example, an area of 400 by 100
                                // with BANNER (320 by 50) and UpperCenter gives targetX 200 - 160
                                // = 40 and targetY 100 - 50 = 50. Center and Right offsets become
                                // negative when the ad is wider than the area.
                                switch(anchor){
                                    case UpperLeft:
                                        targetX = 0;
                                        targetY = height-adHeight;
                                        break;
                                    case UpperCenter:
                                        targetX = width/2f - adWidth/2f;
                                        targetY = height-adHeight;
                                        break;
                                    case UpperRight:
                                        targetX = width - adWidth;
                                        targetY = height-adHeight;
                                        break;
                                    case MiddleLeft:
                                        targetX = 0;
                                        targetY = height/2f-adHeight/2f;
                                        break;
                                    case MiddleCenter:
                                        targetX = width/2f-adWidth/2f;
                                        targetY = height/2f-adHeight/2f;
                                        break;
                                    case MiddleRight:
                                        targetX = width - adWidth;
                                        targetY = height/2f-adHeight/2f;
                                        break;
                                    case LowerLeft:
                                        targetX = 0;
                                        targetY = 0;
                                        break;
                                    case LowerCenter:
                                        targetX = width/2f - adWidth/2f;
                                        targetY = 0;
                                        break;
                                    case LowerRight:
                                        targetX = width - adWidth;
                                        targetY = 0;
                                        break;
                                    default:
                                        break;
                                }

                                // Only the anchor offset is converted from dp; x and y are added
                                // as they are.
                                adViewParams.leftMargin = (int)(x + AdMob.convertDpToPixels(targetX,activity));
                                adViewParams.bottomMargin = (int)(y + AdMob.convertDpToPixels(targetY,activity));
                                System.out.println("leftMargin : " + adViewParams.leftMargin);
                                System.out.println("bottomMargin : " + adViewParams.bottomMargin);

                                // An AdView takes its size once, so a new size takes a new view;
                                // the size and unit id are applied only when a view is created.
                                if (adView != null && !bannerSize.equals(adView.getAdSize())) {
                                    adView.destroy();
                                    layout.removeView(adView);
                                    adView = null;
                                }
                                // A new view is built on the first load, after resize and after a
                                // size change; otherwise the old view is kept and only its margins
                                // change.
                                if(adView==null) {
                                    adView = new AdView(activity);
                                    if(adView.getParent() != null) {
                                        layout.removeView(adView);
                                    }
                                    // The view is attached before any ad is requested, so it has
                                    // its place in the layout when the ad arrives.
                                    layout.addView(adView.getRootView(),adViewParams);
                                    // The full-screen layout is added to the activity only once;
                                    // later views go into the same layout, so margins are always
                                    // measured from the bottom-left of the whole content area.
                                    if (layout.getParent() == null) {
                                        activity.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                    adView.setAdSize(bannerSize);
                                    adView.setAdUnitId(pubID);
                                    AdRequest request = new AdRequest.Builder().build();
                                    adView.loadAd(request);
                                    // Both callbacks write the shared wasLoaded flag that show()
                                    // checks.
                                    adView.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            System.out.println("Recieved ad... anchor: "+anchor.name());
                                            System.out.println("activity width: "+activity.getWindow().getDecorView().getWidth());
                                            System.out.println("activity height: "+activity.getWindow().getDecorView().getHeight());
                                            System.out.println("x: "+adViewParams.leftMargin);
                                            System.out.println("y: "+adViewParams.bottomMargin);
                                            System.out.println("ad width in px: "+bannerSizeFinal.getWidthInPixels(activity));
                                            System.out.println("ad height in px: "+bannerSizeFinal.getHeightInPixels(activity));



                                            System.out.println("ad height in dp: "+AdMob.convertPixelsToDp(bannerSizeFinal.getHeightInPixels(activity),activity.getBaseContext()));

                                            // Loading makes the ad visible unless hide() was called
                                            // while the request was still pending.
                                            wasLoaded = true;
                                            if (adView.getVisibility() != View.GONE) {
                                                adView.setVisibility(View.VISIBLE);
                                            }
                                            // requestLayout makes the RelativeLayout measure and
                                            // place the newly filled view again.
                                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    layout.requestLayout();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            wasLoaded = false;
                                            // INVISIBLE hides the view but keeps it in the layout;
                                            // with wasLoaded false, show() does nothing until a
                                            // later load succeeds.
                                            adView.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                } else {
                                    // The existing view is moved to the new margins.
                                    adView.setLayoutParams(adViewParams);
                                }
                            }


                        }
                    }

            );
        }
    }

}
