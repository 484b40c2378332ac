// Stand-in for Google Mobile Ads' AdView: a view that takes its ad size on screen and answers a
// load as AdRequest describes. A destroyed view answers nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View, whereas the real AdView is a ViewGroup that holds the ad's content in child views.
 */
public class AdView extends View implements AdRequest.Ad {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        System.out.println("AdView: loading a " + adSize + " banner for ad unit '" + adUnitId + "'");
        request.answer(adUnitId, this);
    }

    public void destroy() {
        destroyed = true;
        System.out.println("AdView: destroyed");
    }

    @Override
    public AdListener answered(boolean filled) {
        return destroyed ? null : adListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
        }
    }
}
