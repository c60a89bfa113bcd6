package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * What the screens share: the folder under external storage that the framed images are saved in,
 * the interstitial ad and the stored frame choice.
 */
public class AdClass {
    public static String folder_name = "WildAnimalPhotoFrames";
    public static InterstitialAd interstitialAd_2;

    public static void loadInterstitialAd_2(Context context) {
        interstitialAd_2 = new InterstitialAd(context);
        interstitialAd_2.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitialAd_2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The int stored under key in the prefs "MyPref", 0 when none is stored.
     */
    public int sharedPreferenceReturning(Context context, String key) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
