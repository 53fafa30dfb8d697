// Stand-in for the Google Mobile Ads SDK (play-services-ads API, not served): an ad request, which
// carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    /** Code reported when no ad is available, as in the real SDK. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
