/*
 * Shows the composite saved by EditFrameActivity_Wild, read from its static bitmap_final_bit
 * rather than from disk. The user can share it, go back to the main page, or go on to MyCreation,
 * which first shows the shared interstitial AdClass.interstitialAd_2 when it is loaded. When that
 * ad closes, its listener loads the next ad and opens MyCreation, so both routes end on the same
 * screen.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;

public class FinalOutputActivity extends Activity {
    ImageView displayibitmapimage;
    AdClass adClass = new AdClass();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finaloutput);
        MobileAds.initialize(this, this.getResources().getString(R.string.appId));
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_1, R.id.adView, R.layout.native_medium_banner,true);
        displayibitmapimage = findViewById(R.id.displayibitmapimage);
        // Shows whatever image was saved last in this process.
        displayibitmapimage.setImageBitmap(EditFrameActivity_Wild.bitmap_final_bit);

        findViewById(R.id.backs).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainPageActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        findViewById(R.id.nextw).setOnClickListener(v -> {
            if (AdClass.interstitialAd_2.isLoaded() && AdClass.interstitialAd_2 != null) {
                // When the ad is shown, navigation waits for onAdClosed in the listener below.
                AdClass.interstitialAd_2.show();
            } else {
                startActivity(new Intent(getApplicationContext(), MyCreation.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // The listener is set on a shared static ad, replacing any listener set on it elsewhere.
        AdClass.interstitialAd_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad at once so it can be ready the next time this button is
                // pressed.
                AdClass.interstitialAd_2.loadAd(new AdRequest.Builder().build());
                FinalOutputActivity.this.startActivity(new Intent(getApplicationContext(), MyCreation.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        findViewById(R.id.share).setOnClickListener(v -> {
            share(EditFrameActivity_Wild.bitmap_final_bit);
        });




    }
  private void share(Bitmap bitmap)
  {
      Intent i = new Intent(Intent.ACTION_SEND);
      i.setType("image/*");

      // Each share inserts the bitmap into the media store as another gallery entry.
      Uri uri = getImageUri(this, bitmap);
      if (uri == null) {
          Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
          return;
      }
      i.putExtra(Intent.EXTRA_STREAM, uri);



      // Adds the app name and a store link built from the package name as text.
      i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n " + "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());

      try {
          startActivity(Intent.createChooser(i, "My Profile ..."));
      } catch (ActivityNotFoundException ex) {
          ex.printStackTrace();

      }
  }


    public Uri getImageUri(Context inContext, Bitmap inImage)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage returns null when the image could not be stored.
        return path == null ? null : Uri.parse(path);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this screen finishes, the main page is brought back, clearing screens above it.
        startActivity(new Intent(getApplicationContext(), MainPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
