/*
 * Shows one saved image from the app's folder, chosen by the index passed as POS, and offers share
 * and delete. Sharing captures the ImageView's drawn content, inserts it into the media store and
 * sends it through a chooser. Deleting removes the file and returns to MyCreation.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DisplayCreation extends Activity {
    /**
     * Index into the folder listing, read from the POS extra with a default of 0.
     */
    int  position;
    File file;
    File[] listFile;
    ImageView shareimage;
    Bitmap bit;
    AppCompatButton share;
    AppCompatButton delete;
    int pos;

    /**
     * Sized to the file count, but only the entry at position is filled in.
     */
    String[] filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_creation);
        MobileAds.initialize(this, this.getResources().getString(R.string.appId));
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView, R.layout.native_medium_banner,true);

        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        // The same folder that EditFrameActivity_Wild writes its saved images to.
        file  = new File(Environment.getExternalStorageDirectory(), "/" + AdClass.folder_name);
        position = this.getIntent().getIntExtra("POS", 0);
        shareimage = findViewById(R.id.shareimage);
        if (file.isDirectory()) {
            // POS picks the right file only if it was computed against this same listing order.
            listFile = file.listFiles();

            filepath = new String[listFile.length];

            pos = position;

                filepath[position] = listFile[position].getAbsolutePath();
                bit = BitmapFactory.decodeFile(filepath[position]);
                // decodeFile returns null for a file it cannot read as an image; the view is then
                // left empty.
                if (bit != null) {
                    shareimage.setImageBitmap(bit);
                }


        }

        share.setOnClickListener(v ->
        {
            shareImageWith();
        });
        delete.setOnClickListener(v ->
        {
            // pos holds position, so this deletes the file that is on screen.
            String filepath1 = filepath[pos];
            File fpath = new File(filepath1);
            boolean deleted = fpath.delete();
            Toast.makeText(getApplicationContext(), deleted ? "File Deleted" : "Failed!", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), MyCreation.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        });

    }
    private void shareImageWith()
    {
        // The shared image is the view's drawn content at view size, not the original file.
        shareimage.setDrawingCacheEnabled(true);
        shareimage.buildDrawingCache();
        bit = Bitmap.createBitmap(shareimage.getDrawingCache());
        share_bitMap_to_Apps(bit);

    }
    public void share_bitMap_to_Apps(Bitmap bit) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

        Uri uri = getImageUri(this, bit);
        if (uri == null) {
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        i.putExtra(Intent.EXTRA_STREAM, uri);


        // Adds the app name and a store link built from the package name as text alongside the
        // image.
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n " + "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName());

        try {
            startActivity(Intent.createChooser(i, "My Profile ..."));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();

        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Each share adds another entry to the device gallery and returns its content Uri as a
        // string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage returns null when the image could not be stored.
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this screen finishes, the list of creations is shown again.
        startActivity(new Intent(getApplicationContext(), MyCreation.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
