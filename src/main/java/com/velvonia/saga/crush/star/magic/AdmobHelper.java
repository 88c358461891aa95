/*
 * Shows a bottom-centred banner and a one-off interstitial ad from the Google Mobile Ads SDK
 * inside a RelativeLayout the caller supplies, with every view change posted to the activity's UI
 * thread. setAdVisible is the single entry point: for banners it toggles visibility and, until a
 * banner has been attached, calls createBanner; for interstitials it hides the banner and calls
 * createInterstitial, which builds a fresh ad that shows itself as soon as it loads. The banner's
 * load listener reads two flags, isLoaded and bannerVisibled, to decide whether to add the banner
 * to the layout, so it is attached at most once and only while the last request asked for it
 * visible.
 */
package com.velvonia.saga.crush.star.magic;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

    /**
     * Set once the banner has been added to relativeLayout and never reset, which stops
     * setAdVisible from calling createBanner again.
     */
    private boolean isLoaded;
    private Activity activity;
    private AdView bannerView;
    private InterstitialAd interstitialView;
    private String bannerId;
    private String interstitialId;
    private RelativeLayout relativeLayout;
    /**
     * Last banner visibility requested through setAdVisible; the banner's load listener reads it,
     * so a banner whose load finishes after a hide request is not attached.
     */
    private boolean bannerVisibled;

    public AdmobHelper(Activity activity, RelativeLayout relativeLayout, String bannerId, String interstitialId) {
        this.activity = activity;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.relativeLayout = relativeLayout;
    }

    /**
     * Builds the AdView on the first call and reuses it afterwards, but requests a new ad on every
     * call.
     */
    private void createBanner() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {

                if (bannerView == null) {
                    bannerView = new AdView(activity);
                    bannerView.setAdUnitId(bannerId);
                    bannerView.setAdSize(AdSize.BANNER);
                    final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            // Attach the banner only once, and only while it is meant to be shown
                            if (!isLoaded && bannerVisibled) {
                                // The view enters the layout only here, so an ad that never loads
                                // never occupies the layout.
                                relativeLayout.addView(bannerView, adParams);
                                isLoaded = true;
                            }
                            super.onAdLoaded();
                        }
                    });
                }
                // Runs whether or not the view was just created; if an earlier ad is already
                // attached, isLoaded keeps the listener from adding it twice.
                bannerView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Drops any previous InterstitialAd and starts a new load; the ad displays itself from
     * onAdLoaded rather than waiting for a separate show call.
     */
    private void createInterstitial() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialView != null) {
                    interstitialView = null;
                }
                interstitialView = new InterstitialAd(activity);
                interstitialView.setAdUnitId(interstitialId);
                interstitialView.loadAd(new AdRequest.Builder().build());
                interstitialView.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // If setAdVisible cleared the field before loading finished, nothing is
                        // shown.
                        if (interstitialView != null) {
                            interstitialView.show();
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });

            }
        });
    }

    /**
     * isBanner picks which ad the call affects. Example: (true, true) before any banner has loaded
     * shows the existing view if there is one, starts createBanner and drops the pending
     * interstitial; (false, true) hides the banner and loads an interstitial that shows on
     * arrival.
     */
    public void setAdVisible(final boolean isBanner, final boolean isVisible) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isBanner) {
                    if (bannerView != null) {
                        // INVISIBLE rather than GONE keeps the banner's space in the layout.
                        bannerView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (isVisible && !isLoaded) {
                        createBanner();
                    }

                    // The pending interstitial's load listener then finds null and skips show.
                    if (isVisible && interstitialView != null) {
                        interstitialView = null;
                    }

                    // createBanner's load finishes asynchronously, so the listener sees the value
                    // stored here.
                    bannerVisibled = isVisible;

                } else {
                    if (isVisible) {
                        if (bannerView != null) {
                            // onAdClosed does nothing, so the banner appears again only after a
                            // later setAdVisible(true, true).
                            bannerView.setVisibility(View.INVISIBLE);
                        }
                        createInterstitial();
                    } else {
                        interstitialView = null;
                    }
                }

            }
        });

    }
}
