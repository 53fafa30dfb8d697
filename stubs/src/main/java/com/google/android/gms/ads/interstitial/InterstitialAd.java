// Stand-in for the Google Mobile Ads SDK (play-services-ads API, not served): an interstitial ad
// that always loads (on the main thread, as the SDK reports it) and shows as a plain full-screen
// placeholder saying it is an ad; a tap closes it. It reports shown and dismissed to its
// FullScreenContentCallback as the SDK does.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // The context, ad unit id and request are ignored, whereas the SDK uses them to fetch an
        // ad.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new PlaceholderAd()));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    private static final class PlaceholderAd extends InterstitialAd {
        private FullScreenContentCallback callback;

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            TextView view = new TextView(activity);
            view.setText("Advertisement\n(ads stand-in)\n\nTap to close");
            view.setGravity(Gravity.CENTER);
            view.setTextSize(24);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xFF37474F);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(view);
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
            dialog.show();
            // Only shown and dismissed are reported, on every call, whereas the SDK also reports
            // impressions and clicks and shows an ad only once.
            if (callback != null) callback.onAdShowedFullScreenContent();
        }
    }
}
