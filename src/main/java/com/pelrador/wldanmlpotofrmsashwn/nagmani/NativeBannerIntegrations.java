package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Asks for a native ad and, when one loads, shows it inside a container of the screen. Without an
 * ad the container stays empty and the screen works as before.
 */
public class NativeBannerIntegrations {
    public static String ad_Banner_unit_1 = "ca-app-pub-3940256099942544/2247696110";
    public static String ad_Banner_unit_2 = "ca-app-pub-3940256099942544/2247696110";

    public void nativeAdMobCalled(Activity activity, String unitId, int containerId, int layoutId, boolean medium) {
        ViewGroup container = activity.findViewById(containerId);
        new AdLoader.Builder(activity, unitId).forUnifiedNativeAd(unifiedNativeAd -> {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layoutId, container, false);
            ((TextView) adView.findViewById(R.id.ad_headline)).setText(unifiedNativeAd.getHeadline());
            adView.setNativeAd(unifiedNativeAd);
            container.removeAllViews();
            container.addView(adView);
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
