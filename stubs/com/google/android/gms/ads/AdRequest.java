// Stand-in for Google Mobile Ads' AdRequest. No ad service is reached: a request is answered on
// the main looper, after the call that made it, with an ad when an ad unit id is set and with an
// invalid-request error when it is not.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts the answer for this ad unit id; the ad is read again when the answer runs. */
    void answer(final String adUnitId, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the real SDK, which asks Google's ad servers, the outcome here depends
                // only on whether the ad unit id is empty.
                boolean filled = adUnitId != null && !adUnitId.isEmpty();
                AdListener listener = ad.answered(filled);
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    System.out.println("No ad for ad unit '" + adUnitId + "': invalid request");
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /** What a request answers: it notes the outcome and names the listener to tell, if any. */
    interface Ad {
        AdListener answered(boolean filled);
    }
}
